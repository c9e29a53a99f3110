package com.tallavik.android.core

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/** A feedback report posted as a multipart form to the feedback service (stand-in server); a support case comes
 * back with the ticket number the service kept it under. */
@RunWith(RobolectricTestRunner::class)
class FeedbackSubmitTest {
    private val server = StandInServer.start()

    @Test
    fun reportIsPostedWithItsFields() {
        val app = RuntimeEnvironment.getApplication()
        // the build's version name, as an installed package has it
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0.0"
        SynapseSDK.GetInstance().Init(app, "client", "scope", "app", 42)
        val feedback = Feedback().apply {
            Title = "Left stick drifts"
            Description = ""
            IncludeLogs = false
        }

        assertEquals(1L, feedback.Submit())

        val report = server.received(StandInServer.FEEDBACK).last()
        assertEquals("POST" to "report/submit", report.method to report.path)
        // an empty description is sent as the SDK's placeholder, the product code with four digits
        assertTrue(report.body.contains("Left stick drifts") && report.body.contains("0042"))
        assertEquals(Feedback().Description, Regex("name=\"description\"\r\n(?:[^\r\n]*\r\n)*?\r\n([^\r\n]*)").find(report.body)!!.groupValues[1])
    }

    @Test
    fun supportCaseComesBackWithItsTicketNumber() {
        SynapseSDK.GetInstance().Init(RuntimeEnvironment.getApplication(), "client", "scope", "app", 42)
        val case = CustomerSupport().apply {
            email = "player@mail.example"
            Description = "Pairing drops after a minute"
            IncludeLogs = false
        }

        val ticket = case.Submit()

        assertEquals("api/case-multi", server.tickets[ticket]?.path)
        assertTrue(server.tickets[ticket]!!.body.contains("Pairing drops after a minute"))
    }

    @Test
    fun reportWithAFileIsPostedWhenTheCacheCannotHoldTheArchive() {
        val app = RuntimeEnvironment.getApplication()
        SynapseSDK.GetInstance().Init(app, "client", "scope", "app", 42)
        val file = File.createTempFile("dxdiag", ".txt").apply { deleteOnExit(); writeText("GPU: none") }
        // no room for the archive in the cache dir: a plain file stands where the dir should be
        app.cacheDir.let { it.deleteRecursively(); it.writeText("") }
        val feedback = Feedback().apply { SupplementalFiles = listOf(file); IncludeLogs = false }

        assertEquals(1L, feedback.Submit())
    }
}
