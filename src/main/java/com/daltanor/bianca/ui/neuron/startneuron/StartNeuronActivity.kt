/*
 * Shows a screen listing discovered computers and, after one is picked, that computer's apps.
 * Every tap, back press and button click is sent to StartNeuronViewModel as a StartNeuronAction,
 * and the screen only renders what the ViewModel sends back. Two collectors started in
 * observeViewData receive navigation targets (finish, launch the stream client, request a
 * permission) and view states (pin dialog, loading overlay, lists, status and error text). Which
 * of the two RecyclerViews is visible is the shared state that the handlers read to tell whether
 * computers or apps are on screen. The primary button is rebuilt under a mutex from both onCreate
 * and onNewIntent.
 */
package com.daltanor.bianca.ui.neuron.startneuron

import android.animation.Animator
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.NeuronUtil
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.dimenResToPx
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.openBrowser
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.ui.BaseActivity
import com.daltanor.bianca.common.ui.BasePromptDialog
import com.daltanor.bianca.common.ui.fitSystemWindows
import com.daltanor.bianca.common.ui.helpers.InputModeViewHelper
import com.daltanor.bianca.common.ui.helpers.LoadingLayoutHelper
import com.daltanor.bianca.common.ui.recyclerview.HorizontalItemDecoration
import com.daltanor.bianca.databinding.ActivityStartNeuronBinding
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.manager.IPackageLaunchManager
import com.daltanor.bianca.model.AddressTuple
import com.daltanor.bianca.model.IInputModeManager
import com.daltanor.bianca.model.LaunchOption
import com.daltanor.bianca.model.NeuronStreamOptions
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.neuron.api.NeuronApi
import com.daltanor.bianca.neuron.discovery.DiscoveryAllowedActivity
import com.daltanor.bianca.ui.custom.createPairingPinDialog
import com.daltanor.bianca.ui.custom.dismissSafely
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.math.roundToInt
import timber.log.Timber

@AndroidEntryPoint
class StartNeuronActivity :
    Hilt_StartNeuronActivity(),
    InputModeViewHelper,
    LoadingLayoutHelper,
    DiscoveryAllowedActivity {

    @Inject
    @GlobalCoroutineScope
    override lateinit var globalScope: CoroutineScope

    @Inject
    @IoDispatcher
    lateinit var ioDispatcher: CoroutineDispatcher

    @Inject
    lateinit var packageLaunchManager: IPackageLaunchManager

    @Inject
    override lateinit var inputModeManager: IInputModeManager

    /**
     * Set by the action and view-apps clicks, and read by onPcAppItemClicked to supply the display
     * mode. It stays null until a computer is tapped, and a null display mode is then passed on.
     */
    private var lastComputerClicked: Computer? = null
    private lateinit var binding: ActivityStartNeuronBinding
    private val viewModel: StartNeuronViewModel by viewModels()
    /**
     * onCreate and onNewIntent each launch reinitPrimaryActionBtn in separate coroutines, so this
     * lock keeps two rebuilds of the button row from interleaving.
     */
    private val primaryButtonMutex = Mutex()
    /**
     * Kept so the dialog can be dismissed on HidePin, in onStop, and before a replacement is
     * shown.
     */
    private var pinDialog: Dialog? = null

    /**
     * Lazy because binding is only inflated in onCreate. Touching this earlier would throw on the
     * uninitialised lateinit.
     */
    private val rvComputers by lazy {
        binding.rvComputers.apply {
            adapter = ComputerAdapter(computerItemClickListener)
            layoutManager = LinearLayoutManager(this@StartNeuronActivity)
        }
    }

    /**
     * The spacing and the Rect values come from dimension resources, converted to pixels and
     * rounded to whole pixels.
     */
    val pcAppItemDecoration = HorizontalItemDecoration(
        dimenResToPx(R.dimen._24dp).roundToInt(),
        0,
        Rect(
            dimenResToPx(R.dimen._32dp).roundToInt(),
            dimenResToPx(R.dimen._48dp).roundToInt(),
            dimenResToPx(R.dimen._600dp).roundToInt(),
            dimenResToPx(R.dimen._48dp).roundToInt()
        )
    )

    /**
     * The adapter receives Dispatchers.IO, not the injected ioDispatcher, together with this
     * activity's lifecycleScope.
     */
    private val rvPcApps by lazy {
        binding.rvPcApps.apply {
            addItemDecoration(pcAppItemDecoration)
            adapter = PcAppAdapter(Dispatchers.IO, lifecycleScope, pcAppItemClickListener)
            layoutManager = LinearLayoutManager(this@StartNeuronActivity, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    private val computerItemClickListener = object : ComputerAdapter.OnItemClickListener {
        override fun onAddressClicked(address: AddressTuple) {
            // Builds the URL from the tuple's address and port with the fixed path /serverInfo.
            this@StartNeuronActivity.openBrowser("http://${address.address}:${address.port}/serverInfo")
        }

        override fun onComputerActionClicked(computer: Computer) {
            val uuid = computer.uuid
            val action = computer.computerAction
            // Recorded even when uuid or action is null, so a later app tap still uses this
            // computer's display mode.
            lastComputerClicked = computer
            if (uuid != null && action != null) {
                viewModel.sendAction(StartNeuronAction.OnComputerActionClicked(uuid, action))
            }
        }

        override fun onPcAppClicked(computer: Computer, pcApp: PcApp) {
            // Takes the display mode from the computer passed in by the adapter.
            // onPcAppItemClicked uses lastComputerClicked instead.
            viewModel.sendAction(StartNeuronAction.PcAppClicked(computer.activeDisplayMode, pcApp))
        }

        override fun onViewPcAppsClicked(computer: Computer) {
            lastComputerClicked = computer
            // Sends only when uuid is non-null and canViewPcApps is true, but lastComputerClicked
            // is updated either way.
            computer.uuid?.takeIf { computer.canViewPcApps }?.let {
                viewModel.sendAction(StartNeuronAction.OnViewPcAppsClicked(it))
            }
        }
    }

    private val pcAppItemClickListener = PcAppAdapter.OnItemClickListener { pcApp ->
        onPcAppItemClicked(pcApp)
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        onPermissionResult(isGranted)
    }

    /**
     * Both getters go through the lazy RecyclerViews, so reading an adapter also sets up its list
     * on first use.
     */
    private val computerAdapter: ComputerAdapter get() = rvComputers.adapter as ComputerAdapter
    private val pcAppAdapter: PcAppAdapter get() = rvPcApps.adapter as PcAppAdapter

    private val emptyPcAppText get() = "Pc has no app. Please add them from host side."
    private val loadingText get() = getString(R.string.please_wait)

    /**
     * When NeuronUtil finds no installed package, the fixed name "com.daltanor.neuron" is used.
     */
    private val streamClientPackageName: String
        get() = NeuronUtil.getInstalledNeuronPackageName(this) ?: "com.daltanor.neuron"

    override val loadingLayoutScope: LifecycleCoroutineScope
        get() = lifecycleScope

    override var loadingLayoutAnimator: Animator? = null

    override val loadingViewTags: MutableSet<String> = mutableSetOf()

    override val loadingLayoutContainer: ConstraintLayout
        get() = binding.loadingLayoutContainer

    override val loadingLayoutHelper = this
    override val lifecycleOwner: LifecycleOwner = this

    /**
     * Order matters: binding is inflated before setContentView and before observeViewData, because
     * the collectors touch binding. lifecycleScope runs on Dispatchers.Main.immediate, so the
     * collectors are already subscribed when OnCreate is sent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Timber.v("onCreate")
        binding = ActivityStartNeuronBinding.inflate(layoutInflater)

        Timber.v("hideNavigationBars")
        fitSystemWindows(isLayoutNoLimits = true)

        Timber.v("setContentView")
        setContentView(binding.root)
        // Back presses do not finish directly. The ViewModel gets whether apps are showing and
        // answers with a Finish target when it decides to close.
        onBackPressedDispatcher.addCallback {
            onBackClicked()
        }

        observeViewData()

        // RESULT_OK with the launching intent is set up front, so a caller sees OK however the
        // screen finishes, unless something sets another result later.
        setResult(Activity.RESULT_OK, intent)

        viewModel.sendAction(StartNeuronAction.OnCreate)
        lifecycleScope.launch {
            reinitPrimaryActionBtn()
        }
        initSyncButton()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent == null) {
            return
        }
        // Replaces the stored intent so later getIntent calls see the newest one. The root layout
        // is shown again and the primary button rebuilt.
        setIntent(intent)

        binding.rootLayout.visible()
        lifecycleScope.launch {
            reinitPrimaryActionBtn()
        }
    }

    override fun onStop() {
        super.onStop()
        // Dismisses the pin dialog so no dialog window stays attached while the activity is
        // stopped.
        pinDialog?.dismissSafely()
    }

    /**
     * Runs inside the mutex held by reinitPrimaryActionBtn. It has no suspension point of its own.
     */
    private suspend fun initAsAddPcManually(button: Button) {
        button.text = "ADD PC MANUALLY"
        button.visible()
        button.setOnClickListener { onAddPcManuallyClicked(button, it) }
    }

    private fun onAddPcManuallyClicked(button: Button, view: View) {
        BasePromptDialog.newInstance(
            context = button.context,
            title = "Add PC manually",
            isCancelable = true,
            hint = "IP address of host PC",
            listener = object : BasePromptDialog.BasePromptDialogClickListener {
                override fun onPositiveClick(userInput: String?) {
                    lifecycleScope.launch {
                        if (userInput == null) {
                            return@launch
                        }
                        // Input is split on colons, and only the first two parts are read.
                        // "host:1234" gives port 1234, "host" alone gives
                        // NeuronApi.DEFAULT_HTTP_PORT, and "host:abc" gives a null port. A null
                        // port, or a null result from createOrNull, ends in the "Invalid IP" debug
                        // toast instead of an action.
                        val host = userInput.split(":").elementAtOrNull(0)
                        val port = userInput.split(":").elementAtOrNull(1)
                            .let { if (it == null) NeuronApi.DEFAULT_HTTP_PORT else it.toIntOrNull() }
                        port?.let { AddressTuple.createOrNull(host, it) }?.also {
                            viewModel.sendAction(StartNeuronAction.OnAddPcManually(it))
                        } ?: this@StartNeuronActivity.debugToast("Invalid IP")
                    }
                }

                override fun onCancel() {
                    this@StartNeuronActivity.debugToast("Cancelled")
                }

                override fun onNegativeClick() {
                    this@StartNeuronActivity.debugToast("Cancelled")
                }
            }
        ).show()
    }

    private fun initSyncButton() {
        binding.btnAction3.isVisible = true
        binding.btnAction3.text = "Sync from Neuron"
        binding.btnAction3.setOnClickListener(StartNeuronActivityClickListener(this, 0))
    }

    fun onSyncButtonClicked(view: View) {
        viewModel.sendAction(StartNeuronAction.SyncWithNeuron)
    }

    /**
     * Whatever dismisses the pin dialog (HidePin, onStop, a replacement or the user), the untagged
     * loading overlay is hidden.
     */
    private fun onPinDialogDismissed(di: DialogInterface) {
        hideLoading()
    }

    private fun onPermissionResult(isGranted: Boolean) {
        // A denial is only logged: nothing is retried or shown to the user.
        if (isGranted.not()) {
            Timber.e("neuron access permission is NOT allowed")
        }
    }

    private fun onPcAppItemClicked(pcApp: PcApp) {
        Timber.v("onPcAppClicked: $pcApp")
        viewModel.sendAction(StartNeuronAction.PcAppClicked(lastComputerClicked?.activeDisplayMode, pcApp))
    }

    fun onBackButtonClicked(view: View) {
        onBackClicked()
    }

    private fun onBackClicked() {
        viewModel.sendAction(StartNeuronAction.OnBackClicked(isDisplayingPcApp))
    }

    private fun observeViewData() {
        Timber.v("setup")
        // Both collectors run in lifecycleScope without repeatOnLifecycle. They keep collecting
        // while the activity is stopped and end when it is destroyed.
        lifecycleScope.launch {
            viewModel.navigateTarget.collect { navigateTarget ->
                Timber.v("navigateTarget: $navigateTarget")
                when (navigateTarget) {
                    is StartNeuronNavigateTarget.Finish -> finish()
                    is StartNeuronNavigateTarget.Stream -> {
                        startStream(navigateTarget.launchOption, navigateTarget.neuronStreamOptions)
                    }

                    is StartNeuronNavigateTarget.RequestNeuronPermission -> requestNeuronPermission()
                }
            }
        }

        lifecycleScope.launch {
            viewModel.viewStateFlow.collect { viewState ->
                Timber.v("viewStateFlow: $viewState")
                // Empty is filtered out before the when, so it never reaches a handler.
                if (viewState == StartNeuronState.Empty) {
                    return@collect
                }

                when (viewState) {
                    is StartNeuronState.ShowPin -> handle(viewState)
                    is StartNeuronState.HidePin -> pinDialog.dismissSafely()
                    is StartNeuronState.ShowLoading -> showLoading(viewState.tag)
                    is StartNeuronState.HideLoading -> hideLoading(viewState.tag)
                    is StartNeuronState.ShowComputers -> handle(viewState)
                    is StartNeuronState.ShowPcApp -> handle(viewState)
                    is StartNeuronState.ShowStatus -> handle(viewState)
                    is StartNeuronState.ShowError -> handle(viewState)
                    is StartNeuronState.ShowMessage -> toast(viewState.message)
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Checks the computer list first. Null when neither list is visible, for example while
     * tvRvMessage is shown, which makes hasAdapterItems false.
     */
    private val visibleRv: RecyclerView?
        get() = listOf(rvComputers, rvPcApps).firstOrNull { it.isVisible }

    private val hasAdapterItems: Boolean
        get() = visibleRv?.adapter?.itemCount?.let {
            it > 0
        } ?: false

    private val isDisplayingComputers: Boolean
        get() = rvComputers.isVisible

    private val isDisplayingPcApp: Boolean
        get() = rvPcApps.isVisible

    private fun handle(viewState: StartNeuronState.ShowComputers) {
        // Computer lists replace the screen unless a PC app list is on screen (then only when
        // forced), so a list that arrives after the empty-list message is shown too.
        if (viewState.isForceDisplay || !isDisplayingPcApp) {
            Timber.v("setup: discoveryComputerRepository computerDetailsList updated. setAdapterData")
            updateAdapter(viewState.computers)
        }
    }

    /**
     * An app list is applied only while the computer list is visible. Once the app list is on
     * screen, further ShowPcApp states are ignored until computers are shown again.
     */
    private fun handle(viewState: StartNeuronState.ShowPcApp) {
        if (isDisplayingComputers) {
            Timber.v("setup: discoveryComputerRepository computerDetailsList updated. setAdapterData")
            updateAdapter(viewState.pcApps)
        }
    }

    private fun handle(viewState: StartNeuronState.ShowStatus) {
        // If the visible list has items, the status only appears as a toast and the list stays.
        // Otherwise both lists are hidden and the status text takes their place.
        if (hasAdapterItems) {
            toast(viewState.getMessage())
        } else {
            rvComputers.gone()
            rvPcApps.gone()
            binding.tvRvMessage.apply {
                visible()
                text = viewState.getMessage()
            }
        }
    }

    private fun handle(viewState: StartNeuronState.ShowError) {
        // Same split as for status: a toast over a populated list, or else the error text is
        // written into tvRvMessage. Its visibility is left as it was.
        if (hasAdapterItems) {
            toast(viewState.error.message)
        } else {
            rvComputers.gone()
            rvPcApps.gone()
            binding.tvRvMessage.text = viewState.error.message
        }
    }

    private fun handle(viewState: StartNeuronState.ShowPin) {
        // The previous dialog is dismissed first, so at most one pin dialog is held. The dismiss
        // listener is attached before show, so every later dismissal reaches onPinDialogDismissed.
        pinDialog.dismissSafely()
        pinDialog = createPairingPinDialog(this, viewState.computerDetails.name, viewState.pinCode)
            .also { dialog ->
                dialog.setOnDismissListener(::onPinDialogDismissed)
            }
            .also {
                it.show()
            }
    }

    /**
     * Defaults to btnAction1. Because the mutex is uncontended and nothing here suspends, the call
     * from onCreate finishes before initSyncButton runs.
     */
    private suspend fun reinitPrimaryActionBtn(button: Button = binding.btnAction1) {
        primaryButtonMutex.withLock {
            initAsAddPcManually(button)

            // Hide the button row when none of its buttons is visible
            val isContainButtonVisible = binding.layoutButtons.children.any {
                it.isVisible
            }
            // The row is hidden only when none of its buttons is visible, checked after the
            // primary button has been set up.
            binding.layoutButtons.isVisible = isContainButtonVisible
        }
    }

    private fun requestNeuronPermission() {
        // The permission is requested by its full name. The user's answer arrives in
        // onPermissionResult through requestPermissionLauncher.
        requestPermissionLauncher.launch("com.daltanor.neuron.provider.NeuronContentProvider.DATA_ACCESS_PERMISSION")
    }

    /**
     * Each call also resets btnAction2's text and click handler, not only its visibility.
     */
    private fun setBackButtonVisibility(visibility: Boolean) {
        binding.btnAction2.also {
            it.visibleIf(visibility)
            it.setText(R.string.back)
            it.setOnClickListener { view ->
                onBackButtonClicked(view)
            }
        }
    }

    private fun startStream(launchOption: LaunchOption, neuronStreamOptions: NeuronStreamOptions) {
        // Launches the installed stream client, or the fallback package name, with extras built by
        // NeuronUtil from the stream options.
        this.packageLaunchManager.launchPackage(
            this,
            streamClientPackageName,
            launchOption,
            NeuronUtil.createExtras(neuronStreamOptions)
        )
    }

    /**
     * Both lists and the message are hidden first, so exactly one of them is visible afterwards.
     * An empty list shows the "please wait" text and leaves the adapters and the back button as
     * they were.
     */
    private fun updateAdapter(list: List<Any>) {
        rvComputers.gone()
        rvPcApps.gone()
        binding.tvRvMessage.gone()
        Timber.v("setAdapterData: list.size=${list.size}")
        if (list.isEmpty()) {
            binding.tvRvMessage.visible()
            binding.tvRvMessage.text = loadingText
        } else {
            list.forEach {
                // A mixed list fails here with IllegalArgumentException before any adapter is
                // changed.
                require(it is Computer || it is PcApp) {
                    "Only ComputerDetails and PcApp supported"
                }
            }
            // The first element picks the target. For example, two Computer items show the
            // computer list, hide the back button and pass both to computerAdapter, while PcApp
            // items show the app list with the back button visible.
            when (list.first()) {
                is Computer -> {
                    rvComputers.visible()
                    setBackButtonVisibility(false)
                    computerAdapter.setData(list.filterIsInstance<Computer>())
                }
                is PcApp -> {
                    rvPcApps.visible()
                    setBackButtonVisibility(true)
                    pcAppAdapter.setData(list.filterIsInstance<PcApp>())
                }
                else -> {
                    throw IllegalArgumentException("Only ComputerDetails and PcApp supported")
                }
            }
        }
    }

    companion object {

        /**
         * The bundle is passed as startActivity's options argument, not as intent extras, so the
         * started screen does not receive it through its intent.
         */
        fun startActivity(activity: Activity, bundle: Bundle = Bundle()) {
            Timber.d("startForResult: bundle=$bundle")
            activity.startActivity(
                Intent(activity, StartNeuronActivity::class.java), bundle
            )
        }
    }
}
