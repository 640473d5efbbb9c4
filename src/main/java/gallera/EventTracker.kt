/*
 * Registers app and device details as Mixpanel super properties when constructed, and passes
 * events through a chain of processors before each result is handed to a new ReportSender. One
 * Mixpanel instance and one Throttler are created per tracker and shared by every method. Property
 * initializers and the init block run in declaration order, so the device properties are
 * registered only after Mixpanel and the debuggable flag exist. Coded events update the super
 * properties first, then are dispatched only when the throttler allows their code.
 */
package gallera

import android.content.Context
import android.content.pm.ApplicationInfo

import com.assaabloy.mobilekeys.api.EventParameters
import com.mixpanel.android.mpmetrics.MixpanelAPI

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Processors are applied in list order, each receiving the previous one's output.
 */
class EventTracker(
    application: Context,
    private val deviceInfo: DeviceProfile,
    private val settings: Settings,
    private val appId: String,
    private val eventParameters: EventParameters,
    private val processors: List<Processor>
): EventDispatcher {
    /**
     * Throttling state is keyed by the combined device key, so different devices keep separate
     * counts in the same storage.
     */
    private val throttler = Throttler(buildDeviceKey(deviceInfo), application.throttleStorage());
    private val mixpanel = createMixpanel(application);
    private val isDebuggable = isDebuggable(application);
    private val logger: Logger = LoggerFactory.getLogger(EventTracker::class.java)!!;

    /**
     * Must stay after the initializers above; moved earlier, sendDeviceEvent would see mixpanel
     * uninitialized and isDebuggable still false.
     */
    init {
        sendDeviceEvent();
    }

    /**
     * Super properties are attached to every later Mixpanel event, so these six values travel with
     * all tracking.
     */
    override fun sendDeviceEvent() {
        val properties : Map<String, Any?> = mapOf(
            StringDecoder.decode("", '!', '\u0004') to appId,
            StringDecoder.decode("", '>', '\u0001') to deviceInfo.identifier(),
            StringDecoder.decode("", '\u00b9', '\u0004') to buildDeviceKey(deviceInfo),
            StringDecoder.decode("", '\u00e2', '\u0000') to deviceInfo.isSupported(),
            StringDecoder.decode("", 'F', '\u0004') to isEnabled(),
            StringDecoder.decode("", '[', '\u0000') to isDebuggable
        );

        val customEventValue = eventParameters.customEventValue();
        // With a custom value it is added as a Short; without one, a previously registered key is
        // removed instead.
        val properties2 = if (customEventValue != null) {
            properties.plus<String, Any?>(StringDecoder.decode("", '\u00d4', '\u0002') to customEventValue.toShort())
        } else {
            val key = StringDecoder.decodeKeyed("", '[', '\u0099', '\u0003');
            // Removes the stored custom value from the persisted properties
            if (!mixpanel.hasOptedOutTracking()) {
                mixpanel.unregisterSuperProperty(key);
            }
            properties
        };
        // Merges into existing super properties, replacing values under the same keys.
        mixpanel.registerSuperPropertiesMap(properties2);
    }

    override fun trackEvent(name: String) {
        val event = buildPropertyMap(name);
        mixpanel.registerSuperPropertiesMap(event);
    }

    override fun updateProfile(profile: Attributes.Kind) {
        // The "once" variant only sets keys that are not already registered, so an earlier profile
        // value is kept.
        mixpanel.registerSuperPropertiesOnceMap(profile.properties);
    }

    override fun dispatchEvent(event: Attributes) = processEvent(event) { ReportSender(this).invoke(it) };

    /**
     * Properties are registered on every call, even when the throttler then suppresses the
     * dispatch.
     */
    override fun trackWithCode(name: String, code: Int) {
        mixpanel.registerSuperPropertiesMap(buildPropertyMap(name));
        if (throttler.shouldDispatch(code)) {
            dispatchEvent(ThrottledEvent(code));
        };
    }

    /**
     * A processor may drop, split or add events; if the final iterable is empty, block is never
     * called.
     */
    private fun processEvent(event: Attributes, block: (Attributes) -> Unit) {
        var event2: Iterable<Attributes> = CollectionUtils.singleton(event);
        for (processor in processors) {
            event2 = processor.process(event2);
        }
        for (e in event2) block(e);
    }

    private fun createMixpanel(application: Context): MixpanelAPI = MixpanelAPI.getInstance(application, StringDecoder.decode("", '\\', '\u0001'), false);

    private fun isDebuggable(context: Context): Boolean {
        val info = context.applicationInfo;
        return hasFlag(info.flags, ApplicationInfo.FLAG_DEBUGGABLE);
    }

    /**
     * Joins manufacturer, model, OS version and identifier in that order into one string.
     */
    private fun buildDeviceKey(info: DeviceProfile): String {
        return info.manufacturer() + "" + info.model() + "" +
            info.osVersion() + "" + info.identifier();
    }

    /**
     * A null value leaves out the first key; the second key is always set.
     */
    private fun buildPropertyMap(value: String?): Map<String, Any> {
        val properties = mutableMapOf<String, Any>();
        if (value != null) properties[StringDecoder.decode("", '\u00ae', '\u0004')] = value;
        properties[StringDecoder.decode("", '4', '\u0001')] = "";
        return properties;
    }

    /**
     * With flags 0b0110, mask 0b0010 gives true and mask 0b1000 gives false.
     */
    fun hasFlag(value: Int, mask: Int): Boolean {
        return (value and mask) != 0;
    }

    companion object {
        private val propertyKey01 = StringDecoder.decode("", '\u00fa', '\u0005');
        private val propertyKey02 = StringDecoder.decodeKeyed("", '\u008b', '\u00e4', '\u0003');
        private val propertyKey03 = StringDecoder.decode("", '\u009f', '\u0005');
        private val propertyKey04 = StringDecoder.decode("", '7', '\u0000');
        private val propertyKey05 = StringDecoder.decodeKeyed("", '\u0095', '\t', '\u0003');
        private val propertyKey06 = StringDecoder.decode("", '\u0006', '\u0005');
        private val propertyKey07 = StringDecoder.decode("", '"', '\u0000');
        private val propertyKey08 = StringDecoder.decode("", '\'', '\u0001');
        private val propertyKey09 = StringDecoder.decodeKeyed("", '\u00b2', 'm', '\u0001');
        private val propertyKey10 = StringDecoder.decode("", 'O', '\u0002');
        private val propertyKey11 = StringDecoder.decode("", 'x', '\u0004');
        private val propertyKey12 = StringDecoder.decodeKeyed("", '\u00ac', 'u', '\u0001');

        /**
         * Returns a constant, so the matching device property is always false.
         */
        private fun isEnabled(): Boolean = false;

        // What ReportSender reads of a tracker.
        @JvmStatic fun getDeviceInfo(tracker: EventTracker) = tracker.deviceInfo
        @JvmStatic fun getSettings(tracker: EventTracker) = tracker.settings
        @JvmStatic fun getLogger(tracker: EventTracker) = tracker.logger
        @JvmStatic fun getMixpanel(tracker: EventTracker) = tracker.mixpanel
    }
}
