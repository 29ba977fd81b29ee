/*
 * Robolectric tests that drive the app through GameRun from launch to the menus, the difficulty,
 * map and level screens, and the saves. Before each test, freshProcess clears the app's static
 * settings and saves, then each test starts a run at the menu (or, in one case, at launch).
 * Buttons are fetched from screens by reflection through field(), tapped with run.tap, and each
 * test waits with run.until for the game's screen enum to change. Progress is written through
 * GameSave before a screen is opened, so the screen reads it when it is built. The checks look at
 * screen enums, actor colours, Settings values and lines logged under the "Publisher SDK" tag.
 */
package com.bw.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import android.content.Context;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.bw.saves.GameSave;
import com.bw.saves.SaveData.typeMap;
import com.lorsano.game.Difficulty;
import com.lorsano.game.GameAssets;
import com.lorsano.game.Screens;
import com.lorsano.game.Settings;

import device.GameRun;

/** J1–J5 and J10: the launch, the menus and the saves, as a user reaches them in PuzzleLandscape. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
	GameRun run;

	/** A new process: the app's statics that Robolectric does not reset. */
	@Before
	public void freshProcess() {
		// j10 also calls this directly between its two runs, so clearing every static that holds
		// loaded preferences or saves is what makes the second run read everything back from
		// storage.
		Settings.prefs = null;
		Settings.difficulty = null;
		Settings.mapType = null;
		Settings.musicEnabled = Settings.soundEnabled = Settings.vibrateEnabled = false;
		GameSave.instance = GameSave.instanceHard = null;
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner);
	}

	BaseScreen screen() {
		return run.game().refToScreenActual;
	}

	void tap(Object screen, String button) throws Exception {
		run.tap((Actor) field(screen, button));
	}

	void to(Screens target) throws Exception {
		// Fails the test if the game's current screen is not target within run.until's limit of
		// 120.
		run.until(120, () -> run.game().actualScreen == target);
	}

	/**
	 * Writes the Easy save's highest reached level before a menu is opened, so the difficulty and
	 * level screens built afterwards read the new value.
	 */
	static void saveEasy(int maxLevel) {
		GameSave.load();
		GameSave.instance.setMaxLevel(maxLevel);
		GameSave.save();
	}

	List<LevelButton> levelButtons() throws Exception {
		List<LevelButton> buttons = new ArrayList<LevelButton>();
		// The level pane is a ScrollPane wrapping a Table; every child of that Table is cast to
		// LevelButton, so any other child would throw.
		for (Actor actor : ((Table) ((ScrollPane) field(screen(), "levelPane")).getActor()).getChildren()) buttons.add((LevelButton) actor);
		return buttons;
	}

	@Test
	public void j1LoadingScreenFillsItsBarThenOpensTheMenu() throws Exception {
		// start() rather than toMenu(), so that the loading screen is still on show and its bar
		// can be sampled.
		run = GameRun.start();
		List<Float> bar = new ArrayList<Float>();
		run.until(30000, () -> {
			// The fill image's x scale is recorded on each step while LoadingScreen2 is shown,
			// with a limit of 30000 because loading every asset takes many steps.
			if (screen() instanceof LoadingScreen2) bar.add(((Image) field(screen(), "fillImage")).getScaleX());
			return run.game().actualScreen == Screens.MENU;
		});
		// A value strictly between 0 and 1 shows the bar moved in steps rather than jumping
		// straight to full.
		assertTrue("the bar shows progress", bar.stream().anyMatch(scale -> scale > 0 && scale < 1));
		assertEquals(1f, bar.get(bar.size() - 1), 0f);
		assertTrue(GameAssets.assetManager.isFinished());
		assertEquals(0, GameAssets.assetManager.getQueuedAssets());
		assertTrue(GameAssets.btnPlay != null && GameAssets.gameMusic != null && GameAssets.white15LabelStyle.font != null);
		assertTrue(screen() instanceof MainMenuScreen);
		assertTrue(GameRun.logged("Publisher SDK", "screenChanged(MainMenu)"));
	}

	@Test
	public void j2PlayOpensDifficultyBackReturnsExitAndBackKeyCallOnExit() throws Exception {
		run = GameRun.toMenu();
		tap(screen(), "playButton");
		to(Screens.DIFFICULT);
		assertTrue(GameRun.logged("Publisher SDK", "screenChanged(DifficultSelect)"));
		run.device.back();
		to(Screens.MENU);
		// Clearing the log means the next onExit check can only pass on a line the exit button
		// itself wrote; the same holds for the back key below, which logs onExit but leaves the
		// menu open.
		ShadowLog.clear();
		tap(screen(), "exitButton");
		assertTrue(GameRun.logged("Publisher SDK", "event=onExit"));
		ShadowLog.clear();
		run.device.back();
		assertTrue(GameRun.logged("Publisher SDK", "event=onExit"));
		assertEquals(Screens.MENU, run.game().actualScreen);
	}

	@Test
	public void j3HardIsDimmedAndInertBelow41AndOpensHardMapSelectAt41() throws Exception {
		run = GameRun.toMenu();
		// With 40 levels reached on Easy, Hard is drawn at alpha 0.3, and a tap on it still leaves
		// the difficulty screen open 60 frames later.
		saveEasy(40);
		tap(screen(), "playButton");
		to(Screens.DIFFICULT);
		Object difficulty = screen();
		Actor hard = field(difficulty, "hardButton");
		assertEquals(0.3f, hard.getColor().a, 0f);
		run.tap(hard);
		run.device.frames(60);
		assertEquals(Screens.DIFFICULT, run.game().actualScreen);
		tap(difficulty, "easyButton");
		to(Screens.PLANE);
		assertEquals(Difficulty.EASY, Settings.difficulty);
		// Picking a difficulty sets crawl speed as well: 30 for Easy here, 60 for Hard below.
		assertEquals(30f, Settings.crawlSpeed, 0f);

		run.device.back();
		to(Screens.DIFFICULT);
		run.device.back();
		to(Screens.MENU);
		// 41 is the first value that brings Hard to full alpha and makes its tap open map select.
		saveEasy(41);
		tap(screen(), "playButton");
		to(Screens.DIFFICULT);
		hard = field(screen(), "hardButton");
		assertEquals(1f, hard.getColor().a, 0f);
		run.tap(hard);
		to(Screens.PLANE);
		assertEquals(Difficulty.HARD, Settings.difficulty);
		assertEquals(60f, Settings.crawlSpeed, 0f);
	}

	@Test
	public void j4FirstTapMarksAMapSecondOpensItsLevelsBackReturnsToMenu() throws Exception {
		run = GameRun.toMenu();
		tap(screen(), "playButton");
		to(Screens.DIFFICULT);
		tap(screen(), "easyButton");
		to(Screens.PLANE);
		MapSelectScreen maps = (MapSelectScreen) screen();
		run.tap(maps.sandButton);
		assertEquals(Screens.PLANE, run.game().actualScreen);
		assertEquals(Stage2.STAGE2, maps.selectedStage);
		// The first tap only marks the map: the marker's centre sits 50 past the button's x, and
		// the screen stays on PLANE.
		assertEquals(maps.sandButton.getX() + 50, maps.selectionMarker.getX() + maps.selectionMarker.getWidth() / 2, 0.01f);
		run.tap(maps.sandButton);
		to(Screens.LEVEL);
		assertTrue(GameRun.logged("Publisher SDK", "screenChanged(LevelSelect)"));
		List<LevelButton> levels = levelButtons();
		assertEquals(10, levels.size());
		// levelNumber plus groupOffset gives the global level, so the sand map's ten buttons cover
		// levels 11 to 20.
		for (int i = 0; i < 10; i++) assertEquals(11 + i, levels.get(i).levelNumber + levels.get(i).groupOffset);
		tap(screen(), "backButton");
		to(Screens.MENU);

		// the volcano opens its own levels, not the ones of the map opened before
		tap(screen(), "playButton");
		to(Screens.DIFFICULT);
		tap(screen(), "easyButton");
		to(Screens.PLANE);
		// As with sand, the first tap marks the volcano and the second opens it, whose buttons
		// cover 31 to 40.
		tap(screen(), "volcanButton");
		tap(screen(), "volcanButton");
		to(Screens.LEVEL);
		levels = levelButtons();
		for (int i = 0; i < 10; i++) assertEquals(31 + i, levels.get(i).levelNumber + levels.get(i).groupOffset);
	}

	@Test
	public void j5LevelsShowSavedScoreAndStarsLockedIgnoreTapsSecondTapLoads() throws Exception {
		run = GameRun.toMenu();
		GameSave.load();
		// Index 1 of the score and star arrays belongs to the second level button; saveEasy(3)
		// then leaves buttons 0 to 2 open and the fourth locked.
		GameSave.instance.getScore()[1] = 1234;
		GameSave.instance.getStars()[1] = 2;
		saveEasy(3);
		tap(screen(), "playButton");
		to(Screens.DIFFICULT);
		tap(screen(), "easyButton");
		to(Screens.PLANE);
		run.tap(((MapSelectScreen) screen()).galeonButton);
		to(Screens.LEVEL);
		List<LevelButton> levels = levelButtons();
		LevelButton second = levels.get(1);
		assertEquals("1234", ((Label) field(second, "infoLabel")).getText().toString());
		// The two Image children other than the button's own picture are the two saved stars.
		assertEquals(2, java.util.Arrays.stream(second.getChildren().toArray()).filter(actor -> actor instanceof Image && actor != second.getImage()).count());
		LevelButton locked = levels.get(3);
		assertEquals(Color.GRAY, locked.getColor());
		assertNull(field(locked, "infoLabel"));
		// Two taps on a locked button neither highlight it nor leave the level screen.
		run.tap(locked);
		run.tap(locked);
		assertFalse(locked.highlighted);
		assertEquals(Screens.LEVEL, run.game().actualScreen);

		run.tap(second);
		assertTrue(second.highlighted);
		assertEquals(Screens.LEVEL, run.game().actualScreen);
		// A second tap on the highlighted button opens loading, and the start level becomes 2
		// (index 1 plus one).
		run.tap(second);
		assertEquals(Screens.LOAD, run.game().actualScreen);
		assertTrue(screen() instanceof LoadingScreen);
		assertEquals(2, Settings.startLevel);
	}

	@Test
	public void j10ProgressAndSettingsSurviveARestart() throws Exception {
		run = GameRun.toMenu();
		// On a first launch music, sound and vibration default to on, and the highest level
		// reached is 1.
		assertTrue(Settings.musicEnabled && Settings.soundEnabled && Settings.vibrateEnabled);
		assertEquals(1, Settings.prefs.getInteger("MAX_LEVEL_REACHED"));
		assertTrue(Settings.prefs.getBoolean("MUSIC", false) && Settings.prefs.getBoolean("SOUND", false) && Settings.prefs.getBoolean("VIBRATE", false));
		GameSave.load();
		GameSave.instance.getScore()[12] = 900;
		GameSave.instance.getStars()[12] = 3;
		saveEasy(14);
		GameSave.loadHard();
		GameSave.instanceHard.getStars()[0] = 1;
		GameSave.instanceHard.setMaxLevel(2);
		GameSave.saveHard();
		// MUSIC is written straight into the ".marbleLegend" shared preferences, so the next run
		// must read that change from storage.
		run.activity.getSharedPreferences(".marbleLegend", Context.MODE_PRIVATE).edit().putBoolean("MUSIC", false).commit();
		run.activity.finish();

		freshProcess();
		run = GameRun.toMenu();
		assertFalse(Settings.musicEnabled);
		assertTrue(Settings.soundEnabled && Settings.vibrateEnabled);
		GameSave.load();
		GameSave.loadHard();
		assertEquals(14, GameSave.instance.getMaxLevel());
		assertEquals(900, GameSave.instance.getScore()[12]);
		assertEquals(3, GameSave.instance.getStars()[12]);
		assertEquals(2, GameSave.instanceHard.getMaxLevel());
		assertEquals(1, GameSave.instanceHard.getStars()[0]);
	}

	/** Unlocking follows the save of the chosen difficulty and the map's block of ten levels. */
	@Test
	public void levelsUnlockByTheDifficultysSaveAndTheMapsOffset() throws Exception {
		run = GameRun.toMenu();
		saveEasy(23);
		GameSave.loadHard();
		GameSave.instanceHard.setMaxLevel(1);
		Settings.difficulty = Difficulty.EASY;
		// Rows are indexed by typeMap ordinal and hold {open buttons, groupOffset}; with 23
		// reached on Easy, the third map opens only 21 to 23 and the fourth opens none.
		int[][] unlocked = { { 10, 0 }, { 10, 10 }, { 3, 20 }, { 0, 30 } };
		for (typeMap map : typeMap.values()) {
			Settings.mapType = map;
			// The screen is built directly and set as the current one, so levelButtons reads it
			// without navigating through the menus.
			run.game().refToScreenActual = new LevelSelectScreen(run.game(), true);
			List<LevelButton> levels = levelButtons();
			int open = 0;
			for (LevelButton level : levels) {
				assertEquals(unlocked[map.ordinal()][1], level.groupOffset);
				if (!level.getColor().equals(Color.GRAY)) open++;
			}
			assertEquals(map.name(), unlocked[map.ordinal()][0], open);
		}
		Settings.difficulty = Difficulty.HARD;
		Settings.mapType = typeMap.GALEON;
		run.game().refToScreenActual = new LevelSelectScreen(run.game(), true);
		// Hard uses its own save, where a highest level of 1 opens only the first GALEON button
		// even though the Easy save holds 23.
		assertEquals(1, levelButtons().stream().filter(level -> !level.getColor().equals(Color.GRAY)).count());
	}
}
