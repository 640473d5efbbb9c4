/* Stand-in for the mobile-keys SDK (not served): the shared state that app.lorvotor.StringCipher's
 * decoding works in. It holds no strings. */
package cipher;

public final class DecodeState {
    public static final Object lock = new Object();
    public static int key;
    public static int index;
}
