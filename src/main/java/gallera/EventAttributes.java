package gallera;

import java.util.Collections;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;


import kotlin.Pair;

public class EventAttributes implements Attributes {

    private final Key key;
    private final Map<String, Object> attributes;

    public EventAttributes(Key key, Pair... pairs) {
        Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt("", 'Y', '\u0001'));
        Intrinsics.checkNotNullParameter(pairs, StringDecryptor.decrypt("", '\u00d1', '\u0001'));
        this.key = key;

        // no pairs and a single pair use the shared map forms
        Intrinsics.checkNotNullParameter(pairs, "<this>");
        int length = pairs.length;
        Map map;
        if (length != 0) {
            if (length != 1) {
                map = new LinkedHashMap<>(pairs.length < 3 ? pairs.length + 1 : pairs.length + pairs.length / 3);
                Intrinsics.checkNotNullParameter(pairs, "<this>");
                Intrinsics.checkNotNullParameter(map, "destination");
                for (Pair pair : pairs) map.put(pair.getFirst(), pair.getSecond());
            } else {
                map = Collections.singletonMap(pairs[0].getFirst(), pairs[0].getSecond());
            }
        } else {
            map = Collections.emptyMap();
        }
        attributes = map;
    }

    @Override
    public Map<String, Number> getNumbers() {
        return Collections.emptyMap();
    }

    @Override
    public Map<String, Object> getAttributes() {
        return attributes;
    }

    @Override
    public Key getKey() {
        return key;
    }

}
