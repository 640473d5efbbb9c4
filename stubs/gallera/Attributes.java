/* Stand-in for the mobile-keys SDK (not served): a usage statistics event, with its key (the
 * event's name) and its attributes; EventAttributes is the tree's implementation. */
package gallera;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface Attributes {
    Map<String, Number> getNumbers();

    Map<String, Object> getAttributes();

    Key getKey();

    /** An event's name: one of the kinds, defaults or sources below. */
    interface Key {
        Key ERROR = Kind.ERROR;
        Key KEY_LIST = Kind.KEY_LIST;

        String getName();

        /** The name the statistics server's event filter lists. */
        default String getKeyName() {
            return getName();
        }

        static Key[] values() {
            List<Key> keys = new ArrayList<>(Arrays.asList(Kind.values()));
            keys.addAll(Arrays.asList(Defaults.values()));
            keys.addAll(Arrays.asList(Source.values()));
            return keys.toArray(new Key[0]);
        }
    }

    enum Kind implements Key {
        ERROR, KEY_LIST, FAILURE, LIST_EVENT_2, ERROR_EVENT_2, STATUS_EVENT, COUNTED_EVENT, THROTTLED, STORAGE, INVALID_KEY;

        public String getName() {
            return name();
        }

        /** What a profile of this kind registers with the analytics service. */
        public Map<String, Object> getProperties() {
            return Collections.singletonMap("kind", name());
        }
    }

    enum Defaults implements Key {
        DEFAULT;

        public String getName() {
            return name();
        }
    }

    enum Source implements Key {
        INT;

        public String getName() {
            return name();
        }
    }
}
