/*
 * Runnable that detaches the menu's title label from its parent when run.
 */
package com.bw.ui;

final class RemoveActorTask implements Runnable {
	private MenuStage owner;
	RemoveActorTask(final MenuStage owner) {
		this.owner = owner;
	}
	public final void run() {
		owner.titleLabel.remove();
	}
}
