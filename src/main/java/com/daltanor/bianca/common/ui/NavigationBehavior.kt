package com.daltanor.bianca.common.ui

/** When a navigation rail opens the page of an item: on focus (moving over it) or on select. */
enum class NavigationBehavior {
    NavigateOnFocus,
    NavigateOnSelect,
}
