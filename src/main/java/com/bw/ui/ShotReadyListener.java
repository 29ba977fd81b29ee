/*
 * Runs as the launcher's callback and starts the chain. The spawner is placed on the first path
 * point and turned along the first segment. It then creates one bead, which becomes both the only
 * pending bead and the tail that LevelScreen.update measures. Finally it enables spawning and
 * launchReady, loads the shooter and recycles the launcher.
 */
package com.bw.ui;

import com.lorsano.game.GameAssets;
import com.bw.engine.Updatable;
import com.bw.pool.Pools;

//Called when the launcher is done; spawns the first ball and readies the shooter
final class ShotReadyListener implements Updatable {
	/** Level to determine path of shot */
	private LevelScreen level;

	/** Constructor */
	ShotReadyListener(LevelScreen level) {
		this.level = level;
	}

	@Override
	public final void update() {
		GameAssets.playSound(GameAssets.chant4Sound, 1);

		ChainSpawner spawner = level.spawner;
		spawner.setPosition(spawner.screen.level.path.points[0].x - spawner.getOriginX(), spawner.screen.level.path.points[0].y - spawner.getOriginY());
		spawner.from.set(spawner.getX() + spawner.getOriginX(), spawner.getY() + spawner.getOriginY());
		spawner.to.set(spawner.screen.level.path.points[1].x, spawner.screen.level.path.points[1].y);
		// sub changes from in place, so from ends up holding the vector from points[1] back to the
		// spawner's centre, and its angle sets the rotation.
		spawner.setRotation(spawner.from.sub(spawner.to).angle());
		
		spawner.current = Pools.obtainBead();
		spawner.assignColor(spawner.current);
		spawner.screen.stage.addActor(spawner.current);
		spawner.current.setZIndex(2);
		spawner.current.placeAtStart();
		GameAssets.playSound(GameAssets.rollingInSound, 1);
		
		// The spawner count starts at 1 for this first bead.
		spawner.count = 1;
		spawner.screen.level.path.pending.add(spawner.current);
		spawner.tail = spawner.current;
		level.spawner.spawning = true;
		level.launchReady = true;
		level.shooter.setZIndex(2);
		level.shooter.load();
		this.level.launcher.recycle();
	}

}
