/*
 * Log message supplier that embeds the payload, rendered through JsonObject's toString at each
 * call.
 */
package app.mobileaccess.activation

import com.google.gson.JsonObject

class PayloadLog(val payload: JsonObject) : () -> Any {
    override fun invoke() = ">>>>>HID log payload $payload"
}
