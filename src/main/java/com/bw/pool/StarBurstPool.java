/*
 * Builds StarBursts with no game; setGame neither sets this pool's game nor clears it.
 */
package com.bw.pool;

import com.bw.screen.GameScreen;
import com.bw.ui.StarBurst;

final class StarBurstPool extends ObjectPool {
	
	StarBurstPool(GameScreen game) {
		super(game);
	}

	@Override
	protected Object newObject() {
		return new StarBurst();
	}
}
