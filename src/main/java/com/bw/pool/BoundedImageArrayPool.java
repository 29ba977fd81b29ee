package com.bw.pool;

import com.badlogic.gdx.utils.Array;
import com.bw.screen.GameScreen;

/**
 * Builds empty Arrays for obtainBoundedImageArray; the game is not used.
 */
final class BoundedImageArrayPool extends ObjectPool {
	
	BoundedImageArrayPool(GameScreen game) {
		super(game);
	}

	@Override
	protected Object newObject() {
		return new Array();
	}
}
