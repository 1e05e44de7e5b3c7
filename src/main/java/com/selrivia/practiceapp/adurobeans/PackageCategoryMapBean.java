/*
 * Links a package code to a category id, both text, one pair per instance, so a package with three
 * categories takes three instances.
 */
package com.selrivia.practiceapp.adurobeans;

import com.selrivia.practiceapp.beans.BaseBean;

/**
 * Row of Category_Package_Mapping_Table: a category in a package.
 */
public class PackageCategoryMapBean extends BaseBean {

	private String package_code;
	private String categoryID;

	public String getPackage_code() {
		return package_code;
	}
	public void setPackage_code(String package_code) {
		this.package_code = package_code;
	}
	public String getCategoryID() {
		return categoryID;
	}
	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}
}
