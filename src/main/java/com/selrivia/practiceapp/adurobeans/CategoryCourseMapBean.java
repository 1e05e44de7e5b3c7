/*
 * Links one course to one category by two text ids, so a course in three categories takes three
 * instances.
 */
package com.selrivia.practiceapp.adurobeans;

import com.selrivia.practiceapp.beans.BaseBean;

/**
 * Row of Category_Course_Mapping_Table: a course (cEdgeID) in a category.
 */
public class CategoryCourseMapBean extends BaseBean {

	private String cEdgeID;
	private String categoryID;

	/**
	 * The accessor pair is getcEdgeID/setcEdgeID, so bean-based tools see the property as cEdgeID.
	 */
	public String getcEdgeID() {
		return cEdgeID;
	}
	public void setcEdgeID(String cEdgeID) {
		this.cEdgeID = cEdgeID;
	}
	public String getCategoryID() {
		return categoryID;
	}
	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}
}
