/*
 * Keeps one SharedPreferences instance, opened from the application context on first use and
 * cached in prefs, and reads and writes string values in it. The variants without a Context need
 * App.instance to be set. put commits synchronously, so a read right after it sees the new value.
 */
package session

import android.content.Context
import android.content.SharedPreferences
import com.jalletia.habitapsmartoffice.App

/**
 * The app's one settings store: the private preferences file "MBFC_NEW", keys "SessionStore.*".
 */
object SessionStore {
    /**
     * Null until first use; setting it back to null makes the next access open the file again.
     */
    var prefs: SharedPreferences? = null

    fun read(context: Context, key: String): String? = getPreferences(context).getString(key, null)

    fun getPreferences(context: Context): SharedPreferences =
        prefs ?: context.applicationContext.getSharedPreferences("MBFC_NEW", Context.MODE_PRIVATE).also { prefs = it }

    fun preferences(): SharedPreferences = getPreferences(App.instance!!)

    fun getProperty(key: String): String? = preferences().getString(key, null)

    fun setProperty(key: String, value: String) = put(App.instance!!, key, value)

    fun put(context: Context, key: String, value: String) {
        getPreferences(context).edit().putString(key, value).commit()
    }
}
