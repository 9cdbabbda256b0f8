/*
 * Base for the library's Robolectric tests. setUpGame clears the library's static state, builds a
 * fresh activity and game view, and configures AdSdkManager so every callback lands in events.
 * Subclasses build requests with model, run queued and delayed main-looper work with idle, and
 * check results through trace and assertIds.
 */
package com.jalradex.togetheradlib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalradex.togetheradlib.base.AbstractSingleton;
import com.jalradex.togetheradlib.base.AdShowModel;
import com.jalradex.togetheradlib.toutiao.TTAdManagerHolder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.GamePlayView;
import unnamed.GameServiceHolder;

/**
 * Sets the library up as a game does, with every callback's JSON collected in events.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {
    public Activity activity;
    public GamePlayView gameView;
    /**
     * Not bound here, so remoteService stays null and a tap on gameView calls no service.
     */
    public GameServiceHolder holder = new GameServiceHolder();
    /**
     * Filled in callback order; tests clear it between steps to check the events of one request.
     */
    public final List<JSONObject> events = new ArrayList<>();

    @Before
    public void setUpGame() {
        // The library keeps its registry and SDK state in statics; each test starts a fresh game.
        AdSdkManager.hasSdkInit = false;
        TTAdManagerHolder.sInit = false;
        AbstractSingleton.sInstanceMap.clear();
        AdContextStrategy.clazzRegistryMap.clear();
        AdContextStrategy.instRegistryMap.clear();
        AdContextStrategy.instResidentStateMap.clear();

        // setup() drives the activity through create, start and resume, so it is visible when ads
        // attach to it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        gameView = new GamePlayView(activity, holder, "2.1", "tetris");
        activity.setContentView(gameView);
        // App ids must be set before init, since InitTest expects later changes not to reach the
        // SDKs.
        AdSdkManager.setAppIdInfo("{\"TTAdSdkAppId\":\"tt-app\",\"GDTAdSdkAppId\":\"gdt-app\",\"BDAdSdkAppId\":\"bd-app\"}");
        AdSdkManager.init(activity.getApplicationContext());
        AdSdkManager.setActivity(activity);
        AdSdkManager.setGameView(gameView);
        AdSdkManager.setCallback(new AdSdkListener() {
            @Override
            public void onCallback(AdShowModel showModel, JSONObject retObj) {
                events.add(retObj);
            }
        });
    }

    /**
     * Builds a request with id sdk and type type; extra is spliced in before the closing brace and
     * must start with a comma. For example model(2, 4, "c", "") gives codeId "c" and adCustomId
     * "c24".
     */
    public static String model(int sdk, int type, String codeId, String extra) {
        return "{\"id\":" + sdk + ",\"type\":" + type + ",\"userId\":\"u1\",\"rewardName\":\"gem\",\"rewardAmount\":5,"
                + "\"scene\":\"s1\",\"codeId\":\"" + codeId + "\",\"adCustomId\":\"c" + sdk + type + "\"" + extra + "}";
    }

    public static String model(int sdk, int type) {
        // The default codeId is "code" plus sdk and type, e.g. "code24" for model(2, 4).
        return model(sdk, type, "code" + sdk + type, "");
    }

    public static void idle() {
        // Advances 10 seconds of virtual time so delayed callbacks, such as an ad finishing, also
        // run; a plain idle() would run only work due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /** Each event as "evtName retCode", in order. */
    public List<String> trace() {
        List<String> out = new ArrayList<>();
        for (JSONObject e : events) {
            // Missing fields read as "" and 0, so an event without retCode shows up with 0.
            out.add(e.optString("evtName") + " " + e.optInt("retCode"));
        }
        return out;
    }

    /** Every event carries the ids of model(sdk, type). */
    public void assertIds(int sdk, int type) {
        for (JSONObject e : events) {
            assertEquals(sdk, e.optInt("id"));
            assertEquals(type, e.optInt("type"));
            // Matches the "c" + sdk + type value that model puts in adCustomId.
            assertEquals("c" + sdk + type, e.optString("adCustomId"));
        }
    }
}
