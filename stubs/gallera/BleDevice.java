/* Stand-in for the mobile-keys SDK (not served): a reader connected to this phone while it advertises. */
package gallera;

import com.assaabloy.mobilekeys.api.ble.Device;

public final class BleDevice implements Device {
    private final String address;
    private final String name;

    public BleDevice(String address, String name) {
        this.address = address;
        this.name = name;
    }

    @Override
    public String address() {
        return address;
    }

    @Override
    public String getName() {
        return name;
    }
}
