/*
 * Re-exports the Firebase encoders ValueEncoder interface under this package, adding no members.
 */
package encoding;

public interface ValueEncoder<TValue>
    extends com.google.firebase.encoders.ValueEncoder<TValue> {}
