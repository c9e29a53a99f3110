/*
 * Shows the sub-items of the M3SettingsItem passed in the arguments under
 * "EXTRA_M3_SETTINGS_ITEM", and opens a detail page when one is clicked. The activity-scoped
 * FirmwareUpdateViewModel drives the adapter's firmware row through updateAvailable. Before
 * navigating, the fragment saves the focused list position in its own view model. onResume
 * restores that position and triggers firmware checks. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.daltanor.bianca.m3.settings.controller_items

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.databinding.M3FragmentSubItemsBinding
import com.daltanor.bianca.m3.settings.FragmentNavigator
import com.daltanor.bianca.m3.settings.M3ControllerItem
import com.daltanor.bianca.m3.settings.M3SettingsItem
import com.daltanor.bianca.m3.settings.SettingsStackFragment
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.viewmodel.FirmwareUpdateViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class M3ControllerItemsFragment : Hilt_M3ControllerItemsFragment(), M3ControllerItemsAdapter.Listener,
    SettingsStackFragment {

    @Inject
    lateinit var controllerManager: IControllerManager
    
    private var _binding: M3FragmentSubItemsBinding? = null
    /**
     * Throws if read outside the view lifecycle, for example after onDestroyView has cleared
     * _binding.
     */
    private val binding get() = _binding!!
    private val viewModel: M3ControllerItemsViewModel by viewModels()
    private val firmwareUpdateViewModel: FirmwareUpdateViewModel by activityViewModels()

    private lateinit var adapter: M3ControllerItemsAdapter

    // Get current focus position from RecyclerView
    private val currentFocusPosition: Int
        get() {
            // The list uses its focused child's adapter position when one has focus, else the
            // first fully visible row. The final 0 applies only when the layout manager is not a
            // LinearLayoutManager, because findFirstCompletelyVisibleItemPosition returns -1
            // rather than null when no row qualifies.
            val layoutManager = binding.rvSubItems.layoutManager as? LinearLayoutManager
            return binding.rvSubItems.focusedChild?.let { focusedChild ->
                // Get the position of the focused child
                binding.rvSubItems.getChildAdapterPosition(focusedChild)
            } ?: layoutManager?.findFirstCompletelyVisibleItemPosition()
            ?: 0
        }

    /**
     * Missing arguments fall back to an empty bundle, so this yields null instead of throwing.
     */
    private val m3SettingsItem: M3SettingsItem?
        get() = (arguments ?: bundleOf())
            .getParcelable("EXTRA_M3_SETTINGS_ITEM")

    // SettingsStackFragment implementation
    override fun getFragmentTitle(): String {
        return m3SettingsItem?.titleText ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // The adapter is built once per fragment instance, so it survives view recreation and is
        // reattached in each setupRecyclerView.
        adapter = M3ControllerItemsAdapter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = M3FragmentSubItemsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        updateUI()
        setupFirmwareUpdateObserver()
    }

    private fun setupFirmwareUpdateObserver() {
        // Observing with viewLifecycleOwner detaches the observer at onDestroyView, so no
        // callbacks reach a cleared binding.
        firmwareUpdateViewModel.updateAvailable.observe(viewLifecycleOwner) { updateAvailable ->
            adapter.updateFirmwareItem(updateAvailable)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupRecyclerView() {
        with(binding.rvSubItems) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@M3ControllerItemsFragment.adapter
        }
    }

    private fun updateUI() {
        // Without an item the adapter is never given a list and the screen stays empty.
        val settingsItem = m3SettingsItem ?: return
        
        when (settingsItem) {
            is M3SettingsItem.CONTROLLER_DEVICE -> adapter.submitList(settingsItem.subItems)
            is M3SettingsItem.BLE_DEVICE -> adapter.submitList(settingsItem.subItems)
            else -> {
                // Other item types only log, leaving the list empty.
                Timber.e("Unsupported settings item type: $settingsItem")
            }
        }
    }

    override fun onItemClick(item: M3ControllerItem) {
        // Save current focus position before navigating
        viewModel.setLastFocusedPosition(currentFocusPosition)
        
        navigateToSubItemPage(item)
    }

    private fun navigateToSubItemPage(m3ControllerItem: M3ControllerItem) {
        try {
            // navigationId is what the navigator uses to pick the fragment to push.
            val fragment = m3ControllerItem.navigationId
            val item = m3SettingsItem
            
            // The current settings item is forwarded under the same key, so the next page can read
            // it as this one does.
            val bundle = bundleOf(
                "EXTRA_M3_SETTINGS_ITEM" to item,
                "EXTRA_M3_CONTROLLER_ITEM" to m3ControllerItem
            )
            
            // Navigate using the activity's navigator
            val activity = activity as? FragmentNavigator
            // If the host activity is not a FragmentNavigator, the click does nothing.
            activity?.addFragmentToBackStack(fragment, bundle)
        } catch (e: Exception) {
            // Any exception during navigation is logged and recorded rather than crashing the
            // click handler.
            Timber.e(e, "Failed to navigate to sub item with id: ${m3ControllerItem.navigationId}")
            logAndRecordException(e)
        }
    }
    
    override fun onResume() {
        super.onResume()
        // Check for cached firmware update when fragment becomes visible
        firmwareUpdateViewModel.checkUpdatableFromCache()
        // Fetch the device firmware version
        firmwareUpdateViewModel.checkDeviceFirmwareVersion()
        
        // Restore focus to the last focused item
        restoreLastFocusedItem()
    }
    
    private fun restoreLastFocusedItem() {
        val lastPosition = viewModel.lastFocusedPosition.value
        // -1 means no position was saved yet, as on first display, so focus is left alone.
        if (lastPosition != -1) {
            // Posting waits until the list has laid out. The view holder can still be null if the
            // row is not attached, and then only the scroll happens.
            binding.rvSubItems.post {
                binding.rvSubItems.scrollToPosition(lastPosition)
                binding.rvSubItems.findViewHolderForAdapterPosition(lastPosition)?.itemView?.requestFocus()
            }
        }
    }
}
