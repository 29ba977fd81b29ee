package com.bw.pool;

import com.badlogic.gdx.utils.Array;
import com.bw.screen.GameScreen;

/**
 * Builds empty Arrays for obtainArrayB; the game is not used.
 */
final class ArrayPool extends ObjectPool {
	
	ArrayPool(GameScreen game) {
		super(game);
	}

	@Override
	protected Object newObject() {
		return new Array();
	}
}
