// The start: builds PuzzleLandscape under Robolectric with the device stand-ins, runs frames to the main menu,
// then follows -Dscript (taps and touches in stage coordinates, back presses, keys, frame counts, screen switches) and prints what the app logs
// and the files it wrote to external storage.
// Not a test: run it as the README says.
package device;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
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
				else if (parts[0].matches("down|up|move")) {
					device.touch("down up move".indexOf(parts[0]) / 3, Float.parseFloat(parts[1]), Float.parseFloat(parts[2]));
					device.frames(1);
				}
				else if (parts[0].equals("screen")) MyGame.instance.setActualScreen(Screens.valueOf(parts[1]), MyGame.instance.refToScreenActual.stage);
				else throw new IllegalArgumentException("unknown step " + step);
			}
			System.out.println("screen: " + MyGame.instance.actualScreen);
			Path external = new File(Gdx.files.getExternalStoragePath()).toPath();
			for (Object file : Files.walk(external).filter(Files::isRegularFile).toArray())
				System.out.println("external file " + external.relativize((Path) file) + ": " + new String(Files.readAllBytes((Path) file), "UTF-8"));
		} finally {
			server.stop();
		}
	}
}
