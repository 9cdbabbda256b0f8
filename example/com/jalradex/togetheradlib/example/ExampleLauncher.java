package com.jalradex.togetheradlib.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import unnamed.RemoteInterfaces;

/**
 * Runs ExampleActivity in Robolectric and prints the log. It does the host's part: the game
 * service that the game view binds to, logging the game it is asked to play.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {

    @Test
    public void run() {
        // Sends Log output to stdout, so the run prints the ad callbacks and the service's line.
        ShadowLog.stream = System.out;
        // Answers bindService for GAME_SERVICE with this binder, so the game view's tap ends here.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                ExampleActivity.GAME_SERVICE, new RemoteInterfaces.Stub() {
                    @Override
                    public void switchPlay(String version, boolean flag, String gameKey) {
                        Log.i("GameService", "switchPlay game=" + gameKey + " version=" + version);
                    }
                });
        Robolectric.buildActivity(ExampleActivity.class).setup();
        // Runs posted and delayed main-looper tasks over 10 seconds of fake time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }
}
