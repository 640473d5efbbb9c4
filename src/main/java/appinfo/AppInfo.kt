package appinfo

/**
 * What the app tells the backend about itself.
 */
class AppInfo(val apiKey: String, val projectCode: String, val name: String, val version: String)
