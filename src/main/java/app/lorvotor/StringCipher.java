/*
 * Holds a position-keyed string decoder and the dispatcher that routes an API outcome. decode XORs
 * each char with the product of the given key and its position and with a fixed constant, keeping
 * its loop state in the shared DecodeState fields under their lock. dispatch unpacks the handler's
 * setup fields. A no-error code continues endpoint setup with the stored callback, app id and
 * properties; any other code is logged and passed to the legacy callback as an exception.
 */
package app.lorvotor;

import android.graphics.Color;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.hid.origo.OrigoLorvoTorImpl;
import com.hid.origo.api.OrigoApplicationProperty;
import com.hid.origo.api.OrigoLorvoTorApiErrorCode;
import com.hid.origo.api.OrigoLorvoTorCallback;
import com.hid.origo.api.OrigoLorvoTorException;

import setup.SetupParams;

import cipher.DecodeState;

public final class StringCipher {

    // Decodes an obfuscated string by XOR-ing every char with a position-dependent key.
    public static String decode(String in, int index) {
        char chars[] = in.toCharArray();
        // key and index live in shared statics, so without the lock concurrent calls would
        // overwrite each other's counters.
        synchronized (DecodeState.lock) {
            DecodeState.key = index;
            char chars2[] = new char[chars.length];
            for (DecodeState.index = 0; DecodeState.index < chars.length; DecodeState.index++)
                chars2[DecodeState.index] = (char) (chars[DecodeState.index] ^ (DecodeState.key * DecodeState.index) ^ 0x52c4176caa94a838L);

            return new String(chars2);
        }
    }

    public interface CallbackHandler {
        final class CallbackDispatcher {
            public static char[] chars = {};

            // Bit 4 of flags replaces the message with an empty string.
            public static void dispatch(CallbackHandler handler, OrigoLorvoTorApiErrorCode code, Object apiResponse, String message, int flags, Object marker) {
                if ((flags & 4) != 0)
                    message = "";
                SetupParams set = (SetupParams) handler;
                OrigoLorvoTorImpl impl = (OrigoLorvoTorImpl) set.impl;
                MobileKeysCallback callback = (MobileKeysCallback) set.callback;
                String appId = (String) set.appId;
                OrigoApplicationProperty[] properties = (OrigoApplicationProperty[]) set.properties;
                OrigoLorvoTorCallback legacyCallback = (OrigoLorvoTorCallback) set.legacyCallback;
                // Rewrites the shared h from g before branching; only the no-error branch writes g
                // back.
                int next = OrigoLorvoTorImpl.g + 75;
                OrigoLorvoTorImpl.h = next % 128;
                int parity = next % 2;
                // Only an exact ORIGO_NO_ERROR match continues setup; every other code takes the
                // error path.
                if (code.equals(OrigoLorvoTorApiErrorCode.ORIGO_NO_ERROR)) {
                    impl.endpoint.endpointSetup(callback, appId, properties);
                    int following = OrigoLorvoTorImpl.h + 33;
                    OrigoLorvoTorImpl.g = following % 128;
                    int followingParity = following % 2;
                } else {
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    // The tag and the surrounding text come from OrigoLorvoTorImpl.b calls; only
                    // code and message are appended directly.
                    Log.d(OrigoLorvoTorImpl.b(19
                            - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                            KeyEvent.getDeadChar(0, 0), (char) Color.green(0)).intern(),
                            new StringBuilder()
                            .append(OrigoLorvoTorImpl.b(45 - TextUtils.getOffsetBefore("", 0),
                            378 - (ViewConfiguration.getTouchSlop() >> 8), (char) KeyEvent.getDeadChar(0, 0)).intern())
                            .append(code)
                            .append(OrigoLorvoTorImpl.b(Gravity.getAbsoluteGravity(0, 0) + 5,
                            422 - TextUtils.lastIndexOf("", '0'),
                            (char) (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern()).append(message).toString());
                    // The exception carries the same code and message, and the message is empty
                    // when the caller set the 4 flag.
                    legacyCallback.h(new OrigoLorvoTorException(code, message));
                }
            }
        }
    }
}
