package gallera;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import kotlin.jvm.internal.Intrinsics;

public final class ItemProcessor implements EventMapper {
    private final Logger logger;

    public ItemProcessor() {
        Logger found = LoggerFactory.getLogger(ItemProcessor.class);
        if (found == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        this.logger = found;
    }

    public final Logger getLogger() {
        return this.logger;
    }

    @Override
    public Attributes map(Attributes attributes) {
        Intrinsics.checkNotNullParameter(attributes, TextResources.decodeWithKey("", 'J', '\u008c', '\u0001'));
        // 仅求值，结果不使用
        TextResources.decode("", 'z', '\u0000');
        attributes.getKey();
        Objects.toString(attributes.getAttributes());
        return attributes;
    }

    @Override
    public List<Attributes> mapAll(Iterable<? extends Attributes> iterable) {
        Intrinsics.checkNotNullParameter(iterable, TextResources.decodeWithKey("", '\"', '\u0013', '\u0003'));
        return EventMapper.MapperDefaults.mapAllDefault(this, iterable);
    }
}
