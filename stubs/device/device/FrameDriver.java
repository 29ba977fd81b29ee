// Device stand-in for the GL thread: drives the app's own AndroidGraphics as its Renderer, a frame at a time
// (60 frames a second of game time, on the main looper's clock too), and delivers touches (stage
// coordinates) and keys to the game view.
package device;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.shadows.ShadowMediaPlayer;

public final class FrameDriver {
	public static final int WIDTH = 480, HEIGHT = 854;
	private final AndroidApplication activity;
	private final AndroidGraphics graphics;
	private final Field lastFrameTime;

	public FrameDriver(AndroidApplication activity) throws Exception {
		this.activity = activity;
		// Media that lasts longer than any run, so a looping player never completes: Robolectric schedules each
		// completion of a looping player twice, and with the default 1 s the events double every second of game time.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
		graphics = (AndroidGraphics) activity.getGraphics();
		lastFrameTime = AndroidGraphics.class.getDeclaredField("lastFrameTime");
		lastFrameTime.setAccessible(true);
		graphics.onSurfaceCreated(FakeGL.GL10, null);
		graphics.setGL20(FakeGL.GL20);
		graphics.onSurfaceChanged(FakeGL.GL10, WIDTH, HEIGHT);
	}

	public void frames(int count) throws Exception {
		for (int i = 0; i < count; i++) {
			lastFrameTime.setLong(graphics, System.nanoTime() - 1000000000L / 60);
			graphics.onDrawFrame(FakeGL.GL10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000 / 60));
		}
	}

	/** Runs frames until the condition holds; false when it did not within the given count. */
	public boolean framesUntil(int most, java.util.concurrent.Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < most; i++) {
			if (condition.call()) return true;
			frames(1);
			if (i % 10 == 9) Thread.sleep(5);
		}
		return condition.call();
	}

	public void touch(int action, float stageX, float stageY) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, stageX, HEIGHT - stageY, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
	}

	public void tap(float stageX, float stageY) throws Exception {
		touch(MotionEvent.ACTION_DOWN, stageX, stageY);
		frames(1);
		touch(MotionEvent.ACTION_UP, stageX, stageY);
		frames(2);
	}

	public void back() throws Exception {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(2);
	}

	public void key(int keyCode) throws Exception {
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		frames(1);
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frames(1);
	}

	public View view() {
		return graphics.getView();
	}
}
