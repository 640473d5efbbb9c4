package gallera;

import java.util.List;
import java.util.Objects;

import jd.b_2;
import jd.c_2;

public final class ItemProcessor implements EventMapper {
    private final b_2 logger;

    public ItemProcessor() {
        b_2 found = c_2.d(ItemProcessor.class);
        if (found == null) {
            l1.b_2.k();
            throw null;
        }
        this.logger = found;
    }

    public final b_2 getLogger() {
        return this.logger;
    }

    @Override
    public Attributes map(Attributes attributes) {
        l1.b_2.f(attributes, TextResources.decodeWithKey("", 'J', '\u008c', '\u0001'));
        // 仅求值，结果不使用
        TextResources.decode("", 'z', '\u0000');
        attributes.getSource().getKey();
        Objects.toString(attributes.getParameters());
        return attributes;
    }

    @Override
    public List<Attributes> mapAll(Iterable<? extends Attributes> iterable) {
        l1.b_2.f(iterable, TextResources.decodeWithKey("", '\"', '\u0013', '\u0003'));
        return EventMapper.DefaultImpls.mapAll(this, iterable);
    }
}
