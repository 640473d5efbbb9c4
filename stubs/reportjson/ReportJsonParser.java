/* Stand-in for firebase-crashlytics (not served): its report JSON transform, as far as the tree
 * calls it. Its encoder is firebase-encoders-json's; the parsers read JSON values as maps, lists,
 * strings, numbers and booleans, since the report model they would fill is not here. */
package reportjson;

import android.util.JsonReader;

import collect.ReadOnlyList;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ReportJsonParser {
    /**
     * Unlike the library's encoder, no report model encoders are registered, so only types the
     * JSON encoder handles itself can be encoded.
     */
    public static final DataEncoder ENCODER = new JsonDataEncoderBuilder().ignoreNullValues(true).build();

    public interface ObjectReader {
        Object readJson(JsonReader jsonReader) throws IOException;
    }

    public static Object parseValue(JsonReader jsonReader) throws IOException {
        switch (jsonReader.peek()) {
            case BEGIN_OBJECT: {
                Map<String, Object> object = new LinkedHashMap<>();
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    object.put(jsonReader.nextName(), parseValue(jsonReader));
                }
                jsonReader.endObject();
                return object;
            }
            case BEGIN_ARRAY: return parseArray(jsonReader, ReportJsonParser::parseValue);
            // Every number becomes a Double, unlike the library, which reads each field with its
            // model's type.
            case NUMBER: return Double.valueOf(jsonReader.nextDouble());
            case BOOLEAN: return jsonReader.nextBoolean();
            case NULL: {
                jsonReader.nextNull();
                return null;
            }
            default: return jsonReader.nextString();
        }
    }

    public static Object parseFrame(JsonReader jsonReader) throws IOException {
        return parseValue(jsonReader);
    }

    public static Object parseItem(JsonReader jsonReader) throws IOException {
        return parseValue(jsonReader);
    }

    public static ReadOnlyList parseArray(JsonReader jsonReader, ObjectReader reader) throws IOException {
        List<Object> items = new ArrayList<>();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            items.add(reader.readJson(jsonReader));
        }
        jsonReader.endArray();
        return new ReadOnlyList<>(items);
    }
}
