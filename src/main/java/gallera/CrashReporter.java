package gallera;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/** 错误回调：校验参数后通知 EventFilterRepository。 */
public final class CrashReporter extends Lambda implements Function1 {
    public static final CrashReporter INSTANCE = new CrashReporter();

    public CrashReporter() {
        super(1);
    }

    public final void reportError(Throwable error) {
        Intrinsics.checkNotNullParameter(error, TextResources.decode("", '\u00c9', '\u0004'));
        EventFilterRepository.onError();
    }

    @Override // Function1
    public Object invoke(Object value) {
        reportError((Throwable) value);
        return kotlin.Unit.INSTANCE;
    }
}
