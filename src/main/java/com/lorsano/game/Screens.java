/*
 * Identifiers for the screens that MyGame can switch between.
 */
package com.lorsano.game;

public enum Screens {
	LOADING, MENU, GAME, CONSTRUCTOR, LEVEL, LOAD, DIFFICULT, PLANE
}
