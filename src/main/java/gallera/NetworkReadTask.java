/*
 * Wraps one synchronous network read of a fixed Uri as a no-argument Kotlin function. The reader's
 * openNetworkReaderSynchronous runs only when invoke is called, and invoke then returns Unit.
 */
package gallera;

import android.net.Uri;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class NetworkReadTask extends Lambda implements Function0 {
    public final NetworkReader reader;
    public final Uri uri;

    public NetworkReadTask(NetworkReader reader, Uri uri) {
        super(0);
        this.reader = reader;
        this.uri = uri;
    }

    public final void runNetworkRead() {
        reader.openNetworkReaderSynchronous(uri);
    }

    @Override
    public Object invoke() {
        runNetworkRead();
        return Unit.INSTANCE;
    }
}
