package gallera;

import com.assaabloy.mobilekeys.api.ble.BluetoothMode;

import l1.b_2;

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
        b_2.f(previousMode, StringDecryptor.decryptKeyed("", '\u0016', 'V', '\u0003'));
        b_2.f(currentMode, StringDecryptor.decryptKeyed("", 'R', '\u00a7', '\u0000'));
        ModeChangeDispatcher.ModeChangeListener listener = this.listener;
        if(listener != null) {
            listener.onModeChanged(previousMode, currentMode);
        }

    }

    public final void setListener(ModeChangeDispatcher.ModeChangeListener listener) {
        b_2.f(listener, StringDecryptor.decryptKeyed("", 'd', '#', '\u0003'));
        this.listener = listener;
    }

    public interface ModeChangeListener {
        void onModeChanged(BluetoothMode previousMode, BluetoothMode currentMode);

        void onStopped();
    }
}
