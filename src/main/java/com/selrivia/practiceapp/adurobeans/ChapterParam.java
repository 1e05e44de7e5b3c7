/*
 * Names one chapter by its edge id together with the course code it belongs to, as the payload of
 * a chapter content request.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * The chapter whose content is asked for, with the code of its course.
 */
public class ChapterParam {

	private String course_code;
	private String chapter_edge_id;

	public String getCourse_code() {
		return course_code;
	}
	public void setCourse_code(String course_code) {
		this.course_code = course_code;
	}
	public String getChapter_edge_id() {
		return chapter_edge_id;
	}
	public void setChapter_edge_id(String chapter_edge_id) {
		this.chapter_edge_id = chapter_edge_id;
	}
}
