/*
 * A poolable on-screen popup that shows either "ComboX" plus the points or "+" plus the points.
 * Each show call builds a label inside this group and chains its motion: rise, then fade while
 * rising further, then a Runnable that calls recycle. recycle takes the group off the stage and
 * hands it back to Pools, and reset clears it so the next show starts from an empty group.
 */
package com.bw.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pool;
import com.lorsano.game.Settings;
import com.bw.pool.Pools;
import com.bw.screen.GameScreen;

public final class FloatingLabel extends Group implements Pool.Poolable {

	private Label label;

	public FloatingLabel(GameScreen game) {
	}

	/**
	 * Remove first, so the group is off the stage before the pool can hand it out again.
	 */
	public void recycle() {
		remove();
		Pools.freeFloatingLabel(this);
	}

	/**
	 * The label moves inside this group, so the group's position may be set before or after. It
	 * rises scrollStep over popupRiseTime, then fades while rising popupFadeRise more, then
	 * recycles itself.
	 */
	public void showCombo(int points, Label.LabelStyle style) {
		label = new Label("ComboX" + points, style);
		// The group takes the label's size, so callers can place or centre it by the group's
		// bounds.
		this.setSize(label.getWidth(), label.getHeight());
		this.addActor(label);
		label.addAction(Actions.sequence(
				Actions.moveTo(0, Settings.scrollStep, Settings.popupRiseTime),
				Actions.parallel(
						Actions.fadeOut(Settings.popupFadeTime),
						Actions.moveTo(0, Settings.scrollStep
								+ Settings.popupFadeRise, Settings.popupFadeTime)),
				Actions.run(new ComboPopupRemover(this))));
	}
	
	public void showScore(int points, Label.LabelStyle style) {
		label = new Label("+" + points, style);
		this.setSize(label.getWidth(), label.getHeight());
		this.addActor(label);
		label.addAction(Actions.sequence(
				Actions.moveTo(0, Settings.scrollStep, Settings.popupRiseTime),
				Actions.parallel(
						Actions.fadeOut(Settings.popupFadeTime),
						Actions.moveTo(0, Settings.scrollStep
								+ Settings.popupFadeRise, Settings.popupFadeTime)),
				Actions.run(new ScorePopupRemover(this))));
	}

	@Override
	public void reset() {
		// Clears leftover actions and the labels added by earlier show calls, so a reused popup
		// holds only its next label.
		this.getActions().clear();
		this.clearChildren();
	}

}
