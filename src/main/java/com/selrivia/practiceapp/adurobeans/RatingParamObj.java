/*
 * Wraps a list of RatingObj entries; the list starts null, and the setter stores the caller's
 * reference without copying it.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.ArrayList;

public class RatingParamObj {

	public ArrayList<RatingObj> getRatings() {
		return ratings;
	}

	public void setRatings(ArrayList<RatingObj> ratings) {
		this.ratings = ratings;
	}

	private ArrayList<RatingObj> ratings;
}
