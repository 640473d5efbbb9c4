/*
 * Encoder whose encode always throws EncodingException naming the value's canonical class name. A
 * null value fails with NullPointerException instead.
 */
package encoding;

import com.google.firebase.encoders.EncodingException;

public final class FallbackEncoder implements ObjectEncoder {
    public static final FallbackEncoder INSTANCE = new FallbackEncoder();

    @Override
    public final void encode(Object value, Object context) {
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
