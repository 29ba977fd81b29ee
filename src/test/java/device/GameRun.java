package device;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lorsano.game.MyGame;
import com.lorsano.game.Screens;
import com.lorsano.marblelegend.PuzzleLandscape;

/** Test helper: PuzzleLandscape as Android starts it, driven frame by frame, run to its main menu. */
public final class GameRun {
	public final PuzzleLandscape activity;
	public final FrameDriver device;

	private GameRun() throws Exception {
		activity = Robolectric.buildActivity(PuzzleLandscape.class).setup().get();
		device = new FrameDriver(activity);
	}

	/** Built and started, no frame run yet. */
	public static GameRun start() throws Exception {
		return new GameRun();
	}

	public static GameRun toMenu() throws Exception {
		GameRun run = start();
		run.until(30000, () -> MyGame.instance.actualScreen == Screens.MENU);
		return run;
	}

	public MyGame game() {
		return MyGame.instance;
	}

	public void until(int frames, Callable<Boolean> condition) throws Exception {
		assertTrue("not reached within " + frames + " frames", device.framesUntil(frames, condition));
	}

	/** Taps the centre of an actor, in stage coordinates, as a finger on the game view. */
	public void tap(Actor actor) throws Exception {
		Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		device.tap(centre.x, centre.y);
	}

	/** True when the app logged a line under the tag that contains the text. */
	public static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) return true;
		}
		return false;
	}
}
