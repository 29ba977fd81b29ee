package com.bw.pool;

import com.badlogic.gdx.utils.Array;
import com.bw.screen.GameScreen;

/**
 * Builds empty Arrays for obtainBeadArray; setGame updates this pool's game.
 */
final class BeadArrayPool extends ObjectPool {
	
	BeadArrayPool(GameScreen game) {
		super(game);
	}

	@Override
	protected Object newObject() {
		return new Array();
	}
}
