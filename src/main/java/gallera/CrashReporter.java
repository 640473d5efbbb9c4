package gallera;

import l1.b_2;

import t9.l_2;

import u9.h_2;

/** 错误回调：校验参数后通知 EventFilterRepository。 */
public final class CrashReporter extends h_2 implements l_2 {
    public static final CrashReporter INSTANCE = new CrashReporter();

    public CrashReporter() {
        super(1);
    }

    public final void reportError(Throwable error) {
        b_2.f(error, TextResources.decode("", '\u00c9', '\u0004'));
        EventFilterRepository.onError();
    }

    @Override // t9.l_2
    public Object invoke(Object value) {
        reportError((Throwable) value);
        return k9.h_2.a;
    }
}
