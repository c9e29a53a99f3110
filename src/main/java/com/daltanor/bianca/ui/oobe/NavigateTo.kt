/*
 * Defines the OOBE navigation targets: a permission request that carries its OobePermission, or
 * one of two fixed destinations, each with a readable toString.
 */
package com.daltanor.bianca.ui.oobe

sealed class NavigateTo {

    class RequestPermission(val permission: OobePermission) : NavigateTo() {
        override fun toString(): String {
            return "RequestPermission($permission)"
        }
    }

    object RazerIdSignIn : NavigateTo() {
        override fun toString(): String {
            return "RazerIdSignIn"
        }
    }

    object SelfForeground : NavigateTo() {
        override fun toString(): String {
            return "SelfForeground"
        }
    }
}
