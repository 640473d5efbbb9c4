package app.tls.platform

import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import androidx.appcompat.widget.o_2
import executors.AndroidLog
import okhttp3.Protocol
import okhttp3.internal.platform.a_2
import okhttp3.internal.platform.b_2
import okhttp3.internal.platform.c_2
import okhttp3.internal.platform.f_2
import adapters.AndroidCertificateChainCleaner
import adapters.Android29SocketAdapter
import adapters.ConscryptSocketAdapter
import adapters.DeferredSocketAdapter
import adapters.ProviderSocketAdapter
import adapters.SocketAdapter
import certificates.CertificateChainCleaner
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

class AndroidSocketPlatform : f_2() {

    // Only the adapters that are available and supported on this device are kept
    val socketAdapters: List<SocketAdapter> = o_2.s(
        if (a_2.f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Android29SocketAdapter()
        } else null,
        if (c_2.e) ConscryptSocketAdapter() else null,
        DeferredSocketAdapter("com.google.android.gms.org.conscrypt"),
        if (b_2.e) ProviderSocketAdapter() else null
    ).filter { it.isSupported() }

    override fun b(
        trustManager: X509TrustManager
    ): CertificateChainCleaner {
        // The constructor throws IllegalArgumentException for trust managers it cannot wrap. In
        // that case this falls back to the superclass cleaner.
        var extensions: X509TrustManagerExtensions? = null
        try {
            extensions = X509TrustManagerExtensions(trustManager)
        } catch (o: IllegalArgumentException) {
        }

        return if (extensions != null) {
            AndroidCertificateChainCleaner(trustManager, extensions)
        } else super.b(trustManager)

    }

    override fun d(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        // The first adapter in list order that matches the socket is used. With no match, TLS
        // extensions are left unconfigured.
        val socketAdapter = socketAdapters.find { it.matchesSocket(sslSocket) } ?: return

        socketAdapter.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    override fun f(sslSocket: SSLSocket): String? {
        // Returns null when no adapter matches the socket.
        val socketAdapter = socketAdapters.find { it.matchesSocket(sslSocket) } ?: return null

        return socketAdapter.getSelectedProtocol(sslSocket)
    }

    /**
     * The per-host cleartext check needs API 24, so the API-level lint check is suppressed.
     */
    @SuppressLint("NewApi")
    override fun h(hostname: String): Boolean {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
    }

    override fun i(message: String, level: Int, t: Throwable?) {
        AndroidLog.log(level, message, t)
    }

    companion object {
        /**
         * Uses the same condition that decides whether Android29SocketAdapter is added to the
         * list.
         */
        val conscryptAvailable: Boolean = (a_2.f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
    }
}
