/*
 * Popup whose confirm button depends on the host activity. From BusinessSettlementActivity it
 * prompts for location: the button is relabelled, and a tap opens the system location settings for
 * a result with REQUEST_CODE_GPS while the popup stays open. From any other activity, a tap opens
 * WithdrawalSettingOldActivity with merchantid, closes the popup and finishes the host.
 */
package com.alritro.qfxmerchantapplication.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.activity.BusinessSettlementActivity;
import com.alritro.qfxmerchantapplication.activity.WithdrawalSettingOldActivity;

public class DiLogsWithdraw extends CenterPopupView{
    TextView mTitle;
    TextView mMessage;
    String titles;
    String messages;
    Activity activity;
    /**
     * Public so the host's onActivityResult can match request code 1.
     */
    public static final int REQUEST_CODE_GPS = 1;
    String merchantid;

    public DiLogsWithdraw(Context context, String titles, String messages,String merchantid,Activity activity) {
        super(context);
        this.merchantid = merchantid;
        this.messages = messages;
        this.titles = titles;
        this.activity = activity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.withdraw_dilog_tanchukuang;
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
        // Only the message is set here; the title is filled in later, and only in the location
        // branch.
        mMessage = findViewById(R.id.tanchukuang_message);
        mMessage.setText(messages);
        if (activity instanceof BusinessSettlementActivity){
            Button tanchukuangbutton_true = findViewById(R.id.tanchukuangbutton_true);
            tanchukuangbutton_true.setText("开启定位");
        }

        findViewById(R.id.tanchukuangbutton_true).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity instanceof BusinessSettlementActivity){
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // With no settings screen to handle the intent, startActivityForResult would
                    // throw, so a toast is shown instead.
                    if (intent.resolveActivity(activity.getPackageManager())!=null){ // 防止手机没有自带的系统定位功能
                        TextView tanchukuang_title = findViewById(R.id.tanchukuang_title);
                        // The title appears only once the settings screen is being opened, and the
                        // popup remains on screen.
                        tanchukuang_title.setText(titles);
                        activity.startActivityForResult(intent,REQUEST_CODE_GPS);
                    }else {// 设备不支持定位功能
                        Toast.makeText(getContext(), "该设备不支持位置服务", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Intent intent = new Intent(getContext(), WithdrawalSettingOldActivity.class);
                    intent.putExtra("merchantid",merchantid);
                    // The popup is dismissed before the new screen starts and the host finishes.
                    dismiss();
                    getContext().startActivity(intent);
                    activity.finish();
                }
            }
        });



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
}
