/*
 * Builds zero Vector3s; the game that setGame assigns to this pool is never read by newObject.
 */
package com.bw.pool;

import com.badlogic.gdx.math.Vector3;
import com.bw.screen.GameScreen;

final class Vector3Pool extends ObjectPool {
	
	Vector3Pool(GameScreen game) {
		super(game);
	}

	@Override
	protected Object newObject() {
		return new Vector3();
	}
}
