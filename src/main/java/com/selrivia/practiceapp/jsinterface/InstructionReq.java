/*
 * Single-field wrapper around the step list; the list is stored and returned as the same instance,
 * so it is shared with the caller.
 */
package com.selrivia.practiceapp.jsinterface;

import java.util.ArrayList;

/**
 * Instruction payload: the watch, enact and review steps of a role play.
 */
public class InstructionReq {

	private ArrayList<Instruction> instruction;

	public ArrayList<Instruction> getInstruction() {
		return instruction;
	}

	public void setInstruction(ArrayList<Instruction> instruction) {
		this.instruction = instruction;
	}
}
