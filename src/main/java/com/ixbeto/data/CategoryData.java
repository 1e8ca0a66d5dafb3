package com.ixbeto.data;

/**
 * Holds one cake category, as read from the category table.
 */
public class CategoryData {

	String category_id, category_name, category_description;

	public CategoryData(String category_id, String category_name, String category_description) {
		super();
		this.category_id = category_id;
		this.category_name = category_name;
		this.category_description = category_description;
	}

	public String getCategory_id() {
		return category_id;
	}

	public String getCategory_name() {
		return category_name;
	}
}
