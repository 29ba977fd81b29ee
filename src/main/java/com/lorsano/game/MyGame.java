/*
 * Top-level libGDX application that keeps one static instance, swaps the current BaseScreen and
 * input processor on screen changes, and forwards each render call to that screen. create loads
 * preferences, shows the loading screen and queues the game assets. Screen changes come in two
 * forms. The immediate form builds a new screen for LOADING, GAME, CONSTRUCTOR or LOAD. The faded
 * form fades a given stage out and then passes the target to ScreenSwitcher. Back and next
 * navigation map the current Screens value to a target, and setPause lets the host activity open
 * the in-game menu.
 */
package com.lorsano.game;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.bw.engine.IActivityHandler;
import com.bw.screen.BaseScreen;
import com.bw.screen.DifficultyScreen;
import com.bw.screen.GameScreen;
import com.bw.screen.LevelSelectScreen;
import com.bw.screen.LoadingScreen;
import com.bw.screen.LoadingScreen2;
import com.bw.screen.MainMenuScreen;
import com.bw.screen.MapEditorScreen;
import com.bw.screen.MapSelectScreen;

public class MyGame implements ApplicationListener {
	
	LoadingScreen2 loading;
	MapEditorScreen cons;
	
	MainMenuScreen menu;
	GameScreen game;
	MapSelectScreen Plane;
	LoadingScreen levelLoading;
	LevelSelectScreen level;
	
	DifficultyScreen difficult;
	
	/**
	 * render calls this with no null check, so it must be set first; create sets it through
	 * setActualScreen(LOADING).
	 */
	public BaseScreen refToScreenActual;
	public Screens actualScreen;
	
	public GameAssets assets;
	private String preferencesFileName;
	
	static public MyGame instance;
	public IActivityHandler activityHandler;
	
	public MyGame( String preferencesFileName, IActivityHandler activityHandler )
	{
		// Each newly constructed MyGame overwrites the shared static instance.
		instance = this;
		this.activityHandler = activityHandler;
		this.preferencesFileName = preferencesFileName;
	}

	@Override
	public void create() {
		// Preferences are loaded once and shared through Settings.prefs; getPref repeats this
		// check so it works even before create runs.
		if( Settings.prefs == null ) {
			Settings.loadPreferences( this.preferencesFileName );	
		}
		
		setActualScreen(Screens.LOADING);
		
		System.out.println("Antes del load"+Gdx.app.getJavaHeap()/1024/1024+Gdx.app.getNativeHeap()/1024/1024);        
        assets =  new GameAssets();
        assets.queueAssets();
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public void pause() {
		
	}

	/**
	 * Steps back one level along MENU, DIFFICULT, PLANE, LEVEL, fading the current screen's stage.
	 * GAME returns to MENU, and MENU asks the host to exit. LOADING, CONSTRUCTOR and LOAD are
	 * ignored.
	 */
	public void BackScreen()
	{
		switch ( actualScreen )
		{
			case DIFFICULT: setActualScreen(Screens.MENU, refToScreenActual.stage);	break;
			case PLANE: setActualScreen(Screens.DIFFICULT, refToScreenActual.stage);	break;
			case LEVEL: setActualScreen(Screens.PLANE, refToScreenActual.stage);	break;
			case GAME: setActualScreen(Screens.MENU, refToScreenActual.stage);	break;
			case MENU: activityHandler.onExit();	break;
			default: break;
		}
	}
	
	/**
	 * Unlike BackScreen(), every listed screen except MENU returns straight to MENU, CONSTRUCTOR
	 * included; MENU asks the host to exit.
	 */
	public void BackScreen( Stage s )
	{
		switch ( actualScreen )
		{
			case DIFFICULT: setActualScreen(Screens.MENU, s);	break;
			case PLANE: setActualScreen(Screens.MENU, s);	break;
			case LEVEL: setActualScreen(Screens.MENU, s);	break;
			case GAME: setActualScreen(Screens.MENU, s);	break;
			case MENU: activityHandler.onExit(); break;
			case CONSTRUCTOR: setActualScreen(Screens.MENU, s);	break;
			default: break;
		}
	}
	
	/**
	 * Switches immediately with no fade, sending MENU or LOADING straight to GAME.
	 */
	public void NextScreen()
	{
		switch ( actualScreen )
		{
			case MENU: setActualScreen(Screens.GAME);	break;
			case LOADING: setActualScreen(Screens.GAME);	break;
			default: break;
		}
	}
	
	/**
	 * Faded forward path: LOADING to MENU to DIFFICULT to PLANE to LEVEL, with GAME also going to
	 * LEVEL.
	 */
	public void NextScreen( Stage s )
	{
		switch ( actualScreen )
		{
			case MENU: setActualScreen(Screens.DIFFICULT, s);	break;
			case LOADING: setActualScreen(Screens.MENU, s);	break;
			case DIFFICULT: setActualScreen(Screens.PLANE, s);	break;
			case PLANE: setActualScreen(Screens.LEVEL, s);	break;
			case GAME: setActualScreen(Screens.LEVEL, s);	break;
			default: break;
		}
	}
	
	public Preferences getPref(){
		if( Settings.prefs == null ) {
			Settings.loadPreferences( this.preferencesFileName );	
		}
		return Settings.prefs;
	}
	
	@Override
	public void render() {
        refToScreenActual.render();
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void resume() {
		
	}
	
	/**
	 * Only LOADING, GAME, CONSTRUCTOR and LOAD build a screen. For any other value actualScreen
	 * changes, but refToScreenActual and the input processor keep the old screen. Each call
	 * creates a fresh screen object.
	 */
	public void setActualScreen(Screens s){
		actualScreen = s;
		switch(actualScreen){
			case LOADING:
				loading = new LoadingScreen2(this);
				Gdx.input.setInputProcessor(loading);
				refToScreenActual = loading;
				break;
				
			case GAME:
				game = new GameScreen(this,false);
				Gdx.input.setInputProcessor(game);
				refToScreenActual = game;
				break;
			
			case CONSTRUCTOR:
				cons = new MapEditorScreen(this,false);
				Gdx.input.setInputProcessor(cons);
				refToScreenActual = cons;
				break;	
				
			case LOAD:
				levelLoading = new LoadingScreen(this,false);
				Gdx.input.setInputProcessor(levelLoading);
				refToScreenActual = levelLoading;
				break;
				
			default:
				break;
		}
	}
	
	public void setActualScreen(Screens s, Stage stage){
		// Input is cleared first, so no touches reach the old screen during the half-second fade.
		Gdx.input.setInputProcessor(null);
		// fade the current stage out, then switch to the requested screen
		stage.addAction(Actions.sequence(Actions.fadeOut(.5f), Actions.run(new ScreenSwitcher(this, s))));
	}
	
	/**
	 * Returns true only on the GAME screen, where it sets the HUD menu's visibility to the inverse
	 * of game.paused. On any other screen it returns false, so the caller handles back navigation
	 * instead.
	 */
	public boolean setPause()
	{
		boolean handled = true;
		if (actualScreen == Screens.GAME)
		{
			game.hud.setMenuVisible( !game.paused );
		}
		else handled = false;
		
		return handled;
	}
}
