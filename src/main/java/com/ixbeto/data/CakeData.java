/*
 * Holds one cake's details as plain strings: id, name, base cost, base weight, description, photo
 * URL and product code. Cost and weight stay as text, so any caller that does arithmetic must
 * parse them first. SelectAddress itself calls only getCake_name, and it passes the whole object
 * on to other screens through static fields. The constructor with no arguments leaves every field
 * null.
 */
package com.ixbeto.data;

public class CakeData {
	
	String cake_id, cake_name, base_cost, base_weight, cake_description,cake_photo_url,product_code;

	public CakeData() {
		super();
	}

	public CakeData(String cake_id, String cake_name, String base_cost,
			String base_weight, String cake_description, String cake_photo_url, String product_code) {
		super();
		this.cake_id = cake_id;
		this.cake_name = cake_name;
		this.base_cost = base_cost;
		this.base_weight = base_weight;
		this.cake_description = cake_description;
		this.cake_photo_url = cake_photo_url;
		this.product_code = product_code;
	}

	public String getCake_id() {
		return cake_id;
	}

	public void setCake_id(String cake_id) {
		this.cake_id = cake_id;
	}

	public String getCake_name() {
		return cake_name;
	}

	public void setCake_name(String cake_name) {
		this.cake_name = cake_name;
	}

	public String getBase_cost() {
		return base_cost;
	}

	public void setBase_cost(String base_cost) {
		this.base_cost = base_cost;
	}

	public String getBase_weight() {
		return base_weight;
	}

	public void setBase_weight(String base_weight) {
		this.base_weight = base_weight;
	}

	public String getCake_description() {
		return cake_description;
	}

	public void setCake_description(String cake_description) {
		this.cake_description = cake_description;
	}

	public String getCake_photo_url() {
		return cake_photo_url;
	}

	public void setCake_photo_url(String cake_photo_url) {
		this.cake_photo_url = cake_photo_url;
	}

	public String getProduct_code() {
		return product_code;
	}

	public void setProduct_code(String product_code) {
		this.product_code = product_code;
	}

}
