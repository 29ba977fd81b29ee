/*
 * Runs on the menu stage reached through parent.owner. It adds the second star effect at the
 * middle star's center and plays the second count sound before branching on stars. The branch for
 * 2 stars or fewer builds the same score label and buttons that the other star steps build.
 */
package com.bw.ui;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorsano.game.GameAssets;

/**
 * Second step, run once the middle star's scale action ends. With more than 2 stars it chains
 * the third star; otherwise it ends here with the score panel.
 */
final class NestedScoreTask implements Runnable {
	final ShowScoreTask parent;
	private final int stars;
	NestedScoreTask(final ShowScoreTask parent, final int stars) {
		this.parent = parent;
		this.stars = stars;
	}
	public final void run() {
		parent.owner.addActor(parent.owner.starTwo);
		GameAssets.playSound(GameAssets.count2Sound, 1);
		parent.owner.starTwo.play();
		parent.owner.starTwo.setPosition(parent.owner.starMiddle.getX() + parent.owner.starMiddle.getOriginX(),
				parent.owner.starMiddle.getY() + parent.owner.starMiddle.getOriginY());
		if (stars > 2) {
			parent.owner.addActor(parent.owner.starLeft);
			// The left star scales to 0.2 over 0.5 s, and only after that does FinalScoreTask add
			// the third star, reaching the menu through this task's parent.
			parent.owner.starLeft.addAction(Actions.sequence(Actions.scaleTo(0.2f, 0.2f, 0.5f), Actions.run(new FinalScoreTask(this))));
		} else {
			// The score label is centered horizontally on the logo, 40% of the logo's height above
			// its bottom.
			parent.owner.scoreCounter = new CountLabel("Score: ", parent.owner.game.level.score, GameAssets.zumaLabelStyle, 0.5f);
			parent.owner.scoreCounter.setPosition(parent.owner.logo.getX() + parent.owner.logo.getWidth() / 2 - parent.owner.scoreCounter.getWidth() / 2,
					parent.owner.logo.getY() + (parent.owner.logo.getHeight() * 0.4f));
			parent.owner.addActor(parent.owner.scoreCounter);
			parent.owner.addActor(parent.owner.restartButton);
			parent.owner.addActor(parent.owner.nextButton);
		}
	}
}
