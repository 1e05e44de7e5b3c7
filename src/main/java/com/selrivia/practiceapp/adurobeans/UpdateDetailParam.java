/*
 * Holds the fields of a profile update as four text values and five int ids, with no checks of its
 * own; unset text stays null.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Profile fields sent with updateUserInfo. The five ints are the ids of the chosen
 * entries of the profile option lists.
 */
public class UpdateDetailParam {

	/**
	 * Email and names travel as plain text in the same payload as the ids.
	 */
	private String email_id;
	private String first_name;
	private String last_name;
	/**
	 * Free text, not checked against any referral list here.
	 */
	private String referral_code;
	/**
	 * Each of these five is a primitive int, so an unset one reads 0, the same as a chosen entry
	 * whose id is 0; e.g. a new instance gives getGender() == 0 before any choice.
	 */
	private int age_range;
	private int gender;
	private int education;
	private int employment;
	private int joining_purpose;

	public String getEmail_id() {
		return email_id;
	}
	public void setEmail_id(String email_id) {
		this.email_id = email_id;
	}
	public String getFirst_name() {
		return first_name;
	}
	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}
	public String getLast_name() {
		return last_name;
	}
	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}
	public String getReferral_code() {
		return referral_code;
	}
	public void setReferral_code(String referral_code) {
		this.referral_code = referral_code;
	}
	public int getAge_range() {
		return age_range;
	}
	public void setAge_range(int age_range) {
		this.age_range = age_range;
	}
	public int getGender() {
		return gender;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public int getEducation() {
		return education;
	}
	public void setEducation(int education) {
		this.education = education;
	}
	public int getEmployment() {
		return employment;
	}
	public void setEmployment(int employment) {
		this.employment = employment;
	}
	public int getJoining_purpose() {
		return joining_purpose;
	}
	public void setJoining_purpose(int joining_purpose) {
		this.joining_purpose = joining_purpose;
	}
}
