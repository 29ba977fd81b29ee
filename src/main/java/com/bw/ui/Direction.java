/*
 * Two-value direction, AHEAD or BACK, with no behavior of its own.
 */
package com.bw.ui;

public enum Direction {
	AHEAD, BACK
}
