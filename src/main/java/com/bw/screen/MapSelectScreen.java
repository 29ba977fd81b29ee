/*
 * Lets the player choose one of four maps by tapping hotspots over the map artwork. A single
 * selection marker and selectedStage are shared with the four hotspot listeners. A tap on an
 * unselected hotspot moves the marker there; a tap on the selected one picks the map and advances.
 * The screen opens with the galeon selected. touchDown and touchUp go to the stage, but drags are
 * not passed on.
 */
package com.bw.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.lorsano.game.GameAssets;
import com.lorsano.game.MyGame;
import com.lorsano.game.Settings;

public final class MapSelectScreen extends BaseScreen
{
	private Image background;
	private Image title;
	/**
	 * The hotspots are Images with no drawable. They are invisible 100x100 tap areas placed by
	 * screen fractions over the artwork.
	 */
	Image galeonButton;
	Image sandButton;
	Image jungleButton;
	Image volcanButton;
	Image selectionMarker;
	/**
	 * Set by the hotspot listeners and compared by each of them to decide between moving the
	 * marker and opening the map.
	 */
	Stage2 selectedStage;
	private ImageButton backButton;
	
	public MapSelectScreen(final MyGame game, final boolean flag) {
		super(game, true);
		this.background = new Image(GameAssets.background);
		this.stage.addActor(this.background);
		(this.title = new Image(GameAssets.selectBack)).setPosition(Settings.screenWidth / 2 - this.title.getWidth() / 2.0f, Settings.screenHeight / 2 - this.title.getHeight() / 2.0f);
		this.stage.addActor(this.title);
		(this.galeonButton = new Image()).setSize(100.0f, 100.0f);
		this.galeonButton.setPosition(Settings.screenWidth * 0.31f, Settings.screenHeight * 0.06f);
		this.galeonButton.addListener(new GaleonClickListener(this));
		(this.sandButton = new Image()).setSize(100.0f, 100.0f);
		this.sandButton.setPosition(Settings.screenWidth * 0.75f, Settings.screenHeight * 0.35f);
		this.sandButton.addListener(new SandClickListener(this));
		(this.jungleButton = new Image()).setSize(100.0f, 100.0f);
		this.jungleButton.setPosition(Settings.screenWidth * 0.055f, Settings.screenHeight * 0.565f);
		this.jungleButton.addListener(new JungleClickListener(this));
		(this.volcanButton = new Image()).setSize(100.0f, 100.0f);
		this.volcanButton.setPosition(Settings.screenWidth * 0.23f, Settings.screenHeight * 0.74f);
		this.volcanButton.addListener(new VolcanoSelectListener(this));
		// The marker starts on the galeon hotspot with STAGE1 recorded, so the first galeon tap
		// opens that map at once.
		this.selectionMarker = new Image(GameAssets.indicator);
		this.selectionMarker.setPosition(this.galeonButton.getX() + this.galeonButton.getWidth() / 2.0f - this.selectionMarker.getWidth() / 2.0f, this.galeonButton.getY() + this.galeonButton.getHeight() / 2.0f - this.selectionMarker.getHeight() / 2.0f);
		this.stage.addActor(this.selectionMarker);
		this.selectedStage = Stage2.STAGE1;
		(this.backButton = new ImageButton(new SpriteDrawable(GameAssets.btnMenuPressed2), new SpriteDrawable(GameAssets.btnMenu2))).setPosition(Settings.screenWidth - this.backButton.getHeight() * 0.25f - this.backButton.getWidth(), this.backButton.getHeight() * 0.1f);
		this.backButton.addListener(new BackButtonListener(this));
		// The hotspots are added after the marker, so they sit above it and still catch taps that
		// land on it.
		this.stage.addActor(this.galeonButton);
		this.stage.addActor(this.sandButton);
		this.stage.addActor(this.jungleButton);
		this.stage.addActor(this.volcanButton);
		this.stage.addActor(this.backButton);
		this.game.activityHandler.screenChanged("SelectMap");
	}
	
	@Override
	public final void render() {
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
	
	public final boolean touchDown(final int screenX, final int screenY, final int pointer, final int button) {
		return this.stage.touchDown(screenX, screenY, pointer, button);
	}
	
	/**
	 * Drags are not forwarded to the stage, unlike touchDown and touchUp.
	 */
	public final boolean touchDragged(final int screenX, final int screenY, final int pointer) {
		return false;
	}
	
	public final boolean touchUp(final int screenX, final int screenY, final int pointer, final int button) {
		return this.stage.touchUp(screenX, screenY, pointer, button);
	}
}
