/*
 * A centered popup that asks the server for a merchant bill export and hands the returned download
 * address to the clipboard. The four-argument constructor supplies the date range, merchant ids
 * and context, and onCreate binds the views. Tapping one of two option rows sets the export type
 * and sends the request while a blocking progress dialog is shown. The IServerView callbacks close
 * that dialog, and on success code 10000 the hidden copy button appears. Tapping it copies the
 * address and closes the popup.
 */
package com.alritro.qfxmerchantapplication.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.DownloadMerchantFileBean;
import com.alritro.qfxmerchantapplication.tool.SharedPreferencesUtil;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;

import java.util.HashMap;

public class DilogDwonloadFile extends CenterPopupView implements IServerView{

    private TextView mDownLoadName;
    private TextView mDownLoadTimeText;
    private LinearLayout mDownLoadLayout,mDownLoadLayoutOne,mDownLoadLayoutTow;
    private Button mDownLoadCopy;

    /**
     * Built by DilogTool.BuildProgressDialog on the first request and reused on later ones,
     * because that helper only creates a new dialog when it is given null.
     */
    ProgressDialog progressDialog;
    private String mid;
    private String startTime,endTime;
    private Context context;
    /**
     * Set to "pay" or "bk" by the option rows just before each request, and sent as the export
     * type.
     */
    private String type;
    /**
     * The parsed server reply. The copy button reads its download address, so the button stays
     * hidden until a reply with code 10000 has been stored here.
     */
    DownloadMerchantFileBean downloadMerchantFileBean;

    public DilogDwonloadFile(Context context, String startTime, String endTime, String mid) {
        super(context);
        this.mid=mid;
        this.context=context;
        this.startTime=startTime;
        this.endTime=endTime;
    }

    /**
     * Leaves the range, merchant ids and context unset; only the four-argument constructor fills
     * those fields.
     */
    public DilogDwonloadFile(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dilog_download_merchant_bills;
    }

    @Override
    protected void onCreate() {
        find();
    }

    private void find(){
        mDownLoadName=findViewById(R.id.DownLoadName);
        mDownLoadTimeText=findViewById(R.id.DownLoadTimeText);
        mDownLoadLayout=findViewById(R.id.DownLoadLayout);
        mDownLoadLayoutOne=findViewById(R.id.DownLoadLayoutOne);
        mDownLoadLayoutTow=findViewById(R.id.DownLoadLayoutTow);
        mDownLoadCopy=findViewById(R.id.DownLoadCopy);
        // Hidden until a successful reply, because before that there is no address to copy.
        mDownLoadCopy.setVisibility(View.GONE);
        // An empty start time means no range was chosen, so the label shows the all-periods text
        // instead of "start 至 end".
        if(startTime.equals("")){
            mDownLoadTimeText.setText("下载时间: 全部时间段");
        }else {
            mDownLoadTimeText.setText("下载时间: "+startTime+" 至 "+endTime);
        }
        mDownLoadCopy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //复制下载地址到剪贴板
                DilogTool.TextCoty(context,downloadMerchantFileBean.getData().getDownload());
                dismiss();
            }
        });

        mDownLoadLayoutOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both rows share one request method; only this type value differs between them.
                type="pay";
                requsetDwonloadFileUrl();
            }
        });
        mDownLoadLayoutTow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                type="bk";
                requsetDwonloadFileUrl();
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

    /**
     * Builds a form from the range, the merchant ids, the type and the fixed isOssExcel flag "1".
     * It posts the form with the stored AccessToken ("" when none is stored), then shows the
     * blocking progress dialog that both callbacks dismiss.
     */
    public void requsetDwonloadFileUrl() {
        HashMap hashMap=new HashMap();
        hashMap.put("startTime",startTime);
        hashMap.put("endTime",endTime);
        hashMap.put("mids",mid);
        hashMap.put("type",type);
        hashMap.put("isOssExcel","1");
        RequsetTool requsetTool=new RequsetTool(context,this);
        // The "User" instance is obtained right before the token lookup below.
        SharedPreferencesUtil.getInstance(context, "User");
        requsetTool.getreOtherQuset(4,
                "api/qfxdata/PayOrder/uploadMerchantOrderBills", hashMap,
                (String) SharedPreferencesUtil.getData("AccessToken",""));
        // Assigned back to the field so that later requests reuse the same dialog.
        progressDialog = DilogTool.BuildProgressDialog(progressDialog,context);
    }

    /**
     * On failure only the progress dialog is closed; no message is shown and the copy button is
     * left as it was.
     */
    @Override
    public void getThrowable(Throwable throwable, String message) {
        progressDialog.dismiss();
    }

    @Override
    public void RequsetBeanSuccess(Object data) {
        // Closed first so the dialog goes away whether the reply is a success or carries an error
        // code.
        progressDialog.dismiss();
        // The reply arrives as a JSON string and is mapped onto the bean, which the copy button
        // reads later.
        downloadMerchantFileBean = new Gson().fromJson((String) data,DownloadMerchantFileBean.class);
        if(downloadMerchantFileBean.getCode()==10000){
            //走下载
            mDownLoadTimeText.setText("复制下载地址后 请使用浏览器打开 复制下载链接进行下载表格");
            mDownLoadCopy.setVisibility(View.VISIBLE);
        }else {
            // Any code other than 10000 shows the server's message in an alert and does not change
            // the copy button.
            ToastUtils.AlertDialog(context,"提示",downloadMerchantFileBean.getMessage());
        }
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }
}
