/*
 * Holds one rating, an edge id paired with an int score that reads 0 when never set; no range is
 * enforced.
 */
package com.selrivia.practiceapp.adurobeans;

public class RatingObj {
	private String	edge_id;
	private int		rating;

	public String getEdge_id() {
		return edge_id;
	}
	public void setEdge_id(String edge_id) {
		this.edge_id = edge_id;
	}
	public int getRating() {
		return rating;
	}
	public void setRating(int rating) {
		this.rating = rating;
	}
	
}
