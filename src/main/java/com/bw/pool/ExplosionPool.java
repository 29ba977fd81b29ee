/*
 * Builds Explosions without the game; setGame neither assigns nor clears this pool.
 */
package com.bw.pool;

import com.bw.screen.GameScreen;
import com.bw.ui.Explosion;

final class ExplosionPool extends ObjectPool {
	
	ExplosionPool(GameScreen game) {
		super(game);
	}

	@Override
	protected Object newObject() {
		return new Explosion();
	}
}
