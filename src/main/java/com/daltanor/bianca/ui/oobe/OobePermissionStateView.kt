/*
 * Renders one permission as a row of the first-run permission screen, with an icon, title,
 * subtitle, check mark and Allow button. The view inflates its own layout into itself when it is
 * built, and it looks up each child view lazily on first use, which is the first setPermission
 * call. Callers call setPermission again whenever focus or the grant state changes. Focus selects
 * the colours, backgrounds and icon variant, and whether the button may show; the permission picks
 * the icon and texts.
 */
package com.daltanor.bianca.ui.oobe

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalveza.custom.RazerButton
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.getColorExt
import com.daltanor.bianca.common.extension.getDrawableEx
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.util.getDisplayPopupFromBgPermissionName

class OobePermissionStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Each child lookup is lazy and cached. findViewById finds these views only after init has
     * inflated the layout, and the first access happens in setPermission, so each view is found
     * once and reused on every later redraw.
     */
    private val layoutContent: ConstraintLayout by lazy {
        findViewById(R.id.layout_oobe_permission_state_content)
    }
    private val imageIcon: ImageView by lazy {
        findViewById(R.id.image_oobe_permission_view_icon)
    }
    private val tvTitle: TextView by lazy {
        findViewById(R.id.tvOobePermissionViewTitle)
    }
    private val tvSubtitle: TextView by lazy {
        findViewById(R.id.tvOobePermissionViewSubtitle)
    }

    private val imageCheck: ImageView by lazy {
        findViewById(R.id.image_oobe_permission_view_check_state)
    }

    private val btnAllow: RazerButton by lazy {
        findViewById(R.id.btn_allow)
    }

    init {
        // Passing this as root attaches the inflated views as children of this layout, which lets
        // the lazy findViewById lookups above resolve them.
        inflate(context, R.layout.view_oobe_permission_state, this)
    }

    /**
     * Both focus branches set the text colour, content background, check background and button
     * visibility, so a row redrawn after a focus change keeps none of the other branch's styling.
     * The check visibility is set before either branch because it depends only on the grant state.
     */
    fun setPermission(
        isViewFocused: Boolean,
        permission: Pair<OobePermission, OobeRequestPermissionState>
    ) {
        val permissionState = permission.second
        // hasPermission is a nullable Boolean, so comparing it with true keeps the check hidden
        // for both false and null; for example, a state of (hasPermission=null) shows no check.
        imageCheck.visibleIf(permissionState.hasPermission == true)

        if (isViewFocused) {
            // Focused rows use black text over the focused background drawable, while the
            // unfocused branch uses white_30 text over a transparent rectangle.
            tvTitle.setTextColor(getColorExt(R.color.black))
            tvSubtitle.setTextColor(getColorExt(R.color.black))
            layoutContent.background =
                getDrawableEx(R.drawable.bg_oobe_permission_state_focused)
            // The button needs an exact false, so a null state shows neither button nor check, and
            // true shows only the check.
            btnAllow.visibleIf(permissionState.hasPermission == false)
            // Only the check's background changes with focus; its visibility was already set above
            // from the grant state alone.
            imageCheck.background = getDrawableEx(R.drawable.ic_oobe_permission_check_focused_and_checked)
        } else {
            tvTitle.setTextColor(getColorExt(R.color.white_30))
            tvSubtitle.setTextColor(getColorExt(R.color.white_30))
            layoutContent.background =
                getDrawableEx(R.drawable.transparent_rect)
            imageCheck.background = getDrawableEx(R.drawable.ic_oobe_permission_check_checked)
            // An unfocused row never shows the Allow button, whatever the grant state.
            btnAllow.gone()
        }

        // Each branch picks the focused or unfocused icon from the same flag and fills in the
        // title and subtitle. AttachedUsbDevice and XInputUsbDevice share the game-controller
        // icons but take different texts.
        when (permission.first) {
            OobePermission.Overlay -> {
                imageIcon.background = getDrawableEx(
                    if (isViewFocused) {
                        R.drawable.ic_oobe_permission_dpad_small_focused
                    } else {
                        R.drawable.ic_oobe_permission_dpad_small
                    }
                )
                // Texts are read from the context's string resources on every call rather than
                // being cached in the view.
                tvTitle.text = context.getString(R.string.oobe_permission_state_overlay_title)
                tvSubtitle.text =
                    context.getString(R.string.oobe_permission_state_overlay_subtitle)
            }
            OobePermission.Notification -> {
                imageIcon.background = getDrawableEx(
                    if (isViewFocused) {
                        R.drawable.ic_oobe_permission_bell_focused
                    } else {
                        R.drawable.ic_oobe_permission_bell
                    }
                )
                tvTitle.text =
                    context.getString(R.string.oobe_permission_state_notifications_title)
                tvSubtitle.text =
                    context.getString(R.string.oobe_permission_state_notifications_subtitle)
            }
            OobePermission.AttachedUsbDevice -> {
                imageIcon.background = getDrawableEx(
                    if (isViewFocused) {
                        R.drawable.ic_oobe_permission_game_controller_focused
                    } else {
                        R.drawable.ic_oobe_permission_game_controller
                    }
                )
                tvTitle.text =
                    context.getString(R.string.oobe_permission_state_usb_device_title)
                tvSubtitle.text =
                    context.getString(R.string.oobe_permission_state_usb_device_subtitle)
            }
            OobePermission.UsageAccess -> {
                imageIcon.background = getDrawableEx(
                    if (isViewFocused) {
                        R.drawable.ic_oobe_permission_windows_focused
                    } else {
                        R.drawable.ic_oobe_permission_windows
                    }
                )
                tvTitle.text =
                    context.getString(R.string.oobe_permission_state_usage_access_title)
                tvSubtitle.text =
                    context.getString(R.string.oobe_permission_state_usage_access_subtitle)
            }
            OobePermission.RecordAudio -> {
                imageIcon.background = getDrawableEx(
                    if (isViewFocused) {
                        R.drawable.ic_oobe_permission_mic_focused
                    } else {
                        R.drawable.ic_oobe_permission_mic
                    }
                )
                tvTitle.text =
                    context.getString(R.string.oobe_permission_state_record_audio_title)
                tvSubtitle.text =
                    context.getString(R.string.oobe_permission_state_record_audio_subtitle)
            }

            OobePermission.DisplayPopupInBackground -> {
                imageIcon.background = getDrawableEx(
                    if (isViewFocused) {
                        R.drawable.ic_oobe_permission_nexus_small_focused
                    } else {
                        R.drawable.ic_oobe_permission_nexus_small
                    }
                )
                // Unlike the other branches, this title comes from
                // getDisplayPopupFromBgPermissionName with the context rather than from a fixed
                // string resource.
                tvTitle.text = getDisplayPopupFromBgPermissionName(context)
                tvSubtitle.text =
                    context.getString(R.string.oobe_permission_state_record_popup_in_background_subtitle)
            }
            OobePermission.XInputUsbDevice -> {
                imageIcon.background = getDrawableEx(
                    if (isViewFocused) {
                        R.drawable.ic_oobe_permission_game_controller_focused
                    } else {
                        R.drawable.ic_oobe_permission_game_controller
                    }
                )
                tvTitle.text = context.getString(R.string.oobe_permission_auto_xinput_title)
                tvSubtitle.text = context.getString(R.string.oobe_permission_auto_xinput_subtitle)
            }
            OobePermission.AccessFineLocation -> {
                imageIcon.background = getDrawableEx(
                    if (isViewFocused) {
                        R.drawable.ic_oobe_permission_location_focused
                    } else {
                        R.drawable.ic_oobe_permission_location
                    }
                )
                tvTitle.text = context.getString(R.string.oobe_permission_fine_location_title)
                tvSubtitle.text = context.getString(R.string.oobe_permission_fine_location_subtitle)
            }

            OobePermission.BluetoothScanAndConnect -> {
                imageIcon.background = getDrawableEx(
                    if (isViewFocused) {
                        R.drawable.ic_oobe_permission_nearby_devices_focused
                    } else {
                        R.drawable.ic_oobe_permission_nearby_devices
                    }
                )
                tvTitle.text =
                    context.getString(R.string.oobe_permission_bt_scan_and_connect_title)
                tvSubtitle.text =
                    context.getString(R.string.oobe_permission_bt_scan_and_connect_subtitle)
            }

            OobePermission.BluetoothEnabled -> {
                imageIcon.background = getDrawableEx(
                    if (isViewFocused) {
                        R.drawable.ic_oobe_permission_bluetooth_focused
                    } else {
                        R.drawable.ic_oobe_permission_bluetooth
                    }
                )
                tvTitle.text = context.getString(R.string.oobe_permission_bt_enabled_title)
                tvSubtitle.text = context.getString(R.string.oobe_permission_bt_enabled_subtitle)
            }
            else -> {
                // For any other permission value only a debug toast is raised, and this call does
                // not assign the icon, title or subtitle.
                debugToast("Rendering ${permission.first} not supported")
            }
        }
    }
}
