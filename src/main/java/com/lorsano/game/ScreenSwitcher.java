/*
 * Performs one screen change as a Runnable. It records the target in game.actualScreen, builds a
 * new instance of the matching screen, routes input to it and keeps it as game.refToScreenActual.
 * Each case also stores the instance in its own field of the game, so that field and the shared
 * reference point at the same object. A new instance is built on every switch, even when the
 * target is the current screen.
 */
package com.lorsano.game;

import com.badlogic.gdx.Gdx;
import com.bw.screen.DifficultyScreen;
import com.bw.screen.GameScreen;
import com.bw.screen.LevelSelectScreen;
import com.bw.screen.LoadingScreen;
import com.bw.screen.LoadingScreen2;
import com.bw.screen.MainMenuScreen;
import com.bw.screen.MapEditorScreen;
import com.bw.screen.MapSelectScreen;

final class ScreenSwitcher implements Runnable {

    private MyGame game;

    private final Screens screen;

    ScreenSwitcher(MyGame game, Screens screen) {
        this.game = game;
        this.screen = screen;
    }

    @Override
    public final void run() {
        // Set before the new screen is built, so code running inside a screen constructor already
        // sees the target as current.
        game.actualScreen = screen;
        // A null screen gets past the constructor but throws a NullPointerException here, after
        // actualScreen has already been overwritten. A value with no case below changes only
        // actualScreen.
        switch (screen) {
            case LOAD:
                game.levelLoading = new LoadingScreen(game, true);
                // Every screen class is passed to setInputProcessor, so each one must implement
                // InputProcessor. From here on, input goes to the new screen instead of the old
                // one.
                Gdx.input.setInputProcessor(game.levelLoading);
                game.refToScreenActual = game.levelLoading;
                break;
            case LOADING:
                game.loading = new LoadingScreen2(game);
                Gdx.input.setInputProcessor(game.loading);
                game.refToScreenActual = game.loading;
                break;
            case MENU:
                game.menu = new MainMenuScreen(game, true);
                Gdx.input.setInputProcessor(game.menu);
                game.refToScreenActual = game.menu;
                break;
            case GAME:
                game.game = new GameScreen(game, true);
                Gdx.input.setInputProcessor(game.game);
                game.refToScreenActual = game.game;
                break;
            case CONSTRUCTOR:
                game.cons = new MapEditorScreen(game, true);
                Gdx.input.setInputProcessor(game.cons);
                game.refToScreenActual = game.cons;
                break;
            case DIFFICULT:
                game.difficult = new DifficultyScreen(game, true);
                Gdx.input.setInputProcessor(game.difficult);
                game.refToScreenActual = game.difficult;
                break;
            case PLANE:
                game.Plane = new MapSelectScreen(game, true);
                Gdx.input.setInputProcessor(game.Plane);
                game.refToScreenActual = game.Plane;
                break;
            case LEVEL:
                game.level = new LevelSelectScreen(game, true);
                Gdx.input.setInputProcessor(game.level);
                game.refToScreenActual = game.level;
                break;
        }
    }
}
