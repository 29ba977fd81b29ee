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

		ChainSpawner ball = level.ball;
		// Centres the spawner on the first path point by subtracting its origin.
		ball.setPosition(ball.screen.level.path.points[0].x - ball.getOriginX(), ball.screen.level.path.points[0].y - ball.getOriginY());
		ball.from.set(ball.getX() + ball.getOriginX(), ball.getY() + ball.getOriginY());
		ball.to.set(ball.screen.level.path.points[1].x, ball.screen.level.path.points[1].y);
		// sub() modifies from in place, so afterwards from holds the difference rather than the
		// start position.
		ball.setRotation(ball.from.sub(ball.to).angle());
		
		ball.current = Pools.obtainBead();
		ball.assignColor(ball.current);
		ball.screen.stage.addActor(ball.current);
		ball.current.setZIndex(2);
		ball.current.placeAtStart();
		GameAssets.playSound(GameAssets.rollingInSound, 1);
		
		ball.count = 1;
		// The first ball enters pending before launchReady is set, so LevelScreen.update never
		// sees an empty pending list and finishes the level early.
		ball.screen.level.path.pending.add(ball.current);
		ball.tail = ball.current;
		level.ball.spawning = true;
		level.launchReady = true;
		level.shooter.setZIndex(2);
		level.shooter.load();
		this.level.launcher.recycle();
	}

}
