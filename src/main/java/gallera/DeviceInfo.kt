/*
 * Holds a device's name, description and expiry time and exposes them as event attributes under
 * the default attribute set.
 */
package gallera

/**
 * Passes three key/value pairs to EventAttributes: the name with a fixed prefix, the description,
 * and validUntil unchanged.
 */
class DeviceInfo
/**
 * Creates a DeviceInfo
 * @param deviceName The device name
 * @param deviceDescription The device description
 * @param validUntil Expiry time
 */(
    private val deviceName: String, private val deviceDescription: String,
    private val validUntil: Long
) : EventAttributes(Attributes.Defaults.DEFAULT, Pair(StringDecryptor.decode("", '.', '\u0001'),
    StringDecryptor.decode("", '\u0013', '\u0003') +
            deviceName), Pair(StringDecryptor.decode("", '\u00ab', '\u0002'),
    deviceDescription), Pair(StringDecryptor.decode("", '\u00cf', '\u0004'),
    validUntil)) {

    companion object {
        /**
         * Exposed as plain static fields so Java callers can read the tags without the companion.
         */
        @JvmField
        val NAME_TAG = StringDecryptor.decodeExtended("", '\u00c6', 'e', '\u0003')
        @JvmField
        val KEY_TAG = StringDecryptor.decodeExtended("", ':', '\u00fe', '\u0002')
        @JvmField
        val EXPIRY_TAG = StringDecryptor.decode("", ']', '\u0002')
    }

    // Joins the three fields with a fixed label before each one.
    override fun toString(): String {
        return StringDecryptor.decode("", 'A', '\u0003') + deviceName + StringDecryptor.decodeExtended("", 'z', '#', '\u0003') + deviceDescription + StringDecryptor.decodeExtended("", ',', '\u00e5', '\u0003') + validUntil
    }
}
