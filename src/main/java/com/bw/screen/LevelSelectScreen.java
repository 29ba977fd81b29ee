/*
 * All building happens in the constructor, in this order: background, title, back button,
 * Settings.maxLevel from the save, then the level grid. Level buttons are made in buildLevelPane,
 * each with its own LevelClickListener. The listeners read the new button from lastLevelButton and
 * share one selection through selectedLevelButton. render clears the frame, updates the base
 * camera, and steps and draws the stage. Of the input callbacks only the three touch events reach
 * the stage.
 */
package com.bw.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.lorsano.game.GameAssets;
import com.lorsano.game.MyGame;
import com.lorsano.game.Settings;
import com.bw.pool.Pools;
import com.bw.saves.GameSave;

/**
 * Lists the ten levels of the chosen map as a scrolling two-column grid. Levels up to
 * Settings.maxLevel show their saved score. Later levels are grayed and ignore taps.
 */
public final class LevelSelectScreen extends BaseScreen {
	
	private Image background;
	/**
	 * The highlighted button, or null before the first tap. LevelClickListener reads and writes
	 * it.
	 */
	LevelButton selectedLevelButton;
	private Image title;
	private ImageButton backButton;
	private ScrollPane levelPane;
	/**
	 * Holds the button most recently built. LevelClickListener's constructor reads it, so it works
	 * as a hand-off.
	 */
	LevelButton lastLevelButton;
	MyGame game2;
	
	public LevelSelectScreen(final MyGame game, final boolean flag) {
		super(game, true);
		game.activityHandler.screenChanged("LevelSelect");
		// Starts the music only if it is not already playing, so coming from the previous menu
		// does not restart the track.
		if (!GameAssets.gameMusic.isPlaying()) {
			GameAssets.playMusic(GameAssets.gameMusic, 1.0f);
		}
		this.game2 = game;
		this.background = new Image(GameAssets.background);
		this.stage.addActor(this.background);
		(this.title = Pools.obtainImage()).setDrawable(new SpriteDrawable(GameAssets.levelLogo));
		this.title.setSize(GameAssets.levelLogo.getWidth(), GameAssets.levelLogo.getHeight());
		// Centres the title across the screen and puts its bottom 1.3 title heights below the top
		// edge.
		this.title.setPosition(Settings.screenWidth / 2 - this.title.getWidth() / 2.0f, Settings.screenHeight - this.title.getHeight() * 1.3f);
		this.stage.addActor(this.title);
		this.backButton = new ImageButton(new SpriteDrawable(GameAssets.btnMenu), new SpriteDrawable(GameAssets.btnMenuPressed));
		// Both multipliers are 0, so the back button sits at the stage origin, bottom left.
		this.backButton.setPosition(this.backButton.getHeight() * 0.0f, this.backButton.getHeight() * 0.0f);
		this.backButton.addListener(new LevelSelectBackListener(this));
		this.stage.addActor(this.backButton);
		// Settings.maxLevel becomes the highest level reached in the save for the current
		// difficulty. It has to be set before buildLevelPane, which unlocks each level by
		// comparing its number against it.
		switch (Settings.difficulty) {
		case EASY: {
			GameSave.load();
			Settings.maxLevel = GameSave.instance.getMaxLevel();
			break;
		}
		case HARD: {
			GameSave.loadHard();
			Settings.maxLevel = GameSave.instanceHard.getMaxLevel();
			break;
		}
		// For any other difficulty Settings.maxLevel keeps whatever value it already had.
		default: {
			break;
		}
		}
		this.levelPane = this.buildLevelPane();
		// The pane starts 150 units above the bottom. buildLevelPane has already added it to the
		// stage.
		this.levelPane.setPosition(0.0f, 150.0f);
	}
	
	private ScrollPane buildLevelPane() {
		final Table table = new Table();
		final ScrollPane pane = new ScrollPane(table);
		pane.setWidth(Settings.screenWidth);
		// The pane shows 65% of the screen height, and the table scrolls inside it.
		pane.setHeight(Settings.screenHeight * 0.65f);
		table.defaults().pad(0.0f);
		table.defaults().padTop(5.0f);
		table.defaults().padBottom(5.0f);
		table.defaults().padRight(0.0f);
		// each map owns a block of ten levels
		int levelOffset = 0;
		switch (Settings.mapType) {
		case GALEON: {
			levelOffset = 0;
			break;
		}
		case SAND: {
			levelOffset = 10;
			break;
		}
		case JUNGLE: {
			levelOffset = 20;
			break;
		}
		case VOLCAN: {
			levelOffset = 30;
			break;
		}
		// A map type outside the four listed uses the galeon block, levels 1 to 10.
		default: {
			levelOffset = 0;
			break;
		}
		}
		// Five rows of two: i steps 0, 2, 4, 6, 8 and j is 0 or 1, giving local numbers 1 to 10.
		// The last row, i=8, holds 9 and 10.
		for (int i = 0; i < 10; i += 2) {
			table.row().padLeft(0.0f);
			for (int j = 0; j < 2; ++j) {
				if (i + j + 1 <= 10) {
					// The global number is the offset plus the local number, and the score array
					// is zero-based. Sand level 3 is level 13, unlocked when maxLevel >= 13, and
					// it reads score[12].
					if (levelOffset + i + j + 1 <= Settings.maxLevel) {
						switch (Settings.difficulty) {
						case EASY: {
							// Unlocked buttons get their stored score from the save that matches
							// the difficulty. The same zero-based index is used for both saves.
							this.lastLevelButton = new LevelButton(new SpriteDrawable(GameAssets.levelBack), i + 1 + j, GameSave.instance.getScore()[levelOffset + i + j], levelOffset);
							break;
						}
						case HARD: {
							this.lastLevelButton = new LevelButton(new SpriteDrawable(GameAssets.levelBack), i + 1 + j, GameSave.instanceHard.getScore()[levelOffset + i + j], levelOffset);
							break;
						}
						default: {
							break;
						}
						}
					}
					else {
						(this.lastLevelButton = new LevelButton(new SpriteDrawable(GameAssets.levelBack), i + 1 + j, levelOffset)).setColor(Color.GRAY);
					}
					// Must follow the assignment just above, since the listener takes
					// lastLevelButton as its button.
					this.lastLevelButton.addListener(new LevelClickListener(this));
					table.add(this.lastLevelButton);
				}
			}
		}
		this.stage.addActor(pane);
		return pane;
	}
	
	@Override
	public final void render() {
		// Each frame: clear, reset the GL viewport to the full window, update the camera, then act
		// and draw with the same delta.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		final float deltaTime = Gdx.graphics.getDeltaTime();
		super.updateCamera(deltaTime);
		this.stage.act(deltaTime);
		this.stage.draw();
	}
	
	public final boolean keyDown(final int keycode) {
		return false;
	}
	
	public final boolean keyTyped(final char character) {
		return false;
	}
	
	public final boolean keyUp(final int keycode) {
		return false;
	}
	
	public final boolean mouseMoved(final int screenX, final int screenY) {
		return false;
	}
	
	public final boolean scrolled(final float amountX, final float amountY) {
		return false;
	}
	
	/**
	 * The three touch callbacks pass input to the stage, so the scroll pane and the buttons get
	 * taps and drags.
	 */
	public final boolean touchDown(final int screenX, final int screenY, final int pointer, final int button) {
		return this.stage.touchDown(screenX, screenY, pointer, button);
	}
	
	public final boolean touchDragged(final int screenX, final int screenY, final int pointer) {
		return this.stage.touchDragged(screenX, screenY, pointer);
	}
	
	public final boolean touchUp(final int screenX, final int screenY, final int pointer, final int button) {
		return this.stage.touchUp(screenX, screenY, pointer, button);
	}
}
