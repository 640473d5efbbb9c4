/* Stand-in for the mobile-keys SDK (not served): the shared state that
 * app.lorvotor.ApiResponseHandler's decoding works in. It holds no strings. */
package cipher;

public final class CipherState {
    public static final Object lock = new Object();
    public static int index;
}
