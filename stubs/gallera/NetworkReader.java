/* Stand-in for the mobile-keys SDK (not served): a reader reached over the network. */
package gallera;

import android.net.Uri;

public interface NetworkReader {
    void openNetworkReaderSynchronous(Uri uri);
}
