/*
 * Builds each TrajectoryPath with the pool's current game, assigned by setGame before it clears
 * the pool.
 */
package com.bw.pool;

import com.bw.screen.GameScreen;
import com.bw.ui.TrajectoryPath;

final class TrajectoryPathPool extends ObjectPool {
	
	TrajectoryPathPool(GameScreen game) {
		super(game);
	}

	@Override
	protected Object newObject() {
		return new TrajectoryPath(game);
	}
}
