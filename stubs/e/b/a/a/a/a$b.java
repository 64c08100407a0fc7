// Stand-in, under the name app/common/FormatUtils calls, for the HeyTap/OPPO OpenID SDK's service helper (not on
// Maven Central): it keeps the binding to the vendor id service, which is not on this machine, so the bind fails
// and no id is reported.
package e.b.a.a.a;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

public class a$b {

    /** Holder of the single instance. */
    public static class b_2 {
        public static final a$b a = new a$b();
    }

    /** The bound id service, null while not connected. */
    public IBinder a;
    /** Lock the caller waits on until the service connects. */
    public final Object d = new Object();
    /** Connection that stores the bound service and wakes the waiting caller. */
    public final ServiceConnection e_4 = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            a = service;
            synchronized (d) {
                d.notifyAll();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            a = null;
        }
    };

    /** The id of the given kind ("OUID"...); this stand-in speaks no vendor id protocol, so there is none. */
    public String a(Context context, String kind) throws RemoteException {
        return "";
    }
}
