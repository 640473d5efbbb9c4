/*
 * Reads the next JSON property name and rejects a null one, for the string switches in the
 * readJson methods.
 */
package com.assaabloy.mobilekeys.api.hce;

import android.util.JsonReader;

import java.io.IOException;
import java.util.Objects;

public final class JsonNameReader {

    public static String readName(JsonReader jsonReader) throws IOException {
        String name = jsonReader.nextName();
        Objects.requireNonNull(name);
        return name;
    }

}
