// Stand-in, under the name app/common/FormatUtils calls, for the vivo device-id SDK's IdentifierIdClient (not on
// Maven Central): the vendor id service is not on this build, so it reports "not supported" and no OAID.
package e.b.b.c.a;

import android.content.Context;

public class c_2 {

    /** The application context. */
    public static Context a;
    /** Whether the vendor id service is supported: never here. */
    public static boolean b;
    /** The observer of OAID changes, registered by the caller on first query. */
    public static d_2 c;
    /** The OAID last read, null while unknown. */
    public static String h;
    /** The client instance. */
    public static c_2 i;

    /** The client instance for the context. */
    public static synchronized c_2 a(Context context) {
        if (i == null) {
            a = context.getApplicationContext();
            i = new c_2();
        }
        return i;
    }

    /** Reads the id of the given type into h; with no vendor id service here it stays unset. */
    public void b(int type, String packageName) {
    }
}
