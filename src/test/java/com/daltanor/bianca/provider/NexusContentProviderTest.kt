/*
 * Drives the app's content provider through the Robolectric application's content resolver,
 * addressing it by URI the way another app would. One test reads the single row of the MetaData
 * table. The other writes a setting through NeuronSettings, reads it back with a name selection,
 * and checks which inputs the provider rejects and with which exception.
 */
package com.daltanor.bianca.provider

import android.content.ContentValues
import android.net.Uri
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The companion app reads and writes this app's data through NexusContentProvider (content resolver). */
@RunWith(RobolectricTestRunner::class)
class NexusContentProviderTest {
    private val resolver = RuntimeEnvironment.getApplication().contentResolver
    private fun uri(path: String) = Uri.parse("content://com.daltanor.bianca.provider/$path")

    @Test
    fun metaDataAnswersVersionsAndServiceState() {
        // The projection ends in an unknown column, which the provider answers with null instead
        // of failing.
        resolver.query(uri("MetaData"), arrayOf("aidl_version", "version_code", "is_controller_foreground_service_running", "other"), null, null, null)!!.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals(3800024, it.getInt(0))
            assertEquals(5004004, it.getInt(1))
            // The service state comes back as the text "false", since no test in this class starts
            // the controller service.
            assertEquals("false", it.getString(2))
            assertEquals(null, it.getString(3))
        }
    }

    @Test
    fun neuronSettingsWriteKeepsTypeAndRefusesReadOnlyNames() {
        // commit() writes synchronously, so the setting is false before the insert runs.
        RemotePlaySettingsPref.sharedPreferences.edit().putBoolean(RemotePlaySettingsPref.CHECKBOX_FULL_RANGE, false).commit()
        // The value goes in as text, and the assertion below reads it back with getBoolean, so the
        // provider stores it in the setting's own type.
        val values = ContentValues().apply { put("name", RemotePlaySettingsPref.CHECKBOX_FULL_RANGE); put("value", "true") }
        resolver.insert(uri("NeuronSettings"), values)
        assertEquals(true, RemotePlaySettingsPref.sharedPreferences.getBoolean(RemotePlaySettingsPref.CHECKBOX_FULL_RANGE, false))
        resolver.query(uri("NeuronSettings"), null, "name = ?", arrayOf(RemotePlaySettingsPref.CHECKBOX_FULL_RANGE), null)!!.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals("true", it.getString(1))
        }

        val readOnly = ContentValues().apply { put("name", RemotePlaySettingsPref.IS_REMOTE_PLAY_ENABLE); put("value", "false") }
        assertThrows(IllegalStateException::class.java) { resolver.insert(uri("NeuronSettings"), readOnly) }
        assertThrows(IllegalArgumentException::class.java) { resolver.query(uri("Nothing"), null, null, null, null) }
    }
}
