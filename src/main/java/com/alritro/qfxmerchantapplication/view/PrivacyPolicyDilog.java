/*
 * Centre popup shown from LoadingActivity that displays the privacy policy, fetched from the
 * server as HTML, and asks the user to accept it. onCreate wires the three controls and then
 * starts the request at once. A successful response fills the HtmlTextView and closes the loading
 * dialog; a failure only closes the dialog. Accepting calls the activity's IsPath and closes the
 * popup, declining exits the whole application through AgentApplication, and the link opens
 * XieyiActivity.
 */
package com.alritro.qfxmerchantapplication.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.activity.LoadingActivity;
import com.alritro.qfxmerchantapplication.activity.XieyiActivity;
import com.alritro.qfxmerchantapplication.bean.CompanyDilogInfoBean;
import com.alritro.qfxmerchantapplication.tool.AgentApplication;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;

import java.util.HashMap;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class PrivacyPolicyDilog extends CenterPopupView implements IServerView {

    private RelativeLayout mPrivacyPolicyDilogTitleLayout;
    private HtmlTextView mPrivacyPolicyDilogContent;
    private TextView mPrivacyPolicyDilogMsg;
    private TextView mPrivacyPolicyDilogLink;
    private TextView mPrivacyPolicyDilogButtonFalse;
    private Button mPrivacyPolicyDilogButtonTrue;
    LoadingActivity loadingActivity;
    /**
     * Returned by RequsetTool when the request starts, and dismissed by both callbacks.
     */
    LoadingDialog loadingDialog;

    public PrivacyPolicyDilog(Context context,LoadingActivity loadingActivity) {
        super(context);
   this.loadingActivity=loadingActivity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.privacy_policy_dilog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mPrivacyPolicyDilogTitleLayout = findViewById(R.id.PrivacyPolicyDilogTitleLayout);
        mPrivacyPolicyDilogContent = findViewById(R.id.PrivacyPolicyDilogContent);
        mPrivacyPolicyDilogMsg = findViewById(R.id.PrivacyPolicyDilogMsg);
        mPrivacyPolicyDilogLink = findViewById(R.id.PrivacyPolicyDilogLink);
        mPrivacyPolicyDilogButtonFalse = findViewById(R.id.PrivacyPolicyDilogButtonFalse);
        mPrivacyPolicyDilogButtonTrue = findViewById(R.id.PrivacyPolicyDilogButtonTrue);
        mPrivacyPolicyDilogButtonTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingActivity.IsPath();
                dismiss();
            }
        });
        mPrivacyPolicyDilogButtonFalse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining does not dismiss the popup; it ends the application instead.
                AgentApplication.getInstance().exit();
            }
        });
        mPrivacyPolicyDilogLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent xieyi = new Intent(getContext(), XieyiActivity.class);
                // XieyiActivity reads these extras; the values 2 and 1 are passed through
                // unchanged.
                xieyi.putExtra("isXieyi", 2);
                xieyi.putExtra("is_butom", 1);
                getContext().startActivity(xieyi);
            }
        });
        // The request starts only after the views are bound, because the success callback writes
        // into mPrivacyPolicyDilogContent.
        requestLoadUrl();


    }

    private void requestLoadUrl() {

        RequsetTool<String> requsetTool = new RequsetTool<>(getContext(), this);

        HashMap<String, Object> map = new HashMap<>();

        map.put("", "");
        // loadingDialog is still null when passed in. The dialog that RequsetTool returns replaces
        // it, so the callbacks can dismiss it.
        loadingDialog = requsetTool.getrequset(3, "api/pms/horn/privacy_policy_message_info", map, loadingDialog, true, getContext());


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
    public void RequsetBeanSuccess(Object response) {

        CompanyDilogInfoBean companyDilogInfoBean = new Gson().fromJson((String) response, CompanyDilogInfoBean.class);
        // The policy body is the info field of the response's data object, rendered as HTML.
        mPrivacyPolicyDilogContent.setHtml(companyDilogInfoBean.getData().getInfo());
        loadingDialog.dismiss();
    }

    @Override
    public void getThrowable(Throwable throwable, String msg) {
        // On failure the content stays empty and only the loading dialog is closed.
        loadingDialog.dismiss();
    }
}
