/*
 * Runs the WeChat sign-in flow for the SSI certificate login and reports the outcome to an
 * OOBEiSSIView. The constructor builds an IWXAPI client from the configured app id, and starAuth
 * sends an auth request with the userinfo scope. The authorization code comes back as a broadcast:
 * onCreate must register the receiver first, and onDestroy removes it. Each received code is
 * debounced through a Handler and then exchanged over HTTP for an access token, openid and
 * unionid. The exchange runs on the IO dispatcher, and the view callbacks run on Main.
 */
package com.tallavik.android.auth.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.text.TextUtils
import android.util.Log

import com.tallavik.android.auth.certificate.CertSSIPresenter
import com.tallavik.android.auth.utils.ConfigurationHelper
import com.tallavik.android.auth.view.OOBEiSSIView
import com.tallavik.android.core.ApiRequestHelper
import com.tallavik.android.core.WSException
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mm.opensdk.utils.ILog

import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

class CertSSIWechatPresenter(context: Context?,
                             val ssiLoginView: OOBEiSSIView?
) : CertSSIPresenter(context!!, ssiLoginView), IWXAPIEventHandler {
    var delyedHandler: Handler = Handler()
    /**
     * Written by the receiver and read later by the delayed runnable, so the runnable uses
     * whichever code arrived last.
     */
    var lastAuthCode: String? = ""
    /**
     * A non-empty "code" extra schedules the token exchange. A missing or empty one reports
     * failure to the view at once.
     */
    var wechatCodeReceiever: BroadcastReceiver = object:BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            lastAuthCode = intent.getStringExtra("code")
            if(!TextUtils.isEmpty(lastAuthCode) ){
                Log.e("wechattoken", "wechat received at wechat presenter: activityHash:"  + hash)
                // Removing the callback before posting debounces repeats. If two codes arrive 100
                // ms apart, only one exchange runs, 300 ms after the second, and it uses the
                // second code.
                delyedHandler.removeCallbacks(delayedWechatCodeProccess)
                delyedHandler.postDelayed(delayedWechatCodeProccess, 300)
            }else{
                ssiLoginView?.onSSIFailedToGetWechatAccount()
            }

        }
    }
    var delayedWechatCodeProccess: Runnable = object: Runnable {
        override fun run() {
            getWechatAccessToken(lastAuthCode)
        }
    }
    /**
     * Set through setOwnerInstanceHash and used only in the receiver's log line, to tell which
     * owning instance got the code.
     */
    var hash: String = ""
    private val RC_SIGN_IN = 33
    lateinit var api: IWXAPI

    // Creates the WeChat API client and registers the configured app id
    init {
        val appid = ConfigurationHelper.getInstance(context).getString("KEY_STRING_WECHAT_ID")
        api = WXAPIFactory.createWXAPI(context, appid)
        api.registerApp(appid)
    }

    override fun clearDefaults() {
        super.clearDefaults()
    }

    /**
     * The handler passed here has empty onReq and onResp, so in this class the code is read only
     * from the broadcast.
     */
    fun consumeIntent(intent: Intent?) {
        if (intent != null) {
            api.handleIntent(intent, this)
        } else {
            print("")
        }
    }

    fun setOwnerInstanceHash(phash: String) {
        hash = phash
    }

    /**
     * The call returns at once. Every outcome reaches the view later on the main thread, as
     * onSSITokenAquired or as onSSIFailedToGetWechatAccount.
     */
    fun getWechatAccessToken(authCode: String?){
        GlobalScope.launch(Dispatchers.IO) {
            var wechat_token_json = JSONObject()
            try {
                wechat_token_json.put("appid", ConfigurationHelper.getInstance(mContext).getString("KEY_STRING_WECHAT_ID"))
                wechat_token_json.put("secret", ConfigurationHelper.getInstance(mContext).getString("KEY_STRING_WECHAT_SECRET"))
                wechat_token_json.put("code", authCode)
                wechat_token_json.put("grant_type", "authorization_code")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            try {
                // The fields built above are passed as request parameters. If the response is not
                // a JSONObject, the cast throws and the outer catch reports failure.
                var response = ApiRequestHelper.jsonGet(WECHAT_URL, 200, wechat_token_json, null)
                var tokenReply: JSONObject = response as JSONObject
                // Error replies carry errcode and errmsg. Throwing here sends them to the outer
                // catch, which reports failure to the view.
                if (tokenReply.has("errmsg")) {
                    Log.e("wechattoken", "" + tokenReply.getInt("errcode") + tokenReply.getString("errmsg"))
                    throw WSException(tokenReply.getInt("errcode"), tokenReply.getString("errmsg"))
                }

                // View callbacks are switched to the main thread because this coroutine runs on
                // the IO dispatcher.
                withContext(Dispatchers.Main) {
                    if (tokenReply is JSONObject) {
                        try {
                            // getString throws JSONException if a field is absent, so a reply with
                            // no unionid is treated as a failure.
                            var token = tokenReply.getString("access_token")
                            var unionId = tokenReply.getString("unionid")
                            var openID = tokenReply.getString("openid")
                            var openIDMap = HashMap<String, String?>()
                            openIDMap.put("unionid", unionId)
                            openIDMap.put("openid", openID)
                            ssiLoginView?.onSSITokenAquired("wechat", token, openID, unionId)!!
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            ssiLoginView?.onSSIFailedToGetWechatAccount()
                        }
                    } else {
                        ssiLoginView?.onSSIFailedToGetWechatAccount()
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                withContext(Dispatchers.Main) {
                    ssiLoginView?.onSSIFailedToGetWechatAccount()
                }
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate() {
        super.onCreate()
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app. Codes
        // broadcast before this call are not seen.
        mContext.registerReceiver(wechatCodeReceiever, IntentFilter(WECHAT_RECEIVER_FILTER), Context.RECEIVER_NOT_EXPORTED)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This stops a pending exchange from starting after teardown.
        delyedHandler.removeCallbacks(delayedWechatCodeProccess)
        try {
            // unregisterReceiver throws if the receiver is not registered, for example when
            // onCreate never ran. The empty catch keeps teardown going.
            mContext.unregisterReceiver(wechatCodeReceiever)
        }catch (ex: Exception){}
    }

    override fun onReq(baseReq: BaseReq) {
        println("")
    }

    override fun onResp(baseResp: BaseResp) {
        println("")
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    fun starAuth()
    {
        var req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "none"
        api.isWXAppInstalled
        api.wxAppSupportAPI
        // The SDK's log output is sent to Logcat under the "wechat" tag, and verbose messages are
        // dropped.
        api.setLogImpl(object:ILog{
            override fun d(tag: String?, msg: String?) {
                println("");
                Log.d("wechat", msg!!)
            }

            override fun e(tag: String?, msg: String?) {
                println("");
                Log.e("wechat", msg!!)
            }

            override fun i(tag: String?, msg: String?) {
                println("");
                Log.i("wechat", msg!!)
            }

            override fun v(tag: String?, msg: String?) {
                println("")
            }

            override fun w(tag: String?, msg: String?) {
                Log.w("wechat", msg!!)
            }

        })
        // The request goes to the WeChat app. The state value "none" is fixed and is not checked
        // anywhere in this class.
        api.sendReq(req)
    }

    companion object {
        private val WECHAT_URL = "https://api.weixin.qq.com/sns/oauth2/access_token"
        private val WECHAT_RECEIVER_FILTER = "com.tallavik.android.auth.certificate.FILTER"
        private val TAG = "wechatpresenter"
    }
}
