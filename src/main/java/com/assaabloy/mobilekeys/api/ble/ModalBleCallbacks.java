/*
 * Bundles several unrelated callback interfaces into one class, where the int mode fixed at
 * construction picks what apply, readJson and extract do. In apply, mode 2 turns a failure into a
 * database-open timeout, mode 3 maps cursor rows to TransportContext objects, and other modes just
 * advance the cursor. In readJson, mode 8 parses a value, mode 9 builds a ReportFile and other
 * modes parse a frame. In extract, mode 5 reports the target SDK and other modes report the
 * installer name. createFilter and eventReceived forward to static helpers whatever the mode.
 */
package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;

import com.google.android.datatransport.runtime.TransportContext;

import bridge.EventDispatcher;

import com.assaabloy.mobilekeys.api.ble.filter.SignalFilter;
import com.assaabloy.mobilekeys.api.network.NetworkConnectionCallback;
import com.assaabloy.mobilekeys.api.network.NetworkConnectionListener;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import com.google.firebase.encoders.DataEncoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import persistence.EventStore;

import com.google.android.datatransport.runtime.util.PriorityMapping;

import reportjson.ReportJsonParser;

import com.google.android.datatransport.Encoding;

import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class ModalBleCallbacks implements  SignalFilterCreator,
                                    EventDispatcher.EventReceivedCallback,
                                    EventStore.Function,
                                    LibraryVersionComponent.VersionExtractor,
                                    Deferred.DeferredHandler,
                                    ReportJsonParser.ObjectReader {
    /**
     * Shared preset instances, one per mode number from 0 to 10; createFilter, handle and
     * eventReceived act the same on each, so only apply, readJson and extract tell them apart.
     */
    public static final ModalBleCallbacks MODE_0 = new ModalBleCallbacks(0);
    public static final ModalBleCallbacks MODE_1 = new ModalBleCallbacks(1);
    public static final ModalBleCallbacks MODE_2 = new ModalBleCallbacks(2);
    public static final ModalBleCallbacks MODE_3 = new ModalBleCallbacks(3);
    public static final ModalBleCallbacks MODE_4 = new ModalBleCallbacks(4);
    public static final ModalBleCallbacks MODE_5 = new ModalBleCallbacks(5);
    public static final ModalBleCallbacks MODE_6 = new ModalBleCallbacks(6);
    public static final ModalBleCallbacks MODE_7 = new ModalBleCallbacks(7);
    public static final ModalBleCallbacks MODE_8 = new ModalBleCallbacks(8);
    public static final ModalBleCallbacks MODE_9 = new ModalBleCallbacks(9);
    public static final ModalBleCallbacks MODE_10 = new ModalBleCallbacks(10);

    /**
     * Read only by the switches in apply, readJson and extract; a number that matches no case
     * takes that method's default branch.
     */
    public final int mode;

    public ModalBleCallbacks(int mode) {
        this.mode = mode;
    }

    /**
     * Mode is ignored; the text goes unchanged to ReaderScanningParams.createSignalFilter.
     */
    @Override
    public SignalFilter createFilter(String s) {
        return ReaderScanningParams.createSignalFilter(s);
    }

    /**
     * No action for any mode; the provider is not read.
     */
    @Override
    public void handle(Provider provider) {
    }

    /**
     * The listener must be a NetworkConnectionListener or the cast throws ClassCastException; the
     * argument is passed on untouched.
     */
    @Override
    public void eventReceived(Object listener, Object arg) {
        NetworkConnectionCallback.notifyListener((NetworkConnectionListener) listener, arg);
    }

    @Override
    public Object apply(Object object) {
        switch (mode) {
            // Never returns: the incoming Throwable becomes the cause of the thrown
            // SynchronizationException.
            case 2: {
                Throwable e = (Throwable)object;
                Encoding unused = EventStore.ENCODING;
                throw new SynchronizationException("Timed out while trying to open db.", e);
            }
            case 3: {
                Cursor cursor = (Cursor)object;
                Encoding unused = EventStore.ENCODING;
                ArrayList arrayList = new ArrayList();
                // One TransportContext per row. Column 0 is skipped and columns 1 to 3 are read as
                // backend name, priority and extras, which matches the column order of the query
                // in HceModalHandler's mode 1.
                while (cursor.moveToNext()) {
                    TransportContext.Builder builder = TransportContext.builder();
                    builder.setBackendName(cursor.getString(1));
                    builder.setPriority(PriorityMapping.valueOf(cursor.getInt(2)));
                    String string = cursor.getString(3);
                    // A null extras column stays null instead of being decoded; flag 0 is
                    // Base64.DEFAULT.
                    byte[] extras = string == null ? null : Base64.decode(string, 0);
                    builder.setExtras(extras);
                    arrayList.add(builder.build());
                }
                // A cursor with no rows yields an empty list, not null.
                return arrayList;
            }
            // Moves the cursor one row and returns whether that row existed, boxed as a Boolean.
            default: return ((Cursor)object).moveToNext();
        }
    }

    @Override
    public Object readJson(JsonReader jsonReader) throws IOException {
        switch (mode) {
            case 8:  return ReportJsonParser.parseValue(jsonReader);
            case 9: {
                DataEncoder codec = ReportJsonParser.ENCODER;
                // The whole object is consumed between beginObject and endObject, so the reader is
                // left just past it for the caller.
                jsonReader.beginObject();
                String name_ = null;
                byte[] contents = null;
                while (jsonReader.hasNext()) {
                    String key = jsonReader.nextName();
                    Objects.requireNonNull(key);
                    if (key.equals("filename")) {
                        name_ = jsonReader.nextString();
                        Objects.requireNonNull(name_, "Null filename");

                    } else if (key.equals("contents")) {
                        // Flag 2 is Base64.NO_WRAP, matching text encoded without line breaks.
                        contents = Base64.decode(jsonReader.nextString(), 2);
                        Objects.requireNonNull(contents, "Null contents");
                    } else {
                        // Unknown keys are skipped so the reader stays aligned with the next name.
                        jsonReader.skipValue();
                    }
                }
                jsonReader.endObject();
                // Collects every missing field before throwing. If both keys are absent, the
                // message is "Missing required properties: filename contents".
                String str = "";
                if (name_ == null) {
                    str = " filename";
                }
                if (contents == null) {
                    str = str + " contents";
                }
                if (!str.isEmpty()) {
                    throw new IllegalStateException("Missing required properties:" + str);
                }
                return new com.google.firebase.crashlytics.internal.model.ReportFile(name_, contents);
            }
            // Every mode other than 8 and 9 falls here, including the presets built with 0 to 7
            // and 10.
            default : return ReportJsonParser.parseFrame(jsonReader);
        }
    }

    @Override
    public String extract(Object object) {
        // Mode 5 returns the target SDK as text, or an empty string when there is no
        // ApplicationInfo. Other modes return the installer package name with spaces and
        // slashes made underscores.
        switch (mode) {
            case 5: {
                ApplicationInfo applicationInfo = ((Context)object).getApplicationInfo();
                String targetSdk = "";
                if (applicationInfo != null) {
                    // For example a targetSdkVersion of 33 becomes "33".
                    targetSdk = String.valueOf(applicationInfo.targetSdkVersion);
                }
                return targetSdk;
            }
            default: {
                Context context = (Context)object;
                String installerPackageName = context.getPackageManager()
                        .getInstallerPackageName(context.getPackageName());
                // For example "a b/c" becomes "a_b_c"; when no installer is recorded the result is
                // "" rather than null.
                return installerPackageName != null ? installerPackageName.replace(' ', '_').replace('/', '_') : "";
            }
        }
    }
}
