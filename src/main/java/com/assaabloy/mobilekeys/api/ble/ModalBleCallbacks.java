package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;

import backend.BackendContext;
import backend.SimpleBackendContext;

import bridge.EventDispatcher;

import com.assaabloy.mobilekeys.api.ble.filter.SignalFilter;
import com.assaabloy.mobilekeys.api.network.NetworkConnectionCallback;
import com.assaabloy.mobilekeys.api.network.NetworkConnectionListener;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.firebase.FirebaseCommonRegistrar;

import components.OptionalValue;

import deferred.DeferredValue;
import deferred.ValueProvider;

import encoding.ReportEncoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import persistence.EventStore;

import priority.PriorityCodes;

import reportjson.ReportJsonParser;

import text.QueryJoiner;

import transport.PayloadEncoding;

import version.VersionComponent;

/**
 * One shared instance per mode serves every interface below. Methods with several behaviours
 * branch on mode, and any mode without its own case falls to the default branch.
 */
public final class ModalBleCallbacks implements  SignalFilterCreator,
                                    EventDispatcher.EventReceivedCallback,
                                    EventStore.Function,
                                    VersionComponent.Extractor,
                                    DeferredValue.Handler,
                                    ReportJsonParser.ObjectReader {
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
     * Chooses the branch in apply, readJson and extract. The other methods behave the same for
     * every mode.
     */
    public final int mode;

    public ModalBleCallbacks(int mode) {
        this.mode = mode;
    }

    @Override
    public SignalFilter createFilter(String s) {
        return ReaderScanningParams.createSignalFilter(s);
    }

    @Override
    public void configure(ValueProvider provider) {
        DeferredValue.Handler<Object> unused = OptionalValue.DEFAULT_HANDLER;
    }

    @Override
    public void eventReceived(Object listener, Object arg) {
        NetworkConnectionCallback.notifyListener((NetworkConnectionListener) listener, arg);
    }

    @Override
    public Object apply(Object object) {
        // Mode 2 always throws, wrapping the given Throwable. Mode 3 turns every cursor row into a
        // backend context. Every other mode advances the cursor once and reports whether a row was
        // there.
        switch (mode) {
            case 2: {
                Throwable e = (Throwable)object;
                PayloadEncoding unused = EventStore.ENCODING;
                throw new SynchronizationException("Timed out while trying to open db.", e);
            }
            case 3: {
                Cursor cursor = (Cursor)object;
                PayloadEncoding unused = EventStore.ENCODING;
                ArrayList arrayList = new ArrayList();
                // Column 0 is not read. Columns 1 to 3 are expected to be the backend name, the
                // priority code and the Base64 extras, in that order.
                while (cursor.moveToNext()) {
                    BackendContext.Builder builder = BackendContext.builder();
                    builder.setBackendName(cursor.getString(1));
                    builder.setPriority(PriorityCodes.fromValue(cursor.getInt(2)));
                    String string = cursor.getString(3);
                    // A null extras column stays null rather than becoming an empty array.
                    byte[] extras = string == null ? null : Base64.decode(string, 0);
                    // Assumes BackendContext.builder() returns a SimpleBackendContext.Builder. Any
                    // other builder type fails here with a ClassCastException.
                    SimpleBackendContext.Builder contextBuilder = (SimpleBackendContext.Builder) builder;
                    contextBuilder.extras = extras;
                    arrayList.add(contextBuilder.build());
                }
                return arrayList;
            }
            // True if the cursor moved onto a row, false once it has passed the last one.
            default: return ((Cursor)object).moveToNext();
        }
    }

    @Override
    public Object readJson(JsonReader jsonReader) throws IOException {
        // Mode 8 reads a plain value and mode 9 a filename/contents object. All other modes read a
        // frame.
        switch (mode) {
            case 8:  return ReportJsonParser.parseValue(jsonReader);
            case 9: {
                ReportEncoder codec = ReportJsonParser.ENCODER;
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
                        contents = Base64.decode(jsonReader.nextString(), 2);
                        Objects.requireNonNull(contents, "Null contents");
                    } else {
                        // Unknown keys are skipped, so extra fields in the input do not break
                        // parsing.
                        jsonReader.skipValue();
                    }
                }
                jsonReader.endObject();
                // Collects every missing required key before failing. If both are absent, one
                // exception names both filename and contents.
                String str = "";
                if (name_ == null) {
                    str = " filename";
                }
                if (contents == null) {
                    str = QueryJoiner.join(str, " contents");
                }
                if (!str.isEmpty()) {
                    throw new IllegalStateException(QueryJoiner.join("Missing required properties:", str));
                }
                return new com.google.firebase.crashlytics.internal.model.f_2(name_, contents, null);
            }
            default : return ReportJsonParser.parseFrame(jsonReader);
        }
    }

    @Override
    public String extract(Object object) {
        // Mode 5 returns the target SDK as text, or an empty string when there is no
        // ApplicationInfo. Other modes return the installer package name passed through
        // FirebaseCommonRegistrar.a.
        switch (mode) {
            case 5: {
                ApplicationInfo applicationInfo = ((Context)object).getApplicationInfo();
                String targetSdk = "";
                if (applicationInfo != null) {
                    targetSdk = String.valueOf(applicationInfo.targetSdkVersion);
                }
                return targetSdk;
            }
            default: {
                Context context = (Context)object;
                // PackageManager returns null when no installer is recorded for the package. That
                // case yields an empty string.
                String installerPackageName = context.getPackageManager()
                        .getInstallerPackageName(context.getPackageName());
                return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
            }
        }
    }
}
