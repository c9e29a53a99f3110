/*
 * Shows the user's computers from a ComputersViewModel shared with the host activity and turns its
 * states into screen changes: list content, a loading overlay, a pairing PIN dialog, toasts and a
 * jump to the landing screen. When the view is created, the fragment sends OnCreate and then
 * starts three collectors tied to the view lifecycle. Clicks from the list adapter travel back to
 * the view model as ComputersAction values. The RecyclerView adapter is installed lazily through
 * the rv getter, so binding must already exist. pinDialog is shared by the ShowPin and HidePin
 * handling and by onDestroyView.
 */
package com.daltanor.bianca.ui.settings.neuron.computers

import android.animation.Animator
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.ui.BaseAlertDialog
import com.daltanor.bianca.common.ui.helpers.LoadingLayoutHelper
import com.daltanor.bianca.databinding.M3FragmentComputersBinding
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.m3.settings.M3SettingsItem
import com.daltanor.bianca.m3.settings.SettingsStackFragment
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.ui.custom.createPairingPinDialog
import com.daltanor.bianca.ui.custom.dismissSafely
import com.daltanor.bianca.ui.landing.LandingActivity
import com.daltanor.bianca.ui.settings.neuron.manualpairing.M3ManualPairingActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class M3ComputersFragment : Hilt_M3ComputersFragment(), LoadingLayoutHelper, M3ComputerItemAdapter.Listener, SettingsStackFragment {
    private lateinit var binding: M3FragmentComputersBinding

    /**
     * Scoped to the activity, so every fragment in the same activity gets this one instance and
     * its flows.
     */
    private val viewModel: ComputersViewModel by activityViewModels()

    /**
     * The adapter is installed on first access for each view, so it must not be read before
     * onCreateView has set binding. The adapter is bound to viewLifecycleOwner at that moment.
     */
    private val rv get() = binding.rvComputerItems.takeIf { it.adapter != null } ?: run {
        binding.rvComputerItems.apply {
            // The adapter's isLoadingVisible asks the fragment's loading helper each time it is
            // read, so the list sees the overlay state as it is now.
            adapter = object : M3ComputerItemAdapter(viewLifecycleOwner) {
                override val isLoadingVisible: Boolean
                    get() = this@M3ComputersFragment.isLoadingVisible()
            }.apply {
                listener = this@M3ComputersFragment
            }
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(M3ComputerItemAdapter.ItemDecoration())
        }
    }

    private val adapter: M3ComputerItemAdapter
        get() = rv.adapter as M3ComputerItemAdapter

    /**
     * A missing arguments bundle is replaced by an empty one, so the lookup returns null instead
     * of failing.
     */
    private val m3SettingsItem: M3SettingsItem?
        get() = (arguments ?: Bundle()).getParcelable("EXTRA_M3_SETTINGS_ITEM")

    override fun getFragmentTitle(): String =
        getString(m3SettingsItem?.titleTextResId ?: 0)

    @GlobalCoroutineScope
    @Inject
    lateinit var globalScope: CoroutineScope

    /**
     * These four members hold the state that LoadingLayoutHelper works on; showLoading and
     * hideLoading are called with tags such as "pair".
     */
    override var loadingLayoutAnimator: Animator? = null

    override val loadingViewTags = mutableSetOf<String>()

    override val loadingLayoutContainer get() = binding.loadingLayoutContainer

    override val loadingLayoutScope get() = lifecycleScope

    /**
     * Holds at most one pairing PIN dialog: a new ShowPin replaces it, and HidePin or destruction
     * of the view dismisses it.
     */
    private var pinDialog: Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = M3FragmentComputersBinding.bind(inflater.inflate(R.layout.m3_fragment_computers, container, false))
        return binding.root
    }

    override fun onDestroyView() {
        // Dismissing before super so the dialog does not stay open after the view it belongs to is
        // gone.
        pinDialog.dismissSafely()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent on every view creation, so coming back to this fragment from the back stack sends
        // OnCreate again.
        viewModel.sendAction(ComputersAction.OnCreate)
        observe()
    }

    private fun observe() {
        // These collectors use the view lifecycle's scope and stop when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.computersStateFlow.collect {
                Timber.v("observe: viewStateFlow: ${it::class.java.simpleName}")
                when (it) {
                    is ComputersState.Empty -> { }
                    is ComputersState.ShowContent -> handle(it)
                    is ComputersState.ShowPin -> handle(it)
                    is ComputersState.HidePin -> pinDialog.dismissSafely()
                    is ComputersState.ShowLoading -> handle(it)
                    is ComputersState.HideLoading -> hideLoading(it.tag)
                    is ComputersState.ShowMessage -> toast(it.message)
                    is ComputersState.ShowError -> {
                        // Only non-blank error messages are shown
                        it.error.message?.takeIf { message -> message.isNotBlank() }?.let { message -> toast(message) }
                    }
                    is ComputersState.ShowComputerOnLandingPage -> {
                        showComputerOnLandingPage(it.computerUuid)
                    }
                    else -> {
                        // Any other state subclass is only reported by name through debugToast.
                        debugToast("${it::class.java.simpleName} not handled")
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.navigateTarget.collect {
                // Every navigation target is only reported here; none of them leads anywhere.
                debugToast("${it::class.java.simpleName} navigation not handled")
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pairingProgressFlow.collect { value ->
                Timber.v("pairingProgressFlow: " +
                        "pairingProgress ${value.pairingStep.name} " +
                        "isLoadingVisible=${isLoadingVisible()}, " +
                        "isShowDebugPairingStep=${isShowDebugPairingStep}")
                // Runs only while the overlay is up and the debug setting is on. handle resets the
                // title and subtitle to the pairing text before the step is appended, so only the
                // latest step is shown, e.g. "<pairing_hint1>([DEBUG]STEPNAME)". It also calls
                // showLoading("pair") again.
                if (isLoadingVisible() && isShowDebugPairingStep) {
                    val subtitle = binding.loadingLayoutContainer.findViewById<TextView>(R.id.tv_loading_subtitle)
                    handle(ComputersState.ShowLoading(tag = "pair"))
                    // Append the current pairing step to the subtitle for debugging
                    subtitle.text = "${subtitle.text}([DEBUG]${value.pairingStep.name})"
                }
            }
        }
    }

    private val isShowDebugPairingStep: Boolean get() {
        // The stored user setting wins when it is non-null; otherwise the default applies.
        return (SettingPref.isShowDebugToast ?: SettingPref.defaultShowDebugToast())
    }

    private fun handle(state: ComputersState.ShowPin) {
        // A PIN that arrives while the fragment is not resumed, or is detached from its activity,
        // is dropped by this call and not shown later.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        val activity = activity ?: return
        // The previous dialog is closed before its reference is overwritten, so two PIN dialogs
        // never stack.
        pinDialog.dismissSafely()
        pinDialog = createPairingPinDialog(
                activity,
                state.computerDetails.name,
                state.pinCode,
                object: BaseAlertDialog.BaseAlertDialogClickListener {
                    override fun onPositiveClick() {}
                    override fun onNegativeClick() {}
                    // Closing the PIN dialog in any way calls hideLoading without a tag.
                    override fun onDismiss() {
                        hideLoading()
                    }
                }
        ).also {
            it.show()
        }
    }

    private fun handle(state: ComputersState.ShowContent) {
        Timber.v("ShowContent: size=${state.items.size} ${state.items.joinToString { it.javaClass.simpleName }}")
        // The whole list given in the state is passed to the adapter in one call.
        adapter.setData(state.items)
    }

    private fun handle(state: ComputersState.ShowLoading) {
        val titleTextView = binding.loadingLayoutContainer.findViewById<TextView>(R.id.tv_loading_title)
        val subtitleTextView = binding.loadingLayoutContainer.findViewById<TextView>(R.id.tv_loading_subtitle)
        // The "pair" tag gets the pairing title and a visible hint subtitle. Any other tag gets
        // the generic wait title with the subtitle hidden.
        if (state.tag == "pair") {
            titleTextView.text = getString(R.string.pairing)
            subtitleTextView.text = getString(R.string.pairing_hint1)
            subtitleTextView.visible()
        } else {
            titleTextView.text = getString(R.string.please_wait)
            subtitleTextView.gone()
        }
        showLoading(state.tag)
    }

    private fun showComputerOnLandingPage(computerUuid: String) {
        // The current activity is finished after the landing screen starts, so pressing back does
        // not return here.
        startActivity(LandingActivity.createIntent(requireActivity(), computerUuid))
        activity?.finish()
    }

    //region M3ComputerItemAdapter.Listener
    override fun onAddClicked() {
        M3ManualPairingActivity.start(requireActivity())
    }

    override fun onComputerActionClicked(computer: Computer, action: ComputerAction) {
        // A computer without a uuid cannot be named in an action, so the click is dropped with
        // only a debug toast.
        val uuid = computer.uuid ?: run {
            debugToast("computer has no uuid")
            return
        }
        viewModel.sendAction(ComputersAction.OnComputerActionClicked(uuid, action))
    }

    override fun onRestoreClicked() {
        viewModel.sendAction(ComputersAction.Restore)
    }
    //endregion
}
