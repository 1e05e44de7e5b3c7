/*
 * Reads one course's update entry from JSON: the edge id, an action code and a version as text,
 * and the chapter list as generic maps; unknown keys are skipped.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Update state of one course: action "0", "1" or "2", the new version and the
 * chapters, each {edgeId, action, ...}, kept as the server sends them because the
 * list is written out again and read with org.json.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VersionCourseAudro {

	private String edgeId;
	private String action;
	private String version;
	/**
	 * Each map keeps Jackson's default value types, e.g. a numeric action becomes an Integer while
	 * a quoted one stays a String.
	 */
	private List<Map<String, Object>> chapters;

	public String getEdgeId() {
		return edgeId;
	}
	public void setEdgeId(String edgeId) {
		this.edgeId = edgeId;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public List<Map<String, Object>> getChapters() {
		return chapters;
	}
	public void setChapters(List<Map<String, Object>> chapters) {
		this.chapters = chapters;
	}
}
