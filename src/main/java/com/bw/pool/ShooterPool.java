/*
 * Builds each Shooter from the game this pool holds, null until setGame runs.
 */
package com.bw.pool;

import com.bw.screen.GameScreen;
import com.bw.ui.Shooter;

final class ShooterPool extends ObjectPool {
	
	ShooterPool(GameScreen game) {
		super(game);
	}

	@Override
	protected Object newObject() {
		return new Shooter(game);
	}
}
