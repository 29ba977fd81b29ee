/*
 * A level-select button that shows its number, a score and up to three stars read from the save
 * for the current difficulty, plus a marker arrow that bobs up and down while highlighted. The
 * first constructor builds only the marker; the second also adds the labels and stars. Star counts
 * are read at index groupOffset + number - 1, so number is 1-based within its group.
 */
package com.bw.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.lorsano.game.GameAssets;
import com.lorsano.game.Settings;
import com.bw.pool.Pools;
import com.bw.saves.GameSave;

public final class LevelButton extends ImageButton {
	int levelNumber;
	private Label numberLabel, infoLabel;
	/**
	 * Built in both constructors but not added as a child here; act moves it only while
	 * highlighted is true.
	 */
	Image marker;
	boolean highlighted;
	/**
	 * Direction of the bob; it flips at the bounds checked in act.
	 */
	private boolean rising;
	private Image star2;
	private Image star1;
	private Image star3;
	/**
	 * Added to the 1-based number to index the save arrays: groupOffset 10 and number 3 read index
	 * 12.
	 */
	public int groupOffset;

	public LevelButton(SpriteDrawable style, int number, int groupOffset) {
		super(style);
		this.groupOffset = groupOffset;
		this.levelNumber = number;

		this.marker = new Image(GameAssets.arrow);
		this.marker = new Image(GameAssets.arrow);
		this.marker.setSize(51, 63);
		this.marker.setPosition(getX() + getWidth() / 2 - this.marker.getWidth() / 2,
				getHeight() - this.marker.getHeight() * .8f);
		this.marker.setOrigin(this.marker.getWidth() / 2, this.marker.getHeight() / 2);
		// Turned a quarter turn clockwise about the center set just before.
		this.marker.setRotation(-90);
	}

	public LevelButton(SpriteDrawable style, int number, int score,int groupOffset) {
		super(style);
		this.levelNumber = number;
		this.groupOffset = groupOffset;

		this.numberLabel = new Label(String.valueOf(number), GameAssets.whiteLabelStyle);
		this.numberLabel.setPosition(getWidth() * .53f, getHeight() * .73f - this.numberLabel.getHeight() / 2);
		addActor(this.numberLabel);
		this.infoLabel = new Label(String.valueOf(score), GameAssets.white15LabelStyle);
		this.infoLabel.setPosition(getWidth() * .47f, getHeight() * .405f - this.infoLabel.getHeight() / 2);
		addActor(this.infoLabel);
		this.infoLabel.setColor(new Color(0.3f, .07f, .04f, 1));
		this.numberLabel.setColor(new Color(.30f, .07f, .04f, 1));
		
		this.marker = new Image(GameAssets.arrow);
		this.marker.setSize(51, 63);
		this.marker.setPosition(getX() + getWidth() / 2 - this.marker.getWidth() / 2,
				getHeight() - this.marker.getHeight() * .8f);
		this.marker.setOrigin(this.marker.getWidth() / 2, this.marker.getHeight() / 2);
		this.marker.setRotation(-90);
		
		// Star images come from the pool and sit at 30%, 50% and 70% of the button width; each
		// shows only if the switch below adds it.
		this.star1 = Pools.obtainImage();
		this.star1.setDrawable(new SpriteDrawable(GameAssets.star));
		this.star1.setSize(GameAssets.star.getWidth() * .8f, GameAssets.star.getHeight() * .8f);
		this.star1.setPosition(getWidth() * .3f - this.star1.getWidth() / 2, getHeight() * .5f
				- this.star1.getHeight() * .33f);
		this.star2 = Pools.obtainImage();
		this.star2.setDrawable(new SpriteDrawable(GameAssets.star));
		this.star2.setSize(GameAssets.star.getWidth() * .8f, GameAssets.star.getHeight() * .8f);
		this.star2.setPosition(getWidth() * .5f - this.star2.getWidth() / 2, getHeight() * .5f
				- this.star2.getHeight() * .33f);
		this.star3 = Pools.obtainImage();
		this.star3.setDrawable(new SpriteDrawable(GameAssets.star));
		this.star3.setSize(GameAssets.star.getWidth() * .8f, GameAssets.star.getHeight() * .8f);
		this.star3.setPosition(getWidth() * .7f - this.star3.getWidth() / 2, getHeight() * .5f
				- this.star3.getHeight() * .33f);

		switch (Settings.difficulty) {
		case EASY:
			// A saved count of 1 to 3 adds that many stars from the left; 0 or any other value
			// adds none.
			switch (GameSave.instance.getStars()[groupOffset + number - 1]) {
			case 1:
				addActor(this.star1);
				break;
			case 2:
				addActor(this.star1);
				addActor(this.star2);
				break;
			case 3:
				addActor(this.star1);
				addActor(this.star2);
				addActor(this.star3);
				break;

			default:
				break;
			}
			break;
		case HARD:
			switch (GameSave.instanceHard.getStars()[groupOffset + number - 1]) {
			case 1:
				addActor(this.star1);
				break;
			case 2:
				addActor(this.star1);
				addActor(this.star2);
				break;
			case 3:
				addActor(this.star1);
				addActor(this.star2);
				addActor(this.star3);
				break;

			default:
				break;
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// With the 51 by 63 marker, it falls until its y drops below height - 61.2, then rises
		// until it is above height - 50.4. It starts exactly at height - 50.4, which is not above
		// that bound, so it falls first, at 20 units per second.
		if (this.marker != null && this.highlighted) {
			if (this.marker.getY() < getHeight() - this.marker.getWidth() * 1.2f) {
				this.rising = true;
			} else {
				if (this.marker.getY() > getHeight() - this.marker.getHeight() * .8f) {
					this.rising = false;
				}
			}
			if (this.rising) {
				this.marker.setY(this.marker.getY() + (20f * delta));
			} else {
				this.marker.setY(this.marker.getY() - (20f * delta));
			}
		}
	}
}
