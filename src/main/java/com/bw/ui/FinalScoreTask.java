/*
 * Last step of the star sequence, run after the left star's scale action ends: adds the third star
 * effect at the left star's center with the third count sound, then shows the score label and the
 * restart and next buttons. It reaches the menu stage through parent.parent.owner.
 */
package com.bw.ui;

import com.lorsano.game.GameAssets;

final class FinalScoreTask implements Runnable {
	private NestedScoreTask parent;
	FinalScoreTask(final NestedScoreTask parent) {
		this.parent = parent;
	}
	public final void run() {
		parent.parent.owner.addActor(parent.parent.owner.starThree);
		GameAssets.playSound(GameAssets.count3Sound, 1);
		parent.parent.owner.starThree.play();
		parent.parent.owner.starThree.setPosition(parent.parent.owner.starLeft.getX() + parent.parent.owner.starLeft.getOriginX(),
				parent.parent.owner.starLeft.getY() + parent.parent.owner.starLeft.getOriginY());
		// A new CountLabel replaces any earlier scoreCounter and is centered horizontally on the
		// logo, 40% of the logo's height above its bottom.
		parent.parent.owner.scoreCounter = new CountLabel("Score: ", parent.parent.owner.game.level.score, GameAssets.zumaLabelStyle, 0.5f);
		parent.parent.owner.scoreCounter.setPosition(parent.parent.owner.logo.getX() + parent.parent.owner.logo.getWidth() / 2
				- parent.parent.owner.scoreCounter.getWidth() / 2, parent.parent.owner.logo.getY() + (parent.parent.owner.logo.getHeight() * 0.4f));
		parent.parent.owner.addActor(parent.parent.owner.scoreCounter);
		parent.parent.owner.addActor(parent.parent.owner.restartButton);
		parent.parent.owner.addActor(parent.parent.owner.nextButton);
	}
}
