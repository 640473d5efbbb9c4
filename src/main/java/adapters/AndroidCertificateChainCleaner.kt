package adapters

import android.net.http.X509TrustManagerExtensions
import okhttp3.internal.tls.CertificateChainCleaner
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

/**
 * Cleans a server's certificate chain down to a trusted one through Android's trust manager
 * extensions (OkHttp keeps its own cleaner of this kind internal).
 */
class AndroidCertificateChainCleaner(
    trustManager: X509TrustManager,
    private val extensions: X509TrustManagerExtensions
) : CertificateChainCleaner() {
    @Throws(SSLPeerUnverifiedException::class)
    override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> {
        try {
            return extensions.checkServerTrusted(chain.map { it as X509Certificate }.toTypedArray(), "RSA", hostname)
        } catch (e: CertificateException) {
            throw SSLPeerUnverifiedException(e.message).apply { initCause(e) }
        }
    }
}
