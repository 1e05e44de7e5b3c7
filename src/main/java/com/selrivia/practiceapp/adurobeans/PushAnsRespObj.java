/*
 * Holds the answer reply body; the answers arrive as generic maps, one map per answer, rather than
 * as typed objects.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Body of the quiz answers reply: a status and the user's stored answers, each in the
 * shape of a PushAns, kept as sent because they are only written out again.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PushAnsRespObj {

	private String status;
	/**
	 * Values follow Jackson's defaults: whole numbers become Integer or Long, decimals become
	 * Double and nested objects become maps.
	 */
	private List<Map<String, Object>> tracking;

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public List<Map<String, Object>> getTracking() {
		return tracking;
	}
	public void setTracking(List<Map<String, Object>> tracking) {
		this.tracking = tracking;
	}
}
