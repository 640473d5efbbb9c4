/*
 * Works as another mode-switched callback bundle. apply mode 1 lists transport contexts that have
 * stored events by running a query and handing the cursor to ModalBleCallbacks.MODE_3, mode 2
 * turns a failure into a lock-acquire timeout, and other modes report whether a cursor has rows.
 * In readJson, mode 5 parses an item and every other mode builds a BinaryImage. extract names the
 * device type from system features. attemptNfc, receive and accept ignore the mode.
 */
package com.assaabloy.mobilekeys.api.hce;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Base64;
import android.util.JsonReader;

import apdu.ApduReceiver;

import bridge.ApduRelay;

import com.assaabloy.mobilekeys.api.ble.ModalBleCallbacks;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import com.google.firebase.encoders.DataEncoder;

import errors.ErrorHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Objects;

import nfc.AttemptNfcPredicate;
import nfc.NfcParameters;

import persistence.EventStore;

import reportjson.ReportJsonParser;

import com.google.android.datatransport.Encoding;

import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class HceModalHandler implements AttemptNfcPredicate,
                                        EventStore.Function,
                                        LibraryVersionComponent.VersionExtractor,
                                        ReportJsonParser.ObjectReader,
                                        ApduReceiver,
                                        ErrorHandler {
    /**
     * There is no preset for mode 1, so apply's mode-1 branch runs only for an instance built with
     * new HceModalHandler(1).
     */
    public static final HceModalHandler MODE_0 = new HceModalHandler(0);
    public static final HceModalHandler MODE_2 = new HceModalHandler(2);
    public static final HceModalHandler MODE_3 = new HceModalHandler(3);
    public static final HceModalHandler MODE_4 = new HceModalHandler(4);
    public static final HceModalHandler MODE_5 = new HceModalHandler(5);
    public static final HceModalHandler MODE_6 = new HceModalHandler(6);
    public static final HceModalHandler MODE_7 = new HceModalHandler(7);
    public static final HceModalHandler MODE_8 = new HceModalHandler(8);


    public final int mode;

    public HceModalHandler(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean attemptNfc() {
        // Same answer for every mode: the builder's default.
        return NfcParameters.Builder.defaultAttemptNfc();
    }

    @Override
    public void receive(byte[] bs, Short aShort, Byte aByte) {
        // APDU bytes and the two extra values are passed to ApduRelay.receive unchanged.
        ApduRelay.receive(bs, aShort, aByte);
    }

    @Override
    public void accept(Object object) {
        ((Throwable)object).printStackTrace();
    }

    @Override
    public Object apply(Object object) {
        switch (mode) {
            case 1: {
                SQLiteDatabase database = (SQLiteDatabase)object;
                Encoding unused = EventStore.ENCODING;
                // DISTINCT plus the join keeps one row per context that has at least one event.
                // The column order (_id, backend_name, priority, extras) is what MODE_3 reads by
                // index, so reordering it would feed the wrong values into TransportContext.
                return (List)EventStore.withCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), ModalBleCallbacks.MODE_3);
            }
            case 2: {
                Throwable e = (Throwable)object;
                Encoding unused = EventStore.ENCODING;
                // Never returns; the Throwable becomes the cause of the lock-timeout exception.
                throw new SynchronizationException("Timed out while trying to acquire the lock.", e);
            }
            default: {
                Cursor cursor = (Cursor)object;
                Encoding unused = EventStore.ENCODING;
                // True when the query returned at least one row; an empty cursor gives false.
                return cursor.getCount() > 0;
            }
        }
    }

    @Override
    public Object readJson(JsonReader jsonReader) throws IOException {
        switch (mode) {
            // Only mode 5 takes this branch; all presets apart from MODE_5 build a BinaryImage
            // below.
            case 5: return ReportJsonParser.parseItem(jsonReader);
            default: {
                DataEncoder codec = ReportJsonParser.ENCODER;
                jsonReader.beginObject();
                Long baseAddress = null;
                Long size = null;
                String name_ = null;
                String uuid = null;
                while (jsonReader.hasNext()) {
                    // readName rejects a null name before it reaches the string switch.
                    switch (JsonNameReader.readName(jsonReader)) {
                        case "baseAddress": {
                            // Boxed so that null can mark a field that never appeared.
                            baseAddress = Long.valueOf(jsonReader.nextLong());
                            break;
                        }
                        case "size": {
                            size = Long.valueOf(jsonReader.nextLong());
                            break;
                        }
                        case "name": {
                            name_ = jsonReader.nextString();
                            Objects.requireNonNull(name_, "Null name");
                            break;
                        }
                        case "uuid": {
                            // The uuid arrives as Base64 text. The decoded bytes are turned back
                            // into a String as UTF-8.
                            byte[] uuid_ = Base64.decode(jsonReader.nextString(), 2);
                            uuid = new String(uuid_, StandardCharsets.UTF_8);
                            break;
                        }
                        default: {
                            jsonReader.skipValue();
                            break;
                        }
                    }
                }
                jsonReader.endObject();
                // Only baseAddress, size and name are required; uuid may stay null. If only name
                // is present, the message ends " baseAddress size".
                String str2 = "";
                if (baseAddress == null) {
                    str2 = " baseAddress";
                }
                if (size == null) {
                    str2 = str2 + " size";
                }
                if (name_ == null) {
                    str2 = str2 + " name";
                }
                if (!str2.isEmpty()) {
                    throw new IllegalStateException("Missing required properties:" + str2);
                }
                return new com.google.firebase.crashlytics.internal.model.BinaryImage(baseAddress, size, name_, uuid);
            }
        }
    }

    @Override
    public String extract(Object object) {
        Context context = (Context)object;
        int sdk = Build.VERSION.SDK_INT;
        // The checks run in order tv, watch, automotive, embedded, and the first match wins, so a
        // device with both tv and watch features reports "tv". Embedded is only checked on SDK 26
        // or higher, and a device matching none of them gives "".
        return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ?
                "tv" : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ?
                "watch" : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ?
                "auto" : sdk >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ?
                "embedded" : "";
    }
}
