/* Stand-in for the mobile-keys SDK (not served): a block cipher whose key is derived, so it may equal the fixed key. */
package gallera;

public abstract class DerivedKeyCipher extends BlockCipherBase {
}
