/*
 * Single-field wrapper; the list of McqDashBoardArray entries is stored and returned without
 * copying.
 */
package com.selrivia.practiceapp.jsinterface;

import java.util.ArrayList;

/**
 * MCQ dashboard payload: its practices.
 */
public class McqDashBoardReq {

	private ArrayList<McqDashBoardArray> mcq;

	public ArrayList<McqDashBoardArray> getMcq() {
		return mcq;
	}

	public void setMcq(ArrayList<McqDashBoardArray> mcq) {
		this.mcq = mcq;
	}
}
