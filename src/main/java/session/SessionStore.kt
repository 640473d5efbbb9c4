package session

import android.content.Context
import android.content.SharedPreferences
import com.jalletia.habitapsmartoffice.App

/**
 * The app's one settings store: the private preferences file "MBFC_NEW", keys "SessionStore.*".
 * Every other name for the store (PropertyStore, Prefs, ...) is this object.
 */
object SessionStore {
    var prefs: SharedPreferences? = null

    val instance: SessionStore
        get() = this

    @JvmName("prefsOf") fun getPrefs() = prefs

    @JvmName("prefsTo") fun setPrefs(value: SharedPreferences?) {
        prefs = value
    }

    fun read(context: Context, key: String): String? = getPreferences(context).getString(key, null)

    fun getPreferences(context: Context): SharedPreferences =
        prefs ?: context.applicationContext.getSharedPreferences("MBFC_NEW", Context.MODE_PRIVATE).also { prefs = it }

    fun preferences(): SharedPreferences = getPreferences(App.getInstance!!)

    fun getProperty(key: String): String? = preferences().getString(key, null)

    fun setProperty(key: String, value: String) = put(App.getInstance!!, key, value)

    fun getString(key: String) = getProperty(key)

    fun putString(key: String, value: String) = setProperty(key, value)

    fun put(context: Context, key: String, value: String) {
        getPreferences(context).edit().putString(key, value).commit()
    }
}
