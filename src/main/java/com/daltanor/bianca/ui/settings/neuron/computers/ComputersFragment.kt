/*
 * Shows the list of paired computers and drives the pairing screens from a view model shared with
 * the host activity. onViewCreated sends OnCreate, then starts three collectors tied to the view's
 * lifecycle. The first turns each ComputersState into list content, the PIN dialog, the loading
 * overlay, a toast or a jump to the landing page. The second reports navigation targets that have
 * no handler, and the third adds the current pairing step to the loading subtitle. Taps from
 * ComputerItemAdapter come back through the Listener methods and go to the view model as
 * ComputersAction values.
 */
package com.daltanor.bianca.ui.settings.neuron.computers

import android.animation.Animator
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.ui.helpers.LoadingLayoutHelper
import com.daltanor.bianca.databinding.FragmentComputersBinding
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.ui.custom.createPairingPinDialog
import com.daltanor.bianca.ui.custom.dismissSafely
import com.daltanor.bianca.ui.landing.LandingActivity
import com.daltanor.bianca.ui.settings.neuron.manualpairing.ManualPairingActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class ComputersFragment : Hilt_ComputersFragment(),
    LoadingLayoutHelper,
    ComputerItemAdapter.Listener {

    override var loadingLayoutAnimator: Animator? = null
    /**
     * A set, so showing the same tag twice stores it once.
     */
    override val loadingViewTags = mutableSetOf<String>()

    /**
     * At most one PIN dialog is kept: the old one is dismissed before a new one is assigned, and
     * onDestroyView dismisses it too.
     */
    private var pinDialog: Dialog? = null

    lateinit var binding: FragmentComputersBinding

    /**
     * Scoped to the activity, so the state outlives this fragment's view.
     */
    private val viewModel: ComputersViewModel by activityViewModels()

    @GlobalCoroutineScope
    lateinit var globalScope: CoroutineScope

    /**
     * Read from the current binding, so it must not be read before onCreateView has set binding.
     * The adapter, layout manager and decoration are attached once per view, here.
     */
    private val rv: RecyclerView get() = run {
        binding.rvComputerItems.apply {
            // The early return stops repeated reads of rv from adding another item decoration. A
            // fresh view from onCreateView has no adapter, so setup runs again for it.
            if (adapter != null) return@apply
            adapter = object : ComputerItemAdapter(viewLifecycleOwner) {
                // Lets the adapter ask this fragment whether the overlay is showing.
                override fun isLoadingVisible() = this@ComputersFragment.isLoadingVisible()
            }.apply {
                listener = this@ComputersFragment
            }
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(ComputerItemAdapter.ItemDecoration())
        }
    }

    /**
     * The cast holds because rv only ever installs a ComputerItemAdapter subclass.
     */
    private val adapter: ComputerItemAdapter get() = rv.adapter as ComputerItemAdapter

    override val loadingLayoutContainer: ConstraintLayout
        get() = binding.loadingLayoutContainer

    override val loadingLayoutScope: LifecycleCoroutineScope
        get() = lifecycleScope

    private fun handle(state: ComputersState.ShowLoading) {
        val title = loadingLayoutContainer.findViewById<TextView>(R.id.tv_loading_title)
        val subtitle = loadingLayoutContainer.findViewById<TextView>(R.id.tv_loading_subtitle)
        // Tag "pair" gets the pairing title and hint. Any other tag, such as "load", gets the
        // please-wait title with the subtitle hidden.
        if (state.tag == "pair") {
            title.text = getString(R.string.pairing)
            subtitle.text = getString(R.string.pairing_hint1)
            subtitle.visible()
        } else {
            title.text = getString(R.string.please_wait)
            subtitle.gone()
        }

        showLoading(state.tag)
    }

    private fun handle(state: ComputersState.ShowPin) {
        // The dialog is shown only while resumed. A ShowPin that arrives while paused shows
        // nothing.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            val activity = activity ?: return  // check for null, otherwise it will crash when run monkey
            pinDialog.dismissSafely()
            pinDialog = createPairingPinDialog(activity, state.computerDetails.name, state.pinCode).apply {
                // Closing the dialog in any way, including through HidePin, calls hideLoading with
                // no tag.
                setOnDismissListener {
                    hideLoading()
                }
                show()
            }
        }
    }

    private fun handle(state: ComputersState.ShowContent) {
        Timber.v("ShowContent: size=${state.items.size} ${state.items.joinToString { it.javaClass.simpleName }}")
        adapter.setData(state.items)
    }

    fun isShowDebugPairingStep() =
        (SettingPref.isShowDebugToast ?: SettingPref.defaultShowDebugToast())

    /**
     * These coroutines are cancelled when the view is destroyed, so each new view gets one set of
     * collectors.
     */
    private fun observe() = viewLifecycleOwner.lifecycleScope.run {
        launch {
            viewModel.computersStateFlow.collect { state ->
                Timber.v("observe: viewStateFlow: ${state.javaClass.simpleName}")
                when (state) {
                    ComputersState.Empty -> Unit
                    is ComputersState.ShowContent -> handle(state)
                    is ComputersState.ShowPin -> handle(state)
                    is ComputersState.HidePin -> pinDialog.dismissSafely()
                    is ComputersState.ShowLoading -> handle(state)
                    is ComputersState.HideLoading -> hideLoading(state.tag)
                    is ComputersState.ShowMessage -> toast(state.message)
                    is ComputersState.ShowError -> state.error.message?.let { if (it.isNotBlank()) toast(it) }
                    is ComputersState.ShowComputerOnLandingPage -> showComputerOnLandingPage(state.computerUuid)

                    else -> debugToast("${state.javaClass.simpleName} not handled")
                }
            }
        }
        launch {
            viewModel.navigateTarget.collect {
                debugToast("${it.javaClass.simpleName} navigation not handled")
            }
        }

        launch {
            viewModel.pairingProgressFlow.collect {
                Timber.v("pairingProgressFlow: pairingProgress ${it.pairingStep.name} isLoadingVisible=${isLoadingVisible()}, isShowDebugPairingStep=${isShowDebugPairingStep()}")
                // The pairing step is added only while the overlay is visible and the debug
                // setting is on. A null pref falls back to the default.
                if (isLoadingVisible() && isShowDebugPairingStep()) {
                    val subtitle = loadingLayoutContainer.findViewById<TextView>(R.id.tv_loading_subtitle)
                    // Running handle again resets the subtitle to the pairing hint first. The step
                    // suffix therefore replaces the last one instead of piling up, giving hint +
                    // "([DEBUG]STEP)".
                    handle(ComputersState.ShowLoading("pair"))
                    subtitle.text = subtitle.text.toString() + "([DEBUG]${it.pairingStep.name})"
                }
            }
        }
    }

    private fun showComputerOnLandingPage(computerUuid: String) {
        startActivity(LandingActivity.createIntent(requireActivity(), computerUuid))
        // The host activity is finished after the landing page starts, so back does not return
        // here.
        activity?.finish()
    }

    override fun showLoading(tag: String) {
        super<LoadingLayoutHelper>.showLoading(tag)
    }

    override fun hideLoading(tag: String?) {
        super<LoadingLayoutHelper>.hideLoading(tag)
    }

    override fun isLoadingVisible(): Boolean {
        return super<LoadingLayoutHelper>.isLoadingVisible()
    }

    override fun onAddClicked() {
        ManualPairingActivity.start(requireActivity())
    }

    override fun onComputerActionClicked(computer: Computer, action: ComputerAction) {
        // A computer without a uuid is not sent to the view model; only a debug toast appears.
        val computerUuid = computer.uuid ?: run {
            debugToast("computer has no uuid")
            return
        }
        viewModel.sendAction(ComputersAction.OnComputerActionClicked(computerUuid, action))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false; the fragment machinery adds the root to the container.
        binding = FragmentComputersBinding.bind(inflater.inflate(R.layout.fragment_computers, container, false))
        return binding.root
    }

    override fun onDestroyView() {
        // The dialog is dismissed before the view goes away, so it does not outlive it.
        pinDialog.dismissSafely()
        super.onDestroyView()
    }

    override fun onRestoreClicked() {
        viewModel.sendAction(ComputersAction.Restore)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // OnCreate is sent each time a view is created, before the collectors start.
        viewModel.sendAction(ComputersAction.OnCreate)
        observe()
    }
}
