/*
 * Shows a progress bar while GameAssets.assetManager loads assets. Each render lets the asset
 * manager do one step of loading, then stretches the fill image to the progress it reports. When
 * progress reaches 1, it runs the game's onAssetsLoaded once, guarded by loaded, and moves to the
 * next screen. Touch events go to the stage; keys and scrolling are ignored.
 */
package com.bw.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorsano.game.GameAssets;
import com.lorsano.game.MyGame;
import com.lorsano.game.Settings;

public final class LoadingScreen2 extends BaseScreen {
	
	private Image fillImage;
	private Image frameImage;
	private boolean loaded;
	
	public LoadingScreen2(final MyGame game) {
		super(game, true);
		// The screen draws on this new Stage, with the same virtual size as the one built by
		// BaseScreen.
		this.stage = new Stage(new StretchViewport(Settings.screenWidth, Settings.screenHeight));
		final Sprite sprite = new Sprite(new Texture(Gdx.files.internal("data/loading.jpg")));
		this.stage.addActor(new Image(sprite));
		this.frameImage = new Image(new Texture(Gdx.files.internal("data/barFrame.png")));
		this.fillImage = new Image(new Texture(Gdx.files.internal("data/barFill.png")));
		// With the origin at the left edge and scale 0, the fill starts empty and grows rightward
		// as its scale rises.
		this.fillImage.setOriginX(0.0f);
		this.fillImage.setScaleX(0.0f);
		// The fill and the frame are offset by different fractions of their own widths and have
		// separate heights, so the fill sits inside the frame art.
		this.fillImage.setPosition(Settings.screenWidth / 2 - this.fillImage.getWidth() * 0.385f, 147.0f);
		this.frameImage.setPosition(Settings.screenWidth / 2 - this.frameImage.getWidth() * 0.42f, 110.0f);
		this.stage.addActor(new Image(sprite));
		this.stage.addActor(this.fillImage);
		this.stage.addActor(this.frameImage);
	}
	
	@Override
	public final void render() {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		final float deltaTime = Gdx.graphics.getDeltaTime();
		// Each call loads only part of the queued assets, so the bar can update between frames.
		GameAssets.assetManager.update();
		// Progress runs from 0 to 1 and is used directly as the scale, e.g. 0.5 shows half the
		// bar.
		this.fillImage.setScaleX(GameAssets.assetManager.getProgress());
		// The loaded flag makes this block run only once, even though progress stays at 1 on later
		// frames.
		if (GameAssets.assetManager.getProgress() >= 1.0f && !this.loaded) {
			// Logs the Java and native heap sizes in megabytes, before and after the assets are
			// processed.
			System.out.println("despues del load" + Gdx.app.getJavaHeap() / 1024L / 1024L + Gdx.app.getNativeHeap() / 1024L / 1024L);
			this.loaded = true;
			// Runs before the screen change, so the assets are processed before the next screen
			// uses them.
			this.game.assets.onAssetsLoaded();
			System.out.println("despues del resource" + Gdx.app.getJavaHeap() / 1024L / 1024L + Gdx.app.getNativeHeap() / 1024L / 1024L);
			this.game.NextScreen(this.stage);
		}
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
