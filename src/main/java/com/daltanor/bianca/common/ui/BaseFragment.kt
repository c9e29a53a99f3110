/*
 * Sends this fragment to the analytics manager as a screen view about one second after it
 * attaches, and can move focus to the first visible focusable view. The pending send is a job in
 * the activity's lifecycle scope. It is cancelled when the view is destroyed or the fragment
 * detaches, so a fragment left within that second is not reported.
 */
package com.daltanor.bianca.common.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.common.extension.firstDescendantOrNull
import com.daltanor.bianca.manager.IAnalyticsManager
import com.daltanor.bianca.model.analytics.ScreenView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class BaseFragment : Fragment(), ScreenView {
    private var delaySendJob: Job? = null
    var isSendAnalyticsOnAttach = true

    lateinit var analyticsManager: IAnalyticsManager

    fun focusToDefaultView(viewGroup: ViewGroup) {
        // If anything inside this fragment's view already holds focus, the current focus is kept.
        val isFocused = view?.findFocus() != null
        if (isFocused)
            return

        // find first focusable view in the layout and requestFocus.
        val topFocusView = viewGroup.firstDescendantOrNull { it.isFocusable && it.isShown }
        topFocusView?.let { view: View ->
            // separate from above iteration, remember to run other tasks before focusing this view
            view.post { view.requestFocus() }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Sending needs analyticsManager to be assigned before attach. The isInitialized check
        // skips sending rather than throwing on the unset lateinit. Any earlier pending send is
        // cancelled, so attaching again queues only one report.
        if (isSendAnalyticsOnAttach && this::analyticsManager.isInitialized) {
            delaySendJob?.cancel()
            // send the screen view after a short delay
            delaySendJob = activity?.lifecycleScope?.launch {
                delay(1000L)
                analyticsManager.send(this@BaseFragment)
            }
        }
    }

    override fun onDestroyView() {
        delaySendJob?.cancel()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        delaySendJob?.cancel()
    }
}
