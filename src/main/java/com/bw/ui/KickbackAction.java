/*
 * Runnable that Shooter2.fire() queues after its 10-unit downward recoil; run() moves the arm,
 * ball and gear back up 10 units, each over 0.1 seconds.
 */
package com.bw.ui;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class KickbackAction implements Runnable {
	private Shooter2 shooter;
	
	 KickbackAction(Shooter2 shooter) {
		this.shooter=shooter;
	}
	 @Override
		public final void run() {
			shooter.arm.addAction(Actions.moveTo(shooter.arm.getX(), shooter.arm.getY()+10, 0.1f));
			shooter.ball.addAction(Actions.moveTo(shooter.ball.getX(), shooter.ball.getY()+10, 0.1f));
			shooter.gear.addAction(Actions.sequence(Actions.moveTo(shooter.gear.getX(), shooter.gear.getY()+10, 0.1f),Actions.run(new EmptyRunnable(this))));
		}
}
