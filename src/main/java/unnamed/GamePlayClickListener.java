package unnamed;

import android.util.Log;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GamePlayClickListener implements View.OnClickListener {
    public final GamePlayView gamePlayView;

    public GamePlayClickListener(GamePlayView gamePlay) {
        super();
        gamePlayView = gamePlay;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Every view this listener is attached to starts the same game, chosen from the view's
        // current version and key.
        Log.e("xxx", "按下"+ScreenUtils.describe(view));
        //点击时开启对应游戏
        gamePlayView.switchPlay(GamePlayView.getVersion(gamePlayView), false, GamePlayView.getGameKey(gamePlayView));
        Log.d("GamePlayView", "onClick: " + GamePlayView.getGameKey(gamePlayView));
        // Reports the click to the analytics SDK only after the game switch has been requested, so
        // a throw from switchPlay skips the tracking call.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


}
