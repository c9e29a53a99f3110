/*
 * Drives StartNeuronActivity under Robolectric in three ways: with a local StandInPcHost running,
 * it types the host's address and port into the add-PC prompt and pairs through the PIN dialog; it
 * types an address whose port is not a number and waits for the debug notice; and it builds the
 * screen's view model outside any coroutine and waits for its list state. The helpers row and find
 * bridge the asynchronous UI: row idles until a list position is bound, and find searches a
 * dialog's view tree for the field to type into.
 */
package com.daltanor.bianca.ui.neuron.startneuron

import android.content.Intent
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.R
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.start.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.pchost.StandInPcHost

/** The developer PC tool adds a PC by its address, lists it (from the PC's own server info) and pairs it with the PIN it shows, closing the PIN dialog. */
@RunWith(RobolectricTestRunner::class)
class StartNeuronTest {
    /**
     * The cast is needed to reach discoveryComputerRepository, which the pairing test reads to
     * confirm the stored computer.
     */
    private val app = RuntimeEnvironment.getApplication() as BiancaApplication

    /**
     * The list fills asynchronously after the PC is added, so this waits for the position to be
     * bound; the failure message carries the item count and the screen's message text so an empty
     * list explains itself.
     */
    private fun RecyclerView.row(position: Int): View {
        idleUntil("row $position of ${adapter?.itemCount}: ${(rootView.findViewById<TextView>(R.id.tv_rv_message)).text}") { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Depth-first, parent before children, returning the first view that matches or null when none
     * does; the prompt's text field is found by type because no id is used for it.
     */
    private fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    @Test
    fun pcAddedByItsAddressPairsWithThePinShown() {
        // use closes the host when the block ends, including when an assertion fails.
        StandInPcHost(appTitles = listOf("Desktop", "Racing Game")).start().use { host ->
            val activity = Robolectric.buildActivity(StartNeuronActivity::class.java, Intent(app, StartNeuronActivity::class.java)).setup().get()

            activity.findViewById<View>(R.id.btn_action1).performClick() // ADD PC MANUALLY
            // The add button opens this prompt, so it is the most recent dialog.
            val prompt = ShadowDialog.getLatestDialog() as AlertDialog
            (find(prompt.window!!.decorView) { it is EditText } as EditText).setText("${host.address}:${host.httpPort}")
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

            val computers = activity.findViewById<RecyclerView>(R.id.rv_computers)
            // Looked up inside the row's view, so this btn_action1 is the row's action, not the
            // screen's add button of the same id.
            val pair = computers.row(0).findViewById<TextView>(R.id.btn_action1)
            assertTrue(computers.row(0).findViewById<TextView>(R.id.tv_computer).text.contains(host.hostName))
            // An unpaired PC shows the PAIR action, whose label is the enum constant's name.
            assertEquals(ComputerAction.PAIR.name, pair.text.toString())

            pair.performClick()
            // The PIN dialog appears only after pairing has started in the background.
            idleUntil("the PIN") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_pin_code) != null }
            val pinDialog = ShadowDialog.getLatestDialog()
            // The host receives the PIN read off the dialog, as a user would type it on the PC.
            host.enterPin(pinDialog.findViewById<TextView>(R.id.tv_pin_code).text.toString())
            idleUntil("pairing") { ShadowToast.showedToast(activity.getString(R.string.paired_with_x, host.hostName)) }
            // Checks the stored record by the host's uniqueId as well, so the toast alone cannot
            // pass the test.
            assertTrue(runBlocking { app.discoveryComputerRepository.getComputerDetails(host.uniqueId)!!.isPaired })
            assertFalse(pinDialog.isShowing) // the PIN dialog closes once the PC is paired
        }
    }

    @Test
    fun aPortThatIsNotANumberGetsTheInvalidAddressNotice() {
        // The invalid-address notice is shown only as a debug toast, which carries the [DEBUG]
        // prefix awaited below.
        SettingPref.isShowDebugToast = true
        val activity = Robolectric.buildActivity(StartNeuronActivity::class.java, Intent(app, StartNeuronActivity::class.java)).setup().get()
        activity.findViewById<View>(R.id.btn_action1).performClick() // ADD PC MANUALLY
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        (find(prompt.window!!.decorView) { it is EditText } as EditText).setText("127.0.0.1:http")
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // "http" after the colon cannot be parsed as a port number, so the address is refused.
        idleUntil("the invalid-address notice", seconds = 5) { ShadowToast.showedToast("[DEBUG]Invalid IP") }
    }

    @Test
    fun viewModelMadeFromPlainMainThreadCodeListsComputers() {
        val activity = Robolectric.buildActivity(StartNeuronActivity::class.java, Intent(app, StartNeuronActivity::class.java)).setup().get()
        // The screen's own factory, asked outside any running coroutine (the screen asks it inside one).
        val viewModel = ViewModelProvider(ViewModelStore(), activity.defaultViewModelProviderFactory, activity.defaultViewModelCreationExtras)[StartNeuronViewModel::class.java]
        // Passing the test shows that creating the view model outside a coroutine still reaches
        // the ShowComputers state.
        idleUntil("the computer list", seconds = 5) { viewModel.viewStateFlow.value is StartNeuronState.ShowComputers }
    }
}
