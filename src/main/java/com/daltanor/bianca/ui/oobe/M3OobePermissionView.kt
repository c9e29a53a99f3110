/*
 * Draws one row of the onboarding permission list as a checkable layout made of an icon, a title,
 * a subtitle and a tick mark. The row's views come from an inflated binding. Callers pass
 * setPermission the permission, its current grant state and whether this row is the checked one.
 * setPermission sets the checked flag first, then fills in the tick, icon and texts for that
 * permission. Checking a row makes its title heavier. The background and icon are tinted with
 * color state lists set once at construction, so their colors follow the view's drawable state
 * rather than being set per call.
 */
package com.daltanor.bianca.ui.oobe

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.getDrawableEx
import com.daltanor.bianca.common.extension.setFontWeight
import com.daltanor.bianca.common.ui.CheckableConstraintLayout
import com.daltanor.bianca.databinding.M3ItemOobePermissionBinding
import com.daltanor.bianca.util.getDisplayPopupFromBgPermissionName
import timber.log.Timber

class M3OobePermissionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CheckableConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflates the item layout with this view as the parent, so the row's child views are attached
     * directly to this layout at construction. The lazy properties below only read views out of
     * this binding.
     */
    private val binding = M3ItemOobePermissionBinding.inflate(LayoutInflater.from(context), this)
    val icon: ImageView by lazy { binding.icPermissionIcon }
    val title: TextView by lazy { binding.tvPermissionName }
    val subtitle: TextView by lazy { binding.tvPermissionSubtitle }
    val tickIcon: ImageView by lazy { binding.ivTick }

    /**
     * Uses a masked background tinted by a state list. The row is made clickable but not
     * focusable, so taps still reach it while it never takes focus itself.
     */
    init {
        setBackgroundResource(R.drawable.oobe_permission_background_mask)
        isFocusable = false
        backgroundTintList = ContextCompat.getColorStateList(context, R.color.m3_oobe_permission_state_list)
        icon.imageTintList = ContextCompat.getColorStateList(context, R.color.m3_oobe_permission_text)
        isClickable = true
    }

    /**
     * Gives the checked row a title weight of 600 and any other row 450. The weight is applied
     * before the parent records the new checked state.
     */
    override fun setChecked(checked: Boolean) {
        val fontWeightInt = if (checked) 600 else 450
        title.setFontWeight(fontWeightInt)

        super.setChecked(checked)
    }

    /**
     * Rebinds every part of the row on each call, so a recycled or reused row shows only the
     * latest permission and state.
     */
    fun setPermission(isViewChecked: Boolean, permission: OobePermission, state: OobeRequestPermissionState) {
        isChecked = isViewChecked
        Timber.v("setPermission: $permission isViewFocused=$isViewChecked, hasPermission=${state.hasPermission}")

        // A null grant state counts as not granted, so the tick stays hidden until the state is
        // known.
        val hasPermission = state.hasPermission ?: false
        // INVISIBLE rather than GONE keeps the tick's space reserved, so the title and subtitle do
        // not shift when permission is granted.
        tickIcon.visibility = if (hasPermission) View.VISIBLE else View.INVISIBLE
        when (permission) {
            OobePermission.Overlay -> {
                icon.setImageDrawable(getDrawableEx(R.drawable.ic_oobe_permission_dpad_tick_border))
                title.text = context.getString(R.string.oobe_permission_state_overlay_title)
                subtitle.text = context.getString(R.string.oobe_permission_state_overlay_subtitle)
            }

            OobePermission.Notification -> {
                icon.setImageDrawable(getDrawableEx(R.drawable.ic_oobe_permission_bell))
                title.text = context.getString(R.string.oobe_permission_state_notifications_title)
                subtitle.text = context.getString(R.string.oobe_permission_state_notifications_subtitle)
            }

            OobePermission.AttachedUsbDevice -> {
                icon.setImageDrawable(getDrawableEx(R.drawable.ic_oobe_permission_game_controller))
                title.text = context.getString(R.string.oobe_permission_state_usb_device_title)
                subtitle.text = context.getString(R.string.oobe_permission_state_usb_device_subtitle)
            }

            OobePermission.UsageAccess -> {
                icon.setImageDrawable(getDrawableEx(R.drawable.ic_oobe_permission_windows))
                title.text = context.getString(R.string.oobe_permission_state_usage_access_title)
                subtitle.text = context.getString(R.string.oobe_permission_state_usage_access_subtitle)
            }

            OobePermission.RecordAudio -> {
                icon.setImageDrawable(getDrawableEx(R.drawable.ic_oobe_permission_mic))
                title.text = context.getString(R.string.oobe_permission_state_record_audio_title)
                subtitle.text = context.getString(R.string.oobe_permission_state_record_audio_subtitle)
            }

            OobePermission.WriteExternalStorage -> {
                icon.setImageDrawable(getDrawableEx(R.drawable.ic_oobe_permission_storage))
                title.text = context.getString(R.string.permission_write_external_storage)
                subtitle.text = context.getString(R.string.oobe_permission_state_storage_subtitle)
            }

            // The title comes from getDisplayPopupFromBgPermissionName instead of a fixed string
            // resource.
            OobePermission.DisplayPopupInBackground -> {
                icon.setImageDrawable(getDrawableEx(R.drawable.ic_oobe_permission_nexus_tick_border))
                title.text = getDisplayPopupFromBgPermissionName(context)
                subtitle.text = context.getString(R.string.oobe_permission_state_record_popup_in_background_subtitle)
            }

            // Uses the same game-controller icon as AttachedUsbDevice but has its own title and
            // subtitle.
            OobePermission.XInputUsbDevice -> {
                icon.setImageDrawable(getDrawableEx(R.drawable.ic_oobe_permission_game_controller))
                title.text = context.getString(R.string.oobe_permission_auto_xinput_title)
                subtitle.text = context.getString(R.string.oobe_permission_auto_xinput_subtitle)
            }

            OobePermission.AccessFineLocation -> {
                icon.setImageDrawable(getDrawableEx(R.drawable.ic_oobe_permission_location))
                title.text = context.getString(R.string.oobe_permission_fine_location_title)
                subtitle.text = context.getString(R.string.oobe_permission_fine_location_subtitle)
            }

            OobePermission.BluetoothScanAndConnect -> {
                icon.setImageDrawable(getDrawableEx(R.drawable.ic_oobe_permission_nearby_devices))
                title.text = context.getString(R.string.oobe_permission_bt_scan_and_connect_title)
                subtitle.text = context.getString(R.string.oobe_permission_bt_scan_and_connect_subtitle)
            }

            OobePermission.BluetoothEnabled -> {
                icon.setImageDrawable(getDrawableEx(R.drawable.ic_oobe_permission_bluetooth))
                title.text = context.getString(R.string.oobe_permission_bt_enabled_title)
                subtitle.text = context.getString(R.string.oobe_permission_bt_enabled_subtitle)
            }

            else -> {
                // Any other permission only produces a debug toast. The icon and texts from the
                // previous binding stay on screen.
                debugToast("Rendering $permission not supported")
            }
        }
    }
}
