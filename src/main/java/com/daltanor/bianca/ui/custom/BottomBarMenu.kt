/*
 * Shows a full-screen dialog with a vertical list of menu items, placed relative to an anchor view
 * found in the host activity. create() packs the options into the fragment arguments, and the
 * getters read them back on each access. onViewCreated sizes the list, sets the dim colour, places
 * the anchor placeholder, registers a global layout listener and builds the item views. After
 * that, each layout pass either moves the placeholder over the anchor again or fades the dialog
 * out once the anchor is no longer shown. Item clicks, switch changes, cancel and dismiss are
 * reported, tagged with the menu id, to the activity if it implements BottomBarMenuListener.
 */
package com.daltanor.bianca.ui.custom

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope

import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.dimenResToPx
import com.daltanor.bianca.common.extension.fadeOnStart
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.getRectOnScreen
import com.daltanor.bianca.common.ui.control.findViewByIds
import com.daltanor.bianca.common.ui.dismissSafely
import com.daltanor.bianca.common.ui.fitSystemWindows
import com.daltanor.bianca.common.ui.viewTreeObserver
import com.daltanor.bianca.databinding.FragmentBottomBarMenuBinding
import com.daltanor.bianca.util.getDefaultJson
import com.daltanor.bianca.util.putJsonArray

import kotlin.math.roundToInt

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONArray

import timber.log.Timber

class BottomBarMenu : DialogFragment() {

    /**
     * Assigned in onCreateView; the binding getter throws if it is read while this is null.
     */
    private var _binding: FragmentBottomBarMenuBinding? = null
    private val binding: FragmentBottomBarMenuBinding
        get() = _binding!!

    /**
     * Resolved again on every read from the id-chain argument through findViewByIds on the
     * activity; null when the argument or the activity is missing.
     */
    private val anchorView
        get() = arguments?.getIntArray(EXTRA_VIEW_IDS_CHAIN)
            ?.let { activity?.findViewByIds(*it) }

    /**
     * Falls back to 0 without arguments; it is applied as the background view's colour in
     * onViewCreated.
     */
    private val backgroundDimColor
        get() = arguments?.getInt(EXTRA_BACKGROUND_DIM_COLOR) ?: 0

    /**
     * Empty string when absent; it is passed to every listener callback so one activity can tell
     * several menus apart.
     */
    private val menuId
        get() = arguments?.getString(EXTRA_MENU_ID) ?: ""

    /**
     * Parsed from the JSON array string on every read, so callers should keep the result instead
     * of reading it twice. The list is only assigned after all entries parse. If entry 3 of 5
     * throws, the error is logged and the result is empty, not the first two items.
     */
    private val menuItems: List<BottomBarMenuItem>
        get() {
            var menus: List<BottomBarMenuItem>? = null
            try {
                val menuItemsJsonArrayString: String? =
                    arguments?.getString(EXTRA_MENU_ITEMS)
                if (menuItemsJsonArrayString != null) {
                    val tempMenus = mutableListOf<BottomBarMenuItem>()
                    val menuItemsJsonArray = JSONArray(menuItemsJsonArrayString)
                    for (index in 0 until menuItemsJsonArray.length()) {
                        val menuItemJsonString = menuItemsJsonArray.getJSONObject(index).toString()
                        val menuItem = getDefaultJson()
                            .fromJson(menuItemJsonString, BottomBarMenuItem::class.java)
                        tempMenus.add(menuItem)
                    }
                    menus = tempMenus
                }
            } catch (t: Throwable) {
                Timber.w(t)
            }
            return menus ?: listOf()
        }

    /**
     * The 240dp dimension, converted to pixels and rounded, is used only when the key is absent
     * from the arguments.
     */
    private val menuWidthPx
        get() = (arguments ?: Bundle()).getInt(
            EXTRA_WIDTH_PX,
            dimenResToPx(R.dimen._240dp).roundToInt()
        )

    private var enterAnimator: Animator? = null
    private var exitAnimator: Animator? = null

    /**
     * Makes onStart move focus to the first item only once, not again each time the dialog is
     * restarted.
     */
    private var hasSelectedDefaultItem: Boolean = false

    /**
     * The isAdded check stops the listener from acting after detach. An anchor that becomes hidden
     * or fully transparent closes the menu.
     */
    private val viewTreeListener =
        ViewTreeObserver.OnGlobalLayoutListener {
            if (!isAdded) {
                return@OnGlobalLayoutListener
            }
            val anchorView = anchorView
            if (anchorView != null && isValidAnchor(anchorView)) {
                updateAnchor(anchorView)
            } else {
                debugToast("Anchor view is not valid")
                dismissWithAnimation()
            }
        }

    /**
     * Returning true consumes the key, so the gamepad buttons listed here never reach the dialog's
     * default handling.
     */
    private val onKeyListener = DialogInterface.OnKeyListener { _, keyCode, _ ->
        when (keyCode) {
            // B and back dismiss the menu, the other gamepad buttons are consumed
            KeyEvent.KEYCODE_BUTTON_B,
            KeyEvent.KEYCODE_BACK -> {
                dismissWithAnimation()
                true
            }
            KeyEvent.KEYCODE_BUTTON_C,
            KeyEvent.KEYCODE_BUTTON_X,
            KeyEvent.KEYCODE_BUTTON_Y,
            KeyEvent.KEYCODE_BUTTON_Z,
            KeyEvent.KEYCODE_BUTTON_START -> true
            else -> false
        }
    }

    /**
     * Fades the root view to 0 over the given duration, then dismisses when the animation ends.
     */
    private fun dismissWithAnimation(duration: Long = 300L) {
        val viewReady = view ?: return
        // Cancelling the enter fade first keeps two alpha animations from driving the same view.
        enterAnimator?.cancel()
        // Repeated back presses or taps while the exit fade runs do not start a second one.
        if (exitAnimator?.isRunning == true) {
            return
        }
        val dismissAnimator = AnimatorSet()
        // The fade always starts from fully opaque, wherever the enter fade had got to.
        viewReady.alpha = 1F
        dismissAnimator.playTogether(viewReady.fadeOnStart(0F))
        with(dismissAnimator) {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    this@BottomBarMenu.dismissSafely()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            this.duration = duration
            start()
            // Stored after start(), so the isRunning check above sees the running exit animation.
            exitAnimator = this
        }
    }

    /**
     * Enabled from construction; it is added to the dispatcher in onStart and removed in onStop.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            dismissWithAnimation()
        }
    }

    /**
     * Alpha is reset to 0 and faded to 1, and this runs on every onStart, so returning to the
     * dialog fades it in again.
     */
    private fun startEnterAnimation(duration: Long = 300L) {
        enterAnimator?.cancel()
        val viewReady = view ?: return
        val animator = AnimatorSet()
        viewReady.alpha = 0F
        animator.playTogether(viewReady.fadeOnStart(1F))
        animator.duration = duration
        animator.start()
        enterAnimator = animator
    }

    /**
     * Cancel and dismiss each notify separately, so a listener may receive both for one closing.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        (activity as? BottomBarMenuListener)?.onBottomBarMenuCancel(menuId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Bianca_NoActionBar_Fullscreen_DialogFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBottomBarMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The listener was added in onViewCreated; it is removed here so it does not outlive this
        // view.
        viewTreeObserver()?.removeOnGlobalLayoutListener(viewTreeListener)
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? BottomBarMenuListener)?.onBottomBarMenuDismiss(menuId)
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            window?.fitSystemWindows(isLayoutNoLimits = false)
            setOnKeyListener(onKeyListener)
        }
        startEnterAnimation()
        // Paired with the removal in onStop, so the callback is only registered while the fragment
        // is started.
        requireActivity().onBackPressedDispatcher.addCallback(onBackPressedCallback)
        if (!hasSelectedDefaultItem) {
            // Runs 250 ms later in the fragment's lifecycle scope, moving focus to the first item
            // once the list has had time to lay out.
            lifecycleScope.launch {
                delay(250L)
                binding.llBottomBar.children.firstOrNull()?.requestFocus()
            }
            // The flag is set right away, not when the delayed focus request runs.
            hasSelectedDefaultItem = true
        }
    }

    override fun onStop() {
        super.onStop()
        runCatching { onBackPressedCallback.remove() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.svBottomBar.updateLayoutParams {
            width = menuWidthPx
        }
        binding.ivBottomBarBackground.setBackgroundColor(backgroundDimColor)
        // An invalid anchor is only skipped here, while the layout listener registered below
        // dismisses the menu for one.
        anchorView?.run {
            if (isValidAnchor(this)) {
                updateAnchor(this)
            }
        }
        binding.ivBottomBarBackground.setOnClickListener {
            dismissWithAnimation()
        }
        viewTreeObserver()?.addOnGlobalLayoutListener(viewTreeListener)
        addMenuItems(menuItems)
    }

    /**
     * A view that is shown but has alpha 0 also counts as invalid.
     */
    private fun isValidAnchor(anchorView: View): Boolean =
        anchorView.isShown && anchorView.alpha > 0F

    /**
     * Copies the anchor's screen rect into the placeholder's margins and size; a rect from
     * (100,600) to (300,680) gives left 100, top 600, width 200 and height 80. The root layout is
     * then laid out again against it.
     */
    private fun updateAnchor(anchorView: View) {
        binding.anchorPlaceholder.updateLayoutParams<ConstraintLayout.LayoutParams> {
            val targetRect = anchorView.getRectOnScreen()
            leftMargin = targetRect.left
            topMargin = targetRect.top
            width = targetRect.width()
            height = targetRect.height()
        }
        binding.bottomBarRootLayout.requestLayout()
    }

    private fun addMenuItems(items: List<BottomBarMenuItem>) {
        binding.llBottomBar.run {
            // Clearing first means a repeated call replaces the items instead of adding
            // duplicates.
            removeAllViews()
            items.forEachIndexed { index, menuItem ->
                val itemView = createItemView(this@BottomBarMenu, this)

                /// Set margins
                (itemView.layoutParams as LinearLayout.LayoutParams).run {
                    // Only the first item gets the 48dp top margin; every item, including the
                    // last, gets the 7dp bottom margin.
                    if (index == 0) {
                        topMargin = dimenResToPx(R.dimen._48dp).roundToInt()
                    }
                    bottomMargin = dimenResToPx(R.dimen._7dp).roundToInt()
                    itemView.layoutParams = this
                }

                bindMenuItem(itemView, this@BottomBarMenu, menuItem)
                addView(itemView)
            }
        }
    }

    /**
     * isChecked stays null for items without a switch, so the listener can tell plain clicks from
     * toggles.
     */
    private fun onMenuItemCheckedOrClicked(item: BottomBarMenuItem, isChecked: Boolean? = null) {
        (activity as? BottomBarMenuListener)
            ?.onBottomBarMenuItemCheckedOrClicked(menuId, item, isChecked)
    }

    companion object {
        private const val EXTRA_VIEW_IDS_CHAIN = "EXTRA_VIEW_IDS_CHAIN"

        private const val EXTRA_MENU_ID = "EXTRA_MENU_ID"
        private const val EXTRA_MENU_ITEMS = "EXTRA_MENU_ITEMS"
        private const val EXTRA_WIDTH_PX = "EXTRA_WIDTH_PX"
        private const val EXTRA_BACKGROUND_DIM_COLOR = "EXTRA_BACKGROUND_DIM_COLOR"

        val tag = "BottomBarMenu"

        /**
         * The anchor ids, menu id, width and dim colour are bundled directly, while the item list
         * is stored as a JSON array that menuItems parses back.
         */
        fun create(options: BottomBarMenuOptions): BottomBarMenu {
            val menu = BottomBarMenu()
            val bundle = bundleOf(
                EXTRA_VIEW_IDS_CHAIN to options.anchorViewIdsChain,
                EXTRA_MENU_ID to options.menuId,
                EXTRA_WIDTH_PX to options.widthPx,
                EXTRA_BACKGROUND_DIM_COLOR to options.backgroundDimColor
            )
            bundle.putJsonArray(EXTRA_MENU_ITEMS, options.menuItems)
            menu.arguments = bundle
            return menu
        }

        private fun bindMenuItem(
            itemView: View,
            parentDialog: BottomBarMenu,
            menuItem: BottomBarMenuItem
        ) {
            val tvMenu = itemView.findViewById<TextView>(R.id.tv_bottom_bar_menu)
            val bottomBarSwitch = itemView.findViewById<SwitchCompat>(R.id.bottom_bar_switch)

            // The switch state is set before any change listener is attached below, so the initial
            // value triggers no callback.
            when (menuItem.isChecked) {
                null -> /// Hide switch if IsChecked is null
                    bottomBarSwitch.gone()
                true -> bottomBarSwitch.isChecked = true
                else -> bottomBarSwitch.isChecked = false
            }
            tvMenu.text = menuItem.displayText
            // A row click with a visible switch toggles it, and the toggle reaches the activity
            // only through the checked listener, so one callback is made per click.
            itemView.setOnClickListener {
                // Use PerformClick to notify the checked listener as well
                when (bottomBarSwitch.visibility) {
                    View.VISIBLE -> bottomBarSwitch.performClick()
                    else -> {
                        // IsChecked is null
                        parentDialog.onMenuItemCheckedOrClicked(menuItem)
                    }
                }
            }
            // Only rows that keep their switch get a checked listener.
            if (menuItem.isChecked != null) {
                bottomBarSwitch.setOnCheckedChangeListener { _, isChecked ->
                    parentDialog.onMenuItemCheckedOrClicked(menuItem, isChecked)
                }
            }
        }

        /**
         * Inflated against root without attaching it, so the view gets layout params from root;
         * the cast in addMenuItems relies on those being LinearLayout params.
         */
        private fun createItemView(menu: BottomBarMenu, root: ViewGroup): View {
            return menu.layoutInflater.inflate(
                R.layout.layout_bottom_bar_menu_item_switch,
                root,
                false
            )
        }
    }
}
