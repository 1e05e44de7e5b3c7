/*
 * Maps one category row to an id and a display name, both text; CategoryCourseMapBean and
 * PackageCategoryMapBean refer to it through the same categoryID.
 */
package com.selrivia.practiceapp.adurobeans;

import com.selrivia.practiceapp.beans.BaseBean;

/**
 * Row of Category_Table: a course category.
 */
public class CategoryBean extends BaseBean {

	private String categoryID;
	private String categoryName;

	public String getCategoryID() {
		return categoryID;
	}
	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
}
