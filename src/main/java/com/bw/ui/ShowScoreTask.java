package com.bw.ui;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorsano.game.GameAssets;

/**
 * First step of the star sequence. It shows the first star, then either chains to the middle star
 * or, for 1 star or fewer, shows the score panel and buttons.
 */
final class ShowScoreTask implements Runnable {
	final MenuStage owner;
	private final int stars;
	ShowScoreTask(final MenuStage owner, final int stars) {
		this.owner = owner;
		this.stars = stars;
	}
	public final void run() {
		owner.addActor(owner.starOne);
		GameAssets.playSound(GameAssets.count1Sound, 1);
		owner.starOne.play();
		owner.starOne.setPosition(owner.starRight.getX() + owner.starRight.getOriginX(), owner.starRight.getY() + owner.starRight.getOriginY());
		if (stars > 1) {
			owner.addActor(owner.starMiddle);
			// The middle star shrinks to 0.2 over 0.5 s before the next step runs.
			owner.starMiddle.addAction(Actions.sequence(Actions.scaleTo(0.2f, 0.2f, 0.5f), Actions.parallel(Actions.run(new NestedScoreTask(this, stars))
			)));
		} else {
			owner.scoreCounter = new CountLabel("Score: ", owner.game.level.score, GameAssets.zumaLabelStyle, 0.5f);
			owner.scoreCounter.setPosition(owner.logo.getX() + owner.logo.getWidth() / 2 - owner.scoreCounter.getWidth() / 2,
					owner.logo.getY() + (owner.logo.getHeight() * 0.4f));
			owner.addActor(owner.scoreCounter);
			owner.addActor(owner.restartButton);
			owner.addActor(owner.nextButton);
		}
	}
}
