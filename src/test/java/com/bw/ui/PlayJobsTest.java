/*
 * Robolectric tests that play levels through GameRun: the route from the menu into a level, aiming
 * and shooting, matches and combos, winning, losing, the pause dialog, star and unlock rules, and
 * pool reuse. Bead colours are fixed by swapping RandomUtil's private static Random, through
 * reflection, for a scripted one whose nextDouble returns chosen rolls. Before each test, freshApp
 * clears the saves, restores a real Random and starts at the menu. level(n) sets Settings the way
 * a level button does and switches to LOAD, and rolledIn then waits for the chain to be spawned
 * and slowed. Actors are found by the simple class name of a listener, searched depth first.
 */
package com.bw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.bw.engine.RandomUtil;
import com.bw.pool.ObjectPool;
import com.bw.pool.Pools;
import com.bw.saves.GameSave;
import com.bw.screen.GameScreen;
import com.lorsano.game.Difficulty;
import com.lorsano.game.GameAssets;
import com.lorsano.game.Screens;
import com.lorsano.game.Settings;

import device.GameRun;

/** J6–J9: a level played through PuzzleLandscape with touches; bead colours come from a scripted RandomUtil. */
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {
	// ChainSpawner's rolls: 1 blue, 2 red, 3 yellow, 4 green, 5 purple
	static final int B = 1, R = 2, Y = 3, G = 4, P = 5;
	GameRun run;

	@Before
	public void freshApp() throws Exception {
		Settings.prefs = null;
		GameSave.instance = null;
		GameSave.instanceHard = null;
		// A real Random is put back before the app starts, so a script left by an earlier test
		// cannot colour this test's beads.
		random(new Random());
		run = GameRun.toMenu();
	}

	static void random(Random random) throws Exception {
		Field field = RandomUtil.class.getDeclaredField("random");
		field.setAccessible(true);
		// null is the owner because the field is static; this replaces the generator for every
		// caller of RandomUtil at once.
		field.set(null, random);
	}

	/** The rolls RandomUtil.randomInt(1, 5) gives in turn; the last one repeats. */
	static void rolls(final int... rolls) throws Exception {
		random(new Random() {
			int next;
			@Override
			public double nextDouble() {
				// Roll r maps to the middle of the r-th fifth of [0, 1): for example, 3 gives (3 -
				// 0.5) / 5 = 0.5, which lies inside [0.4, 0.6). Only nextDouble is scripted.
				return (rolls[Math.min(next++, rolls.length - 1)] - 0.5) / 5;
			}
		});
	}

	/** Level n opened as a second tap on its level button does (Easy picked, progress loaded). */
	GameScreen level(int n) throws Exception {
		Settings.difficulty = Difficulty.EASY;
		Settings.crawlSpeed = 30;
		GameSave.load();
		// Copies the saved highest level into Settings, where finishLevel compares it with the
		// start level when deciding on an unlock.
		Settings.maxLevel = GameSave.instance.getMaxLevel();
		Settings.startLevel = n;
		run.game().setActualScreen(Screens.LOAD);
		return rolledIn();
	}

	GameScreen rolledIn() throws Exception {
		// Ready once the spawner has produced more beads than Settings.ballCount and the base
		// speed has fallen to crawl speed; screen() is null during loading, hence the null test.
		run.until(3000, () -> screen() != null && screen().level.spawner.count > Settings.ballCount && Settings.baseSpeed == Settings.crawlSpeed);
		return screen();
	}

	Stage stage() {
		return run.game().refToScreenActual.stage;
	}

	GameScreen screen() {
		return run.game().refToScreenActual instanceof GameScreen ? (GameScreen) run.game().refToScreenActual : null;
	}

	/** The first actor, depth first, with a listener of that class name. */
	static Actor listenedBy(Actor actor, String listener) {
		for (Object l : actor.getListeners()) if (l.getClass().getSimpleName().equals(listener)) return actor;
		// A node's own listeners are checked before its children; the matching child is searched a
		// second time to return its result.
		if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) if (listenedBy(child, listener) != null) return listenedBy(child, listener);
		return null;
	}

	static int count(Stage stage, Class<?> type, String text) {
		int n = 0;
		// Only top-level stage actors are counted; when text is given, the actor is cast to Group
		// and its first child's toString is searched.
		for (Actor actor : stage.getActors())
			if (type.isInstance(actor) && (text == null || ((Group) actor).getChildren().get(0).toString().contains(text))) n++;
		return n;
	}

	static boolean adShown(String event) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Publisher SDK"))
			if (item.msg.startsWith("show adCalled") && item.msg.contains("event=" + event + ",")) return true;
		return false;
	}

	void tap(Stage stage, String listener) throws Exception {
		run.tap(listenedBy(stage.getRoot(), listener));
	}

	void shootAt(Bead bead) throws Exception {
		// Taps the bead's origin in stage coordinates, which aims and fires at the bead.
		run.device.tap(bead.getX() + bead.getOriginX(), bead.getY() + bead.getOriginY());
	}

	@Test
	public void j6LevelPlays() throws Exception {
		// head to tail: G Y P G Y R R B B R R P G Y P G; the shooter holds blue, then green
		rolls(B, G, G, Y, P, G, Y, R, R, B, B, R, R, P, G, Y, P, G);
		String[] taps = {"PlayClickListener", "EasyClickListener", "GaleonClickListener", "LevelClickListener"};
		Screens[] next = {Screens.DIFFICULT, Screens.PLANE, Screens.LEVEL, Screens.LOAD};
		for (int i = 0; i < taps.length; i++) {
			while (run.game().actualScreen != next[i]) {
				String listener = taps[i];
				Screens now = run.game().actualScreen;
				// A tap is made only once the screen's root is fully opaque and shows the
				// listener; the outer while repeats the wait and the tap until the expected screen
				// arrives.
				run.until(120, () -> run.game().actualScreen != now || stage().getRoot().getColor().a == 1 && listenedBy(stage().getRoot(), listener) != null);
				if (run.game().actualScreen == now) run.tap(listenedBy(stage().getRoot(), listener));
			}
		}
		GameScreen game = rolledIn();
		LevelScreen level = game.level;
		assertEquals(18, level.path.points.length);
		assertTrue(level.goal.hasParent() && level.shooter.hasParent());
		// 18 path points carry 16 pending beads; the first two rolls go to the shooter.
		assertEquals(16, level.path.pending.size);

		Shooter2 shooter = level.shooter;
		Bead shot = shooter.projectile;
		assertEquals(BallColor.BLUE, shot.color);
		// Each tap on the shooter swaps the loaded colour with the next one, so two taps bring
		// blue back.
		run.tap(shooter);
		assertEquals(BallColor.GREEN, shot.color);
		run.tap(shooter);
		assertEquals(BallColor.BLUE, shot.color);

		Bead target = level.path.pending.get(7);
		assertEquals(BallColor.BLUE, target.color);
		float rotation = shooter.getRotation();
		// Touching down aims the shooter; lifting the touch fires.
		run.device.touch(MotionEvent.ACTION_DOWN, target.getX() + 20, target.getY() + 20);
		run.device.frames(1);
		assertTrue(rotation != shooter.getRotation());
		run.device.touch(MotionEvent.ACTION_UP, target.getX() + 20, target.getY() + 20);
		run.device.frames(1);
		assertTrue(shot.flying && !shooter.loaded);
		// Beads 7 and 8 are blue, so the shot joins them as three and the score reaches 15; the
		// reds at 5, 6, 9 and 10 then meet for a combo, which brings it to 35.
		run.until(60, () -> level.path.pending.contains(shot, true));
		run.until(60, () -> level.score == 15);
		assertEquals(1, count(game.stage, FloatingLabel.class, "+10"));
		assertFalse(level.path.pending.contains(shot, true));
		assertTrue(shooter.loaded && shooter.projectile != shot);
		assertEquals(BallColor.GREEN, shooter.projectile.color);
		run.until(120, () -> level.score == 35);
		assertEquals(1, count(game.stage, FloatingLabel.class, "ComboX2"));
		for (Bead bead : level.path.pending) assertTrue(bead.color != BallColor.RED && bead.color != BallColor.BLUE);
		assertEquals("35", game.hud.scoreLabel.getText().toString());
	}

	@Test
	public void j7EmptiedChainWins() throws Exception {
		// With every roll blue, each shot at the front bead matches, and at most 10 shots are
		// tried.
		rolls(B);
		GameScreen game = level(1);
		LevelScreen level = game.level;
		for (int shots = 0; !game.finished && shots < 10; shots++) {
			// the front bead, once it is on screen
			run.until(600, () -> game.finished || level.path.pending.size > 0 && level.path.pending.get(0).getY() < 800);
			if (!game.finished) shootAt(level.path.pending.get(0));
			run.until(120, () -> level.shooter.loaded);
		}
		assertEquals(0, level.path.pending.size);
		// Winning level 1 raises the highest level to 2 and saves the score and stars under
		// SAVE_DATA.
		assertEquals(2, GameSave.instance.getMaxLevel());
		run.until(600, () -> game.hud.nextButton.hasParent());
		assertTrue(game.hud.restartButton.hasParent() && listenedBy(game.hud.getRoot(), "BackToMenuListener") != null);
		int stars = GameSave.instance.getStars()[0];
		assertTrue(stars >= 1 && stars <= 3);
		assertEquals(level.score, GameSave.instance.getScore()[0]);
		String saved = Settings.prefs.getString("SAVE_DATA");
		assertTrue(saved, saved.contains("maxLevel:2") && saved.contains("" + level.score));
		assertTrue(adShown("win"));

		run.tap(game.hud.nextButton);
		run.until(300, () -> screen() != null && screen() != game);
		assertEquals(2, Settings.startLevel);
	}

	@Test
	public void j8BeadsAtTheGoalLose() throws Exception {
		// No shots are fired, so the chain reaches the goal: touch is locked, the shooter is over
		// and the lose ad shows, while finished stays false.
		GameScreen game = level(1);
		MenuStage hud = game.hud;
		run.until(3000, () -> game.touchLocked);
		assertTrue(game.level.shooter.over);
		assertTrue(hud.background.hasParent() && hud.restartButton.hasParent() && !hud.panel.hasParent());
		run.until(60, () -> adShown("lose"));
		assertFalse(game.finished);

		run.tap(hud.restartButton);
		run.until(300, () -> screen() != null && screen() != game);
		// Restart builds a new GameScreen with neither flag set.
		assertFalse(screen().touchLocked || screen().level.shooter.over);
	}

	@Test
	public void j9PauseDialog() throws Exception {
		GameScreen game = level(1);
		MenuStage hud = game.hud;
		tap(hud, "PauseButtonListener");
		assertTrue(game.paused && listenedBy(hud.getRoot(), "MusicCheckListener") != null);
		// Back closes the dialog and a second back reopens it, so back toggles pause.
		run.device.back();
		assertFalse(game.paused || listenedBy(hud.getRoot(), "MusicCheckListener") != null);
		run.device.back();
		assertTrue(game.paused);

		boolean music = Settings.musicEnabled, sound = Settings.soundEnabled, vibrate = Settings.vibrateEnabled;
		tap(hud, "MusicCheckListener");
		tap(hud, "SoundCheckListener");
		tap(hud, "VibrateCheckListener");
		// Each check flips its own setting.
		assertTrue(music != Settings.musicEnabled && sound != Settings.soundEnabled && vibrate != Settings.vibrateEnabled);

		tap(hud, "StartGameListener");
		run.until(300, () -> screen() != null && screen() != game);
		GameScreen restarted = screen();
		run.device.back();
		tap(restarted.hud, "BackToMenuListener");
		run.until(300, () -> run.game().actualScreen == Screens.MENU);
	}

	@Test
	public void rulesNoMatchOfTwoAndShooterLoadsOnlyColoursOnThePath() throws Exception {
		// head to tail: Y G Y G Y G B B Y G Y G Y G Y G; the shooter holds blue, then yellow, then green
		rolls(B, Y, Y, G, Y, G, Y, G, B, B, Y, G, Y, G, Y, G, Y, G, G, B, Y);
		GameScreen game = level(1);
		LevelScreen level = game.level;
		// Index 6 is the first of the two blues, so the shot makes three and scores 15.
		shootAt(level.path.pending.get(6));
		run.until(120, () -> level.score == 15);
		Bead shot = level.shooter.projectile;
		assertEquals(BallColor.YELLOW, shot.color);
		// Index 2 is a yellow between greens, so this makes only two yellows; 30 frames later the
		// shot is still pending and the score is unchanged.
		shootAt(level.path.pending.get(2));
		run.until(120, () -> shot.onPath && level.shooter.projectile != shot);
		run.device.frames(30);
		assertTrue(level.path.pending.contains(shot, true));
		assertEquals(15, level.score);
		// blue left the path with the pair, so the roll of blue is rolled again
		run.tap(level.shooter);
		assertEquals(BallColor.YELLOW, level.shooter.projectile.color);
	}

	@Test
	public void rulesStarsByPathLeftAndUnlockFromTheHighestLevel() throws Exception {
		GameSave.load();
		GameSave.instance.setMaxLevel(5);
		GameScreen game = level(3);
		Vector3[] points = game.level.path.points;
		int[] stars = GameSave.instance.getStars();
		// the last bead popped near the goal, past the middle, and near the start
		int[] at = {16, 8, 1}, expected = {1, 2, 3};
		for (int i = 0; i < at.length; i++) {
			game.level.startPoint.set(points[at[i]].x, points[at[i]].y, at[i] + 1);
			game.finishLevel();
			assertEquals(expected[i], stars[2]);
			assertEquals(5, GameSave.instance.getMaxLevel());
		}
		// A worse finish afterwards keeps the 3 stars already saved for level 3.
		game.level.startPoint.set(points[16].x, points[16].y, 17);
		game.finishLevel();
		assertEquals(3, stars[2]);

		// Finishing level 5 with 5 reached unlocks 6, while replaying level 3 left 5 unchanged; at
		// 40 the unlock goes to 41.
		Settings.startLevel = 5;
		game.finishLevel();
		assertEquals(6, GameSave.instance.getMaxLevel());
		Settings.startLevel = Settings.maxLevel = 40;
		game.finishLevel();
		assertEquals(41, GameSave.instance.getMaxLevel());
	}

	@Test
	public void rulesAPopupRisesFromItsSpotAndAReusedOneShowsOneLabel() throws Exception {
		GameScreen game = level(1);
		FloatingLabel first = null;
		for (int x = 100; x <= 200; x += 100) {
			// as a bonus marble shows one: obtained, shown, then placed
			FloatingLabel popup = Pools.obtainFloatingLabel();
			if (first == null) first = popup;
			// The second popup is the same object, obtained again after the first one left the
			// stage.
			assertSame(first, popup);
			popup.showScore(50, GameAssets.white15LabelStyle);
			popup.setPosition(x, 300);
			game.stage.addActor(popup);
			// One child after showScore on a reused popup shows that showing it again adds no
			// second label.
			assertEquals(1, popup.getChildren().size);
			run.device.frames(30);
			Vector2 label = popup.getChildren().get(0).localToStageCoordinates(new Vector2());
			assertEquals(x, label.x, 0.01);
			// After 30 frames the label has kept its x and risen by Settings.scrollStep, within 2.
			assertEquals(300 + Settings.scrollStep, label.y, 2);
			run.until(300, () -> !popup.hasParent());
		}
	}

	@Test
	public void rulesATubeTurnedAQuarterIsBoundedByItsTurnedShape() throws Exception {
		RotatedBoundedImage tube = new RotatedBoundedImage();
		float width = tube.getWidth(), height = tube.getHeight();
		// as LevelScreen places a tube
		tube.setPosition(100, 200);
		tube.setOrigin(width / 2, height / 2);
		tube.setRotation(90);
		Rectangle bounds = tube.getBounds();
		// Turned 90 degrees about its centre, the bounds keep their centre while the width and
		// height swap.
		assertEquals(new Vector2(100 + width / 2, 200 + height / 2), bounds.getCenter(new Vector2()));
		assertEquals(height, bounds.width, 0);
		assertEquals(width, bounds.height, 0);
	}

	@Test
	public void rulesANewShooterShowsThePendingColour() throws Exception {
		level(1);
		// The rolls are set after the level loads, so only the new shooter's pending roll is red.
		rolls(R);
		Shooter2 shooter = Pools.obtainShooter2();
		assertSame(GameAssets.indicatorRed, ((SpriteDrawable) shooter.ball.getDrawable()).getSprite());
	}

	@Test
	public void rulesANewGameLeavesNothingOfTheOldOneListedInThePools() throws Exception {
		Field field = Pools.class.getDeclaredField("imagePool");
		field.setAccessible(true);
		// imagePool is a private static field and is read by reflection.
		ObjectPool<?> images = (ObjectPool<?>) field.get(null);
		GameScreen first = level(1);
		int imagesOfAGame = images.obtained.size;
		GameScreen second = level(1);
		assertTrue(second != first);
		// An equal count after a second level shows the first game's images were given back, and
		// every listed bead belongs to the new stage.
		assertEquals(imagesOfAGame, images.obtained.size);
		for (Bead bead : Pools.beadPool.obtained) assertSame(second.stage, bead.getStage());
	}
}
