/* Stand-in for the mobile-keys SDK (not served): the usage event of a key storage operation and how it went. */
package gallera;

import kotlin.Pair;

public final class StorageOperation extends EventAttributes {
    public enum Kind { ENCRYPT, DECRYPT }

    public StorageOperation(Kind kind, boolean succeeded, int attempts, Object detail) {
        super(Attributes.Kind.STORAGE, new Pair<>("operation", kind.name()), new Pair<>("succeeded", succeeded),
                new Pair<>("attempts", attempts), new Pair<>("detail", detail));
    }
}
