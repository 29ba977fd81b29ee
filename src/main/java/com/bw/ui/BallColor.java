package com.bw.ui;

/**
 * Six colors of ball in this game.
 */
public enum BallColor {
	/**
	 * ChainSpawner maps random values 1 to 6 onto these in a different order than declared here.
	 */
	RED, BLUE, YELLOW, PURPLE, BROWN, GREEN
}
