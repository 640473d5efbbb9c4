package gallera;

import android.content.SharedPreferences;

import com.assaabloy.mobilekeys.api.internal.statistics.ValidEventFilter;
import com.google.gson.Gson;

import java.util.Set;

import checks.Checks;

import functions.UnaryFunction;

import lambdas.LambdaBase;

import lang.VoidResult;

public final class RestoreFilterAction extends LambdaBase implements UnaryFunction {

    public final EventFilterRepository owner;

    public RestoreFilterAction(EventFilterRepository eventFilterRepository) {
        super(1);
        this.owner = eventFilterRepository;
    }

    public final void restoreFilter(FilterRequest req) {
        Checks.checkParameter(req, StringDecryptor.decrypt("", 'B', '\u0005'));
        if (req.isSuccessful()) {
            EventFilterRepository eventFilterRepository = this.owner;
            Object parsed = new Gson().fromJson(req.getBody(), ValidEventFilter.class);
            Checks.checkResult(parsed, StringDecryptor.decrypt("", '\u00f4', '\u0001'));
            EventFilterRepository.setEventFilter(eventFilterRepository, (ValidEventFilter) parsed);
            SharedPreferences.Editor editor = EventFilterRepository.getPreferences(this.owner).edit();
            Set<String> events = EventFilterRepository.getEventFilter(this.owner).getEvents();
            editor.putStringSet(StringDecryptor.decryptExtended("", '!', 'D', '\0'), events).apply();
        }
    }
    
    @Override
    public Object invoke(Object obj) {
        restoreFilter((FilterRequest) obj);
        return VoidResult.INSTANCE;
    }
}
