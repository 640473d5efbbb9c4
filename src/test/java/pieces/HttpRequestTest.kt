package pieces

import app.http.HttpRequest
import com.jalletia.habitapsmartoffice.resetProcess
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.InetSocketAddress
import java.security.KeyStore
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

/** The HTTPS GET request against a local server with a certificate made for the test. */
@RunWith(RobolectricTestRunner::class)
class HttpRequestTest {
    @After
    fun tearDown() = resetProcess()

    @Test
    fun aGetRequestSendsItsParametersAndHeadersAndReadsTheAnswer() {
        // Only the path is kept; the empty temp file is deleted so keytool creates the keystore
        // there.
        val store = File.createTempFile("local", ".p12").apply { delete() }
        ProcessBuilder(File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-alias", "local",
            "-keyalg", "RSA", "-keysize", "2048", "-validity", "1", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
            "-keystore", store.path, "-storetype", "PKCS12", "-storepass", "secret", "-keypass", "secret")
            .inheritIO().start().waitFor()
        // The same password opens the store and, below, the private key.
        val keys = KeyStore.getInstance("PKCS12").apply { store.inputStream().use { load(it, "secret".toCharArray()) } }
        val ssl = SSLContext.getInstance("TLS").apply {
            init(KeyManagerFactory.getInstance("SunX509").apply { init(keys, "secret".toCharArray()) }.keyManagers,
                TrustManagerFactory.getInstance("PKIX").apply { init(keys) }.trustManagers, null)
        }
        // Port 0 lets the system pick a free port, read back later through server.address.port.
        val server = HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            httpsConfigurator = HttpsConfigurator(ssl)
            createContext("/hello") { exchange ->
                val answer = "${exchange.requestURI.query}|${exchange.requestHeaders.getFirst("X-Test")}".toByteArray()
                // 201 rather than 200, so the assertion shows the code is read from the response.
                exchange.sendResponseHeaders(201, answer.size.toLong())
                exchange.responseBody.use { it.write(answer) }
            }
            start()
        }
        // Kept so the process-wide default can be put back.
        val defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory()
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.socketFactory)
        try {
            // linkedMapOf keeps a before b; the null value for b reaches the server as b with an
            // empty value.
            val request = HttpRequest("https://127.0.0.1:${server.address.port}/hello", linkedMapOf("a" to "1", "b" to null))
            request.headers["X-Test"] = "yes"
            val result = request.execute()
            assertEquals(201, result.code)
            assertEquals("a=1&b=|yes", result.body)
        } finally {
            // In finally, so a failing assertion still restores the default factory and stops the
            // server.
            HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory)
            server.stop(0)
        }
    }
}
