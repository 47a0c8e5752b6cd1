package stubserver;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): runs the program in its host. Robolectric launches LoadingActivity with the server
 * stand-in running, the app routes as it does for a new user, and the screen it reaches is drawn to
 * target/start.png and its texts printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        AppHost.server();
        Activity reached = AppHost.openApp();
        File png = new File("target/start.png");
        AppHost.screenshot(reached, png);
        System.out.println("== " + reached.getClass().getSimpleName() + " (" + png + ")");
        System.out.println(AppHost.texts(reached));
    }
}
