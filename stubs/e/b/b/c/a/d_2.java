// Stand-in, under the name app/common/FormatUtils calls, for the vivo device-id SDK's IdentifierIdObserver (not
// on Maven Central): on a change of the observed id it asks the client to read the id again.
package e.b.b.c.a;

import android.database.ContentObserver;

public class d_2 extends ContentObserver {

    private final c_2 client;
    private final int type;
    private final String packageName;

    public d_2(c_2 client, int type, String packageName) {
        super(null);
        this.client = client;
        this.type = type;
        this.packageName = packageName;
    }

    @Override
    public void onChange(boolean selfChange) {
        client.b(type, packageName);
    }
}
