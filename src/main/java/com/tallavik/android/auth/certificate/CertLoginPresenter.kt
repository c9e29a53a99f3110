/*
 * Runs certificate-based sign-in flows on IO-dispatched coroutines and hands their outcome to the
 * login view on the main thread. Outcomes travel as an untyped value, which is either a String, a
 * created result or an Exception, and each caller branches on its type.
 */
package com.tallavik.android.auth.certificate

import android.content.Context
import android.util.Log
import com.tallavik.android.auth.presenter.OOBELoginPresenter
import com.tallavik.android.auth.utils.ConfigurationHelper
import com.tallavik.android.auth.view.OOBEView
import com.tallavik.android.core.ApiRequestHelper
import com.tallavik.android.core.WSException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class CertLoginPresenter(context: Context?, view: OOBEView?) : OOBELoginPresenter(context, view) {
    companion object {
        private const val TAG = "CertLoginPresenter"
    }

    /**
     * Fetches getUrl expecting status 200. A String outcome goes to onNonSDKSSI, and any other
     * outcome is shown through its Exception message as a general login failure.
     */
    fun getRazerTokenFromResponse(getUrl: String) {
        GlobalScope.launch(context = Dispatchers.IO) {
            var result: Any? = null
            try {
                result = ApiRequestHelper.rawGet(getUrl, 200, null,null)
               println("")
            } catch (e: WSException) {
                e.printStackTrace()
                result = e
                // A 202 response whose message mentions linking_required or tos_required is passed
                // along as a String, so it reaches onNonSDKSSI instead of the failure path.
                if (e.code == 202) {
                    val errMsg = e.message!!
                    if (errMsg.contains("linking_required") || errMsg.contains("tos_required")) {
                        result = errMsg
                    }
                }
            } catch (e: Exception) {
                result = e
            }
            withContext(Dispatchers.Main) {
                if (result is String) {
                    loginView?.onNonSDKSSI(result)
                } else {
                    loginView?.onLoginFailedGeneral((result as Exception).message)
                }
            }
        }
    }

    /**
     * On success this stores SIGNIN as the authentication method before returning. Other failures
     * are logged and returned as the value instead of being thrown.
     */
    override suspend fun onExecuteLogin(email: String, password: String, machineId: String, tosReadToken: String?, tosConsentToken: String?, linkKey: String?): Any {
        try {
            val result = createSignedCertEmailPassword(email, password, linkKey, tosReadToken, tosConsentToken)
            ConfigurationHelper.getInstance(mContext).preferences.edit().putString("AUTHENTICATION_METHOD", AUTHENTICATION_METHOD.SIGNIN.toString()).commit()
            return result
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that the generic handler below cannot swallow coroutine
            // cancellation.
            throw e
        } catch (e: Exception) {
            Log.e(TAG, Log.getStackTraceString(e))
            return e
        }
    }


    /**
     * Returns true right away, before the login finishes. The view hears onLoginStart first, and
     * the result reaches respondBasedOnReturn only if canActivityAcceptUIChanges still holds.
     */
    fun startLoginUsingCop(cop: String?, uuid: String?): Boolean {
        GlobalScope.launch(context = Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                loginView?.onLoginStart()
            }
            var result: Any? = null
            try {
                result = createSignedCertCopToken(cop, uuid, null, "", "", "")
                System.out.print("")
            } catch (e: Exception) {
                e.printStackTrace()
                result = e
            }
            withContext(Dispatchers.Main) {
                if (canActivityAcceptUIChanges()) {
                    respondBasedOnReturn(result)
                }
            }
        }

        return true
    }
}
