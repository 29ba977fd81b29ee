package com.bw.ui;

//Used to remove floating score labels
final class ScorePopupRemover implements Runnable {
	/** Floating score to remove */
	private FloatingLabel popup;

	/** Constructor */
	ScorePopupRemover(FloatingLabel popup) {
		this.popup = popup;
	}

	@Override
	public final void run() {
		// Final step of the showScore sequence; returns the label to its pool.
		popup.recycle();
	}

}
