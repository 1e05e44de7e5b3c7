/*
 * Plain bean with no logic of its own that carries login details, a test id and a content path to
 * the assessment and MCQ pages.
 */
package com.selrivia.practiceapp.jsinterface;

/**
 * Assessment and MCQ payload: the learner's login, the test id and the path of its content file.
 */
public class AssesmentReq {

	private String userName;
	private String password;
	private String token;
	/**
	 * Id of the test; TestScore.edgeId brings the same kind of id back from the page.
	 */
	private String edgeId;
	private String name;
	private String path;
	/**
	 * dpi and max_mcq_marks are primitives, so an unset value goes out as 0 rather than being left
	 * out of the JSON.
	 */
	private int dpi;
	private int max_mcq_marks;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getEdgeId() {
		return edgeId;
	}

	public void setEdgeId(String edgeId) {
		this.edgeId = edgeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getDpi() {
		return dpi;
	}

	public void setDpi(int dpi) {
		this.dpi = dpi;
	}

	public int getMax_mcq_marks() {
		return max_mcq_marks;
	}

	public void setMax_mcq_marks(int max_mcq_marks) {
		this.max_mcq_marks = max_mcq_marks;
	}
}
