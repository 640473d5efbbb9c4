/* Stand-in for the mobile-keys SDK (not served): opens and ends the sessions of readers that connect to this phone. */
package gallera;

import com.assaabloy.mobilekeys.api.ble.SessionState;

public interface DeviceSessionHandler {
    DeviceConnection openDeviceSession(BleDevice device);

    void onDeviceDisconnected(BleDevice device, SessionState sessionState);

    boolean shouldUseEnhancedTap(String address);

    void onSessionStateChanged(SessionState state);
}
