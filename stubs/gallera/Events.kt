/* Stand-in for the mobile-keys SDK (not served): the usage statistics internals that gallera's
 * events, tracker, cache and migration build on. */
package gallera

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.SystemClock
import com.assaabloy.mobilekeys.api.MobileKeysCallback

/** Where usage events go: the tracker (EventTracker) is the SDK's one. */
interface EventDispatcher {
    fun sendDeviceEvent()
    fun trackEvent(name: String)
    fun updateProfile(profile: Attributes.Kind)
    fun dispatchEvent(event: Attributes)
    fun trackWithCode(name: String, code: Int)
    fun dispatch(event: Attributes) = dispatchEvent(event)
}

/** Turns the events that pass through it into the events that go on. */
interface Processor {
    fun process(events: Iterable<Attributes>): Iterable<Attributes>
}

interface Cache {
    fun processEntries(entries: Iterable<Attributes>): Iterable<Attributes>
    fun describe(event: Attributes): String = event.key.name + event.attributes
}

/** An event held back until a request for it comes, then sent with the request's data. */
data class CacheEntry(val requestData: Any? = null, val requestMetadata: Any? = null) :
    EventAttributes(Attributes.Kind.STORAGE, Pair("requestData", requestData), Pair("requestMetadata", requestMetadata))

class CacheRequest(val requestData: Any?, val requestMetadata: Any?) :
    EventAttributes(Attributes.Kind.STORAGE, Pair("requestData", requestData), Pair("requestMetadata", requestMetadata))

class ThrottledEvent(code: Int) : EventAttributes(Attributes.Kind.THROTTLED, Pair("code", code))

/** Lets an event code through once a day per device. */
class Throttler(private val deviceKey: String, private val storage: SharedPreferences) {
    fun shouldDispatch(code: Int): Boolean {
        val key = "$deviceKey.$code"
        val now = System.currentTimeMillis()
        if (now - storage.getLong(key, 0L) < 86_400_000L) return false
        storage.edit().putLong(key, now).apply()
        return true
    }
}

fun Context.throttleStorage(): SharedPreferences = getSharedPreferences("gallera.throttle", Context.MODE_PRIVATE)

object CollectionUtils {
    @JvmStatic fun <T> singleton(item: T): List<T> = listOf(item)
}

object ErrorMessages {
    @JvmStatic fun describe(t: Throwable): String = t.message ?: t.javaClass.simpleName
}

/** The tracker's settings: whether events of a debug build are flagged. */
class Settings(private val flag: Boolean) {
    fun getFlag(): Boolean = flag
}

/** The device the tracker reports on. */
class DeviceProfile(private val context: Context) {
    fun manufacturer(): String = Build.MANUFACTURER ?: ""
    fun model(): String = Build.MODEL ?: ""
    fun osVersion(): String = Build.VERSION.RELEASE ?: ""
    fun identifier(): String = context.packageName
    fun isSupported(): Boolean = Build.VERSION.SDK_INT >= 21
    fun getUptimeMillis(): Long = SystemClock.elapsedRealtime()
}

interface ReaderCallbacks {
    fun getName(): String
}

interface BaseMapper

/** A stored key, and whether it can be migrated to the current storage. */
interface KeyRecord {
    enum class KeyType { CURRENT, LEGACY, UNSUPPORTED, NONE }
    enum class Status { UNKNOWN, AVAILABLE, MISSING }

    fun checkMigrationState(): Status

    fun getKeyType(): KeyType = when (checkMigrationState()) {
        Status.AVAILABLE -> KeyType.CURRENT
        Status.MISSING -> KeyType.LEGACY
        Status.UNKNOWN -> KeyType.NONE
    }
}

object ItemFormatter {
    @JvmStatic fun format(item: KeyRecord): String = item.javaClass.simpleName + "/" + item.getKeyType()
}

interface Migration {
    fun runMigration(): MigrationResult
}

sealed class MigrationResult
class CallbackResult(val callback: MobileKeysCallback) : MigrationResult()
class SuccessResult(val success: Boolean) : MigrationResult()
