/*
 * Finds the app's HostApduService through the package manager, reads its AID from the service's
 * meta-data XML, and drives the service with ISO 7816 SELECT commands. It checks that there is no
 * answer before a key is held, and that with a key the select returns the AID in an FCI with a
 * success status. It also checks that a different command is refused and that the session events
 * reach an HceConnectionListener in order.
 */
package com.jalletia.habitapsmartoffice

import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.cardemulation.HostApduService
import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType
import com.assaabloy.mobilekeys.api.hce.HceConnectionCallback
import com.assaabloy.mobilekeys.api.hce.HceConnectionListener
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.xmlpull.v1.XmlPullParser

/** The SDK's HCE service, as the system finds it in the manifest and a door reader talks to it. */
@RunWith(RobolectricTestRunner::class)
class HceServiceTest {
    @After
    fun tearDown() = resetProcess()

    @Test
    fun theHceServiceAnswersAReaderThatSelectsTheKeyOnceAKeyIsHeld() {
        launchApp()
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.queryIntentServices(
            Intent(HostApduService.SERVICE_INTERFACE).setPackage(app.packageName), PackageManager.GET_META_DATA
        ).single().serviceInfo
        // The system binds a host card emulation service only when it requires this permission.
        assertEquals("android.permission.BIND_NFC_SERVICE", info.permission)
        // Reads the XML to END_DOCUMENT and collects the android:name of every aid-filter tag;
        // single() below requires there to be exactly one.
        val aids = app.resources.getXml(info.metaData.getInt(HostApduService.SERVICE_META_DATA)).let { xml ->
            generateSequence { xml.next().takeIf { it != XmlPullParser.END_DOCUMENT } }
                .filter { it == XmlPullParser.START_TAG && xml.name == "aid-filter" }
                .map { xml.getAttributeValue("http://schemas.android.com/apk/res/android", "name") }.toList()
        }
        // Converts the hex string to bytes, two characters per byte.
        val aid = aids.single().chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        val events = mutableListOf<String>()
        HceConnectionCallback(app).registerReceiver(object : HceConnectionListener {
            override fun onHceSessionOpened() { events += "opened" }
            override fun onHceSessionClosed(sessionResult: Int) { events += "closed $sessionResult" }
            override fun onHceSessionInfo(connectionInfoType: ReaderConnectionInfoType) { events += "$connectionInfoType" }
        })
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(info.name) as Class<HostApduService>).create().get()
        // SELECT by name: CLA 00, INS A4, P1 04, P2 00, then the AID length, the AID, and Le 00.
        val select = byteArrayOf(0x00, 0xA4.toByte(), 0x04, 0x00, aid.size.toByte()) + aid + 0x00

        // With no key held, the service returns no response.
        assertNull(service.processCommandApdu(select, null))
        holdKey()
        // The expected FCI is tag 6F of length AID+2, holding tag 84 with the AID; for example, an
        // 8-byte AID gives 6F 0A 84 08 followed by the AID.
        val fci = byteArrayOf(0x6F, (aid.size + 2).toByte(), 0x84.toByte(), aid.size.toByte()) + aid
        assertArrayEquals(fci + byteArrayOf(0x90.toByte(), 0x00), service.processCommandApdu(select, null))
        // READ BINARY (INS B0) is refused with 6D 00, "instruction not supported".
        assertArrayEquals(byteArrayOf(0x6D, 0x00), service.processCommandApdu(byteArrayOf(0x00, 0xB0.toByte(), 0, 0, 0), null))
        service.onDeactivated(HostApduService.DEACTIVATION_LINK_LOSS)
        // Only the select answered with a key opened the session and reported the selection;
        // deactivation closes the session with its reason code.
        assertEquals(listOf("opened", "READER_SELECTED_KEY", "closed ${HostApduService.DEACTIVATION_LINK_LOSS}"), events)
    }
}
