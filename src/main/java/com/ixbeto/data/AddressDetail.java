/*
 * Holds one saved address as eight strings, kept in the same order as the address table's columns.
 * This lets SelectAddress build an instance straight from a cursor row. Values are stored exactly
 * as given, with no checks or conversion. The constructor with no arguments leaves every field
 * null, so setters fill them one by one.
 */
package com.ixbeto.data;

public class AddressDetail {

	/**
	 * address_id carries the table's _id as text. pincode and contact_number are also text, so any
	 * leading zeros are kept.
	 */
	String address_id, full_name, address_line1, address_line2, city, pincode, contact_number, email;

	public AddressDetail(String address_id, String full_name,
			String address_line1, String address_line2, String city,
			String pincode, String contact_number, String email) {
		super();
		this.address_id = address_id;
		this.full_name = full_name;
		this.address_line1 = address_line1;
		this.address_line2 = address_line2;
		this.city = city;
		this.pincode = pincode;
		this.contact_number = contact_number;
		this.email = email;
	}
	
	public AddressDetail()
	{
		
	}

	public String getAddress_id() {
		return address_id;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

	public String getFull_name() {
		return full_name;
	}

	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}

	public String getAddress_line1() {
		return address_line1;
	}

	public void setAddress_line1(String address_line1) {
		this.address_line1 = address_line1;
	}

	public String getAddress_line2() {
		return address_line2;
	}

	public void setAddress_line2(String address_line2) {
		this.address_line2 = address_line2;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPincode() {
		return pincode;
	}

	public void setPincode(String pincode) {
		this.pincode = pincode;
	}

	public String getContact_number() {
		return contact_number;
	}

	public void setContact_number(String contact_number) {
		this.contact_number = contact_number;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
