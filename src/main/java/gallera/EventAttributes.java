package gallera;

import androidx.appcompat.widget.o_2;

import java.util.LinkedHashMap;
import java.util.Map;

import checks.Checks;

import collections.EmptyValueMap;
import collections.MapHelpers;

import lang.ValuePair;

public class EventAttributes implements Attributes {

    private final Key key;
    private final Map<String, Object> attributes;

    public EventAttributes(Key key, ValuePair... pairs) {
        Checks.checkParameter(key, StringDecryptor.decrypt("", 'Y', '\u0001'));
        Checks.checkParameter(pairs, StringDecryptor.decrypt("", '\u00d1', '\u0001'));
        this.key = key;

        // no pairs and a single pair use the shared map forms
        Checks.checkValue(pairs, "<this>");
        int length = pairs.length;
        Map map;
        if (length != 0) {
            if (length != 1) {
                map = new LinkedHashMap<>(o_2.t(pairs.length));
                Checks.checkValue(pairs, "<this>");
                Checks.checkValue(map, "destination");
                MapHelpers.putPairs(map, pairs);
            } else {
                map = o_2.u(pairs[0]);
            }
        } else {
            map = EmptyValueMap.INSTANCE;
        }
        attributes = map;
    }

    @Override
    public Map<String, Number> getNumbers() {
        return EmptyValueMap.INSTANCE;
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
