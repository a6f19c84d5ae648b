/*
 * Receives callbacks from the igexin push SDK. When the SDK assigns a client id, the id is stored
 * in IPHOST.CLIENT_ID and registered with the server at "gtPush/client", together with the uid
 * from the "User" preferences. Incoming pass-through messages are acknowledged to the SDK through
 * sendFeedbackMessage and logged. The IServerView callbacks that receive the registration result
 * are empty, so the outcome is not acted on.
 */
package com.alritro.qfxmerchantapplication.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.alritro.qfxmerchantapplication.tool.SharedPreferencesUtil;
import com.alritro.qfxmerchantapplication.tool.network.IPHOST;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;

import java.util.HashMap;

public class DemoIntentService extends GTIntentService implements IServerView {

    @Override
    public void RequsetBeanSuccess(Object bean) {

    }

    @Override
    public void getThrowable(Throwable ex, String message) {

    }
    /**
     * 为了观察透传数据变化.
     */

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        Intent intent = new Intent();
        intent.setPackage("com.alritro.qfxmerchantapplication");
        intent.setComponent(new ComponentName("com.alritro.qfxmerchantapplication", "com.alritro.qfxmerchantapplication.activity.LoadingActivity"));
        // These fields are read only for the receipt and the log below.
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Log.d("GTIntentService", "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        Log.d("GTIntentService", "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid);

        // The payload bytes are decoded with the platform default charset.
        Log.d("GTIntentService", new String(payload));

        Log.d("GTIntentService", "----------------------------------------------------------------------------------------------");
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
        //保存cid
        IPHOST.CLIENT_ID = clientid;
        // This service serves as both the Context and the result view for RequsetTool.
        RequsetTool<DemoIntentService> requsetTool = new RequsetTool<DemoIntentService>(this, this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("client_id", clientid);
        params.put("system_type", 1);
        SharedPreferencesUtil.getInstance(this, "User");
        params.put("uid", (String) SharedPreferencesUtil.getData("uid", ""));

        // The request is sent only for a non-null client id, and its result goes to the empty
        // callbacks above.
        if (clientid != null && (String) SharedPreferencesUtil.getData("uid", "") != null) {
            requsetTool.getrequsetServer(4, "gtPush/client", params, null, false, DemoIntentService.this);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }
}
