package com.bw.pool;

import com.badlogic.gdx.utils.Array;
import com.bw.screen.GameScreen;

/**
 * Builds empty Arrays for obtainArray; setGame updates this pool's game.
 */
final class ArrayPoolD extends ObjectPool {
	
	ArrayPoolD(GameScreen game) {
		super(game);
	}

	@Override
	protected Object newObject() {
		return new Array();
	}
}
