/*
 * Re-exports the Firebase encoders ObjectEncoder interface under this package, adding no members.
 */
package encoding;

public interface ObjectEncoder<T>
    extends com.google.firebase.encoders.ObjectEncoder<T> {}
