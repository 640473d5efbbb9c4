package gallera;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public interface EventMapper extends BaseMapper {

    Attributes map(Attributes event);

    List<Attributes> mapAll(Iterable<? extends Attributes> eventItr);

    static final class MapperDefaults {

        public static List<Attributes> mapAllDefault(EventMapper mapper, Iterable<? extends Attributes> eventItr) {
            Intrinsics.checkNotNullParameter(eventItr, StringDecryptor.decrypt("", '#', '\u0002'));
            
            final ArrayList<Attributes> result = new ArrayList<>();
            for (final Attributes event : eventItr) {
                final Attributes mapped = mapper.map(event);
                    
                if (mapped != null)
                {
                    result.add(mapped);
                }
            }
            return result;
        }
    }
}
