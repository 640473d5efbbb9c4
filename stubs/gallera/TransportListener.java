/* Stand-in for the mobile-keys SDK (not served): told what the BLE transport does. */
package gallera;

public interface TransportListener {
    void onScanStarted();

    void onScanStopped();

    void onScanPaused();

    void onScanResumed();

    void onScanRestarted();

    void onScanTimeout();

    void onAdvertisingStarted();

    void onAdvertisingStopped();

    void onAdvertisingFailed();

    void onTransferStarted();

    void onTransferProgress(int progress);

    void onSendingFragment(byte[] fragment);

    void onFragmentReceived(byte[] fragment);

    void onEotReceived(byte[] fragment);

    void onTimeout(TimeoutReason reason, long timeoutMillis);
}
