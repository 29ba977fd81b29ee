/*
 * Builds empty Circles; setGame never assigns this pool a game, so it stays null.
 */
package com.bw.pool;

import com.badlogic.gdx.math.Circle;
import com.bw.screen.GameScreen;

final class CirclePool extends ObjectPool {
	
	CirclePool(GameScreen game) {
		super(game);
	}

	@Override
	protected Object newObject() {
		return new Circle();
	}
}
