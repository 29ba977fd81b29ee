package com.bw.pool;

import com.bw.screen.GameScreen;
import com.bw.ui.Bead;

/**
 * Builds each Bead with the game set through Pools.setGame.
 */
final class ScreenPool extends ObjectPool {
	
	ScreenPool(GameScreen game) {
		super(game);
	}

	@Override
	protected Object newObject() {
		return new Bead(game);
	}
}
