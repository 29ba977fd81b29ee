/*
 * Builds each FloatingLabel with the pool's current game; setGame replaces that game and clears
 * the pool.
 */
package com.bw.pool;

import com.bw.screen.GameScreen;
import com.bw.ui.FloatingLabel;

final class FloatingLabelPool extends ObjectPool {
	
	FloatingLabelPool(GameScreen game) {
		super(game);
	}

	@Override
	protected Object newObject() {
		return new FloatingLabel(game);
	}
}
