/*
 * Filters events by keeping a set of allowed event names. At construction the repository loads the
 * set from shared preferences, falling back to the name of every Attributes.Key, and then starts a
 * background request for a newer filter. That request's RestoreFilterAction receives the
 * repository and reaches its filter and preferences through the companion accessors. map lets an
 * event through only when its key name is in the current set, and mapAll applies the same rule
 * through the shared default.
 */
package gallera

import android.content.Context
import android.content.SharedPreferences
import android.os.AsyncTask
import android.os.Build
import com.assaabloy.mobilekeys.api.internal.statistics.ValidEventFilter
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.util.HashSet
import java.util.concurrent.Executor
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The default url is computed before the class body runs; when it comes out null, no refresh
 * request is ever sent.
 */
class EventFilterRepository(
    context: Context,
    s: String,
    sharedPreferences: SharedPreferences,
    private val configProvider: ConfigProvider,
    url: String? = buildUrl(ServerSettings.getBaseUrl(context), s),
    executor: Executor = AsyncTask.THREAD_POOL_EXECUTOR
) : EventMapper {
    private val baseUrl: String?
    internal var eventFilter: ValidEventFilter
    internal val preferences: SharedPreferences
    private val executor: Executor

    constructor(
        context: Context,
        s: String
    ) : this(
        context,
        s,
        PreferenceStore.getPreferences(context),
        DefaultConfigProvider()
    )

    /**
     * executeOnExecutor uses the injected executor, which defaults to THREAD_POOL_EXECUTOR, so the
     * request may run in parallel with other AsyncTasks.
     */
    private fun executeTask(task: AsyncTask<Void?, Void?, *>) {
        task.executeOnExecutor(executor)
    }

    /**
     * Does nothing without a base URL. Otherwise configProvider builds the EVENT_FILTER request,
     * EventFilterReader.DEFAULT reads the response, and the result goes to a RestoreFilterAction
     * tied to this repository.
     */
    private fun refreshEventFilter() {
        val url = baseUrl
        if (url != null) {
            executeTask(
                RequestBuilder.build(
                    configProvider.buildRequest(url, ConfigProvider.RequestType.EVENT_FILTER),
                    EventFilterReader.DEFAULT,
                    RestoreFilterAction(this)
                )
            )
        }
    }

    override fun map(event: Attributes): Attributes? {
        val eventName = event.getKey().getKeyName()
        // Example: if the set holds only the ERROR key's name, an ERROR event is returned
        // unchanged and any other event yields null.
        return if (eventFilter.getEvents().contains(eventName)) event else null
    }

    override fun mapAll(events: Iterable<Attributes>): List<Attributes> {
        return EventMapper.MapperDefaults.mapAllDefault(this, events)
    }

    companion object {
        private val PREFERENCE_NAME: String = StringDecryptor.decryptB("", 173.toChar(), '\u0018'.code.toChar(), 0.toChar())
        private val FILTER_PATH: String = StringDecryptor.decryptA("", '_'.code.toChar(), 3.toChar())
        private val logger: Logger? = LoggerFactory.getLogger(EventFilterRepository::class.java)

        // What RestoreFilterAction and CrashReporter reach of a repository.
        @JvmStatic fun setEventFilter(repository: EventFilterRepository, filter: ValidEventFilter) { repository.eventFilter = filter }
        @JvmStatic fun getEventFilter(repository: EventFilterRepository) = repository.eventFilter
        @JvmStatic fun getPreferences(repository: EventFilterRepository) = repository.preferences
        @JvmStatic fun onError() = logger
        /**
         * Joins the device manufacturer, model and OS release with slashes after a fixed prefix,
         * then appends a separator, the package id and a trailing slash.
         */
        private fun buildUserAgent(packageId: String): String {
            return StringBuilder(
                StringDecryptor.decryptB(
                    "",
                    136.toChar(),
                    ']'.code.toChar(),
                    2.toChar()
                )
            )
                .append(Build.MANUFACTURER).append('/')
                .append(Build.MODEL).append('/')
                .append(Build.VERSION.RELEASE).append(
                    StringDecryptor.decryptA(
                        "",
                        251.toChar(),
                        1.toChar()
                    )
                ).append(packageId).append('/')
                .toString()
        }

        /**
         * Appends the user-agent text to the base URL's path while keeping protocol, host and
         * port, and drops query and fragment. A malformed base URL or an invalid URI yields null.
         */
        private fun buildUrl(baseUrl: String, packageId: String): String? {
            var result: String? = null
            val userAgent = buildUserAgent(packageId)
            try {
                val base = URL(baseUrl)
                result = URI(
                    base.protocol, null, base.host, base.port, base.path + userAgent,
                    null, null
                ).toURL().toExternalForm()
            } catch (ignored: MalformedURLException) {
                logger
            } catch (ignored: URISyntaxException) {
                logger
            }
            return result
        }
    }

    init {
        val defaults = defaultEventNames()
        preferences = sharedPreferences
        // getStringSet returns the supplied defaults when nothing is stored under the key, so the
        // set is non-null here.
        val events = preferences.getStringSet(StringDecryptor.decryptA("", 57.toChar(), 1.toChar()), defaults)!!
        eventFilter = ValidEventFilter(events)
        // executor and baseUrl must be set before refreshEventFilter runs, because it reads both.
        this.executor = executor
        baseUrl = url
        refreshEventFilter()
    }
    private fun defaultEventNames(): Set<String> {
        val events: MutableSet<String> = HashSet()
        for (key in Attributes.Key.values()) {
            events.add(key.getKeyName())
        }
        return events
    }
}
