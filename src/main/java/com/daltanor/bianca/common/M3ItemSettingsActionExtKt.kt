/*
 * Sets up one shared settings-row binding in one of several styles: a clickable row with a
 * trailing icon and an optional value, a row with a button, a row that opens a single-choice
 * dialog, a row with a dropdown menu, or a switch row. Each setup function sets the title, shows
 * or hides the subtitle and icons, and makes a tap on the row do the same as the inner control.
 * The dialog and dropdown styles read options and the current selection through lambdas, and they
 * observe a LiveData to keep the shown selection current. Views a function does not touch keep
 * whatever state they already had.
 */
@file:JvmName("M3ItemSettingsActionExtKt")

package com.daltanor.bianca.common

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.CompoundButton
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.overrideContentDescriptionForAccessibility
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.ui.M3DropdownButtonView
import com.daltanor.bianca.common.ui.showSingleChoiceItemsDialog
import com.daltanor.bianca.databinding.M3ItemSettingsActionBinding
import com.daltanor.bianca.ui.custom.dismissSafely

fun M3ItemSettingsActionBinding.setupClickableRowWithEndIcon(
    icon: Drawable? = null,
    title: CharSequence,
    subtitle: CharSequence? = null,
    @DrawableRes actionEndIcon: Int = R.drawable.ic_chevron_right_24_1,
    onClickListener: View.OnClickListener
) {
    root.visible()

    // The start icon is only shown when one is given. With null, its visibility is left as the
    // layout or an earlier setup set it.
    if (icon != null) {
        ivActionStartIcon.visible()
        ivActionStartIcon.setImageDrawable(icon)
    }
    tvTitle.text = title

    // The subtitle is hidden first and shown only when non-null, so an empty string still shows an
    // empty subtitle line while null hides it.
    tvSubtitle.gone()
    if (subtitle != null) {
        tvSubtitle.visible()
        tvSubtitle.text = subtitle
    }

    ivActionEndIcon.setImageResource(actionEndIcon)
    ivActionEndIcon.visible()

    // The wrapper passes the tapped view on, so the listener receives root as v.
    root.setOnClickListener { v -> onClickListener.onClick(v) }
}

fun M3ItemSettingsActionBinding.setupClickableRowWithEndIconAndValue(
    icon: Drawable? = null,
    title: CharSequence,
    subtitle: CharSequence? = null,
    value: String? = null,
    @DrawableRes actionEndIcon: Int = R.drawable.ic_chevron_right_24_1,
    onClickListener: View.OnClickListener
) {
    // The base row setup runs first, then the value text is added. A null value still makes
    // tvValue visible, with empty text.
    setupClickableRowWithEndIcon(icon, title, subtitle, actionEndIcon, onClickListener)

    tvValue.text = value
    tvValue.visible()
}

fun M3ItemSettingsActionBinding.setupM3ButtonRow(
    title: CharSequence,
    subtitle: CharSequence? = null,
    buttonTitle: CharSequence,
    onClickListener: View.OnClickListener
) {
    root.visible()

    tvTitle.text = title

    tvSubtitle.gone()
    if (subtitle != null) {
        tvSubtitle.visible()
        tvSubtitle.text = subtitle
    }

    mbButton.visible()
    mbButton.text = buttonTitle
    mbButton.setOnClickListener { v -> onClickListener.onClick(v) }

    // The button and the row call the same listener, so tapping either one runs the action. v is
    // the button or the row, depending on which was tapped.
    root.setOnClickListener { v -> onClickListener.onClick(v) }
}

private fun <T> M3ItemSettingsActionBinding.updateSubtitle(
    selected: T,
    displayName: (T) -> CharSequence
) {
    tvSubtitle.text = displayName(selected)
}

fun <T> M3ItemSettingsActionBinding.setupSingleChoiceItemsDialog(
    activity: Activity,
    viewLifecycleOwner: LifecycleOwner,
    title: CharSequence,
    options: () -> List<T>,
    selectedItem: () -> T?,
    liveData: LiveData<T>,
    displayName: (T) -> CharSequence,
    onUserSelectItem: (T) -> Unit
): Disposable {
    // Holds the most recently shown dialog. Both the click lambda and the returned Disposable
    // capture it.
    var alertDialog: AlertDialog? = null
    // Disposing dismisses the dialog currently shown for this row, if any
    val result = Disposable { alertDialog?.dismissSafely() }

    tvTitle.text = title

    // Shows the current value at once. If the LiveData has no value yet, the subtitle stays
    // unchanged until the observer fires.
    liveData.value?.let { updateSubtitle(it, displayName) }

    switchLayout.gone()
    ivActionStartIcon.gone()
    ivActionEndIcon.visible()

    root.setOnClickListener {
        // With no current selection, the click does nothing and no dialog opens.
        val selected = selectedItem() ?: return@setOnClickListener
        // Dismisses any dialog from an earlier click before a new one opens, so each row tracks at
        // most one dialog.
        result.dispose()
        // options() is read on each click, so the dialog lists current data. OK passes the chosen
        // item to onUserSelectItem, and cancel does nothing.
        alertDialog = activity.showSingleChoiceItemsDialog(
            title,
            null,
            { false },
            displayName,
            options(),
            selected,
            true,
            activity.getString(android.R.string.ok) to { onUserSelectItem(it) },
            activity.getString(android.R.string.cancel) to {}
        )
    }

    // Later LiveData changes rewrite the subtitle for as long as viewLifecycleOwner is active.
    liveData.observe(viewLifecycleOwner) { updateSubtitle(it, displayName) }

    return result
}

@Suppress("UNCHECKED_CAST")
fun <T> M3ItemSettingsActionBinding.setupSingleChoiceItemsDropdown(
    viewLifecycleOwner: LifecycleOwner,
    title: CharSequence,
    subtitle: CharSequence?,
    options: () -> List<T>,
    selectedItem: () -> T?,
    liveData: LiveData<T>,
    displayName: (T) -> CharSequence,
    onUserSelectItem: (T) -> Unit
): Disposable? {
    tvTitle.text = title

    if (subtitle != null) {
        tvSubtitle.text = subtitle
        tvSubtitle.visible()
    } else {
        tvSubtitle.gone()
    }

    ivActionStartIcon.gone()

    layoutDropdownMenu.visible()

    // Items are stored as Any paired with their labels, and the click listener casts them back to
    // T. options() is read only once here, unlike in the dialog style.
    val items = options()
        .map { item -> (item as Any) to displayName(item) }
    ddbvDropdownMenu.setItemObjects(items)

    // A null selection skips the initial preselection.
    selectedItem()?.applyDropdownSelection(ddbvDropdownMenu, displayName)

    ddbvDropdownMenu.setOnItemClickedListener { value -> onUserSelectItem(value as T); true }

    liveData.observe(viewLifecycleOwner) {
        it.applyDropdownSelection(ddbvDropdownMenu, displayName)
    }

    root.setOnClickListener { onDropdownRowClicked(ddbvDropdownMenu) }

    // There is no dialog to dispose, so this always returns null.
    return null
}

private fun <T> T.applyDropdownSelection(
    ddbv: M3DropdownButtonView,
    displayName: (T) -> CharSequence
) {
    ddbv.setSelectedItem(this, displayName(this))
}

internal fun onDropdownRowClicked(ddbv: M3DropdownButtonView) {
    ddbv.showMenu()
}

fun M3ItemSettingsActionBinding.setupSwitch(
    icon: Drawable? = null,
    title: CharSequence,
    subtitle: CharSequence? = null,
    layoutDescription: Int? = null,
    isChecked: Boolean? = null,
    onCheckedChangeListener: CompoundButton.OnCheckedChangeListener
) {
    root.visible()

    if (icon != null) {
        ivActionStartIcon.visible()
        ivActionStartIcon.setImageDrawable(icon)
    }
    tvTitle.text = title

    tvSubtitle.gone()
    if (subtitle != null) {
        tvSubtitle.visible()
        tvSubtitle.text = subtitle
    }

    // The value is assigned to layoutDirection. Null leaves the switch direction unchanged.
    if (layoutDescription != null) {
        switchAction.layoutDirection = layoutDescription
    }

    switchLayout.visible()
    // The accessibility text is rebuilt from the title and the checked state passed in.
    switchAction.overrideContentDescriptionForAccessibility {
        talkbackText(title = title, isChecked = it)
    }
    // Set before the new listener is attached, so this initial value is not reported to
    // onCheckedChangeListener. Null keeps the current state.
    if (isChecked != null) {
        switchAction.isChecked = isChecked
    }
    switchAction.setOnCheckedChangeListener { buttonView, checked ->
        onCheckedChangeListener.onCheckedChanged(buttonView, checked)
    }

    root.setOnClickListener { onSwitchRowClicked(this) }
}

internal fun onSwitchRowClicked(binding: M3ItemSettingsActionBinding) {
    // toggle flips the checked state, which fires the checked-change listener, so a row tap acts
    // like a tap on the switch.
    binding.switchAction.toggle()
}

private fun talkbackText(title: CharSequence, isChecked: Boolean): String {
    val message = if (isChecked) {
        R.string.talkback_switch_on
    } else {
        R.string.talkback_switch_off
    }
    // Picks the on or off string resource and formats it with the title as its argument.
    return getStringExt(message, title.toString())
}
