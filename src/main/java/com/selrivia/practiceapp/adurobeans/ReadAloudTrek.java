/*
 * Pairs an edge id with a long time value; the time defaults to 0, and this class does not fix its
 * unit.
 */
package com.selrivia.practiceapp.adurobeans;

public class ReadAloudTrek{
	private String 	edge_id;
	private long 	time;
	
	public String getEdge_id() {
		return edge_id;
	}
	public void setEdge_id(String edge_id) {
		this.edge_id = edge_id;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
}
