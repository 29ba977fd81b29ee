package com.bw.ui;

/**
 * Used to remove floating combo labels 
 */
final class ComboPopupRemover implements Runnable {
	/** Floating combo to remove */
	private FloatingLabel popup;

	/** Constructor */
	ComboPopupRemover(FloatingLabel popup) {
		this.popup = popup;
	}

	@Override
	public final void run() {
		// Final step of the showCombo sequence; returns the label to its pool.
		popup.recycle();
	}

}
