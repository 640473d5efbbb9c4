package gallera;

import kotlin.Pair;

public final class IntSetting extends EventAttributes {
    public IntSetting(int value) {
        super(Attributes.Source.INT, new Pair[] { new Pair(TextResources.decodeWithKey("", 'T', '\u00da', '\u0003'), Integer.valueOf(value)) });
    }
}
