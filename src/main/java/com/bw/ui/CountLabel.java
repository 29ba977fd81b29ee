package com.bw.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorsano.game.GameAssets;

/**
 * Incremental label enabling classic rotation counting effect.
 */
public final class CountLabel extends Group {

	/** Total timer elapsed displaying digits. */
	private float timer;
	/** Count when totalCount must be reached. */
	private float targetCount;
	/** Count by turn going from 0 to totalCount one by one. */
	private int count;
	/** Maximum count when It's the time to stop. */
	private int maxCount;
	/** Label showing numbers. */
	private Label countLabel;
	private Label titleLabel;

	/**
	 * Constructor.
	 * 
	 * @param title
	 *            Text shown before the counter.
	 * @param total
	 *            A counter going up to total.
	 * @param style
	 *            Style of the label showing digits.
	 * @param textRadius
	 *            Unused.
	 */
	public CountLabel(String title, int total, Label.LabelStyle style, float textRadius) {
		targetCount = -1;
		maxCount = total;

		// The group's size comes from this padded placeholder and is not recalculated as the
		// digits change.
		countLabel = new Label("  0  ", style);
		titleLabel = new Label(title, GameAssets.zumaLabelStyle);
		
		titleLabel.setPosition(0, 0);
		countLabel.setPosition(titleLabel.getX() + titleLabel.getWidth(), 0);
		this.setSize(titleLabel.getWidth() + countLabel.getWidth(),
				titleLabel.getHeight());

		this.addActor(titleLabel);
		this.addActor(countLabel);
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		// Can animate ?
		timer += delta;

		// Check if the rotation is just beginning.
		if (targetCount == -1) {
			// Runs only while targetCount is -1. Each 2/maxCount of delta adds one to count, so a
			// frame with positive delta adds at least one. For example, maxCount 100 and delta
			// 0.05 adds 3 (0.05 → 0.03 → 0.01 → -0.01). Once count reaches maxCount, targetCount
			// becomes 1 and counting stops for good. With total 0 the step is infinite, so one
			// pass ends it. total must not be negative, because a negative step grows delta and
			// the loop never ends.
			while (delta > 0) {
				// Can display the next digit ?
				if (count < maxCount) {
					count++;
					countLabel.setText("" + count);
					timer = 0;
				} else
					targetCount = 1;

				// Update timer.
				delta -= 2.0f / maxCount;
			}
		}
	}
}
