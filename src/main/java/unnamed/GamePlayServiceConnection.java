/*
 * Keeps a holder's remote service reference in step with an Android service binding: set on
 * connection, cleared to null on disconnection.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class GamePlayServiceConnection implements ServiceConnection {

    public final GameServiceHolder owner;

    public GamePlayServiceConnection(GameServiceHolder holder) {
        owner = holder;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The standard AIDL asInterface returns the local object for a same-process service,
        // otherwise a proxy.
        owner.remoteService = RemoteInterfaces.Stub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        owner.remoteService = null;
    }

}
