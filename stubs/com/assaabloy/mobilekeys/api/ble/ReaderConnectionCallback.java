/* Stand-in for the mobile-keys SDK (not served): registers a listener for reader connection
 * events, which the reader controller delivers to every registered listener. */
package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReaderConnectionCallback {
    public static final List<ReaderConnectionListener> LISTENERS = new CopyOnWriteArrayList<>();
    private ReaderConnectionListener listener;

    public ReaderConnectionCallback(Context context) {
    }

    /** A listener that passes each event to every registered listener. */
    public static ReaderConnectionListener dispatcher() {
        return new ReaderConnectionListener() {
            @Override
            public void onReaderConnectionOpened(Reader reader, OpeningType openingType) {
                for (ReaderConnectionListener listener : LISTENERS) {
                    listener.onReaderConnectionOpened(reader, openingType);
                }
            }

            @Override
            public void onReaderConnectionClosed(Reader reader, OpeningResult openingResult) {
                for (ReaderConnectionListener listener : LISTENERS) {
                    listener.onReaderConnectionClosed(reader, openingResult);
                }
            }

            @Override
            public void onReaderConnectionFailed(Reader reader, OpeningType openingType, OpeningStatus status) {
                for (ReaderConnectionListener listener : LISTENERS) {
                    listener.onReaderConnectionFailed(reader, openingType, status);
                }
            }
        };
    }

    public void registerReceiver(ReaderConnectionListener listener) {
        unregisterReceiver();
        this.listener = listener;
        LISTENERS.add(listener);
    }

    public void unregisterReceiver() {
        LISTENERS.remove(listener);
        listener = null;
    }
}
