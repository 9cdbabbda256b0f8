package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Holds the binder of the game service in the other process; GamePlayServiceConnection sets and
 * clears remoteService.
 */
public class GameServiceHolder {

    public RemoteInterfaces remoteService;

    public boolean bind(Context context, Intent intent) {
        // False when no service matches the intent. Each call makes a new connection.
        return context.bindService(intent, new GamePlayServiceConnection(this), Context.BIND_AUTO_CREATE);
    }
}
