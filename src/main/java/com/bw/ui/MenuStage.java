/*
 * In-game overlay stage on a StretchViewport sized by Settings.screenWidth and
 * Settings.screenHeight. The constructor creates and lays out every widget but adds only the pause
 * button, score panel and score label. setMenuVisible() adds or removes the pause dialog: fade,
 * settings image, three toggles, menu and restart buttons. playOutro() swaps the HUD for the win
 * screen. Layout is chained, so moving one widget moves others: toggles and the menu button follow
 * the dialog, the restart button follows the menu button, and the stars and ribbon follow the
 * logo.
 */
package com.bw.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.lorsano.game.GameAssets;
import com.lorsano.game.Settings;
import com.bw.pool.Pools;
import com.bw.screen.GameScreen;

public final class MenuStage extends Stage {
	Image background;
	private Label fpsLabel;
	Image panel;
	Label scoreLabel;
	StarBurst starOne;
	StarBurst starTwo;
	StarBurst starThree;
	Image logo;
	private Image ribbon;
	Image starLeft;
	Image starMiddle;
	Image starRight;
	ImageButton nextButton;
	Image fade;
	private Image dialog;
	Label titleLabel;
	private CheckBox musicCheck;
	private CheckBox soundCheck;
	private CheckBox vibeCheck;
	ImageButton pauseButton;
	GameScreen game;
	CountLabel scoreCounter;

	private ImageButton menuButton;
	ImageButton restartButton;


	public MenuStage(GameScreen game) {
		// The stage has a fixed virtual size from Settings, stretched to the screen.
		super(new StretchViewport(Settings.screenWidth, Settings.screenHeight));
		fpsLabel = new Label("", GameAssets.mainLabelStyle);
		fpsLabel.setY(100);
		this.game = game;
		pauseButton = new ImageButton(new SpriteDrawable(GameAssets.btnPause));
		// Bottom-right corner: x leaves exactly the button's width, and y is height*0, which is 0.
		pauseButton.setPosition(Settings.screenWidth - pauseButton.getWidth(), pauseButton.getHeight()*0);
		pauseButton.addListener(new PauseButtonListener(this, game));

		// Positioned only in playOutro(); the constructor only creates it.
		nextButton = new ImageButton(new SpriteDrawable(GameAssets.btnWinNext), 
				new SpriteDrawable(GameAssets.btnWinNextPressed));
		nextButton.addListener(new NextLevelListener(this, game));

		panel = new Image(GameAssets.btn1);
		// Panel sits on the bottom edge, inset from the left by 5% of its own width.
		panel.setPosition(panel.getWidth()*0.05f,panel.getHeight()*0);
		// The nine spaces give the label its starting width; the position centres that box on the
		// panel, and Align.center keeps later scores centred inside it.
		scoreLabel = new Label("         ", GameAssets.zumaLabelStyle);
		scoreLabel.setAlignment(Align.center);
		scoreLabel.setPosition(panel.getX() + panel.getWidth() / 2 - scoreLabel.getWidth() / 2, 
				panel.getY() + panel.getHeight() / 2 - scoreLabel.getHeight() / 2);


		fade = new Image(GameAssets.fade);

		// The image comes from the shared pool, so remove() first detaches it from any parent it
		// may still have before it is restyled and resized to the settings sprite.
		dialog = Pools.obtainImage();
		dialog.remove();
		dialog.setDrawable(new SpriteDrawable(GameAssets.settings));
		dialog.setSize(GameAssets.settings.getWidth(), GameAssets.settings.getHeight());
		// Centred horizontally; y puts 30% of the dialog below the screen's middle, e.g. a
		// 400-high dialog spans from 120 below the middle to 280 above it.
		dialog.setPosition(Settings.screenWidth / 2 - dialog.getWidth() / 2, 
				Settings.screenHeight / 2 - dialog.getHeight() * 0.3f);

		// CheckBoxStyle takes the unchecked drawable first, so a checked box shows the On sprite;
		// each box starts from its Settings flag.
		CheckBox.CheckBoxStyle checkStyle = new CheckBox.CheckBoxStyle(new SpriteDrawable(GameAssets.musicOff),
				new SpriteDrawable(GameAssets.musicOn), GameAssets.mainFont, Color.BLACK);
		musicCheck = new CheckBox("", checkStyle);
		// The toggles sit at fixed fractions of the dialog box: music 62% across and 53% up, sound
		// 64%/38%, vibrate 65%/24%.
		musicCheck.setPosition(dialog.getX() + dialog.getWidth() * 0.62f, 
				dialog.getY() + dialog.getHeight() * 0.53f);
		musicCheck.setChecked(Settings.musicEnabled);
		musicCheck.addListener(new MusicCheckListener(this));

		checkStyle = new CheckBox.CheckBoxStyle(new SpriteDrawable(GameAssets.soundOff),
				new SpriteDrawable(GameAssets.soundOn), GameAssets.mainFont, Color.BLACK);
		soundCheck = new CheckBox("", checkStyle);
		soundCheck.setPosition(dialog.getX() + dialog.getWidth() * 0.64f, 
				dialog.getY() + dialog.getHeight() * 0.38f);
		soundCheck.setChecked(Settings.soundEnabled);
		soundCheck.addListener(new SoundCheckListener(this));

		checkStyle = new CheckBox.CheckBoxStyle(new SpriteDrawable(GameAssets.vibrateOff),
				new SpriteDrawable(GameAssets.vibrateOn), GameAssets.mainFont, Color.BLACK);
		vibeCheck = new CheckBox("", checkStyle);
		vibeCheck.setPosition(dialog.getX() + dialog.getWidth() * 0.65f, 
				dialog.getY() + dialog.getHeight() * 0.24f);
		vibeCheck.setChecked(Settings.vibrateEnabled);
		vibeCheck.addListener(new VibrateCheckListener(this));

		menuButton = new ImageButton(new SpriteDrawable(GameAssets.btnMenuScaled),
				new SpriteDrawable(GameAssets.btnMenuPressedScaled));
		// y = dialog bottom minus 0.9 of the button height, so the button's top overlaps the
		// dialog by a tenth of its height.
		menuButton.setPosition(Settings.screenWidth / 2 - menuButton.getWidth() / 2, 
				dialog.getY() - menuButton.getHeight() * 0.9f);
		menuButton.addListener(new BackToMenuListener(this, game));

		restartButton= new ImageButton(new SpriteDrawable(GameAssets.btnRestart),
				new SpriteDrawable(GameAssets.btnRestartPressed));
		// Restart sits under the menu button with a gap of 0.1 of its own height.
		restartButton.setPosition(Settings.screenWidth / 2 - restartButton.getWidth() / 2, 
				menuButton.getY()-restartButton.getHeight()*1.1f);
		restartButton.addListener(new StartGameListener(this, game));

		starOne=new StarBurst();
		starTwo=new StarBurst();
		starThree=new StarBurst();

		logo=new Image(GameAssets.winBack);
		// Centred horizontally, with 52% of the logo above the screen's middle.
		logo.setPosition(Settings.screenWidth/2-logo.getWidth()*0.5f, 
				Settings.screenHeight/2-logo.getHeight()*0.48f);

		starLeft=new Image(GameAssets.winStar);
		// Left star starts at 20% of the logo width, the middle star is centred, and the right
		// star ends at 80%; all rest on the logo's bottom edge and scale about their centres.
		starLeft.setPosition(logo.getX()+logo.getWidth()*0.2f, logo.getY());
		starLeft.setOrigin(starLeft.getWidth()/2, starLeft.getHeight()/2);

		starMiddle = new Image(GameAssets.winStar);
		starMiddle.setPosition(logo.getX()+logo.getWidth()*0.5f-starMiddle.getWidth()*0.5f, logo.getY());
		starMiddle.setOrigin(starMiddle.getWidth()/2, starMiddle.getHeight()/2);

		starRight = new Image(GameAssets.winStar);
		starRight.setPosition(logo.getX()+logo.getWidth()*0.8f-starRight.getWidth(), logo.getY());
		starRight.setOrigin(starRight.getWidth()/2, starRight.getHeight()/2);

		ribbon=new Image(GameAssets.lblYouWin);
		// Ribbon is centred horizontally on the logo, with its bottom at the logo's vertical
		// middle.
		ribbon.setPosition(logo.getX()+logo.getWidth()/2-ribbon.getWidth()/2, 
				logo.getY()+logo.getHeight()*0.5f);

		// Only the HUD starts on stage; every other widget is added later by setMenuVisible() or
		// playOutro().
		addActor(pauseButton);
		addActor(panel);
		addActor(scoreLabel);

	}
	public final void playOutro(int stars) {

		// Lowered to 1.8 button heights under the dialog, instead of 0.9; setMenuVisible() never
		// repositions it, so it keeps this spot afterwards.
		menuButton.setPosition(Settings.screenWidth / 2 - menuButton.getWidth() / 2, 
				this.dialog.getY() - this.menuButton.getHeight() * 1.8f);
		addActor(fade);
		addActor(logo);
		addActor(ribbon);
		addActor(menuButton);

		// The HUD leaves the stage so the win screen replaces it.
		panel.remove();
		scoreLabel.remove();
		pauseButton.remove();

		// Restart ends 0.1 of its width left of centre and next starts 0.1 of its width right of
		// it; both are centred on the logo's bottom edge using restart's height.
		restartButton.setPosition(Settings.screenWidth / 2 - restartButton.getWidth()*1.1f, 
				logo.getY()-restartButton.getHeight()/2);
		nextButton.setPosition(Settings.screenWidth / 2 + nextButton.getWidth()*0.1f, 
				logo.getY()-restartButton.getHeight()/2);
		addActor(starRight);
		// starRight is added and shrinks to 0.2 scale over half a second; only then does
		// ShowScoreTask run, given this stage and the star count.
		starRight.addAction(Actions.sequence(Actions.scaleTo(0.2f, 0.2f, 0.5f),
				Actions.parallel(Actions.run(new ShowScoreTask(this, stars)))));


	}
	/**
	 * Also sets game.paused. Adding pauseButton again moves it above the dialog. Hiding leaves it
	 * on stage because it is the toggle.
	 */
	public final void setMenuVisible(boolean visible) {
		this.game.paused = visible;
		// Re-adding an actor moves it to the top, so add order sets draw order here.
		if (visible) {
			addActor(fade);
			// Index 0 makes the fade draw first, under every other actor on the stage.
			fade.setZIndex(0);
			addActor(pauseButton);
			// The dialog goes on before its toggles and buttons, so they draw over it.
			addActor(dialog);
			addActor(musicCheck);
			addActor(soundCheck);
			addActor(vibeCheck);
			addActor(menuButton);
			addActor(restartButton);
		} else {
			// Hiding removes every dialog widget; the pause button stays.
			restartButton.remove();
			fade.remove();
			dialog.remove();
			musicCheck.remove();
			soundCheck.remove();
			vibeCheck.remove();
			menuButton.remove();
		}
	}


	@Override
	public final void act(float delta){
		// super.act runs queued actions, such as the outro's star sequence, before the labels are
		// refreshed.
		super.act(delta);
		fpsLabel.setText(Gdx.graphics.getFramesPerSecond()+"");
		// Refreshed every frame from level.score.
		scoreLabel.setText(game.level.score+"");

	}
}
