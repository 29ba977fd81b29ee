/*
 * Builds each pooled Bead with the game this pool held at build time.
 */
package com.bw.pool;

import com.bw.screen.GameScreen;
import com.bw.ui.Bead;

final class BeadPool extends ObjectPool {
	
	BeadPool(GameScreen game) {
		super(game);
	}

	@Override
	protected Object newObject() {
		return new Bead(game);
	}
}
