/*
 * Shows the appearance settings screen, which has a single row for the current theme. The row's
 * subtitle follows the view model's theme-mode LiveData. Tapping the row opens a single-choice
 * dialog, and picking an option stores it through the view model and then recreates the activity.
 * The binding exists only between onCreateView and onDestroyView, and every use of it runs inside
 * that window.
 */
package com.daltanor.bianca.m3.settings.appearance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.setupClickableRowWithEndIcon
import com.daltanor.bianca.databinding.M3FragmentAppearanceBinding
import com.daltanor.bianca.m3.settings.M3SettingsItem
import com.daltanor.bianca.m3.settings.SettingsStackFragment
import com.daltanor.bianca.m3.settings.ThemeMode
import com.daltanor.bianca.m3.settings.custom_view.M3SingleChoiceAlertDialog
import timber.log.Timber

class M3AppearanceFragment : Fragment(), SettingsStackFragment {

    private var _binding: M3FragmentAppearanceBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    private val viewModel by viewModels<M3AppearanceViewModel>()

    /**
     * The item is read from the arguments on each access. With no arguments, an empty Bundle is
     * used, so the result is null.
     */
    private val m3SettingsItem: M3SettingsItem?
        get() = (arguments ?: Bundle()).getParcelable("EXTRA_M3_SETTINGS_ITEM")

    // Recreating the activity applies the newly chosen theme
    private fun setThemeMode(themeMode: ThemeMode) {
        // The view model updates its LiveData and writes through ThemeManager before recreate is
        // called.
        viewModel.setThemeMode(themeMode)
        requireActivity().recreate()
    }

    private fun showChooseBackgroundDialog() {
        val activity = requireActivity()
        val themeModes = viewModel.getThemeModeChoices()
        val themeModeDisplayNames = themeModes.map { it.namesStringResId }
        // The non-null assertion relies on the view model's init block having set this value.
        val currentThemeMode = viewModel.themeModeLiveData.value!!

        val singleChoiceDialog = M3SingleChoiceAlertDialog(
            activity,
            R.string.choose_a_theme,
            onSelected = ::setThemeMode,
            nameResList = themeModeDisplayNames,
            options = themeModes,
            defaultOption = currentThemeMode,
            cancelButtonTextId = R.string.cancel,
            confirmButtonTextId = R.string.ok
        )

        singleChoiceDialog.show()
    }

    private fun startObservingLiveDataChanges() {
        // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed and
        // the binding is null. The row is rebuilt on every emission, including the value already
        // set when observation starts.
        viewModel.themeModeLiveData.observe(viewLifecycleOwner) { newData ->
            Timber.v("themeModeLiveData > observed > newData = $newData")
            binding.rowCurrentTheme.setupClickableRowWithEndIcon(
                title = getString(R.string.theme),
                subtitle = getString(newData.namesStringResId),
                onClickListener = { showChooseBackgroundDialog() }
            )
        }
    }

    /**
     * With no settings item, resource id 0 is passed to getString.
     */
    override fun getFragmentTitle(): String =
        getString(m3SettingsItem?.titleTextResId ?: 0)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = M3FragmentAppearanceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drop the view models held for this fragment
        viewModelStore.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views so the fragment does not hold them after its view is gone.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation starts here because the binding is only available after onCreateView.
        startObservingLiveDataChanges()
    }
}
