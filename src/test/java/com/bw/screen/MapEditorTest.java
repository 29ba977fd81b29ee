package com.bw.screen;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.bw.saves.ObjectBin;
import com.bw.saves.SaveData;
import com.lorsano.game.GameAssets;
import com.lorsano.game.Screens;

import device.GameRun;

@RunWith(RobolectricTestRunner.class)
public class MapEditorTest {
	private GameRun run;

	/** Puts the pointer at a stage point (a tap on empty space) and presses a key there. */
	private void keyAt(float x, float y, int keyCode) throws Exception {
		run.device.tap(x, y);
		run.device.key(keyCode);
	}

	/** Empties the ball count field, types the count and saves with S, as the editor's user does. */
	private void save(int ballKeyCode) throws Exception {
		run.device.tap(470, 700);
		for (int i = 0; i < 8; i++) run.device.key(KeyEvent.KEYCODE_DEL);
		run.device.key(ballKeyCode);
		run.device.key(KeyEvent.KEYCODE_S);
	}

	@Test
	public void placesAndMovesObjectsSamplesAPathAndSavesTheMap() throws Exception {
		run = GameRun.toMenu();
		run.game().setActualScreen(Screens.CONSTRUCTOR, run.game().refToScreenActual.stage);
		run.until(120, () -> run.game().refToScreenActual instanceof MapEditorScreen);
		// S while the ball count field still holds its first text saves with the ball count it had
		int ball = SaveData.instance.getBall();
		run.device.key(KeyEvent.KEYCODE_S);
		assertEquals(ball, new Json().fromJson(SaveData.class, Gdx.files.external("\\Desktop\\text.map").readString()).getBall());

		keyAt(100, 200, KeyEvent.KEYCODE_Y); // shooter centred at the pointer
		keyAt(300, 700, KeyEvent.KEYCODE_I); // goal
		keyAt(240, 300, KeyEvent.KEYCODE_T);
		run.device.key(KeyEvent.KEYCODE_B); // undoes the tube
		for (int x = 100; x <= 400; x += 100) keyAt(x, 400, KeyEvent.KEYCODE_D);
		run.device.key(KeyEvent.KEYCODE_A);
		save(KeyEvent.KEYCODE_7);
		// drag the shooter, turn it with P while held, then save again
		run.device.touch(MotionEvent.ACTION_DOWN, 100, 200);
		run.device.touch(MotionEvent.ACTION_MOVE, 150, 300);
		run.device.frames(1);
		run.device.key(KeyEvent.KEYCODE_P);
		run.device.touch(MotionEvent.ACTION_UP, 150, 300);
		save(KeyEvent.KEYCODE_8);

		// read back the way SaveData.load(mapname) reads a level
		SaveData map = new Json().fromJson(SaveData.class, Gdx.files.external("\\Desktop\\text.map").readString());
		Array<ObjectBin> objects = map.getMapObjectArray();
		assertEquals(2, objects.size);
		ObjectBin shooter = objects.get(0), goal = objects.get(1);
		assertEquals("SHOOTER", shooter.getType());
		assertEquals(150, shooter.getX() + GameAssets.rana.getWidth() / 2, 0.01);
		assertEquals(300, shooter.getY() + GameAssets.rana.getHeight() / 2, 0.01);
		assertEquals(45, shooter.getRotation(), 0);
		assertEquals("BALLIN", goal.getType());
		assertEquals(700, goal.getY() + GameAssets.outFrames[0].getMinHeight() / 2, 0.01);
		assertEquals(8, map.getBall());
		assertEquals("GALEON", map.getMap());
		// the spline runs from the second control point to the last but one, six points a span
		Vector3[] path = map.getPathVector3();
		assertEquals(7, path.length);
		for (int i = 0; i < path.length; i++) {
			assertEquals(200 + 100 * i / 6f, path[i].x, 0.01);
			assertEquals(400, path[i].y, 0.01);
		}

		run.device.key(KeyEvent.KEYCODE_ESCAPE);
		run.until(120, () -> run.game().actualScreen == Screens.MENU);
	}
}
