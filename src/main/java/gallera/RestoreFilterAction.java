package gallera;

import android.content.SharedPreferences;

import com.assaabloy.mobilekeys.api.internal.statistics.ValidEventFilter;
import com.google.gson.Gson;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class RestoreFilterAction extends Lambda implements Function1 {

    public final EventFilterRepository owner;

    public RestoreFilterAction(EventFilterRepository eventFilterRepository) {
        super(1);
        this.owner = eventFilterRepository;
    }

    public final void restoreFilter(FilterRequest req) {
        Intrinsics.checkNotNullParameter(req, StringDecryptor.decrypt("", 'B', '\u0005'));
        if (req.isSuccessful()) {
            EventFilterRepository eventFilterRepository = this.owner;
            Object parsed = new Gson().fromJson(req.getBody(), ValidEventFilter.class);
            Intrinsics.checkNotNullExpressionValue(parsed, StringDecryptor.decrypt("", '\u00f4', '\u0001'));
            EventFilterRepository.setEventFilter(eventFilterRepository, (ValidEventFilter) parsed);
            SharedPreferences.Editor editor = EventFilterRepository.getPreferences(this.owner).edit();
            Set<String> events = EventFilterRepository.getEventFilter(this.owner).getEvents();
            editor.putStringSet(StringDecryptor.decryptExtended("", '!', 'D', '\0'), events).apply();
        }
    }
    
    @Override
    public Object invoke(Object obj) {
        restoreFilter((FilterRequest) obj);
        return Unit.INSTANCE;
    }
}
