/* Stand-in for the Seos access library of the mobile-keys SDK (not served): a byte stream that writes in a chain. */
package com.assaabloy.seos.access.internal.util;

import java.io.ByteArrayOutputStream;

public final class FluentOutputStream {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public FluentOutputStream write(byte[] bytes) {
        out.write(bytes, 0, bytes.length);
        return this;
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }
}
