/*
 * Runs one level of play. The constructor starts the music, binds the pools to this screen, builds
 * the level and the hud and starts the level; render then advances and draws both each frame.
 * Touches go to the hud first. Only touches the hud leaves unhandled aim the shooter on down and
 * drag and fire it on up, and none do so while touchLocked is set. finishLevel raises the unlocked
 * level and the saved stars for the current difficulty, then launches one win marble whose
 * ScoreSaver callback saves the score and plays the outro.
 */
package com.bw.screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.lorsano.game.GameAssets;
import com.lorsano.game.MyGame;
import com.lorsano.game.Settings;
import com.bw.pool.Pools;
import com.bw.saves.GameSave;
import com.bw.ui.Direction;
import com.bw.ui.LevelScreen;
import com.bw.ui.Marble;
import com.bw.ui.MenuStage;

public final class GameScreen extends BaseScreen {
	
	// Engine
	private Vector3 startPoint, endPoint;
	/**
	 * tmp is reused scratch for screen-to-stage conversion; touchPoint keeps the last converted
	 * touch, which touchUp fires at.
	 */
	private Vector2 touchPoint, tmp = new Vector2();
	/**
	 * When true, render stops the stage and the level from advancing; the input handlers do not
	 * check it.
	 */
	public boolean paused;
	/**
	 * When true, touches neither aim nor fire the shooter, but they still reach the hud and the
	 * stage.
	 */
	public boolean touchLocked;
	public LevelScreen level;
	public MenuStage hud;

	// State
	public boolean finished;
	/**
	 * Set to 1, 2 or 3 by finishLevel and passed to the hud outro by ScoreSaver.
	 */
	int stars;
	private boolean winMarbleShown;
	/**
	 * Created once by finishLevel; ScoreSaver recycles it after the score is saved.
	 */
	Marble winMarble;
	
	public GameScreen(MyGame game, boolean fade) {
		super(game, fade);
		if (!GameAssets.gameMusic.isPlaying()) {
			GameAssets.playMusic(GameAssets.gameMusic, 1);
		}
		GameAssets.gameMusic.setVolume(0.6f);
		Pools.setGame(this);
		this.level = new LevelScreen(this);
		this.hud = new MenuStage(this);
		this.level.startLevel();

		
		// baseSpeed is a shared static, reset to 450 each time a game screen is built, after the
		// level has started.
		Settings.baseSpeed = 450;
		Pools.obtainVector3();
		this.startPoint = Pools.obtainVector3();
		this.endPoint = Pools.obtainVector3();
		this.touchPoint = Pools.obtainVector2();
		

		this.game.activityHandler.cacheLose();
		this.game.activityHandler.cacheWin();
		this.game.activityHandler.screenChanged("Game");

	}

	@Override
	public void render() {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(0f, 0f, 0f, 0f);
		
		final float delta = Gdx.graphics.getDeltaTime();

		// While paused, the stage and the level stop advancing. The hud overlay still acts and
		// both layers are still drawn, so the overlay keeps responding.
		if (!paused) {
			this.stage.act(delta);
			this.level.update(delta);
		}
		this.hud.act();

		this.stage.draw();
		this.hud.draw();
	}

	@Override
	public boolean keyDown(int keycode) {
		
		// Debug keys work on desktop only. A toggles spawning and flips every bead between AHEAD and
		// BACK, and any bead not AHEAD becomes AHEAD. W stops spawning.
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			switch (keycode) {
			case Keys.A:
				this.level.spawner.spawning = !this.level.spawner.spawning;
				for (int k = 0; k < Pools.beadPool.obtained.size; k++) {
					if (Pools.beadPool.obtained.get(k).direction == Direction.AHEAD) {
						Pools.beadPool.obtained.get(k).direction = Direction.BACK;
					} else {
						Pools.beadPool.obtained.get(k).direction = Direction.AHEAD;
					}
				}
				break;
			case Keys.W:
				this.level.spawner.spawning = false;
				break;
			}
		}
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
		// The hud gets first claim; only if it does not handle the touch is the shooter aimed and
		// the stage given the event.
		boolean handled = this.hud.touchDown(x, y, pointer, button);
		if (!handled) {
			if (!this.touchLocked) {
				tmp.set(x, y);
				// tmp is scratch space, so the converted point is copied into
				// touchPoint before anything else can overwrite it.
				this.touchPoint.set(this.stage.screenToStageCoordinates(tmp));
				if (this.level.shooter != null) {
					this.level.shooter.aimAt(this.touchPoint);
				}
			}
			handled = this.stage.touchDown(x, y, pointer, button);
		}
		return handled;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		// The point is converted on every drag, even when locked, so touchPoint keeps following
		// the finger; only aiming is skipped.
		tmp.set(x, y);
		this.touchPoint.set(this.stage.screenToStageCoordinates(tmp));
		if (this.level.shooter != null && !this.touchLocked) {
			this.level.shooter.aimAt(this.touchPoint);
		}
		return this.stage.touchDragged(x, y, pointer);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		boolean handled = this.hud.touchUp(x, y, pointer, button);
		if (!handled) {
			// Fires at touchPoint, the last point from touchDown or touchDragged, not at the
			// release coordinates passed in.
			if (!this.touchLocked && this.level.shooter != null) {
				this.level.shooter.fire(this.touchPoint);
			}
			handled = this.stage.touchUp(x, y, pointer, button);
		}
		return handled;
	}

	/**
	 * Called when the level is won. Settings.startLevel is 1-based here, since it indexes the
	 * saved arrays at startLevel - 1.
	 */
	public void finishLevel() {
		this.finished = true;
		switch (Settings.difficulty) {
		case EASY:
			// A level is unlocked only when the level played is the highest reached and the next
			// number is at most 41. For example, maxLevel 12 with startLevel 12 raises the max
			// level to 13.
			if (41 >= Settings.maxLevel + 1 && Settings.startLevel == Settings.maxLevel) {
				GameSave.instance.setMaxLevel(Settings.maxLevel + 1);
			}
			break;
		case HARD:
			if (41 >= Settings.maxLevel + 1 && Settings.startLevel == Settings.maxLevel) {
				GameSave.instanceHard.setMaxLevel(Settings.maxLevel + 1);
				GameSave.instanceHard.setMaxLevel(Settings.maxLevel + 1);
			}
			break;
		default:
			break;
		}

		// length runs from the first path point to the last; remains runs from level.startPoint,
		// whose z carries the path index passed with it, to the last point.
		this.startPoint.set(this.level.path.points[0].x, this.level.path.points[0].y, 0);
		this.endPoint.set(this.level.path.points[this.level.path.points.length - 1].x,
				this.level.path.points[this.level.path.points.length - 1].y, 0);
		float length = this.level.pathLength(this.startPoint, 1, this.endPoint,
				this.level.path.points.length - 1);
		float remains = this.level.pathLength(this.level.startPoint, (int) this.level.startPoint.z, this.endPoint,
				this.level.path.points.length - 1);
		switch (Settings.difficulty) {
		case EASY:
			// Less remaining path gives fewer stars: with length 1000, remains 250 gives 1 star,
			// 500 gives 2 and 800 gives 3. The saved count is only raised, never lowered.
			if (remains < length * .3) {
				this.stars = 1;
				if (GameSave.instance.getStars()[Settings.startLevel - 1] <= 0)
					GameSave.instance.getStars()[Settings.startLevel - 1] = 1;

			} else {
				if (remains < length * .7f) {
					this.stars = 2;
					if (GameSave.instance.getStars()[Settings.startLevel - 1] < 2)
						GameSave.instance.getStars()[Settings.startLevel - 1] = 2;
					
				} else {
					this.stars = 3;
					if (GameSave.instance.getStars()[Settings.startLevel - 1] < 3)
						GameSave.instance.getStars()[Settings.startLevel - 1] = 3;
				}
			}
			break;
		// Same thresholds as EASY, written to the hard save.
		case HARD:
			if (remains < length * .3) {
				this.stars = 1;
				if (GameSave.instanceHard.getStars()[Settings.startLevel - 1] <= 0)
					GameSave.instanceHard.getStars()[Settings.startLevel - 1] = 1;

			} else {
				if (remains < length * .7f) {
					this.stars = 2;
					if (GameSave.instanceHard.getStars()[Settings.startLevel - 1] < 2)
						GameSave.instanceHard.getStars()[Settings.startLevel - 1] = 2;
					
				} else {
					this.stars = 3;
					if (GameSave.instanceHard.getStars()[Settings.startLevel - 1] < 3)
						GameSave.instanceHard.getStars()[Settings.startLevel - 1] = 3;
				}
			}
			break;
		default:
			break;
		}

		
		// winMarbleShown means repeated calls add only one win marble. onWin still fires on every
		// call.
		if (!this.winMarbleShown) {
			this.winMarbleShown = true;
			this.winMarble = Pools.obtainMarble();
			this.winMarble.bonusEnabled = true;
			this.winMarble.launch(this.level.startPoint);
			this.winMarble.callback = new ScoreSaver(this);
			this.stage.addActor(this.winMarble);
		}
		this.game.activityHandler.onWin();
	}
}
