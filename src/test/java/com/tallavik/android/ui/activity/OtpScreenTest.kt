/*
 * Drives the two-factor screen of a signed-in account through its digit boxes and checks the
 * result it returns. The test first registers and signs in an account, then turns on an
 * authenticator for it. It opens OtpActivity for that account and enters a code that is one digit
 * off, which must raise the error dialog and keep the screen open. It then enters the right code,
 * computed locally by totp from the same secret, and the screen must finish with RESULT_OK and a
 * token that the account service maps back to the account.
 */
package com.tallavik.android.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.daltanor.bianca.start.idleUntil
import com.tallavik.android.auth.certificate.CertAuthenticationModel
import com.tallavik.android.core.models.RequireTFA
import com.tallavik.android.ui.R
import com.tallavik.android.ui.fragment.FragmentConfirmDialog
import com.tallavik.android.ui.activity.SdkScreens.startScreen
import com.tallavik.android.ui.activity.SdkScreens.submit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer
import java.nio.ByteBuffer
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** The 2FA entry screen of a signed-in account with an authenticator refuses a wrong code and returns the service's OTP token for the right one. */
@RunWith(RobolectricTestRunner::class)
class OtpScreenTest {
    /**
     * Runs once per test instance. It clears any account or guest certificate that an earlier test
     * left signed in on the shared model.
     */
    private val app = RuntimeEnvironment.getApplication().also {
        StandInServer.start()
        Settings.Secure.putString(it.contentResolver, Settings.Secure.ANDROID_ID, "5a7e0c1d2b3f4a69")
        CertAuthenticationModel.getInstance().run { logout(); removeAnonCert() }
    }
    /**
     * A getter rather than a field, so each use goes through getInstance.
     */
    private val model get() = CertAuthenticationModel.getInstance()

    @Test
    fun wrongCodeShowsTheErrorAndTheAuthenticatorCodeIsAccepted() {
        // The nanoTime suffix makes the email and the Razer ID new on each run, so registering an
        // account never collides with one made earlier in the same JVM.
        val email = "otp${System.nanoTime()}@mail.example"
        model.registerAccount(email, "Otp-pass-123", "Otp${System.nanoTime() % 100000}")
        submit(startScreen(app), signUp = false, email = email, password = "Otp-pass-123")
        idleUntil("sign-in") { model.isLoggedIn }
        val uuid = model.loggedInUUid
        // The hex secret that the authenticator app would be given. totp derives the expected code
        // from it.
        val secret = model.setUpAuthenticator(uuid)

        val screen = Robolectric.buildActivity(OtpActivity::class.java,
            OtpActivity.createAuthenticatorUi(app, RequireTFA(), null, null)).setup().get()
        idleUntil("the account's methods") { screen.findViewById<View>(R.id.cover).visibility == View.GONE }
        val fields = screen.findViewById<LinearLayout>(R.id.tfaInputHolder)
        // Counts only the VISIBLE children, since the holder may contain hidden boxes beyond the
        // code's length.
        assertEquals("a box per digit of the code", 6, (0 until fields.childCount).count { fields.getChildAt(it).visibility == View.VISIBLE })
        fun enter(code: String) {
            code.forEachIndexed { i, c -> (fields.getChildAt(i) as EditText).setText(c.toString()) }
            screen.findViewById<View>(R.id.next).performClick()
        }

        // The step is the current epoch time in 30-second units. For example, 1_700_000_015_000 ms
        // gives step 56_666_667.
        val code = totp(secret, System.currentTimeMillis() / 30000)
        // Raises only the last digit by one, wrapping 9 to 0, so the code always differs from the
        // valid one. For example, "123459" becomes "123450".
        enter(code.dropLast(1) + (code.last() - '0' + 1) % 10)
        // A lambda rather than a value, because the dialog fragment exists only after the server
        // has answered.
        @Suppress("DEPRECATION") val error = { screen.fragmentManager.findFragmentByTag("232") as FragmentConfirmDialog? }
        idleUntil("the error") { error()?.dialog?.isShowing == true }
        assertEquals(app.getString(R.string.cux_v7_you_have_entered_an_invalid_code), shadowOf(error()!!.dialog as AlertDialog).message)
        // A rejected code leaves the screen open for another attempt.
        assertFalse(screen.isFinishing)

        enter(code)
        idleUntil("the accepted code") { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The "otp" extra holds the service's token, and uuidOfToken must resolve it to the
        // signed-in account.
        assertEquals(uuid, model.uuidOfToken(shadowOf(screen).resultIntent.getStringExtra("otp")))
    }

    /** The code an authenticator app shows for the secret at the 30-second step (RFC 6238). */
    private fun totp(hexSecret: String, step: Long): String {
        // Each pair of hex digits becomes one key byte, so "3a" gives 58.
        val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(hexSecret.chunked(2).map { it.toInt(16).toByte() }.toByteArray(), "HmacSHA1")) }
        // The step is sent as an 8-byte big-endian counter.
        val h = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array())
        // The low 4 bits of the last byte give an offset from 0 to 15. At most o+3 = 18, which is
        // within the 20-byte SHA-1 result.
        val o = h.last().toInt() and 0xf
        // Masks the sign bit, so bin is a non-negative 31-bit value.
        val bin = ((h[o].toInt() and 0x7f) shl 24) or ((h[o + 1].toInt() and 0xff) shl 16) or ((h[o + 2].toInt() and 0xff) shl 8) or (h[o + 3].toInt() and 0xff)
        // Keeps the last six decimal digits, padded with zeros, so 4207 gives "004207".
        return "%06d".format(bin % 1_000_000)
    }
}
