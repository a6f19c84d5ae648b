/*
 * Checks the phone number by handing off to an external mini app and reading its answer when the
 * user returns. The button raises ALLData.isWxMiniApp before launching, and onResume acts only
 * while that flag is set, reading whatever ALLData.MiniData holds by then. A reply containing "ok"
 * gives the phone number, which is stored in ALLData, and moves the host to page 1. Anything else
 * is shown in a dialog.
 */
package com.alritro.qfxmerchantapplication.fragment.BusinessSettlementPage;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.activity.BusinessSettlementActivity;
import com.alritro.qfxmerchantapplication.tool.MiniWxTool;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.ALLData;

public class JumpAppletFragment extends Fragment {
    Button mJumpAppletMiniAppButton;
    BusinessSettlementActivity businessSettlementActivity;

    public JumpAppletFragment() {
    }

    public JumpAppletFragment(BusinessSettlementActivity businessSettlementActivity) {
        this.businessSettlementActivity = businessSettlementActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        businessSettlementActivity = (BusinessSettlementActivity) getActivity();
        View rootview = inflater.inflate(R.layout.fragment_jump_applet, container, false);
        find(rootview);
        businessSettlementActivity.setBarTitle("校验手机号");
        return rootview;
    }

    private void find(View view) {
        mJumpAppletMiniAppButton = view.findViewById(R.id.JumpAppletMiniAppButton);
        mJumpAppletMiniAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before launching so that the next onResume knows the user is coming back
                // from the mini app.
                ALLData.isWxMiniApp = true;
                MiniWxTool.OpenMiniWxApp(getContext());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ALLData.isWxMiniApp) {
            // Cleared at once, so later resumes, such as after the dialog closes, do not check
            // again.
            ALLData.isWxMiniApp = false;
            if (ALLData.MiniData != null) {
                Log.e("data", ALLData.MiniData);
                // The "ok" check matches anywhere in the reply, not only at its start.
                if (ALLData.MiniData.contains("ok")) {
                    // The number is the text between the first and second colon; for example,
                    // "ok:123" gives "123".
                    String phone = ALLData.MiniData.split(":")[1];
                    Log.e("data", phone);
                    ALLData.ALLINPAY_MINI_PHONE = phone;
                    /**校验成功  跳转到下一个界面*/
                    businessSettlementActivity.showPage(1);
                    // Only this branch clears MiniData; a failure reply stays in ALLData.
                    ALLData.MiniData = null;
                } else {
                    /**校验失败*/
                    ToastUtils.AlertDialog(getContext(), "提示", ALLData.MiniData);
                }
            } else {
                /**校验失败*/
                ToastUtils.AlertDialog(getContext(), "提示", "未获取到小程序返回内容或未请求授权 请重试");
            }
        }
    }
}
