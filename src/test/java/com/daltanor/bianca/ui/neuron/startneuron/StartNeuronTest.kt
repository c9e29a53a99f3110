package com.daltanor.bianca.ui.neuron.startneuron

import android.content.Intent
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.R
import com.daltanor.bianca.start.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.pchost.StandInPcHost

/** J20: the developer PC tool adds a PC by its address and lists it (from the PC's own server info) with the action to pair it. */
@RunWith(RobolectricTestRunner::class)
class StartNeuronTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun RecyclerView.row(position: Int): View {
        idleUntil("row $position of ${adapter?.itemCount}: ${(rootView.findViewById<TextView>(R.id.tv_rv_message)).text}") { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    @Test
    fun pcAddedByItsAddressIsListedForPairing() {
        StandInPcHost(appTitles = listOf("Desktop", "Racing Game")).start().use { host ->
            val activity = Robolectric.buildActivity(StartNeuronActivity::class.java, Intent(app, StartNeuronActivity::class.java)).setup().get()

            activity.findViewById<View>(R.id.btn_action1).performClick() // ADD PC MANUALLY
            val prompt = ShadowDialog.getLatestDialog() as AlertDialog
            (find(prompt.window!!.decorView) { it is EditText } as EditText).setText("${host.address}:${host.httpPort}")
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

            val computers = activity.findViewById<RecyclerView>(R.id.rv_computers)
            val pair = computers.row(0).findViewById<TextView>(R.id.btn_action1)
            assertTrue(computers.row(0).findViewById<TextView>(R.id.tv_computer).text.contains(host.hostName))
            assertEquals(ComputerAction.PAIR.name, pair.text.toString())
        }
    }
}
