/*
 * Yes/no popup whose confirm action depends on the exact class of its context. In
 * ShopAssistantBillActivity it calls deletShopAssistant and closes. In MerchantBillActivity it
 * sends a logout request and, as the IServerView, receives the result. Success clears the stored
 * login fields and moves to LoginActivity; failure shows a toast and keeps the popup open. Cancel
 * just dismisses.
 */
package com.alritro.qfxmerchantapplication.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.activity.LoginActivity;
import com.alritro.qfxmerchantapplication.activity.MerchantBillActivity;
import com.alritro.qfxmerchantapplication.activity.ShopAssistantBillActivity;
import com.alritro.qfxmerchantapplication.tool.FileSteamUtil;
import com.alritro.qfxmerchantapplication.tool.SharedPreferencesUtil;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.IPHOST;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;

import java.util.HashMap;

public class ConfirmationBoxDilog extends CenterPopupView implements IServerView {
    TextView mTitle;
    TextView mMessage;
    String titles;
    String messages;
    Context context;
    Object data;
    public ConfirmationBoxDilog(Context context, String titles, String messages, Object data) {
        super(context);
        this.titles = titles;
        this.messages = messages;
        this.context = context;
        this.data = data;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dilog_trueandfalse;
    }
    @Override
    protected int getPopupWidth() {
        return 0;
    }
    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mTitle = findViewById(R.id.tanchukuang_title);
        mMessage = findViewById(R.id.tanchukuang_message);
        mTitle.setText(titles);
        mMessage.setText(messages);
        findViewById(R.id.tanchukuangbutton_true).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Classes are compared with ==, so a subclass or a wrapped context matches neither
                // branch, and the button then does nothing.
                if (getContext().getClass() == ShopAssistantBillActivity.class) {
                    ShopAssistantBillActivity shopAssistantBillActivity = (ShopAssistantBillActivity) getContext();
                    shopAssistantBillActivity.deletShopAssistant();
                    dismiss();
                }
                if (getContext().getClass()==MerchantBillActivity.class){
                    // The popup stays open here; RequsetBeanSuccess finishes the whole activity
                    // when logout succeeds.
                    getExite();
                }
            }
        });
        findViewById(R.id.tanchukuangbutton_false).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

            }
        });
    }

    //退出登录
    public void getExite() {
        RequsetTool<String> stringRequsetTool = new RequsetTool<String>(context, this);
        HashMap hashMap = new HashMap();
        hashMap.put("client_id", IPHOST.CLIENT_ID);
        // Selects the "User" store that the following static getData call reads from.
        SharedPreferencesUtil.getInstance(context, "User");
        // The local uids.text file is deleted before the request is sent, so it is gone even if
        // logout fails.
        FileSteamUtil.DeleteFile(getContext().getFilesDir()+"/uids.text");
        hashMap.put("phone", (String) SharedPreferencesUtil.getData("phone", ""));
        // Sends client_id and the stored phone; the reply arrives at RequsetBeanSuccess or
        // getThrowable.
        stringRequsetTool.getrequset(4, "gtPush/exitLogin/", hashMap, null, false, context);
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    public void getThrowable(Throwable throwable, String information) {
        // A failed logout request is reported; the popup stays open, so confirming again retries.
        ToastUtils.showShort(context, "退出登录失败，请检查网络后重试");
    }

    @Override
    public void RequsetBeanSuccess(Object responseInfo) {
        // This cast holds because only the MerchantBillActivity branch sends the logout request.
        MerchantBillActivity merchantBillActivity = (MerchantBillActivity) context;
        Intent intent = new Intent(merchantBillActivity, LoginActivity.class);
        // merchantid, token and phone are set to empty strings and the two tokens and uid are
        // removed; the activity then finishes and LoginActivity starts.
        SharedPreferencesUtil.getInstance(context, "User");
        SharedPreferencesUtil.putData("merchantid", "");
        SharedPreferencesUtil.putData("token", "");
        SharedPreferencesUtil.putData("phone", "");
        SharedPreferencesUtil.Remove("AccessToken");
        SharedPreferencesUtil.Remove("RefreshToken");
        SharedPreferencesUtil.Remove("uid");
        merchantBillActivity.finish();
        context.startActivity(intent);
    }
}
