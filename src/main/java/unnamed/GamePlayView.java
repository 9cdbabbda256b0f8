package unnamed;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * The game's view: a tap asks the bound game service to play this view's game.
 */
public class GamePlayView extends FrameLayout {

    private final GameServiceHolder serviceHolder;
    private final String version;
    private final String gameKey;

    public GamePlayView(Context context, GameServiceHolder holder, String version, String gameKey) {
        super(context);
        this.serviceHolder = holder;
        this.version = version;
        this.gameKey = gameKey;
        // GamePlayTest shows that a tap ends in switchPlay(version, false, gameKey).
        setOnClickListener(new GamePlayClickListener(this));
    }

    public static String getVersion(GamePlayView view) {
        return view.version;
    }

    public static String getGameKey(GamePlayView view) {
        return view.gameKey;
    }

    public void switchPlay(String version, boolean flag, String gameKey) {
        // remoteService is null until the service connects and again after it disconnects.
        RemoteInterfaces service = serviceHolder.remoteService;
        // A tap before connecting or after disconnecting is dropped silently. GamePlayTest checks
        // this.
        if (service == null) {
            return;
        }
        try {
            service.switchPlay(version, flag, gameKey);
        } catch (RemoteException e) {
            // A failed remote call is logged, not thrown, so the click handler returns normally.
            Log.e("GamePlayView", "switchPlay failed", e);
        }
    }
}
