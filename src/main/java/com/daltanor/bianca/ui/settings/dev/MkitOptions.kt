/*
 * Developer-settings mixin that shows Razer ID account actions in an item dialog. Implementers
 * supply the activity, the manager and the loading helper. showMkitOptions fetches the status
 * through the loading layout under mkitTag, picks the options for that status and routes each tap
 * through onOptionClicked. Taps either act at once with a toast or intent, or launch a coroutine
 * on the activity's lifecycle scope.
 */
package com.daltanor.bianca.ui.settings.dev

import android.content.DialogInterface
import android.content.Intent

import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.common.ui.helpers.LoadingLayoutHelper
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.manager.inter.RazerIdStatus

import kotlinx.coroutines.launch

interface MkitOptions {
    val activity: ComponentActivity
    /**
     * Defaults to the activity's lifecycle scope, so coroutines launched from option taps are
     * cancelled when the activity is destroyed.
     */
    val lifecycleScope: LifecycleCoroutineScope get() = activity.lifecycleScope
    val razerIdManager: IRazerIdManager

    val loadingLayout: LoadingLayoutHelper

    suspend fun showMkitOptions() {
        // A failed lookup becomes null through getOrNull, and then no dialog is shown.
        val status = loadingLayout.runForResult(mkitTag) {
            razerIdManager.getStatus()
        }.getOrNull()

        if (status == null) {
            debugToast("no status")
            return
        }

        // The when covers all three status types. A Guest gets SignIn plus profile, JWT, token and
        // Logout but not AccountData, while LoggedOut gets only SignIn.
        val items = when (status) {
            is RazerIdStatus.LoggedIn -> listOf(Option.AccountDetail, Option.AccountData, Option.JWT, Option.AuthToken, Option.Logout)
            is RazerIdStatus.Guest -> listOf(Option.SignIn, Option.AccountDetail, Option.JWT, Option.AuthToken, Option.Logout)
            is RazerIdStatus.LoggedOut -> listOf(Option.SignIn)
        }

        activity.showItemsDialog("Mobile KIT (${status.displayStatus})", items) { option: Option, dialog: DialogInterface ->
            onOptionClicked(option, dialog)
        }
    }

    /**
     * The dialog callback is not a suspend context, so suspending actions are launched on
     * lifecycleScope; the dialog argument is not used here.
     */
    private fun onOptionClicked(option: Option, dialog: DialogInterface) {
        when (option) {
            Option.AccountData -> lifecycleScope.launch {
                fetchAccountData()
            }
            Option.AccountDetail -> showAccountDetail()
            Option.JWT -> toast(razerIdManager.getJwt(emptyMap()))
            Option.AuthToken -> toast(razerIdManager.getAuthToken(activity))
            Option.Logout -> lifecycleScope.launch {
                logout()
            }
            Option.SignIn -> signIn()
        }
    }

    /**
     * Looks the status up again rather than reusing the one shown in the dialog, then toasts its
     * toString.
     */
    suspend fun fetchAccountData() {
        val status = loadingLayout.runForResult(mkitTag) {
            razerIdManager.getStatus()
        }.getOrNull()

        if (status == null) {
            debugToast("no status")
            return
        }

        toast(status.toString())
    }

    suspend fun logout() {
        // The result is discarded, so neither success nor failure is reported to the user.
        loadingLayout.runForResult(mkitTag) {
            razerIdManager.logout(true)
        }
    }

    fun showAccountDetail() {
        // The manager returns an intent paired with an optional request code, or null. A code
        // means launch for result, no code means a plain start, and null shows a debug toast.
        razerIdManager.createAccountProfileIntent(activity, false)
            ?.let {
                if (it.second != null) {
                    activity.startActivityForResult(it.first, it.second!!)
                } else {
                    activity.startActivity(it.first)
                }
            }
            ?: debugToast("No profile for logged out user")
    }

    fun signIn() {
        // The manager receives an intent for DeveloperOptionsActivity alongside the activity when
        // building the auth intent.
        val intent = razerIdManager.createAuthIntent(
            activity,
            Intent(activity, DeveloperOptionsActivity::class.java)
        )
        activity.startActivity(intent)
    }

    enum class Option {
        SignIn, Logout, JWT, AuthToken, AccountDetail, AccountData
    }

    companion object {
        /**
         * Tag shared by every runForResult call in this interface.
         */
        const val mkitTag = "mkitTag"
    }
}
