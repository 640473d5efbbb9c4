/*
 * Wraps a semaphore as a no-argument function: each invoke releases one permit and returns Unit,
 * so a thread blocked in acquire can proceed.
 */
package gallera;

import java.util.concurrent.Semaphore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SemaphoreReleaser extends Lambda implements Function0 {
    public final Semaphore $semaphore;

    public SemaphoreReleaser(Semaphore semaphore) {
        super(0);
        this.$semaphore = semaphore;
    }

    public final void release() {
        this.$semaphore.release();
    }

    @Override
    public Object invoke() {
        this.release();
        return kotlin.Unit.INSTANCE;
    }
}
