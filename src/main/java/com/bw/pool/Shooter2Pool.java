/*
 * Builds each Shooter2 from the pool's current game, which setGame replaces before clearing the
 * pool.
 */
package com.bw.pool;

import com.bw.screen.GameScreen;
import com.bw.ui.Shooter2;

final class Shooter2Pool extends ObjectPool {
	
	Shooter2Pool(GameScreen game) {
		super(game);
	}

	@Override
	protected Object newObject() {
		return new Shooter2(game);
	}
}
