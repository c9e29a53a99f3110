/*
 * Shows a focusable list of firmware release notes passed in through the fragment arguments, and
 * opens a content page for the chosen note. Once the view exists, the argument list is converted
 * to ReleaseNote objects and handed to ReleaseNoteAdapter, which reports clicks back through
 * onItemClick. Before navigating, the focused position is saved in the fragment-scoped view model,
 * and onResume reads it back to scroll to that row and focus it. The binding is usable only
 * between onCreateView and onDestroyView.
 */
package com.daltanor.bianca.m3.settings.firmware

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.getLocalizedContent
import com.daltanor.bianca.common.isAboveOrEqual
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.databinding.M3FragmentReleaseNoteItemsBinding
import com.daltanor.bianca.dfu.usb.model.ReleaseNote
import com.daltanor.bianca.dfu.usb.model.ReleaseNotePerLocale
import com.daltanor.bianca.m3.settings.FragmentNavigator
import com.daltanor.bianca.m3.settings.SettingsStackFragment
import com.daltanor.bianca.m3.settings.controller_items.M3ControllerItemsViewModel
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.database.entities.FirmwareReleaseNote
import com.daltanor.bianca.viewmodel.FirmwareUpdateViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class M3FirmwareReleaseNoteListFragment : Hilt_M3FirmwareReleaseNoteListFragment(), ReleaseNoteAdapter.Listener, SettingsStackFragment {

    override fun getFragmentTitle(): String =
        getString(R.string.release_notes)

    @Inject
    lateinit var controllerManager: IControllerManager

    private val firmwareUpdateViewModel: FirmwareUpdateViewModel by activityViewModels()

    private val viewModel: M3ControllerItemsViewModel by viewModels()

    private var _binding: M3FragmentReleaseNoteItemsBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = checkNotNull(_binding)

    private lateinit var adapter: ReleaseNoteAdapter

    /**
     * Uses the adapter position of the focused row if there is one. Otherwise it uses the first
     * completely visible row, or 0 when there is no LinearLayoutManager. The focused-row lookup
     * can yield RecyclerView.NO_POSITION, and restoreLastFocusedItem then skips restoring.
     */
    private val currentFocusPosition: Int
        get() {
            val layoutManager = binding.rvReleaseNoteItems.layoutManager as? LinearLayoutManager
            var position = 0
            binding.rvReleaseNoteItems.focusedChild?.let {
                position = binding.rvReleaseNoteItems.getChildAdapterPosition(it)
            } ?: run {
                position = layoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0
            }
            return position
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is created once per fragment instance, so it outlives each view and is
        // simply reattached to the new RecyclerView.
        adapter = ReleaseNoteAdapter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = M3FragmentReleaseNoteItemsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the long-lived adapter so it no longer holds on to the destroyed RecyclerView.
        binding.rvReleaseNoteItems.adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        // From API 33 the typed overload is used; older versions fall back to the deprecated
        // untyped call.
        val releaseNotes: ArrayList<FirmwareReleaseNote>? = if (isAboveOrEqual(Build.VERSION_CODES.TIRAMISU)) {
            arguments?.getParcelableArrayList("EXTRA_RELEASE_NOTE_LIST", FirmwareReleaseNote::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelableArrayList<FirmwareReleaseNote>("EXTRA_RELEASE_NOTE_LIST")
        }
        // With no notes, the RecyclerView gets no layout manager or adapter, and no row is
        // focused.
        if (releaseNotes.isNullOrEmpty()) return

        // Each stored note becomes a ReleaseNote, and its per-locale entries are copied field by
        // field.
        val mappedReleaseNotes = releaseNotes.map {
            ReleaseNote(
                it.firmwareVersion,
                it.localizedReleaseNotes.map { locale ->
                    ReleaseNotePerLocale(
                        locale.locale,
                        locale.content
                    )
                }
            )
        }

        adapter.submitList(mappedReleaseNotes)

        with(binding.rvReleaseNoteItems) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@M3FirmwareReleaseNoteListFragment.adapter

            // Focus the first item once the list has been laid out
            post {
                // Posting delays this until after the first layout pass, because row 0 has no view
                // before then.
                binding.rvReleaseNoteItems.layoutManager?.findViewByPosition(0)?.requestFocus()
            }
        }
    }

    override fun onItemClick(note: ReleaseNote) {
        // Saved before leaving so that onResume can refocus the same row when this page is shown
        // again.
        viewModel.setLastFocusedPosition(currentFocusPosition)
        navigateToNoteContentPage(note)
    }

    private fun navigateToNoteContentPage(releaseNote: ReleaseNote) {
        // Any failure while building the bundle or navigating is logged and recorded, and the user
        // stays on the list. If the activity is not a FragmentNavigator, nothing happens.
        try {
            val version = releaseNote.version
            // The version string doubles as the content page title.
            val contentTitle = releaseNote.version
            val content = releaseNote.localizedReleaseNotes.getLocalizedContent()
            val bundle = bundleOf(
                "EXTRA_RELEASE_NOTE_VERSION" to version,
                "EXTRA_RELEASE_NOTE_CONTENT_TITLE" to contentTitle,
                "EXTRA_RELEASE_NOTE_CONTENT" to content,
            )
            (activity as? FragmentNavigator)?.addFragmentToBackStack(
                R.id.m3_firmware_release_note_content,
                bundle
            )
        } catch (e: Exception) {
            Timber.e(e, "Failed to navigate to with id: ${R.id.m3_firmware_release_note_content}")
            e.logAndRecordException()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when returning from a note's content page.
        firmwareUpdateViewModel.checkUpdatableFromCache()
        firmwareUpdateViewModel.checkDeviceFirmwareVersion()

        restoreLastFocusedItem()
    }


    private fun restoreLastFocusedItem() {
        val lastFocusedPosition = viewModel.lastFocusedPosition.value

        // For example, a saved position of 7 scrolls to row 7 and then focuses it. NO_POSITION
        // (-1) skips both steps.
        if (lastFocusedPosition != RecyclerView.NO_POSITION) {
            // Posted so the scroll runs after the RecyclerView has laid out. If row 7's view
            // holder still doesn't exist right after scrolling, no focus is requested.
            binding.rvReleaseNoteItems.post {
                binding.rvReleaseNoteItems.scrollToPosition(lastFocusedPosition)

                binding.rvReleaseNoteItems.findViewHolderForAdapterPosition(lastFocusedPosition)?.itemView?.let { view ->
                    view.requestFocus()
                }
            }
        }
    }
}
