/*
 * Binds a GameServiceHolder to an in-process binder registered with Robolectric. A tap on
 * GamePlayView must call switchPlay with the view's version, false and its game key. After a
 * disconnect the holder must be cleared and a tap must call nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {

    @Test
    public void tapAsksTheBoundServiceToPlayTheViewsGame() {
        final List<String> played = new ArrayList<>();
        ComponentName service = new ComponentName("com.jalradex.togetheradlib", "GameService");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowApplication app = shadowOf(activity.getApplication());
        app.setComponentNameAndServiceForBindService(service, new RemoteInterfaces.Stub() {
            @Override
            public void switchPlay(String version, boolean flag, String gameKey) {
                played.add(version + " " + flag + " " + gameKey);
            }
        });
        GameServiceHolder holder = new GameServiceHolder();
        holder.bind(activity, new Intent().setComponent(service));
        // Delivers the pending onServiceConnected, which sets holder.remoteService before the
        // first tap.
        shadowOf(Looper.getMainLooper()).idle();
        GamePlayView view = new GamePlayView(activity, holder, "3.0", "chess");

        view.performClick();
        assertEquals(1, played.size());
        assertEquals("3.0 false chess", played.get(0));

        // Reports the service as gone on each bound connection; the holder's connection then
        // clears remoteService.
        for (ServiceConnection connection : app.getBoundServiceConnections()) {
            connection.onServiceDisconnected(service);
        }
        assertNull(holder.remoteService);
        view.performClick();
        // No new call: switchPlay returns early while remoteService is null.
        assertEquals(1, played.size());
    }
}
