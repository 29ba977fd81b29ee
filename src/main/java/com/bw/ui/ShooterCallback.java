/*
 * Marble callback that recycles whichever marble the shooter fired most recently.
 */
package com.bw.ui;

import com.bw.engine.Updatable;

final class ShooterCallback implements Updatable {
	private Shooter shooter;
	ShooterCallback(final Shooter owner) {
		shooter = owner;
	}
	public final void update() {
		shooter.marble.recycle();
	}
}
