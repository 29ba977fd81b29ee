/*
 * Builds each Marble with the game held by the pool at that moment.
 */
package com.bw.pool;

import com.bw.screen.GameScreen;
import com.bw.ui.Marble;

final class MarblePool extends ObjectPool {
	
	MarblePool(GameScreen game) {
		super(game);
	}

	@Override
	protected Object newObject() {
		return new Marble(game);
	}
}
