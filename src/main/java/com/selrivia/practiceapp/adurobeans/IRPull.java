/*
 * Holds the maximum IR and the list of per-edge IRAvg entries from an IR pull reply.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The highest IR and the average IR of each edge.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IRPull {

	private float maxir;
	/**
	 * Null when the reply has no avg_irs key, not an empty list.
	 */
	private ArrayList<IRAvg> avg_irs;

	public float getMaxir() {
		return maxir;
	}
	public void setMaxir(float maxir) {
		this.maxir = maxir;
	}
	public ArrayList<IRAvg> getAvg_irs() {
		return avg_irs;
	}
	public void setAvg_irs(ArrayList<IRAvg> avg_irs) {
		this.avg_irs = avg_irs;
	}
}
