package com.bw.pool;

import com.badlogic.gdx.utils.Array;
import com.bw.screen.GameScreen;

/**
 * Builds empty Arrays for obtainArrayC; the game is not used.
 */
final class ArrayPoolC extends ObjectPool {
	
	ArrayPoolC(GameScreen game) {
		super(game);
	}

	@Override
	protected Object newObject() {
		return new Array();
	}
}
