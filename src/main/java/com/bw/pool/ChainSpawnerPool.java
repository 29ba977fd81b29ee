/*
 * Builds each pooled ChainSpawner with the pool's current game, null until setGame assigns one.
 */
package com.bw.pool;

import com.bw.screen.GameScreen;
import com.bw.ui.ChainSpawner;

final class ChainSpawnerPool extends ObjectPool {
	
	ChainSpawnerPool(GameScreen game) {
		super(game);
	}

	@Override
	protected Object newObject() {
		return new ChainSpawner(game);
	}
}
