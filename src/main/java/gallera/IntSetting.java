package gallera;

import k9.d_2;

public final class IntSetting extends EventPayload {
    public IntSetting(int value) {
        super(Attributes.Source.INT, new d_2[] { new d_2(TextResources.decodeWithKey("", 'T', '\u00da', '\u0003'), Integer.valueOf(value)) });
    }
}
