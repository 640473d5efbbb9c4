/* Stand-in for the members of transport-runtime's SQLiteEventStore that the library keeps private
 * or package-private: its row function, its cursor helper and the encoding of its payloads. */
package persistence;

import android.database.Cursor;

import com.google.android.datatransport.Encoding;

public final class EventStore {
    public static final Encoding ENCODING = Encoding.of("proto");

    public interface Function<T, U> {
        U apply(T input);
    }

    /** Applies the function to the cursor and closes the cursor. */
    public static <T> T withCursor(Cursor cursor, Function<Cursor, T> function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
