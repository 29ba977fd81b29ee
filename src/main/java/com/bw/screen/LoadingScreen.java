/*
 * Shows a loading picture and a progress bar while the shared asset manager loads the maps atlas,
 * then hands over to the game screen. The constructor queues the atlas. Each render steps the
 * manager and scales the bar fill by its progress. On the first frame that progress reaches 1,
 * render copies the background sprites out of the atlas into GameAssets and then switches to
 * Screens.GAME. Touches go to the stage; keys are ignored.
 */
package com.bw.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorsano.game.GameAssets;
import com.lorsano.game.MyGame;
import com.lorsano.game.Screens;
import com.lorsano.game.Settings;

public final class LoadingScreen extends BaseScreen {
	
	private Image progressFrame;
	/**
	 * Scaled in x from 0 to 1 by the loading progress.
	 */
	private Image progressFill;
	/**
	 * Guards the sprite lookup and the screen switch so they run on one frame only.
	 */
	private boolean loaded;
	public LoadingScreen(MyGame game, boolean fade) {
		super(game, fade);
		// The stage is laid out in Settings.screenWidth by Settings.screenHeight units, stretched
		// to fill the window.
		this.stage = new Stage(new StretchViewport(Settings.screenWidth, Settings.screenHeight));
		final Sprite background = new Sprite(new Texture(Gdx.files.internal("data/loading.jpg")));
		this.stage.addActor(new Image(background));
		this.progressFrame = new Image(new Texture(Gdx.files.internal("data/barFrame.png")));
		this.progressFill = new Image(new Texture(Gdx.files.internal("data/barFill.png")));
		// An origin x of 0 makes the fill grow rightward from its left edge; a scale of 0 shows it
		// empty until loading reports progress.
		this.progressFill.setOriginX(0);
		this.progressFill.setScaleX(0);
		// Fill and frame are centered by different fractions of their own widths; the fill sits at
		// y 47 and the frame at y 10.
		this.progressFill.setPosition(Settings.screenWidth / 2 - this.progressFill.getWidth() * .385f, 47);
		this.progressFrame.setPosition(Settings.screenWidth / 2 - this.progressFrame.getWidth() * .42f, 10);
		this.stage.addActor(new Image(background));
		// The stage draws actors in the order they were added, so the frame is drawn over the fill
		// and both are drawn over the background.
		this.stage.addActor(this.progressFill);
		this.stage.addActor(this.progressFrame);
		
		// load only queues the atlas; the update calls in render then load it step by step.
		GameAssets.assetManager.load("data/Maps.atlas", TextureAtlas.class);
	}

	@Override
	public void render() {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		final float delta = Gdx.graphics.getDeltaTime();
		GameAssets.assetManager.update();
		// getProgress runs from 0 to 1, the same range as the fill's scale: at 0.5 the bar shows
		// half its width.
		this.progressFill.setScaleX(GameAssets.assetManager.getProgress());

		if (GameAssets.assetManager.getProgress() >= 1f && !this.loaded) {
			this.loaded = true;
			if (GameAssets.assetManager.getProgress() >= 1f) {
				// get succeeds only once the atlas has finished loading. The sprites are stored in
				// GameAssets for later screens; createSprite returns null for a region name the
				// atlas lacks.
				GameAssets.mapsAtlas = GameAssets.assetManager.get("data/Maps.atlas", TextureAtlas.class);
				GameAssets.beachSprite1 = GameAssets.mapsAtlas.createSprite("Beach1");
				GameAssets.beachSprite2 = GameAssets.mapsAtlas.createSprite("Beach2");
				GameAssets.beachSprite3 = GameAssets.mapsAtlas.createSprite("Beach3");
				GameAssets.beachSprite4 = GameAssets.mapsAtlas.createSprite("Beach4");
				GameAssets.beachSprite5 = GameAssets.mapsAtlas.createSprite("Beach5");
				GameAssets.beachSprite6 = GameAssets.mapsAtlas.createSprite("Beach6");
				GameAssets.beachSprite7 = GameAssets.mapsAtlas.createSprite("Beach7");
				GameAssets.beachSprite8 = GameAssets.mapsAtlas.createSprite("Beach8");
				GameAssets.beachSprite9 = GameAssets.mapsAtlas.createSprite("Beach9");
				GameAssets.beachSprite10 = GameAssets.mapsAtlas.createSprite("Beach10");
				GameAssets.jungleSprite1 = GameAssets.mapsAtlas.createSprite("Jungle1");
				GameAssets.jungleSprite2 = GameAssets.mapsAtlas.createSprite("Jungle2");
				GameAssets.jungleSprite3 = GameAssets.mapsAtlas.createSprite("Jungle3");
				GameAssets.jungleSprite4 = GameAssets.mapsAtlas.createSprite("Jungle4");
				GameAssets.jungleSprite5 = GameAssets.mapsAtlas.createSprite("Jungle5");
				GameAssets.jungleSprite6 = GameAssets.mapsAtlas.createSprite("Jungle6");
				GameAssets.jungleSprite7 = GameAssets.mapsAtlas.createSprite("Jungle7");
				GameAssets.jungleSprite8 = GameAssets.mapsAtlas.createSprite("Jungle8");
				GameAssets.jungleSprite9 = GameAssets.mapsAtlas.createSprite("Jungle9");
				GameAssets.jungleSprite10 = GameAssets.mapsAtlas.createSprite("Jungle10");
				GameAssets.volcanoSprite1 = GameAssets.mapsAtlas.createSprite("Volcan1");
				GameAssets.volcanoSprite2 = GameAssets.mapsAtlas.createSprite("Volcan2");
				GameAssets.volcanoSprite3 = GameAssets.mapsAtlas.createSprite("Volcan3");
				GameAssets.volcanoSprite4 = GameAssets.mapsAtlas.createSprite("Volcan4");
				GameAssets.volcanoSprite5 = GameAssets.mapsAtlas.createSprite("Volcan5");
				GameAssets.volcanoSprite6 = GameAssets.mapsAtlas.createSprite("Volcan6");
				GameAssets.volcanoSprite7 = GameAssets.mapsAtlas.createSprite("Volcan7");
				GameAssets.volcanoSprite8 = GameAssets.mapsAtlas.createSprite("Volcan8");
				GameAssets.volcanoSprite9 = GameAssets.mapsAtlas.createSprite("Volcan9");
				GameAssets.volcanoSprite10 = GameAssets.mapsAtlas.createSprite("Volcan10");
				GameAssets.galleonSprite1 = GameAssets.mapsAtlas.createSprite("Fondo Galeon 01");
				GameAssets.galleonSprite2 = GameAssets.mapsAtlas.createSprite("Fondo Galeon 02");
				GameAssets.galleonSprite3 = GameAssets.mapsAtlas.createSprite("Fondo Galeon 03");
				GameAssets.galleonSprite4 = GameAssets.mapsAtlas.createSprite("Fondo Galeon 04");
				GameAssets.galleonSprite5 = GameAssets.mapsAtlas.createSprite("Fondo Galeon 05");
				GameAssets.galleonSprite6 = GameAssets.mapsAtlas.createSprite("Fondo Galeon 06");
				GameAssets.galleonSprite7 = GameAssets.mapsAtlas.createSprite("Fondo Galeon 07");
				GameAssets.galleonSprite8 = GameAssets.mapsAtlas.createSprite("Fondo Galeon 08");
				GameAssets.galleonSprite10 = GameAssets.mapsAtlas.createSprite("Fondo Galeon 10");
				GameAssets.galleonSprite9 = GameAssets.mapsAtlas.createSprite("Fondo Galeon 09");
			}

			// The switch is requested partway through render; this screen's stage still acts and
			// draws for the rest of the frame.
			this.game.setActualScreen(Screens.GAME, this.stage);
		}
		this.stage.act(delta);
		this.stage.draw();
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return this.stage.touchDown(x, y, pointer, button);
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return this.stage.touchDragged(x, y, pointer);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return this.stage.touchUp(x, y, pointer, button);
	}
}
