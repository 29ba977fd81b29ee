/*
 * Builds empty Rectangles; the game field is never set by setGame and stays null.
 */
package com.bw.pool;

import com.badlogic.gdx.math.Rectangle;
import com.bw.screen.GameScreen;

final class RectanglePool extends ObjectPool {
	
	RectanglePool(GameScreen game) {
		super(game);
	}

	@Override
	protected Object newObject() {
		return new Rectangle();
	}
}
