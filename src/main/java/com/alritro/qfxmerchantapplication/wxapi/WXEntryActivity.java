package com.alritro.qfxmerchantapplication.wxapi;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.alritro.qfxmerchantapplication.tool.AppConst;
import com.alritro.qfxmerchantapplication.tool.network.ALLData;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Called by WeChat with the answer to a login (SendAuth) or a mini-program launch. handleIntent
 * calls onResp at once, so the screen closes right after.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, AppConst.WEIXIN_APP_ID, false);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // WithDrawalOldActivity reads "openid" from this JSON.
                JSONObject info = new JSONObject();
                try {
                    info.put("openid", ((SendAuth.Resp) resp).openId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SharedPreferences.Editor editor = getSharedPreferences("userInfo", MODE_PRIVATE).edit();
                editor.putString("responseInfo", info.toString());
                editor.commit();
            }
        } else if (resp instanceof WXLaunchMiniProgram.Resp) {
            // The mini program answers "ok:<phone>"; JumpAppletFragment reads it on resume.
            ALLData.MiniData = ((WXLaunchMiniProgram.Resp) resp).extMsg;
        }
    }
}
