/*
 * Opens a WeChat mini program through the WeChat OpenSDK. It creates an IWXAPI for
 * AppConst.WEIXIN_APP_ID, builds a launch request with a user name, program type and page path
 * with query, and sends it.
 */
package com.alritro.qfxmerchantapplication.tool;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MiniWxTool {

    public static void OpenMiniWxApp(Context mContext){
        IWXAPI api = WXAPIFactory.createWXAPI(mContext,AppConst.WEIXIN_APP_ID);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        // Opens the preview (trial) build rather than the released one.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;// 可选打开 开发版，体验版和正式版

        req.path = "pages/tree/tree?foo=bar";   //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // sendReq's boolean result is not checked, so the caller learns nothing about whether
        // WeChat received the request.
        api.sendReq(req);

    }

}
