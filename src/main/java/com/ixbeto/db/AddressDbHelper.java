/*
 * Manages a local SQLite database with one table of saved addresses, and offers methods to insert
 * a row, read all rows, or read one row by id. SQLiteOpenHelper calls onCreate when the database
 * is first made and onUpgrade when VERSION_NO rises. The readers return open cursors, and the
 * caller must close them.
 */
package com.ixbeto.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AddressDbHelper extends SQLiteOpenHelper {

	private static final int VERSION_NO = 1;// this must be increased for any
											// change made
	private static final String TABLE_ADDRESS = "address";
	private static final String DATABASE_NAME = "addressDatabase";

	public AddressDbHelper(Context context) {
		super(context, DATABASE_NAME, null, VERSION_NO);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// _id is generated by AUTOINCREMENT. The column order here sets the indexes that select *
		// returns and that SelectAddress reads by position.
		db.execSQL("CREATE TABLE " + TABLE_ADDRESS + " ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "name TEXT, "
				+ "address1 TEXT, " + "address2 TEXT, " + "city TEXT, "
				+ "pincode TEXT , " + "phonenumber TEXT, " + "email TEXT);");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Dropping the table deletes every stored address before onCreate makes an empty table.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADDRESS);
		onCreate(db);

	}
	
	public long addAddress(String name,String address1,String address2,String city,String pincode,String phonenumber,String email)
	{
		
		ContentValues cv = new ContentValues(6);
		cv.put("name",name);
		cv.put("address1",address1);
		cv.put("address2",address2);
		cv.put("city",city);
		cv.put("pincode",pincode);
		cv.put("phonenumber",phonenumber);
		cv.put("email",email);
		// insert returns the new row id, or -1 on error. The "name" argument lets SQLite insert a
		// row with NULL name if cv were empty.
		return getWritableDatabase().insert(TABLE_ADDRESS,"name",cv);
	}
	
	public Cursor getAddress()
	{
		return getReadableDatabase().rawQuery("select * from "+TABLE_ADDRESS, null);
	}

	public Cursor getAddressById(String address_id) {
		// The id is bound through the ? placeholder rather than joined into the SQL. LIMIT 1 gives
		// at most one row, and an unknown id gives an empty cursor.
		return getReadableDatabase().rawQuery("select * from "+TABLE_ADDRESS+" WHERE _id=? LIMIT 1", new String[] { String.valueOf(address_id) });
	}
}
