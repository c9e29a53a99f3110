/*
 * Lists the label names an OobeAction can carry; its toString prints them.
 */
package com.daltanor.bianca.ui.oobe

enum class OobeActionLabel {
    Back,
    Continue,
    Skip,
    Allow,
    Done,
    Accept,
    Login,
}
