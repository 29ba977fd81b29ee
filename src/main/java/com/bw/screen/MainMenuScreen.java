/*
 * Builds the main menu: background, logo and three buttons, play, more games and exit. Each button
 * has its own listener, and all three play the click sound. The buttons are stacked from the
 * bottom up, each placed from the one below it. render only clears, acts and draws and never
 * updates the base camera. On desktop the C key opens the level constructor; touches go to the
 * stage.
 */
package com.bw.screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.lorsano.game.GameAssets;
import com.lorsano.game.MyGame;
import com.lorsano.game.Screens;
import com.lorsano.game.Settings;
import com.bw.engine.ScaleUtil;

public final class MainMenuScreen extends BaseScreen {
	
	private Image background;
	private Image logo;
	private ImageButton exitButton;
	private ImageButton moreGamesButton;
	private ImageButton playButton;
	
	public MainMenuScreen(final MyGame game, final boolean flag) {
		super(game, true);
		// Starts the music unconditionally, unlike LevelSelectScreen, which first checks whether
		// it is already playing.
		GameAssets.playMusic(GameAssets.gameMusic, 1.0f);
		this.background = new Image(GameAssets.background);
		(this.logo = new Image(GameAssets.mainBackground)).setPosition(Settings.screenWidth / 2 - this.logo.getWidth() / 2.0f, Settings.screenHeight / 2 - this.logo.getHeight() * 0.46f);
		this.exitButton = new ImageButton(new SpriteDrawable(GameAssets.btnExit), new SpriteDrawable(GameAssets.btnExitPressed));
		// The exit button is centred at 1% of the screen height from the bottom. The two buttons
		// above are placed from its position.
		this.exitButton.setPosition(Settings.screenWidth / 2 - this.exitButton.getWidth() / 2.0f, Settings.screenHeight * 0.01f);
		this.exitButton.addListener(new ExitClickListener(this, game));
		this.moreGamesButton = new ImageButton(new SpriteDrawable(GameAssets.btnMore), new SpriteDrawable(GameAssets.btnMorePressed));
		// The more-games button starts at the horizontal centre, right on top of the exit button.
		this.moreGamesButton.setPosition(Settings.screenWidth / 2, this.exitButton.getY() + this.exitButton.getHeight());
		this.moreGamesButton.addListener(new MoreGamesClickListener(this, game));
		this.playButton = new ImageButton(new SpriteDrawable(GameAssets.btnPlay), new SpriteDrawable(GameAssets.btnPlayPressed));
		// The play button starts 30 scaled units from the left, a quarter of the more-games height
		// above that button's bottom.
		this.playButton.setPosition(ScaleUtil.scaleSize(30.0f), this.moreGamesButton.getY() + this.moreGamesButton.getHeight() * 0.25f);
		this.playButton.addListener(new PlayClickListener(this, game));
		// Actors are drawn in the order they are added, so the background goes first and the
		// buttons last, on top.
		this.stage.addActor(this.background);
		this.stage.addActor(this.logo);
		this.stage.addActor(this.playButton);
		this.stage.addActor(this.moreGamesButton);
		this.stage.addActor(this.exitButton);
		game.activityHandler.screenChanged("MainMenu");
	}
	
	@Override
	public final void render() {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// The clear colour is set after glClear, so it takes effect from the next frame's clear.
		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		final float deltaTime = Gdx.graphics.getDeltaTime();
		this.stage.act(deltaTime);
		this.stage.draw();
	}
	
	public final boolean keyDown(final int keycode) {
		// desktop-only shortcut to the level constructor
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			switch (keycode) {
			// C opens the CONSTRUCTOR screen, passing the menu stage along.
			case Keys.C: {
				this.game.setActualScreen(Screens.CONSTRUCTOR, this.stage);
				break;
			}
			default: {
				break;
			}
			}
		}
		// Returns false even after handling C.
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
