/*
 * Shows either the user agreement or the privacy policy as HTML, chosen by the isXieyi intent
 * extra, and records the user's answer. requsetNewtwork sets type together with the request, so
 * RequsetBeanSuccess parses the reply with the matching bean. yesXieyi and noXieyi store the
 * answer in the global ALLData.IS_XIE_YI and close the screen.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.XieyiContentBean;
import com.alritro.qfxmerchantapplication.bean.YinsiXieyiBean;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.ALLData;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.HashMap;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class XieyiActivity extends AppCompatActivity implements OnTitleBarListener, IServerView {
private TitleBar mXieyiBar;
    private NestedScrollView mXieyiLayout;
    private HtmlTextView mXieyiContent;
    private LinearLayout mXieyiButom;
    private RequsetTool requsetTool;
    /**
     * 1 for the user agreement and 2 for the privacy policy; it is set on each request and read by
     * RequsetBeanSuccess.
     */
    private int type;
    private NoDataView mXieyiNoData;
    LoginActivity loginActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);
        findView();
    }

    private void findView() {
        mXieyiBar=findViewById(R.id.XieyiBar);
        mXieyiLayout=findViewById(R.id.XieyiLayout);
        mXieyiContent=findViewById(R.id.XieyiContent);
        mXieyiButom=findViewById(R.id.XieyiButom);
        mXieyiNoData=findViewById(R.id.XieyiNoData);
        mXieyiBar.setOnTitleBarListener(this);
        // A tap on the error text ("请点击重试") loads again.
        mXieyiNoData.setOnClickListener(v -> requsetNewtwork());
        // An is_butom value of 1 hides the bottom bar; a missing extra counts as 0 and shows it.
        if(getIntent().getIntExtra("is_butom",0)==1){
            mXieyiButom.setVisibility(View.GONE);
        }else {
            mXieyiButom.setVisibility(View.VISIBLE);
        }
        requsetNewtwork();
    }

    /**
     * Builds a new RequsetTool on every call, so each retry tap sends a fresh request.
     */
    private void requsetNewtwork() {
        requsetTool=new RequsetTool(this,this);
        HashMap<String,Object> parms=new HashMap<>();
        // An isXieyi value of 1 loads the agreement through loadData; any other value, including a
        // missing extra, loads the privacy config through loadOtherData.
        if (getIntent().getIntExtra("isXieyi",0)==1) {
            mXieyiBar.setTitle("起飞线用户协议");
            type=1;
            mXieyiNoData.loadData(requsetTool,4,"/api/user/v1/public/login/protocol",parms,mXieyiLayout);
        }else {
            mXieyiBar.setTitle("起飞线用户隐私政策协议");
            type=2;
            mXieyiNoData.loadOtherData(requsetTool,4,"api/system/v1/public/group/9/config/159",parms,mXieyiLayout);
        }
        parms.put("test","1");

    }
    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onTitleClick(View view) {

    }

    @Override
    public void getThrowable(Throwable e, String message) {
        // Failures from either request go to the same error display.
        ServerPresenterImpl.ErroSetting(e,mXieyiLayout,mXieyiNoData);
    }

    @Override
    public void RequsetBeanSuccess(Object o) {
        mXieyiNoData.dimiss(mXieyiLayout);
        Gson gson=new Gson();
        // Agreement replies are checked for code 10000 before their HTML is shown. Privacy replies
        // are shown without a code check, and HtmlHttpImageGetter fetches the images in their
        // HTML.
        if (type==1) {
            XieyiContentBean xieyiContentBean= gson.fromJson((String) o,XieyiContentBean.class);
            if (xieyiContentBean.getCode()==10000) {
                mXieyiContent.setHtml(xieyiContentBean.getData().getInfo());
            } else {
                ToastUtils.AlertDialog(this,"加载协议出错",xieyiContentBean.getMsg());
            }
        }else {
           YinsiXieyiBean yinsiXieyiBean= gson.fromJson( (String) o,YinsiXieyiBean.class);
           mXieyiContent.setHtml(yinsiXieyiBean.getData().getInfo().getValue(),
                    new HtmlHttpImageGetter(mXieyiContent,null,true));

        }

    }

    /**
     * Takes a View so it can serve as a click handler; it records acceptance in the global flag
     * and then closes the screen.
     */
    public void yesXieyi(View view) {
        ALLData.IS_XIE_YI=true;

        finish();
    }
    /**
     * Records refusal in the same global flag and closes the screen.
     */
    public void noXieyi(View view){
        ALLData.IS_XIE_YI=false;
        finish();
    }
}
