/*
 * Builds a MaterialButton that styles itself entirely during construction. It starts on the filled
 * tonal icon-button style, then picks an optional key hint icon from the ic_style_enum attribute.
 * After that it sets icon size, tint, placement and padding, bold all-caps 18sp text colored from
 * colorOnPrimaryContainer, a colorPrimary background tint, and 24dp horizontal padding.
 * setIconImage needs the constructor's attrs, so it only runs from init.
 */
package com.daltanor.bianca.m3.settings.custom_view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue

import androidx.core.content.ContextCompat

import com.google.android.material.button.MaterialButton
import com.daltanor.bianca.R

class M3FloatingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.materialIconButtonFilledTonalStyle,
) : MaterialButton(context, attrs, defStyleAttr) {

    init {
        // Pick the key hint icon from the custom style attribute
        setIconImage(attrs)

        // Set icon size
        iconSize = resources.getDimensionPixelSize(R.dimen._24dp)

        // Set icon tint
        iconTint = ColorStateList.valueOf(ContextCompat.getColor(context, android.R.color.transparent))
        // The tint is fully transparent, and ADD sums the tint with each icon pixel, so every
        // channel gains zero and the drawable keeps its own colors.
        iconTintMode = PorterDuff.Mode.ADD

        // Set text color from the theme's colorOnPrimaryContainer attribute
        val typedValue = TypedValue()
        context.theme.resolveAttribute(R.attr.colorOnPrimaryContainer, typedValue, true)
        // data is used as a packed ARGB int, which only holds a color when the theme attribute
        // resolves to a plain color value.
        val onPrimaryColor = typedValue.data
        setTextColor(onPrimaryColor)

        setIconGravity(ICON_GRAVITY_START)
        iconPadding = resources.getDimensionPixelSize(R.dimen._8dp)

        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        setTypeface(typeface, Typeface.BOLD)

        // Set text style
        isAllCaps = true
        includeFontPadding = false


        val typedValueS = TypedValue()
        context.theme.resolveAttribute(R.attr.colorPrimary, typedValueS, true)
        // This replaces the background tint from the default style with a single colorPrimary
        // color for every state.
        backgroundTintList = ColorStateList.valueOf(typedValueS.data)

        val horizontalPadding = resources.getDimensionPixelSize(R.dimen._24dp)
        // Only left and right padding are replaced; top and bottom keep whatever the style and
        // attributes set.
        setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
    }

    /**
     * Maps the string value of ic_style_enum to one of four key hint drawables, and clears the
     * icon for any other value. The typed array is recycled once the icon is chosen.
     */
    private fun setIconImage(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.M3FloatingButton, 0, 0)
        // A missing attribute becomes an empty string, which falls into the branch that sets no
        // icon.
        val icStyle = typedArray.getString(R.styleable.M3FloatingButton_ic_style_enum) ?: ""

        when (icStyle) {
            "A" -> setIconResource(R.drawable.m3_ic_key_a_hint_style)
            "B" -> setIconResource(R.drawable.m3_ic_key_b_hint_style)
            "X" -> setIconResource(R.drawable.m3_ic_key_x_hint_style)
            "Y" -> setIconResource(R.drawable.m3_ic_key_y_hint_style)
            "" -> icon = null
            else -> icon = null
        }

        typedArray.recycle()
    }
}
