/*
 * Pairs an edge id with its average IR as a float; a missing avgir key leaves it at 0.0, and
 * unknown keys are skipped.
 */
package com.selrivia.practiceapp.adurobeans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Average IR of one edge.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IRAvg {

	private String edge_id;
	private float avgir;

	public String getEdge_id() {
		return edge_id;
	}
	public void setEdge_id(String edge_id) {
		this.edge_id = edge_id;
	}
	public float getAvgir() {
		return avgir;
	}
	public void setAvgir(float avgir) {
		this.avgir = avgir;
	}
}
