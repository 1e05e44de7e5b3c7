/*
 * Single-field wrapper; the setter stores the caller's list, so later changes to that list show
 * through.
 */
package com.selrivia.practiceapp.jsinterface;

import java.util.ArrayList;

/**
 * Game payload: the vocabulary words of a module.
 */
public class GameWordArrayReq {

	private ArrayList<String> gameArray;

	public ArrayList<String> getGameArray() {
		return gameArray;
	}

	public void setGameArray(ArrayList<String> gameArray) {
		this.gameArray = gameArray;
	}
}
