// The start: builds PuzzleLandscape under Robolectric with the device stand-ins, runs frames to the main menu,
// then follows -Dscript (taps in stage coordinates, back presses, keys, frame counts) and prints what the app logs.
// Not a test: run it as the README says.
package device;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import android.view.KeyEvent;

import com.lorsano.game.MyGame;
import com.lorsano.game.Screens;
import com.lorsano.marblelegend.PuzzleLandscape;

import server.PublisherServer;

@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		PublisherServer server = PublisherServer.start(new File(System.getProperty("serverData", "stubs/server/data")));
		try {
			PuzzleLandscape activity = Robolectric.buildActivity(PuzzleLandscape.class).setup().get();
			FrameDriver device = new FrameDriver(activity);
			device.framesUntil(30000, () -> MyGame.instance.actualScreen == Screens.MENU);
			for (String step : System.getProperty("script", "").trim().split("\\s+")) {
				if (step.isEmpty()) continue;
				System.out.println("> " + step);
				String[] parts = step.split("[:,]");
				if (parts[0].equals("tap")) device.tap(Float.parseFloat(parts[1]), Float.parseFloat(parts[2]));
				else if (parts[0].equals("back")) device.back();
				else if (parts[0].equals("key")) device.key(KeyEvent.keyCodeFromString("KEYCODE_" + parts[1]));
				else if (parts[0].equals("frames")) device.frames(Integer.parseInt(parts[1]));
				else throw new IllegalArgumentException("unknown step " + step);
			}
			System.out.println("screen: " + MyGame.instance.actualScreen);
		} finally {
			server.stop();
		}
	}
}
