package gallera;

import java.util.concurrent.Semaphore;

import t9.a_2;

import u9.h_2;

public final class SemaphoreReleaser extends h_2 implements a_2 {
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
        return k9.h_2.a;
    }
}
