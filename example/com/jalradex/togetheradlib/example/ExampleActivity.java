/*
 * Plays a game's side of the ad library. It binds the game service, shows a game view, and
 * configures AdSdkManager with app ids, context, activity, game view and a logging callback. It
 * then requests one rewarded video and taps the game view on a later main-looper turn. Permission
 * results are passed on to AdSdkManager, which SplashTest shows a GDT splash waiting for.
 */
package com.jalradex.togetheradlib.example;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jalradex.togetheradlib.AdSdkListener;
import com.jalradex.togetheradlib.AdSdkManager;
import com.jalradex.togetheradlib.AdSdkPosType;
import com.jalradex.togetheradlib.AdSdkType;
import com.jalradex.togetheradlib.base.AdShowModel;

import org.json.JSONObject;

import unnamed.GamePlayView;
import unnamed.GameServiceHolder;

/**
 * What a game does: its game view as content, the ad SDKs set up, one rewarded video asked for
 * and one tap on the game view.
 */
public class ExampleActivity extends Activity {
    public static final String TAG = "Example";
    /**
     * ExampleLauncher registers its in-process binder under this same component name, which is how
     * the bind below finds a service.
     */
    public static final ComponentName GAME_SERVICE = new ComponentName("com.jalradex.togetheradlib", "GameService");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameServiceHolder holder = new GameServiceHolder();
        // Binding completes asynchronously; until the connection arrives holder.remoteService is
        // null and a tap on the game view calls nothing.
        holder.bind(this, new Intent().setComponent(GAME_SERVICE));
        // The version and game key given here are what a tap sends to the service's switchPlay.
        final GamePlayView gameView = new GamePlayView(this, holder, "1.0.3", "snake");
        setContentView(gameView);

        // App ids go in before init; InitTest expects ids changed after init not to reach the
        // SDKs.
        AdSdkManager.setAppIdInfo("{\"TTAdSdkAppId\":\"tt-example-app\",\"GDTAdSdkAppId\":\"gdt-example-app\",\"BDAdSdkAppId\":\"bd-example-app\"}");
        AdSdkManager.init(getApplicationContext());
        AdSdkManager.setActivity(this);
        AdSdkManager.setGameView(gameView);
        AdSdkManager.setCallback(new AdSdkListener() {
            @Override
            public void onCallback(AdShowModel showModel, JSONObject retObj) {
                Log.i(TAG, "callback " + retObj);
            }
        });

        // Requests a TT rewarded video at once; its result events arrive through the callback set
        // above.
        AdSdkManager.watchAd(AdSdkType.TTAdSdk, "{\"id\":1,\"type\":" + AdSdkPosType.REWARD + ",\"userId\":\"player1\","
                + "\"rewardName\":\"coin\",\"rewardAmount\":10,\"scene\":\"level_end\",\"codeId\":\"tt-example-reward\","
                + "\"adCustomId\":\"reward-1\"}");
        // Tapped once the game service has connected.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Runs the view's click listener, which calls switchPlay on the service only if it
                // has connected by now.
                gameView.performClick();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // SplashTest shows a GDT splash loading only after this call delivers the grant, so the
        // activity must forward every result here.
        AdSdkManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
