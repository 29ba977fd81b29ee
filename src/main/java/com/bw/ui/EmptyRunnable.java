/*
 * Runnable whose run() does nothing; KickbackAction queues it after the gear's upward return move.
 */
package com.bw.ui;

final class EmptyRunnable implements Runnable {
	EmptyRunnable(KickbackAction kickback) {
	}
	@Override
	public final void run() {
	}
}
