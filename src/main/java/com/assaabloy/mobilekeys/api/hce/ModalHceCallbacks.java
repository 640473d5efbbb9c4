/*
 * Another mode-switched bundle of callbacks. In apply, modes 3 and 4 read one long from a cursor,
 * mode 5 joins every blob row into one byte array, and other modes encode a CrashlyticsReport as
 * UTF-8 JSON. In readJson, mode 7 parses a value, mode 8 builds a ReportThread whose frames are
 * read through MODE_9, and other modes parse a frame. transmit, eventReceived, validate, extract
 * and onSchedule ignore the mode.
 */
package com.assaabloy.mobilekeys.api.hce;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.Build;
import android.util.JsonReader;

import apdu.ApduTransmitter;

import bridge.ApduRelay;
import bridge.EventDispatcher;

import collect.ReadOnlyList;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.ReportThread;
import com.jalletia.habitapsmartoffice.envelope.ErrorEnvelope;

import com.google.firebase.encoders.DataEncoder;

import errors.ErrorHandler;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Objects;

import persistence.EventStore;

import reportjson.ReportJsonParser;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.TransportScheduleCallback;

import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class ModalHceCallbacks implements  EventDispatcher.EventReceivedCallback,
                                                TransportScheduleCallback,
                                                EventStore.Function,
                                                LibraryVersionComponent.VersionExtractor,
                                                ReportJsonParser.ObjectReader,
                                                Transformer,
                                                ApduTransmitter,
                                                ErrorHandler {
    /**
     * MODE_9 is also the element reader for thread frames in mode 8; because 9 matches no readJson
     * case, each frame goes through parseFrame.
     */
    public static final ModalHceCallbacks MODE_0 = new ModalHceCallbacks(0);
    public static final ModalHceCallbacks MODE_2 = new ModalHceCallbacks(2);
    public static final ModalHceCallbacks MODE_3 = new ModalHceCallbacks(3);
    public static final ModalHceCallbacks MODE_4 = new ModalHceCallbacks(4);
    public static final ModalHceCallbacks MODE_5 = new ModalHceCallbacks(5);
    public static final ModalHceCallbacks MODE_6 = new ModalHceCallbacks(6);
    public static final ModalHceCallbacks MODE_7 = new ModalHceCallbacks(7);
    public static final ModalHceCallbacks MODE_8 = new ModalHceCallbacks(8);
    public static final ModalHceCallbacks MODE_9 = new ModalHceCallbacks(9);
    public static final ModalHceCallbacks MODE_10 = new ModalHceCallbacks(10);
    public static final ModalHceCallbacks MODE_11 = new ModalHceCallbacks(11);
    public static final ModalHceCallbacks MODE_12 = new ModalHceCallbacks(12);

    public final int mode;

    public ModalHceCallbacks(int mode) {
        this.mode = mode;
    }

    @Override
    public void transmit(byte[] bs, Short aShort, Byte aByte) {
        // Forwards the APDU bytes and the two extra values to ApduRelay.transmit unchanged.
        ApduRelay.transmit(bs, aShort, aByte);
    }

    @Override
    public void eventReceived(Object listener, Object arg) {
        // The listener must be an HceConnectionListener or the cast throws ClassCastException.
        HceConnectionCallback.notifyListener((HceConnectionListener)listener, arg);
    }

    @Override
    public Object apply(Object object) {
        switch (mode) {
            case 3: {
                Cursor cursor = (Cursor)object;
                Encoding unused = EventStore.ENCODING;
                // Returns the first column of the first row, or 0 when the cursor is empty, so an
                // empty result looks the same as a stored 0.
                return cursor.moveToNext() ? cursor.getLong(0) : 0L;
            }
            case 4: {
                Cursor cursor = (Cursor)object;
                Encoding unused = EventStore.ENCODING;
                // Unlike mode 3, an empty cursor gives null, so a missing row can be told apart
                // from 0.
                return !cursor.moveToNext() ? null : Long.valueOf(cursor.getLong(0));
            }
            case 5: {
                Cursor cursor = (Cursor)object;
                Encoding unused = EventStore.ENCODING;
                ArrayList buffers = new ArrayList();
                int i = 0;
                // First pass: keep each blob and add up the total length so the result can be
                // allocated once.
                while (cursor.moveToNext()) {
                    byte[] bytes = cursor.getBlob(0);
                    buffers.add(bytes);
                    i += bytes.length;
                }
                byte[] payload = new byte[i];
                int offset = 0;
                // Second pass copies the blobs in row order. For example blobs of 3 and 5 bytes
                // give an 8-byte array with the second blob starting at offset 3. No rows give an
                // empty array.
                for (int j = 0; j < buffers.size(); j++) {
                    byte[] buffer = (byte[])buffers.get(j);
                    System.arraycopy(buffer, 0, payload, offset, buffer.length);
                    offset += buffer.length;
                }
                return payload;
            }
            default: {
                CrashlyticsReport report = (CrashlyticsReport)object;
                String json = ReportJsonParser.ENCODER.encode(report);
                // The JSON text from ReportJsonParser.ENCODER is returned as UTF-8 bytes.
                return json.getBytes(Charset.forName("UTF-8"));
            }
        }
    }

    @Override
    public boolean validate(Object object) {
        ErrorEnvelope errorEnvelope = (ErrorEnvelope)object;
        // A null envelope is rejected here; any other envelope gets false.
        Intrinsics.checkNotNullParameter(errorEnvelope, "data");
        return false;
    }

    @Override
    public Object readJson(JsonReader jsonReader) throws IOException {
        switch (mode) {
            case 7: return ReportJsonParser.parseValue(jsonReader);
            case 8: {
                DataEncoder codec = ReportJsonParser.ENCODER;
                jsonReader.beginObject();
                String name_ = null;
                Integer priority = null;
                ReadOnlyList frames = null;
                while (jsonReader.hasNext()) {
                    switch (JsonNameReader.readName(jsonReader)) {
                        case "name": {
                            name_ = jsonReader.nextString();
                            Objects.requireNonNull(name_, "Null name");
                            break;
                        }
                        // The JSON key "importance" fills the priority that ReportThread receives.
                        case "importance": {
                            priority = Integer.valueOf(jsonReader.nextInt());
                            break;
                        }
                        case "frames": {
                            // Each element of the frames array is read by MODE_9, whose readJson
                            // falls to parseFrame.
                            frames = ReportJsonParser.parseArray(jsonReader, MODE_9);
                            break;
                        }
                        default: {
                            jsonReader.skipValue();
                            break;

                        }
                    }
                }
                jsonReader.endObject();
                // All three fields are required. If only importance is absent, the message ends "
                // importance".
                String str = "";
                if (name_ == null) {
                    str = " name";
                }
                if (priority == null) {
                    str = str + " importance";
                }
                if (frames == null) {
                    str = str + " frames";
                }
                if (!str.isEmpty()) {
                    throw new IllegalStateException("Missing required properties:" + str);
                }
                return new ReportThread(name_, priority, frames);
            }
            // Covers every mode other than 7 and 8, MODE_9 included.
            default : return ReportJsonParser.parseFrame(jsonReader);
        }
    }

    @Override
    public String extract(Object object) {
        ApplicationInfo applicationInfo = ((Context)object).getApplicationInfo();
        String minSdk = "";
        // minSdkVersion is only read on API 24 or higher; on older releases, or with no
        // ApplicationInfo, the result is "".
        if (applicationInfo != null && Build.VERSION.SDK_INT >= 24) {
            minSdk = String.valueOf(applicationInfo.minSdkVersion);
        }
        return minSdk;
    }

    @Override
    public void onSchedule(Exception e) {

    }
}
