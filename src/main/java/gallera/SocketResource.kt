/*
 * Carries APDU traffic over a plain TCP socket as a SeosResource. open connects to the host and
 * port of the Uri, read parses each received chunk into an ApduCommand, and write sends an
 * ApduResult back. The socket gets its read timeout at construction, so open must come before read
 * or write. Stream and close methods are reached by reflection, and I/O failures are rethrown as
 * SeosResourceException.
 */
package gallera

import android.net.Uri

import com.assaabloy.mobilekeys.api.SeosResource
import com.assaabloy.mobilekeys.api.SeosResourceException
import com.assaabloy.mobilekeys.api.network.NetworkParameters
import com.assaabloy.seos.access.apdu.ApduCommand
import com.assaabloy.seos.access.apdu.ApduResult

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.InvocationTargetException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketTimeoutException

internal class SocketResource(
  private val parameters: NetworkParameters,
  private val uri: Uri,
  bufferSize: Int = 1048576
) : SeosResource {

  private val socket: Socket = Socket().apply {
    soTimeout = parameters.packetTimeout()
  }

  private val buffer: ByteArray = ByteArray(bufferSize)

  override fun open() {
    try {
      socket.connect(
          InetSocketAddress(
              uri.host!!,
              uri.port
          ),
          parameters.connectionTimeout()
      )
    } catch (e: Exception) {
      // Only I/O failures are wrapped. A null host, which fails at !!, is rethrown unchanged. So
      // is a missing port, which Uri reports as -1 and InetSocketAddress rejects.
      if (e is IOException || e is SocketTimeoutException) {
        throw SeosResourceException(StringDecryptor.decryptSecond("", '\u00c4', '\u0003'), e)
      }

      throw e
    }
  }

  override fun read(): ApduCommand? {
    try {
      // Socket stream methods are looked up by name.
      val getInputStream = Class.forName(NameDecryptor.decryptName("", 's', '\u0000'))
          .getMethod(NameDecryptor.decryptName("", '\u00ef', '\u0005'))
      val inputStream = (try {
        getInputStream.invoke(socket)
      } catch (e: InvocationTargetException) {
        // Unwrapping the reflection wrapper lets the outer handler see the socket's own
        // IOException.
        throw e.cause!!
      }) as InputStream

      // This call blocks for up to the packet timeout and returns at most bufferSize bytes. Only
      // those bytes are copied out of the reused buffer before parsing.
      val bytesRead = inputStream.read(buffer)
      // A result of -1 means the peer closed the stream, which is reported to the caller as null.
      if (bytesRead == -1) return null

      return ApduCommand.parse(buffer.copyOfRange(0, bytesRead))
    } catch (e: Exception) {
      if (e is IOException || e is SocketTimeoutException) {
        throw SeosResourceException(StringDecryptor.decryptFirst("", 'D', '\u00f5', '\u0002'), e)
      }

      throw e
    }
  }

  override fun write(result: ApduResult) {
    // Only IOException is wrapped here. Any other exception raised while writing propagates
    // unchanged.
    try {
      val getOutputStream = Class.forName(NameDecryptor.decryptNameWide("", '\u00a2', '\u0001', '\u0000'))
          .getMethod(NameDecryptor.decryptName("", '\u00c4', '\u0003'))
      val outputStream = (try {
        getOutputStream.invoke(socket)
      } catch (e: InvocationTargetException) {
        throw e.cause!!
      }) as OutputStream
      outputStream.write(result.toBytes())
    } catch (e: IOException) {
      throw SeosResourceException(StringDecryptor.decryptSecond("", '\u009a', '\u0002'), e)
    }
  }

  override fun close() {
    try {
      val close = Class.forName(NameDecryptor.decryptName("", '\u00e5', '\u0000'))
          .getMethod(NameDecryptor.decryptName("", '\u0083', '\u0000'))
      try {
        close.invoke(socket)
      } catch (e: InvocationTargetException) {
        throw e.cause!!
      }
    } catch (e: IOException) {
      throw SeosResourceException(StringDecryptor.decryptFirst("", '\u00bf', '\u00f3', '\u0002'), e)
    }
  }
}
