package gallera;

import android.content.Context;
import android.content.SharedPreferences;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import kotlin.jvm.internal.Intrinsics;

public final class PreferenceChecker implements KeyRecord {
    public static int modulus = 2;
    public static int threshold = 10;
    public static int step = 1;
    public static int guard = 0;
    private final Context context;
    private final Logger logger;

    public PreferenceChecker(Context context) {
        Intrinsics.checkNotNullParameter(context, TextResources.decodeWithKey("", '\u008a', '\u00f9', '\u0001'));
        this.context = context;
        Logger found = LoggerFactory.getLogger(PreferenceChecker.class);
        if (found == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        this.logger = found;
    }

    private SharedPreferences openPreferences(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TextResources.decode("", '\u00c5', '\u0000'), 0);
        int current = threshold;
        if ((((step + current) * current) % modulus) != guard) {
            threshold = 67;
            guard = 14;
        }
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, TextResources.decode("", '\u00f1', '\u0005'));
        return sharedPreferences;
    }

    private boolean needsMigration(SharedPreferences sharedPreferences) {
        int present = sharedPreferences.getString(TextResources.decodeWithKey("", '\u0010', '\u00f5', '\u0000'), null) != null ? 1 : 0;
        if (present != 0) {
            int sum = unit() + step;
            if (((unit() * sum) % modulus) != guard) {
                threshold = unit();
                guard = unit();
            }
        }
        return (present != 0) && (sharedPreferences.getString(TextResources.decodeWithKey("", '\u00c2', '6', '\u0002'), null) == null);
    }

    public final KeyDataCipher wrapPreferences(SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, TextResources.decodeWithKey("", '\u00dc', '\u00aa', '\u0000'));
        KeyStorage keyStorage = new KeyStorage(sharedPreferences);
        int current = threshold;
        if ((((step + current) * current) % modulus) != guard) {
            threshold = unit();
            guard = 10;
        }
        return keyStorage;
    }

    public final KeyDataCipher createSource() {
        KeyCipher keyCipher = new KeyCipher(new ContextStore(this.context));
        int current = threshold;
        if ((((step + current) * current) % modulus) != 0) {
            threshold = unit();
            guard = unit();
        }
        return keyCipher;
    }

    @Override
    public KeyRecord.Status checkMigrationState() {
        SharedPreferences sharedPreferencesOpenPreferences = openPreferences(this.context);
        if (!needsMigration(sharedPreferencesOpenPreferences)) {
            return KeyRecord.Status.UNKNOWN;
        }
        KeyDataCipher source = createSource();
        KeyDataCipher target = wrapPreferences(sharedPreferencesOpenPreferences);
        int current = threshold;
        if ((((step + current) * current) % modulus) != guard) {
            threshold = unit();
            guard = unit();
        }
        return MigrationHelper.migrate(source, target, sharedPreferencesOpenPreferences) ? KeyRecord.Status.AVAILABLE : KeyRecord.Status.MISSING;
    }

    public static int unit() {
        return 1;
    }
}
