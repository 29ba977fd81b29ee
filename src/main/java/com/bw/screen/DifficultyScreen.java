/*
 * Shows the difficulty choice: a background, a centred title, an easy button, a hard button and a
 * menu button, all put on the stage by the constructor. The hard button can be clicked only once
 * the saved maximum level reaches 41; below that it is drawn faded and has no listener. render
 * steps the camera and the stage each frame. Of the input callbacks, only touchDown and touchUp
 * are passed to the stage, which is all the buttons' click listeners need.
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
import com.bw.saves.GameSave;

public final class DifficultyScreen extends BaseScreen {

	private ImageButton easyButton;
	private Image background = new Image(GameAssets.difficultBack);
	private Image logo;
	private ImageButton hardButton;
	private ImageButton backButton;
	
	public DifficultyScreen(MyGame game, boolean inFlow) {
		super(game, true);
		stage.addActor(background);
		logo = new Image(GameAssets.difficultyTitle);
		logo.setPosition(Settings.screenWidth / 2 - logo.getWidth() / 2, Settings.screenHeight / 2 - logo.getHeight() / 2);
		stage.addActor(logo);
		easyButton = new ImageButton(new SpriteDrawable(GameAssets.btnEasy), new SpriteDrawable(GameAssets.btnEasyPressed));
		// Easy sits above the vertical centre by half its height and hard sits below it by its
		// full height: with a 480 high screen and 100 high buttons, easy spans 290 to 390 and hard
		// spans 140 to 240, leaving a gap of 50.
		easyButton.setPosition(Settings.screenWidth / 2 - easyButton.getWidth() / 2, Settings.screenHeight / 2 + easyButton.getHeight() * 0.5f);
		easyButton.addListener(new EasyClickListener(this));
		// The save is loaded here so that the unlock check below reads the stored maximum level.
		GameSave.load();
		if (GameSave.instance.getMaxLevel() >= 41) {
			hardButton = new ImageButton(new SpriteDrawable(GameAssets.btnHard), new SpriteDrawable(GameAssets.btnHardPressed));
			hardButton.setPosition(Settings.screenWidth / 2 - hardButton.getWidth() / 2, Settings.screenHeight / 2 -  hardButton.getHeight());
			hardButton.addListener(new HardClickListener(this));
		} else {
			hardButton = new ImageButton(new SpriteDrawable(GameAssets.btnHard));
			// Alpha 0.3 marks the button as locked; with no listener attached, clicks on it do
			// nothing.
			hardButton.getColor().a = 0.3f;
			hardButton.setPosition(Settings.screenWidth / 2 - hardButton.getWidth() / 2, Settings.screenHeight / 2 -  hardButton.getHeight());
		}
		backButton = new ImageButton(new SpriteDrawable(GameAssets.btnMenu),
				new SpriteDrawable(GameAssets.btnMenuPressed));
		// The button sits near the bottom-left corner, offset by 10% and 1% of its own height: a
		// 100 high button lands at (10, 1).
		backButton.setPosition(backButton.getHeight() * 0.10f,
				backButton.getHeight() * 0.01f);
		backButton.addListener(new BackListener(this));

		stage.addActor(backButton);
		
		stage.addActor(easyButton);
		stage.addActor(hardButton);
		this.game.activityHandler.screenChanged("DifficultSelect");
	}


	@Override
	public void render() {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		float delta = Gdx.graphics.getDeltaTime();
		super.updateCamera(delta);

		stage.act(delta);
		stage.draw();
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
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) { 
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return stage.touchDown(x, y, pointer, button);
		
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return stage.touchUp(x, y, pointer, button);
	}
	
	
	

}
