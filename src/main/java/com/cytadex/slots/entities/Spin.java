/*
 * Holds one spin result: the symbol array and the line and scatter win amounts, fixed at
 * construction with no setters. The array is kept and returned by reference, not copied.
 */
package com.cytadex.slots.entities;

public class Spin {
	int[] symbols;
	double lineWin;
	double scatterWin;
	
	public Spin(int[] symbols, double lineWin, double scatterWin) {
		this.symbols = symbols;
		this.lineWin = lineWin;
		this.scatterWin = scatterWin;
	}
	
	public int[] getSymbols() {
		return symbols;
	}
	
	public double getLineWin() {
		return lineWin;
	}
	
	public double getScatterWin() {
		return scatterWin;
	}
	
	/**
	 * Recomputed on each call as the sum of both parts.
	 */
	public double getWin() {
		return scatterWin + lineWin;
	}
}
