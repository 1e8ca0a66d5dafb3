package com.ixbeto.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads the cake catalogue that ships in assets under the database's name. createDatabase copies
 * it to the app's database folder the first time; open and close wrap each read.
 */
public class CakeDbHelper {

	// The order CakesByCategory hands to CakeData: id, name, base cost, base weight,
	// description, photo file name, product code.
	private static final String CAKE_COLUMNS = "cake.cake_id, cake_name, base_cost, base_weight, "
			+ "cake_description, cake_photo, product_code";

	private final Context mContext;
	private final String mName;
	private SQLiteDatabase mDb;

	public CakeDbHelper(Context context, String name) {
		mContext = context;
		mName = name;
	}

	public void createDatabase() {
		File dbFile = mContext.getDatabasePath(mName);
		if (dbFile.exists()) {
			return;
		}
		dbFile.getParentFile().mkdirs();
		try {
			InputStream in = mContext.getAssets().open(mName);
			OutputStream out = new FileOutputStream(dbFile);
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			dbFile.delete();
			throw new RuntimeException("Could not copy the catalogue " + mName, e);
		}
	}

	public void open() {
		mDb = SQLiteDatabase.openDatabase(mContext.getDatabasePath(mName).getPath(), null,
				SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	}

	public void close() {
		if (mDb != null) {
			mDb.close();
		}
	}

	/** Columns: id, name, description. */
	public Cursor getCakeCategoryList() {
		return mDb.rawQuery("SELECT category_id, category_name, category_description FROM category", null);
	}

	public Cursor getCakesListByCategory(String categoryId) {
		return mDb.rawQuery("SELECT " + CAKE_COLUMNS + " FROM cake JOIN cake_category"
				+ " ON cake.cake_id = cake_category.cake_id WHERE cake_category.category_id = ?",
				new String[] { categoryId });
	}

	/** Every cake, or with eggless set only the cakes that the eggless column marks. */
	public Cursor getAllCakes(boolean eggless) {
		if (eggless) {
			return mDb.rawQuery("SELECT " + CAKE_COLUMNS + " FROM cake WHERE eggless = ?", new String[] { "1" });
		}
		return mDb.rawQuery("SELECT " + CAKE_COLUMNS + " FROM cake", null);
	}

	/** Columns: weight delta, cost delta, cost sign, weight sign. */
	public Cursor getWeightsByCakeId(String cakeId) {
		return mDb.rawQuery("SELECT weight, cost, cost_sign, weight_sign FROM cake_weight WHERE cake_id = ?",
				new String[] { cakeId });
	}
}
