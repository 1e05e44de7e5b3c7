/*
 * Plain holder for five address strings: locality, pincode, sub-district, district and state, each
 * with its own getter and setter.
 */
package com.selrivia.practiceapp.adurobeans;

public class PinCodeBean {
	/**
	 * All five fields start null and nothing validates them; the accessors keep the m prefix, as
	 * in getmLocality and setmPincode.
	 */
	private String  mLocality,
	mPincode,
	mSubDistrict,
	mDistrict,
	mState;

	public String getmLocality() {
		return mLocality;
	}

	public void setmLocality(String mLocality) {
		this.mLocality = mLocality;
	}

	public String getmPincode() {
		return mPincode;
	}

	public void setmPincode(String mPincode) {
		this.mPincode = mPincode;
	}

	public String getmSubDistrict() {
		return mSubDistrict;
	}

	public void setmSubDistrict(String mSubDistrict) {
		this.mSubDistrict = mSubDistrict;
	}

	public String getmDistrict() {
		return mDistrict;
	}

	public void setmDistrict(String mDistrict) {
		this.mDistrict = mDistrict;
	}

	public String getmState() {
		return mState;
	}

	public void setmState(String mState) {
		this.mState = mState;
	}
}
