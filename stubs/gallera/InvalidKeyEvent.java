/* Stand-in for the mobile-keys SDK (not served): the usage event of a stored key that no longer works. */
package gallera;

public final class InvalidKeyEvent extends EventAttributes {
    public InvalidKeyEvent() {
        super(Attributes.Kind.INVALID_KEY);
    }
}
