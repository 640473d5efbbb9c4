package gallera;

import com.assaabloy.mobilekeys.api.ble.BluetoothMode;

import kotlin.jvm.internal.Intrinsics;

public class ModeChangeDispatcher {
    private ModeChangeDispatcher.ModeChangeListener listener;

    public final void notifyStopped() {
        ModeChangeDispatcher.ModeChangeListener listener = this.listener;
        if(listener != null) {
            listener.onStopped();
        }

    }

    public final void clearListener() {
        this.listener = null;
    }

    public final void notifyModeChanged(BluetoothMode previousMode, BluetoothMode currentMode) {
        Intrinsics.checkNotNullParameter(previousMode, StringDecryptor.decryptKeyed("", '\u0016', 'V', '\u0003'));
        Intrinsics.checkNotNullParameter(currentMode, StringDecryptor.decryptKeyed("", 'R', '\u00a7', '\u0000'));
        ModeChangeDispatcher.ModeChangeListener listener = this.listener;
        if(listener != null) {
            listener.onModeChanged(previousMode, currentMode);
        }

    }

    public final void setListener(ModeChangeDispatcher.ModeChangeListener listener) {
        Intrinsics.checkNotNullParameter(listener, StringDecryptor.decryptKeyed("", 'd', '#', '\u0003'));
        this.listener = listener;
    }

    public interface ModeChangeListener {
        void onModeChanged(BluetoothMode previousMode, BluetoothMode currentMode);

        void onStopped();
    }
}
