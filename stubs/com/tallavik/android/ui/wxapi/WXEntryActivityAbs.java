package com.tallavik.android.ui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tallavik.android.auth.utils.ConfigurationHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Stand-in for the account SDK's WXEntryActivityAbs: the base of the app's WeChat callback activity;
 * keeps the authorisation code of a WeChat sign-in for the sign-in screen to exchange.
 */
public abstract class WXEntryActivityAbs extends Activity implements IWXAPIEventHandler {
    private static String authCode = "";

    /** The code of the last successful WeChat authorisation, or "" when none waits. */
    public static String getAuthCode() { return authCode; }

    public static void clearAuthCode() { authCode = ""; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        String appId = ConfigurationHelper.getInstance(this).getString("KEY_STRING_WECHAT_ID");
        if (!WXAPIFactory.createWXAPI(this, appId, false).handleIntent(intent, this)) finish();
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            authCode = ((SendAuth.Resp) resp).code;
        }
        finish();
    }
}
