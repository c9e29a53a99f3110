/*
 * Hosts a two-pane settings screen: a navigation view lists settings groups, and a NavHostFragment
 * shows the page of the selected item. The view model publishes the groups and the current
 * selection. NavigationViewHelper rebuilds the menu from the groups, and each selection goes
 * through handle(), which syncs checked state and, when the item differs, resets the nav back
 * stack to that item's destination. In onCreate, the binding and nvHelper must exist before
 * setupNavigationView registers observers that use them. It also pads panes for system bar insets,
 * closes on controller keys, titles the fragment toolbar and forwards activity results to child
 * fragments.
 */
package com.daltanor.bianca.m3.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.appbar.MaterialToolbar
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.dimenResToPx
import com.daltanor.bianca.common.extension.launch
import com.daltanor.bianca.common.extension.logWarningOnError
import com.daltanor.bianca.common.extension.requestFocusOnLayout
import com.daltanor.bianca.common.extension.setDescendantsUnfocusableUntilLayout
import com.daltanor.bianca.common.extension.setOnlyPadding
import com.daltanor.bianca.common.ui.BaseNv3View
import com.daltanor.bianca.common.ui.M3NavigationView3
import com.daltanor.bianca.common.ui.NavigationBehavior
import com.daltanor.bianca.common.ui.fitSystemWindows
import com.daltanor.bianca.common.ui.flatten
import com.daltanor.bianca.common.ui.showNavigationBarsOnly
import com.daltanor.bianca.common.ui.showStatusBar
import com.daltanor.bianca.common.ui.viewTreeObserver
import com.daltanor.bianca.databinding.M3ActivitySettingsBinding
import com.daltanor.bianca.m3.settings.streaming.M3StreamingFragment
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.manager.inter.RazerIdStatus
import com.daltanor.bianca.neuron.discovery.DiscoveryAllowedActivity
import com.daltanor.bianca.viewmodel.FirmwareUpdateViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Navigation is driven by the view model rather than by menu clicks directly, so a selection made
 * from code and one made by the user take the same path into handle().
 */
@AndroidEntryPoint
class M3SettingsActivity : Hilt_M3SettingsActivity(), DynamicThemeActivity,
    DiscoveryAllowedActivity, FragmentNavigator {
    /**
     * Assigned in onCreate; any access before that throws because the property is lateinit.
     */
    private lateinit var binding: M3ActivitySettingsBinding

    /**
     * Created in onCreate before setupNavigationView, whose observers call it as soon as LiveData
     * emits.
     */
    private lateinit var nvHelper: NavigationViewHelper

    @Inject
    lateinit var razerIdManager: IRazerIdManager

    private val viewModel: M3SettingsViewModel by viewModels()

    private val firmwareUpdateViewModel by viewModels<FirmwareUpdateViewModel>()

    /**
     * Lazy, so the binding is read only on first use, which must come after onCreate has assigned
     * it.
     */
    private val navView: M3NavigationView3 by lazy {
        binding.navView
    }

    override val isRegisterSystemBarInsetsChange: Boolean = true

    /**
     * The top toolbar has no navigation icon, yet its navigation click still routes to the back
     * dispatcher.
     */
    private fun setupToolbar() {
        binding.topToolBar.apply {
            title = getString(R.string.settings)
            setNavigationContentDescription(getString(R.string.back))
            setNavigationIcon(null)
            setNavigationOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }
            setDescendantsUnfocusableUntilLayout()
        }
    }

    /**
     * The fragment toolbar's back button goes through the back dispatcher, so the same back
     * handling runs as for the system back key.
     */
    private fun setupFragmentToolbar() {
        binding.fragmentToolbar.apply {
            setNavigationContentDescription(getString(R.string.back))
            setNavigationOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }
            setDescendantsUnfocusableUntilLayout()
        }
    }

    private fun setupNavigationView() {
        // Item clicks only report the id to the view model; the resulting selection comes back
        // through selectedSettingsItemLiveData into handle().
        navView.initNavigationBehavior(window) { itemId ->
            viewModel.navigationTo(itemId)
        }
        // If viewTreeObserver() returns null, the top-margin adjustment is skipped.
        viewTreeObserver()?.let { ovl ->
            navView.adjustOverlappingTopMargin(
                ovl,
                binding.topToolBar,
                dimenResToPx(R.dimen.m3_navigation_view_top_margin_offset)
            )
        }
        binding.navViewContainer.setBackgroundColor(
            getNavigationView3BackgroundColor()
        )
        // refreshMenuItems suspends, so each group list emitted starts its own coroutine tied to
        // the activity lifecycle.
        viewModel.settingsGroupLiveData.observe(this) { groups ->
            lifecycleScope.launch {
                nvHelper.refreshMenuItems(groups)
            }
        }
        viewModel.selectedSettingsItemLiveData.observe(this) { selected ->
            handle(selected!!)
        }
        // The fragment toolbar title is recomputed on every destination change, including pops.
        getNavHostFragment().navController.addOnDestinationChangedListener { _, _, _ ->
            updateFragmentToolbar()
        }
    }

    /**
     * The primary navigation fragment of the nav host's child manager is the fragment now shown on
     * top.
     */
    private fun getCurrentTopNavFragment(): Fragment? {
        return getChildFragmentManager().primaryNavigationFragment
    }

    private fun getChildFragmentManager(): FragmentManager = getNavHostFragment().childFragmentManager

    /**
     * Same lookup as getCurrentTopNavFragment, but found by container id with a safe cast, so it
     * yields null instead of throwing when the container holds something else.
     */
    private fun getCurrentFragment(): Fragment? {
        return (supportFragmentManager.findFragmentById(R.id.fl_container) as? NavHostFragment)
            ?.childFragmentManager?.primaryNavigationFragment
    }

    /**
     * Reads back the item that setRootFragment stored under this key; fragments pushed by
     * addFragmentToBackStack carry the caller's bundle, so this can be null.
     */
    internal fun getCurrentTopNavSettingsItem(): M3SettingsItem? {
        val currentTopNavFragment = getCurrentTopNavFragment()
        return currentTopNavFragment?.arguments?.getParcelable("EXTRA_M3_SETTINGS_ITEM")
    }

    internal fun handle(selected: SelectedSettingsItem) {
        // Only in NavigateOnSelect mode does the nav view selection get moved from code.
        if (navView.navigationBehavior == NavigationBehavior.NavigateOnSelect) {
            navView.selectItem(selected.item.itemId)
        }
        nvHelper.updateSubMenuCheckedState(binding.navView.menu, selected.item.itemId)
        // The root fragment is replaced only if the destination or item content differs; see
        // setRootFragment.
        nvHelper.setRootFragment(getNavHostFragment().navController, selected.item.navigationId, selected.item)
    }

    /**
     * Pushes on top of the current root without clearing the stack, unlike handle().
     */
    override fun addFragmentToBackStack(@IdRes navigationId: Int, bundle: Bundle?) {
        nvHelper.addFragmentToBackStack(getNavHostFragment().navController, navigationId, bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        M3ActivitySettingsBinding.inflate(layoutInflater).apply {
            binding = this
            setContentView(root)
        }
        nvHelper = NavigationViewHelper(layoutInflater)
        setupToolbar()
        setupFragmentToolbar()
        setupNavigationView()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        val fragment = getCurrentFragment()
        // The current fragment gets the key first when it is an M3SettingsFragment; a true result
        // consumes the event.
        if ((fragment as? M3SettingsFragment)?.onKeyUp(keyCode, event) == true) {
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onStart() {
        super.onStart()
        // Applied on every start, so the split between the two panes is recomputed after the
        // screen returns to the foreground.
        binding.midLine.setGuidelinePercent(getMidLinePercent())
    }

    /**
     * Up closes the whole activity instead of popping settings fragments.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun dispatchKeyEvent(ke: KeyEvent): Boolean {
        // Releasing the controller START button closes the screen; it is checked before normal
        // dispatch, so child views never see that event.
        if (ke.action == KeyEvent.ACTION_UP && ke.keyCode == KeyEvent.KEYCODE_BUTTON_START) {
            finish()
            return true
        }
        return super.dispatchKeyEvent(ke)
    }

    override fun onSystemBarInsetsChanged(insets: Insets) {
        // Any exception while applying insets is logged as a warning instead of crashing.
        runCatching {
            val imeInsetsBottom = insets.bottom
            val statusBarSize = insets.top
            val endInsets = insets.right
            Timber.v("onSystemBarInsetsChanged:")
            requireNotNull(binding.topToolBar) { "root is null" }
            Timber.v("onSystemBarInsetsChanged: $insets")
            with(binding) {
                // Panes split the insets: with insets (0, 48, 24, 32), navViewContainer gets left
                // 0, top 48, bottom 32; fragmentToolbarContainer gets top 48, end 24; flContainer
                // gets end 24, bottom 32.
                navViewContainer.setOnlyPadding(
                    insets.left,
                    statusBarSize,
                    bottom = imeInsetsBottom,
                )
                fragmentToolbarContainer.setOnlyPadding(
                    top = statusBarSize,
                    end = endInsets,
                )
                flContainer.setOnlyPadding(
                    end = endInsets,
                    bottom = imeInsetsBottom,
                )
            }

            // Both bar icon colours follow the same isUseWhiteSystemBarIcons flag.
            ThemeManager.setNavigationBarIconColor(
                window,
                isUseWhiteSystemBarIcons
            )
            ThemeManager.setStatusBarIconColor(
                window,
                isUseWhiteSystemBarIcons
            )
            fitSystemWindows(false, true)
            showNavigationBarsOnly()
            showStatusBar(true)
        }.logWarningOnError()
    }

    override fun onResume() {
        super.onResume()
        // Both firmware checks rerun on every resume, not only on first launch.
        firmwareUpdateViewModel.checkUpdatableFromCache()
        firmwareUpdateViewModel.checkDeviceFirmwareVersion()
    }

    /**
     * The three badge builders inflate the same layout with no parent and differ only in the image
     * or its visibility.
     */
    private fun getUnknownBadge(layoutInflater: LayoutInflater): View {
        return (layoutInflater.inflate(R.layout.m3_nav_item_badge, null) as View).apply {
            findViewById<ImageView>(R.id.badge).setImageResource(R.drawable.m3_ic_alert_unknown_controller)
        }
    }

    private fun getAlertBadge(layoutInflater: LayoutInflater): View {
        return (layoutInflater.inflate(R.layout.m3_nav_item_badge, null) as View).apply {
            findViewById<ImageView>(R.id.badge).setImageResource(R.drawable.m3_ic_alert_no_controller)
        }
    }

    private fun getInvisibleBadge(layoutInflater: LayoutInflater): View {
        return (layoutInflater.inflate(R.layout.m3_nav_item_badge, null) as View).apply {
            // INVISIBLE rather than GONE, so the empty badge still takes its space in the row.
            findViewById<ImageView>(R.id.badge).visibility = View.INVISIBLE
        }
    }

    // Fills the Razer ID entry with the account state; other items are left as they are
    suspend fun MenuItem.setAdditionalFields(
        item: M3SettingsItem,
    ) = runCatching {
        // Items other than the account entry fall through unchanged; a non-Nv3MenuItem menu item
        // throws here and runCatching logs it.
        when (item) {
            is M3SettingsItem.RAZER_ID -> {
                val nv3MenuItem = this as? BaseNv3View.Nv3MenuItem
                    ?: error("only work for Nv3MenuItem")

                // Status comes from the cached flow value, else from the suspending getStatus()
                // call, else defaults to LoggedOut, so a failed lookup shows the login prompt.
                when (val status = razerIdManager.statusFlow.value ?: razerIdManager.getStatus().getOrNull() ?:RazerIdStatus.LoggedOut) {
                    is RazerIdStatus.LoggedIn -> {
                        nv3MenuItem.title = status.accountData.displayRazerId
                        nv3MenuItem.setSubtitle(this@M3SettingsActivity.getString(R.string.manage_your_razer_id))
                        // Both branches clear the small icon, so only the large avatar icon shows.
                        nv3MenuItem.smallIcon = null
                        // When logged in, the avatar URL is passed along with fallback drawables;
                        // the logged-out branch passes no URL, only the default avatar.
                        nv3MenuItem.setLargeIcon(
                            BaseNv3View.Nv3MenuItemIcon(
                                status.accountData.avatarUrl,
                                null,
                                R.drawable.ic_user_profile_avatar_default,
                                R.drawable.bg_circle_highlight_36dp,
                                R.drawable.m3_ic_setting_razer_id,
                            )
                        )
                    }
                    else -> {
                        nv3MenuItem.title = getString(R.string.login)
                        nv3MenuItem.setSubtitle(getString(R.string.unlock_more_with_your_razer_id))
                        nv3MenuItem.smallIcon = null
                        nv3MenuItem.setLargeIcon(
                            BaseNv3View.Nv3MenuItemIcon(
                                null,
                                null,
                                R.drawable.ic_user_profile_avatar_default,
                            )
                        )
                    }
                }
            }
            else -> {}
        }
    }.logWarningOnError()

    /**
     * Inner class, so it can reach the activity's intent, viewModel, navView and handle().
     */
    inner class NavigationViewHelper(
        private val layoutInflater: LayoutInflater,
    ) {
        private suspend fun addMenuItem(
            menu: Menu,
            groupId: Int,
            order: Int,
            item: M3SettingsItem,
        ): MenuItem {
            // The item's own titleText wins over its string resource when present.
            return menu.add(groupId, item.itemId, order, item.titleText ?: getString(item.titleTextResId)).apply {
                isCheckable = true
                if (this is BaseNv3View.Nv3MenuItem) {
                    variantId = item.variantId
                }
                setIcon(item.iconResId)
                // Inside apply, this is the MenuItem, so the helper's setBadge is named
                // explicitly.
                this@NavigationViewHelper.setBadge(this, item)
                // Suspends once per item, so the menu build waits for each account status lookup.
                setAdditionalFields(item)
            }
        }

        private fun setBadge(menuitem: MenuItem, item: M3SettingsItem) {
            // Every CONTROLLER_SETTINGS instance (matched by type) and NO_CONTROLLER get the alert
            // badge; every other item gets an invisible one.
            when (item) {
                is M3SettingsItem.CONTROLLER_SETTINGS,
                M3SettingsItem.NO_CONTROLLER,
                -> menuitem.actionView = getAlertBadge(layoutInflater)
                M3SettingsItem.UNSUPPORTED_CONTROLLER -> menuitem.actionView = getUnknownBadge(layoutInflater)
                else -> {
                    menuitem.actionView = getInvisibleBadge(layoutInflater)
                }
            }
        }

        private fun findSettingsItem(
            groups: List<M3SettingsGroup>,
            itemId: Int,
        ): M3SettingsItem? {
            // Searches all groups in order and returns the first item with the id, or null if none
            // matches.
            return groups.flatMap { it.getItems() }.find { it.itemId == itemId }
        }

        fun getCheckedMenuItem(menu: Menu): MenuItem? {
            // Returns the first checked item in flatten() order, or null when nothing is checked.
            return menu.flatten().find {
                it.isChecked
            }
        }

        fun addFragmentToBackStack(
            navController: NavController,
            @IdRes navigationId: Int,
            bundle: Bundle?,
        ) {
            navController.navigate(
                resId = navigationId,
                args = bundle,
            )
        }

        fun setRootFragment(
            navController: NavController,
            @IdRes targetNavigationId: Int,
            m3SettingsItem: M3SettingsItem,
        ) {
            // Selecting the item already shown with the same content does nothing, so repeated
            // LiveData emissions don't reload the page.
            val currentDestinationId = navController.currentDestination?.id
            val currentFragmentItem = getCurrentTopNavSettingsItem()

            if (currentDestinationId != targetNavigationId ||
                currentFragmentItem == null ||
                !currentFragmentItem.isSameContent(m3SettingsItem)
            ) {
                // pop until size == 1
                while (navController.currentBackStack.value.size > 1) {
                    // Popped one entry at a time until a single entry remains, then the target is
                    // navigated with the item in its arguments so getCurrentTopNavSettingsItem can
                    // find it.
                    navController.popBackStack()
                }
                navController.navigate(targetNavigationId, bundleOf("EXTRA_M3_SETTINGS_ITEM" to m3SettingsItem))
            }
        }

        private fun getDefaultSettingOptionId(): Int? {
            // A value of 0 is treated as absent.
            return intent.getIntExtra("EXTRA_SETTING_OPTION_ID", 0).takeIf { it != 0 }
        }

        private fun removeDefaultSettingOptionId() {
            // Removed once used, so later menu refreshes do not reselect it.
            intent.removeExtra("EXTRA_SETTING_OPTION_ID")
        }

        private fun maybeAutoSelectDefaultSettingOption(groups: List<M3SettingsGroup>): Boolean {
            val defaultSettingOptionId = getDefaultSettingOptionId()
            val selectedAge = age()
            // Fires only if an id was passed and age() returns a value under 3_000; if the id is
            // not in the groups, the extra is kept for a later refresh.
            if (defaultSettingOptionId != null && selectedAge != null && selectedAge < 3_000) {
                findSettingsItem(groups, defaultSettingOptionId)?.also {
                    removeDefaultSettingOptionId()
                    Timber.v("refreshMenuItems: defaultSettingOptionId=$defaultSettingOptionId")
                    viewModel.navigationTo(defaultSettingOptionId, true)
                    return true
                }
            }
            return false
        }

        fun updateSubMenuCheckedState(menu: Menu, checkedItemId: Int) {
            // Only submenu children are touched: with checkedItemId 7, the sub-item whose id is 7
            // becomes checked and every other sub-item is unchecked.
            repeat(menu.size()) { index ->
                val item = menu.getItem(index)
                item.subMenu?.let {
                    repeat(it.size()) { subIndex ->
                        val subItem = it.getItem(subIndex)
                        if (subItem.itemId == checkedItemId) {
                            subItem.isChecked = true
                        } else {
                            subItem.isChecked = false
                        }
                    }
                }
            }
        }

        suspend fun refreshMenuItems(settingsGroups: List<M3SettingsGroup>) {
            // The menu is cleared and rebuilt, each item getting its index within its group as the
            // order.
            navView.updateMenu(transaction = { menu ->
                menu.clear()
                for (group in settingsGroups) {
                    val subMenu = menu.addSubMenu(
                        group.getGroupId(),
                        Menu.NONE,
                        Menu.NONE,
                        group.getTitle(resources),
                    )
                    group.getItems().forEachIndexed { index, item ->
                        addMenuItem(subMenu, group.getGroupId(), index, item)
                    }
                }
            }, onCompleted = { menu ->
                val checkedMenuItem = getCheckedMenuItem(menu)
                val selectedSettingsItem = checkedMenuItem?.run {
                    findSettingsItem(settingsGroups, itemId)
                }
                Timber.v("refreshMenuItems:updateMenu:onCompleted: selectedSettingsItem=$selectedSettingsItem currentTopNavSettingsItem=${getCurrentTopNavSettingsItem()} isSame=${selectedSettingsItem?.isSameContent(getCurrentTopNavSettingsItem())}")
                if (selectedSettingsItem != null) {
                    if (!selectedSettingsItem.isSameContent(getCurrentTopNavSettingsItem())) {
                        handle(SelectedSettingsItem(selectedSettingsItem, true))
                    }
                } else {
                    // Nothing checked after a rebuild (first load or removed item) falls back to
                    // defaultItem, through the view model, which keeps it for a recreated screen.
                    viewModel.navigationTo(M3SettingsItem.defaultItem.itemId, true)
                }
            })

            // Tried after every refresh, but the extra is removed once it fires, so it selects at
            // most once.
            maybeAutoSelectDefaultSettingOption(settingsGroups)
        }
    }

    // region setting fragment
    private fun getNavHostFragment(): NavHostFragment {
        // The cast throws if the container holds anything other than a NavHostFragment.
        return (binding.flContainer.getFragment<Fragment>()) as NavHostFragment
    }

    private fun updateFragmentToolbar() {
        // Posted to the decor view, so it runs on a later main-thread pass rather than inside the
        // destination-change callback.
        window.decorView.post {
            val fragmentToolbar: MaterialToolbar = binding.fragmentToolbar
            val currentFragment = getCurrentFragment()
            // With no current fragment the title is left unchanged; a fragment that is not a
            // SettingsStackFragment clears it to null.
            if (currentFragment != null) {
                val fragment = currentFragment as? SettingsStackFragment
                fragmentToolbar.title = fragment?.getFragmentTitle()
            }
        }
    }
    // endregion

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result goes to the first visible child, then also to the primary fragment if that is
        // an M3StreamingFragment, but never twice to the same one.
        val visibleFragment = (supportFragmentManager.findFragmentById(R.id.fl_container) as? NavHostFragment)
            ?.childFragmentManager?.fragments?.find { it.isVisible }
        visibleFragment?.onActivityResult(requestCode, resultCode, data)
        (getCurrentFragment() as? M3StreamingFragment)?.takeIf { it !== visibleFragment }?.also {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun requestFocusOnBackButton() {
        // Requests focus on the toolbar's ImageButton children, which holds the back button.
        binding.fragmentToolbar.children.forEach {
            if (it is ImageButton) {
                it.requestFocusOnLayout()
            }
        }
    }

    companion object {
        /**
         * Passes the option id as an intent extra that maybeAutoSelectDefaultSettingOption reads
         * after the menu is built.
         */
        fun start(activity: Activity, settingOptionId: Int? = null) {
            activity.launch(M3SettingsActivity::class.java, bundleOf(
                "EXTRA_SETTING_OPTION_ID" to settingOptionId
            ))
        }

        fun start(activity: Activity) {
            activity.launch(M3SettingsActivity::class.java)
        }
    }
}
