/*
 * An OkHttp Platform for Android that hands TLS extension setup and protocol lookup to a
 * per-socket adapter. Candidate adapters are listed once per instance: the Android 10 one,
 * Conscrypt, a deferred Play Services Conscrypt and BouncyCastle. Only the supported ones are
 * kept, and for each socket the first adapter that matches handles it. The certificate chain
 * cleaner uses X509TrustManagerExtensions when the trust manager accepts them, cleartext decisions
 * come from the network security policy, and log output goes to AndroidLog.
 */
package app.tls.platform

import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import executors.AndroidLog
import okhttp3.Protocol
import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.Android10SocketAdapter
import adapters.AndroidCertificateChainCleaner
import okhttp3.internal.platform.android.AndroidSocketAdapter
import okhttp3.internal.platform.android.BouncyCastleSocketAdapter
import okhttp3.internal.platform.android.ConscryptSocketAdapter
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter
import okhttp3.internal.tls.CertificateChainCleaner
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

class AndroidSocketPlatform : Platform() {

    // Only the adapters that are available and supported on this device are kept
    val socketAdapters: List<SocketAdapter> = listOfNotNull(
        if (Platform.isAndroid && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Android10SocketAdapter()
        } else null,
        if (ConscryptPlatform.isSupported) ConscryptSocketAdapter() else null,
        DeferredSocketAdapter(AndroidSocketAdapter.factory("com.google.android.gms.org.conscrypt")),
        if (BouncyCastlePlatform.isSupported) BouncyCastleSocketAdapter() else null
    ).filter { it.isSupported() }

    override fun buildCertificateChainCleaner(
        trustManager: X509TrustManager
    ): CertificateChainCleaner {
        // The constructor throws IllegalArgumentException for trust managers it cannot wrap. In
        // that case extensions stays null and the base Platform cleaner is used instead.
        var extensions: X509TrustManagerExtensions? = null
        try {
            extensions = X509TrustManagerExtensions(trustManager)
        } catch (o: IllegalArgumentException) {
        }

        return if (extensions != null) {
            AndroidCertificateChainCleaner(trustManager, extensions)
        } else super.buildCertificateChainCleaner(trustManager)

    }

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        // When no adapter matches the socket, the method returns and the socket is left unchanged.
        val socketAdapter = socketAdapters.find { it.matchesSocket(sslSocket) } ?: return

        socketAdapter.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // Returns null when no adapter recognises the socket, meaning no protocol is known.
        val socketAdapter = socketAdapters.find { it.matchesSocket(sslSocket) } ?: return null

        return socketAdapter.getSelectedProtocol(sslSocket)
    }

    @SuppressLint("NewApi")
    override fun isCleartextTrafficPermitted(hostname: String): Boolean {
        // The answer comes from the app's network security configuration for this host.
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
    }

    override fun log(message: String, level: Int, t: Throwable?) {
        AndroidLog.log(level, message, t)
    }

    companion object {
        /**
         * True only on Android from API level Q upward, the same condition that includes the
         * Android 10 adapter.
         */
        val conscryptAvailable: Boolean = (Platform.isAndroid && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
    }
}
