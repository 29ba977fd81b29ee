/*
 * Builds zero Vector2s; setGame assigns this pool a game that newObject never reads.
 */
package com.bw.pool;

import com.badlogic.gdx.math.Vector2;
import com.bw.screen.GameScreen;

final class Vector2Pool extends ObjectPool {
	
	Vector2Pool(GameScreen game) {
		super(game);
	}

	@Override
	protected Object newObject() {
		return new Vector2();
	}
}
