/*
 * Base class for the menu screens. The constructor builds a Stage on a StretchViewport sized
 * Settings.screenWidth by Settings.screenHeight, can fade it in, and keeps its camera. Subclasses
 * supply render and the InputProcessor callbacks. updateCamera is meant to run once per frame,
 * before the stage acts.
 */
package com.bw.screen;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorsano.game.MyGame;
import com.lorsano.game.Settings;
import com.bw.engine.RandomUtil;

public abstract class BaseScreen implements InputProcessor
{
	public MyGame game;
	public Stage stage;
	public OrthographicCamera camera;
	private float shakeTimer;
	private boolean cameraFrozen;
	
	public BaseScreen(final MyGame game, final boolean fade) {
		this(game, false, fade);
	}
	
	private BaseScreen(final MyGame game, final boolean flag, final boolean fade) {
		this.cameraFrozen = false;
		this.game = game;
		this.stage = new Stage(new StretchViewport(Settings.screenWidth, Settings.screenHeight));
		// Alpha is forced to 0 first so the stage starts invisible, then rises to full over 0.5
		// seconds.
		if (fade) {
			this.stage.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.fadeIn(0.5f)));
		}
		// The cast holds because a viewport built without a camera creates an OrthographicCamera.
		this.camera = (OrthographicCamera)this.stage.getCamera();
	}
	
	public abstract void render();
	
	/**
	 * Does nothing while cameraFrozen is set. Otherwise it zooms and counts down shakeTimer by
	 * delta, or resets zoom and recentres the camera.
	 */
	public final void updateCamera(final float delta) {
		if (!this.cameraFrozen) {
			if (this.shakeTimer > 0.0f) {
				this.camera.zoom = 0.95f;
				this.shakeTimer -= delta;
				this.camera.position.x += RandomUtil.randomFloat(0.0f, 0.0f);
				this.camera.position.y += RandomUtil.randomFloat(0.0f, 0.0f);
			}
			else {
				this.camera.zoom = 1.0f;
				// Recentring puts the camera at half the virtual size, e.g. (400, 240) for an
				// 800x480 setting.
				this.camera.position.x = Settings.screenWidth / 2.0f;
				this.camera.position.y = Settings.screenHeight / 2.0f;
			}
		}
	}
}
