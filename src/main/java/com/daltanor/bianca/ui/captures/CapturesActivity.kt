/*
 * Screen that lists captured videos and images by category and lets the user select, reorder,
 * share and delete them. Every input, whether toolbar clicks, category taps, adapter events,
 * controller input or dialog answers, becomes a CaptureAction sent to CaptureItemViewModel. The
 * activity collects the view model's stateFlow and renders each CaptureState in handle. Deleting
 * is a round trip: a confirm dialog, then the view model gets the activity-result launcher, and
 * the system's answer comes back through onDeleteIntentResult.
 */
package com.daltanor.bianca.ui.captures

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.BaseViewModelFactory
import com.daltanor.bianca.common.extension.dpFromIdRes
import com.daltanor.bianca.common.extension.launch
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.isAboveOrEqual
import com.daltanor.bianca.common.ui.BaseAlertDialog
import com.daltanor.bianca.common.ui.fitSystemWindows
import com.daltanor.bianca.common.ui.recyclerview.VerticalItemDecoration
import com.daltanor.bianca.databinding.ActivityCapturesBinding
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.ui.captures.adapter.CapturesAdapter
import com.daltanor.bianca.ui.captures.adapter.CategoryAdapter
import com.daltanor.bianca.ui.captures.behavior.CaptureAction
import com.daltanor.bianca.ui.captures.behavior.CaptureState
import com.daltanor.bianca.ui.captures.model.Category
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import com.jalveza.utils.onClick
import timber.log.Timber

@AndroidEntryPoint
class CapturesActivity :
    Hilt_CapturesActivity(),
    BaseAlertDialog.BaseAlertDialogClickListener {
    private lateinit var binding: ActivityCapturesBinding

    @Inject
    @IoDispatcher
    lateinit var ioDispatcher: CoroutineDispatcher

    /**
     * Built lazily through a factory; first touched in setupObservers during onCreate, after
     * super.onCreate has let Hilt inject ioDispatcher.
     */
    private val viewModel: CaptureItemViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                CaptureItemViewModel(ioDispatcher, application)
            },
        ).get(CaptureItemViewModel::class.java)
    }
    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity reaches STARTED.
     */
    private val deleteIntentRequestLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            onDeleteIntentResult(it)
        }

    companion object {
        fun start(activity: Activity) {
            activity.launch(CapturesActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCapturesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setupRvCategory(binding.rvCategory)
        setupObservers()

        // Items the adapter reports, such as taps or selections, go straight to the view model as
        // actions.
        binding.rvItems.adapter = CapturesAdapter { sendAction(it) }
    }

    /**
     * Controller input is handled here as well as by the base class, and reaches the view model as
     * a ControlInput action.
     */
    override fun onInput(input: ControllerInput) {
        super.onInput(input)
        Timber.d("onInput, input=$input")
        sendAction(CaptureAction.ControlInput(input))
    }

    override fun onResume() {
        super.onResume()
        fitSystemWindows(
            isLayoutNoLimits = true,
        )
    }

    /**
     * Called by the delete confirm dialog shown in handle; it passes the launcher so the view
     * model can start the system delete request.
     */
    override fun onPositiveClick() {
        sendAction(CaptureAction.StartDelete(deleteIntentRequestLauncher))
    }

    override fun onNegativeClick() {
        Timber.i("onLeftButtonClick")
    }

    private fun setupRvCategory(rvCategory: RecyclerView) {
        // Fixed category list with Video first, then Image; taps are forwarded as actions.
        rvCategory.adapter = CategoryAdapter(listOf(Category.Video, Category.Image)) {
            sendAction(it)
        }
        rvCategory.addItemDecoration(VerticalItemDecoration(dpFromIdRes(R.dimen._16dp)))
    }

    private fun setupObservers() {
        lifecycleScope.launch {
            // collectLatest would cancel a running block on a new state, but handle does not
            // suspend, so each state is rendered in order.
            viewModel.stateFlow.collectLatest {
                handle(it)
            }
        }
    }

    private fun share(state: CaptureState.ShareItems) {
        // An empty selection opens no chooser at all.
        if (state.uris.isEmpty()) return
        Timber.d("Share list: ${state.uris}")
        val share =
            Intent().apply {
                action = android.content.Intent.ACTION_SEND_MULTIPLE
                // ACTION_SEND_MULTIPLE expects the streams as an ArrayList
                putParcelableArrayListExtra(
                    Intent.EXTRA_STREAM,
                    ArrayList(state.uris.asList()),
                )
                type = state.type
            }
        startActivity(Intent.createChooser(share, null))
    }

    private fun sendAction(action: CaptureAction) {
        viewModel.sendAction(action)
    }

    private fun handle(state: CaptureState) {
        when (state) {
            is CaptureState.UpdateItems -> {
                Timber.d("observe ${state.items}")
                // For an empty list only the empty view is shown and setData is skipped, so the
                // adapter keeps its previous items while hidden.
                val isEmpty = state.items.isEmpty()
                updateEmptyView(isEmpty)
                if (isEmpty) return
                // If the adapter is not a CapturesAdapter, the cast gives null and nothing is
                // updated.
                binding.rvItems.adapter?.also {
                    with(it) {
                        (this as? CapturesAdapter)?.setData(state.items)
                    }
                }
            }

            is CaptureState.ShareItems -> {
                share(state)
            }

            is CaptureState.ShowDeleteConfirmDialog -> {
                // The listener is this activity, so the dialog's answers come back through
                // onPositiveClick and onNegativeClick.
                BaseAlertDialog.newInstance(
                    this,
                    state.title,
                    state.des,
                    true,
                    onAlertDialogClickedListener = this,
                ).show()
            }

            is CaptureState.SelectedItemsMenu -> {
                // Delete and share icons are shown only while the state reports a selection.
                binding.ivDelete.visibleIf(state.isSelected)
                binding.ivShare.visibleIf(state.isSelected)
            }

            is CaptureState.OrderChanged -> {
                onOrderChanged(state.title)
            }

            is CaptureState.SelectAllChange -> {
                onChangeSelectAll(state.optionHint)
            }
        }
    }

    /**
     * The adapter is refreshed so its rows redraw their selection marks after select all changes.
     */
    private fun onChangeSelectAll(hint: String) {
        binding.layoutButtonBottom.btnKeySelect.text = hint
        (binding.rvItems.adapter as? CapturesAdapter)?.refreshData()
    }

    private fun onOrderChanged(title: String) {
        binding.layoutButtonBottom.btnKeyOrder.text = title
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar.simpleToolBar)
        binding.toolbar.tvToolbarTitle.text = getString(R.string.gallery)
        binding.toolbar.ivBack.setOnClickListener { onBackClick(it) }
        binding.ivDelete.onClick {
            sendAction(CaptureAction.ClickDelete(deleteIntentRequestLauncher))
        }
        binding.ivShare.onClick {
            Timber.d("share is click")
            sendAction(CaptureAction.ClickShare)
        }
        binding.layoutButtonBottom.btnKeyOrder.onClick {
            sendAction(CaptureAction.ChangeOrder)
        }
        binding.layoutButtonBottom.btnKeySelect.onClick {
            sendAction(CaptureAction.ClickSelectAll)
        }
    }

    private fun onDeleteIntentResult(result: ActivityResult) {
        // A cancelled or refused delete request sends no action.
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        // From Android 11 the confirmed delete request still has to be finished here
        if (isAboveOrEqual(Build.VERSION_CODES.R)) {
            sendAction(CaptureAction.StartDeleteOverR)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * The list and the order and select buttons are shown exactly when the empty view is hidden,
     * and the other way round.
     */
    private fun updateEmptyView(isEmpty: Boolean) {
        binding.rvItems.visibleIf(!isEmpty)
        binding.clEmpty.visibleIf(isEmpty)
        binding.layoutButtonBottom.btnKeyOrder.visibleIf(!isEmpty)
        binding.layoutButtonBottom.btnKeySelect.visibleIf(!isEmpty)
    }
}
