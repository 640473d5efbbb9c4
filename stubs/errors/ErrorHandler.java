/* Stand-in for the mobile-keys SDK (not served): its shrinker merged two error callbacks under this
 * name, one that takes a failure and one that checks an error body; each implementation in the tree
 * has one of them, so neither is required of it. */
package errors;

public interface ErrorHandler {
    default void accept(Object error) {
        throw new UnsupportedOperationException();
    }

    default boolean validate(Object data) {
        throw new UnsupportedOperationException();
    }
}
