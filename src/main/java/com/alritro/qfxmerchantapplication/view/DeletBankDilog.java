/*
 * Confirmation popup for unbinding a bank card in WithdrawalSettingActivity. Confirm posts the
 * card number with the given token to the wallet unbind endpoint, and the reply returns through
 * IServerView. A code of 10000 makes the activity reload and closes the popup. Any other code, or
 * a failed request, shows a message and leaves the popup open for another try or cancel.
 */
package com.alritro.qfxmerchantapplication.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.activity.WithdrawalSettingActivity;
import com.alritro.qfxmerchantapplication.bean.WithDrawSettingBean;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;

import java.util.HashMap;

public class DeletBankDilog extends CenterPopupView implements IServerView {
    TextView mTitle;
    TextView mMessage;
    String titles;
    String messages;
    Context context;
    /**
     * Sent to the server as card_no.
     */
    String bankUmber;
    /**
     * Passed with the request to the separate wallet service.
     */
    String token;
    WithdrawalSettingActivity withdrawalSettingActivity;
    public DeletBankDilog(Context context,String titles,String messages,String bankUmber,String token,WithdrawalSettingActivity withdrawalSettingActivity) {
        super(context);
        this.titles = titles;
        this.messages = messages;
        this.context = context;
        this.bankUmber = bankUmber;
        this.token = token;
        this.withdrawalSettingActivity = withdrawalSettingActivity;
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
                // Every tap sends its own request; the popup closes only on a success reply.
                getDeleteBank();
            }
        });
        findViewById(R.id.tanchukuangbutton_false).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    //删除银行卡
    public void getDeleteBank(){
        RequsetTool<String> requsetTool = new RequsetTool<String>(context,this);
        HashMap hashMap = new HashMap();
        hashMap.put("card_no",bankUmber);
        requsetTool.getrequsetOtherProject(3,"/api/wallet/v1/allinpay/merchant/unbind/Bank",hashMap,null,false,getContext(),token);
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
        // information is shown as it comes from the request helper.
        ToastUtils.showLong(getContext(),information);
    }

    @Override
    public void RequsetBeanSuccess(Object responseInfo) {
        // The raw string reply is parsed into WithDrawSettingBean; code 10000 means success.
        WithDrawSettingBean withDrawSettingBean = new Gson().fromJson((String)responseInfo,WithDrawSettingBean.class);
        if (withDrawSettingBean.getCode()==10000){
            // The activity reloads before the popup closes, so its screen reflects the unbind.
            withdrawalSettingActivity.getLoad();
            dismiss();
        }else {
            // For any other code, the server's msg is shown and the popup stays open.
            ToastUtils.showLong(getContext(),withDrawSettingBean.getMsg());
        }
    }
}
