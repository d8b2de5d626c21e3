package com.dorriDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dorriDor.activity.Login_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: `mvn test -Dtest=StartAppTest` launches it, prints the screen shown and writes
 * its picture; with -Dstart.user and -Dstart.password it signs in and shows the screen reached.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void launcherOpensTheLoginScreen() throws Exception {
        TestServer.start();
        Activity screen = AppStart.launch();
        assertTrue(screen instanceof Login_Activity);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.et_email).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_login).getVisibility());
        String user = System.getProperty("start.user");
        if (user != null) {
            screen = AppStart.signIn(screen, user, System.getProperty("start.password", ""));
        }
        System.out.println("Screen shown: " + screen.getClass().getSimpleName() + ", picture: " + AppStart.picture(screen, "screen"));
    }
}
