/*
 * Shows one collection order's details, fetched by the order id in the launching intent, and
 * offers a refund when the order has none. findView binds the views and click listeners, then
 * calls requsetNetWork. That method builds a presenter and a request tool with this activity as
 * their callback view and has NoDataView load the endpoint. A response arrives as a JSON string in
 * RequsetBeanSuccess, and a failure arrives in getThrowable. On success the JSON is parsed into
 * collectionDeatailsBean and setValue fills the screen. The refund button passes that bean on
 * through a static field. Because onResume calls findView again, the details are requested anew
 * each time the screen comes to the front.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.CollectionDeatailsBean;
import com.alritro.qfxmerchantapplication.tool.ButtonClickUtils;
import com.alritro.qfxmerchantapplication.tool.ImageTool;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.ALLData;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionDetailsActivity extends AppCompatActivity implements IServerView, View.OnClickListener {

    private ImageView mCollectionDetailsBack;
    private TextView mCollectionDetailsTitle;
    private TextView mCollectionDetailsBackNickName;
    private TextView mCollectionDetailsPrice;
    private TextView mCollectionDetailsPayStatue;
    private TextView mCollectionDetailsPayTime;
    private TextView mCollectionDetailsPayOrderId;
    private TextView mCollectionDetailsPayOrder;
    private TextView mCollectionDetailsPayFun;
    private TextView mCollectionDetailsName;
    private RequsetTool requsetTool;
    private ServerPresenterImpl serverPresenter;
    private RelativeLayout mCollectionDetailsLayout;
    private NoDataView mCollectionDetailsNoData;
    private RelativeLayout mCollectionDetailsBackLayout;
    private ImageView mCollectionDetailsBackImage;
    private LinearLayout mCollectionDetailsList;
    private RelativeLayout mCollectionDetailsRefundMoneyLayout;
    private TextView mCollectionDetailsRefundMoney;
    private TextView mCollectionDetailsRefundStatus;
    private RelativeLayout mCollectionDetailsRefundStatusLayout;
    private RelativeLayout mCollectionDetailsRefundRemarkLayout;
    private TextView mCollectionDetailsRefundRemark;
    private Button mCollectionDetailsRefundButton;
    /**
     * Null until a response with code 10000 arrives. It then holds the parsed order, which
     * setValue reads and the refund button passes on.
     */
    private CollectionDeatailsBean collectionDeatailsBean;
    /**
     * Merchant id read from the intent extra "mid", forwarded to the refund screen as
     * "merchant_id".
     */
    private String mid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_details);
        findView();
    }

    /**
     * Safe to run repeatedly: setOnClickListener replaces any earlier listener rather than adding
     * a second one, so repeated calls never stack click handlers.
     */
    private void findView() {
        mCollectionDetailsLayout = findViewById(R.id.CollectionDetailsLayout);
        mCollectionDetailsTitle = findViewById(R.id.CollectionDetailsTitle);
        mCollectionDetailsBack = findViewById(R.id.CollectionDetailsBack);
        mCollectionDetailsBackLayout = findViewById(R.id.CollectionDetailsBackLayout);
        mCollectionDetailsBackImage = findViewById(R.id.CollectionDetailsBackImage);
        mCollectionDetailsBackNickName = findViewById(R.id.CollectionDetailsBackNickName);
        mCollectionDetailsPrice = findViewById(R.id.CollectionDetailsPrice);
        mCollectionDetailsList = findViewById(R.id.CollectionDetailsList);
        mCollectionDetailsPayStatue = findViewById(R.id.CollectionDetailsPayStatue);
        mCollectionDetailsPayTime = findViewById(R.id.CollectionDetailsPayTime);
        mCollectionDetailsPayOrderId = findViewById(R.id.CollectionDetailsPayOrderId);
        mCollectionDetailsPayOrder = findViewById(R.id.CollectionDetailsPayOrder);
        mCollectionDetailsPayFun = findViewById(R.id.CollectionDetailsPayFun);
        mCollectionDetailsName = findViewById(R.id.CollectionDetailsName);
        mCollectionDetailsRefundMoneyLayout = findViewById(R.id.CollectionDetailsRefundMoneyLayout);
        mCollectionDetailsRefundMoney = findViewById(R.id.CollectionDetailsRefundMoney);
        mCollectionDetailsRefundStatusLayout = findViewById(R.id.CollectionDetailsRefundStatusLayout);
        mCollectionDetailsRefundStatus = findViewById(R.id.CollectionDetailsRefundStatus);
        mCollectionDetailsRefundRemarkLayout = findViewById(R.id.CollectionDetailsRefundRemarkLayout);
        mCollectionDetailsRefundRemark = findViewById(R.id.CollectionDetailsRefundRemark);
        mCollectionDetailsRefundButton = findViewById(R.id.CollectionDetailsRefundButton);
        mCollectionDetailsNoData = findViewById(R.id.CollectionDetailsNoData);

        mCollectionDetailsBack.setOnClickListener(this);
        mCollectionDetailsRefundButton.setOnClickListener(this);

        // The request is sent last, so every view is already bound by the time a response can fill
        // it.
        requsetNetWork();
    }

    public void requsetNetWork() {
        // A new presenter and a new request tool are made on every call. This activity, which
        // implements IServerView, is passed as both constructor arguments.
        serverPresenter = new ServerPresenterImpl(this, this);
        requsetTool = new RequsetTool(this, this);
        Intent intent = getIntent();
        // If the "orderid" extra is absent this is null, and the null is still put into the map,
        // since HashMap accepts null values.
        String orderId = intent.getStringExtra("orderid");
        mid = intent.getStringExtra("mid");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("orderid", orderId);
        // The endpoint path is given without a host, and orderid is the only request parameter.
        mCollectionDetailsNoData.loadData(requsetTool, 4, "api/payDeatails/collectionBill", hashMap, mCollectionDetailsLayout);
    }

    @Override
    public void onClick(View v) {
        //判断是否重复
        if (ButtonClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.CollectionDetailsBack:
                    finish();
                    break;
                case R.id.CollectionDetailsRefundButton:
                    //跳转到退款页面
                    ALLData.PAY_COLLECTION_BEAN = collectionDeatailsBean;
                    Intent intent = new Intent(this, PayRefundActivity.class);
                    intent.putExtra("merchant_id", mid);
                    // Prepending an empty string turns the order id into a String extra, whatever
                    // type the getter returns.
                    intent.putExtra("order_id", "" + collectionDeatailsBean.getData().getOrder_id());
                    startActivity(intent);
                    break;

            }
        }
    }

    @Override
    public void getThrowable(Throwable e, String message) {

        // All error display is left to the shared static handler, which is given this screen's
        // content layout and no-data view.
        ServerPresenterImpl.ErroSetting(e, mCollectionDetailsLayout, mCollectionDetailsNoData);
    }

    @Override
    public void RequsetBeanSuccess(final Object bean) {
        try {
            mCollectionDetailsNoData.dimiss(mCollectionDetailsBackLayout);
            // The response body is parsed twice: here with org.json only to read code and msg, and
            // again with Gson into the bean.
            JSONObject jsonObject = new JSONObject((String) bean);
            // Only code 10000 counts as success. Any other code shows the server's msg in a dialog
            // and leaves the views as they were.
            if ((Integer) jsonObject.get("code") == 10000) {
                Gson gson = new Gson();
                collectionDeatailsBean = gson.fromJson((String) bean, CollectionDeatailsBean.class);
                setValue();
            } else {
                ToastUtils.AlertDialog(this, "提示", (String) jsonObject.get("msg"));
            }
        } catch (JSONException e) {
            // A malformed body is only logged, and the screen keeps whatever it showed before.
            e.printStackTrace();
        }

    }

    /**
     * Copies the bean's fields into the text views as strings, loads the avatar and then chooses
     * between the refund info rows and the refund button.
     */
    private void setValue() {
        mCollectionDetailsBackNickName.setText(collectionDeatailsBean.getData().getNickname());
        mCollectionDetailsName.setText(collectionDeatailsBean.getData().getMerchant_name());
        mCollectionDetailsPayOrder.setText(collectionDeatailsBean.getData().getOrder());
        mCollectionDetailsPrice.setText(collectionDeatailsBean.getData().getMoney());
        mCollectionDetailsPayTime.setText(collectionDeatailsBean.getData().getTime());
        mCollectionDetailsPayFun.setText(collectionDeatailsBean.getData().getPaytype());
        mCollectionDetailsPayStatue.setText(collectionDeatailsBean.getData().getStatue());

        //加载图片
        ImageTool.getViewStringImage(this, collectionDeatailsBean.getData().getIcon(), mCollectionDetailsBackImage, false, 2);
        // The choice rests only on refund_status being null. For example, a null status shows the
        // button and hides the three rows, while any value, even an empty string, shows the rows
        // and hides the button.
        if (collectionDeatailsBean.getData().getRefund_status() == null) {
            //未退款：隐藏退款信息，显示退款按钮
            mCollectionDetailsRefundMoneyLayout.setVisibility(View.GONE);
            mCollectionDetailsRefundStatusLayout.setVisibility(View.GONE);
            mCollectionDetailsRefundRemarkLayout.setVisibility(View.GONE);
            mCollectionDetailsRefundButton.setVisibility(View.VISIBLE);
        } else {
            //已有退款：显示退款信息，隐藏退款按钮
            mCollectionDetailsRefundButton.setVisibility(View.GONE);
            mCollectionDetailsRefundMoneyLayout.setVisibility(View.VISIBLE);
            mCollectionDetailsRefundStatusLayout.setVisibility(View.VISIBLE);
            mCollectionDetailsRefundRemarkLayout.setVisibility(View.VISIBLE);
            mCollectionDetailsRefundStatus.setText(collectionDeatailsBean.getData().getRefund_status());
            mCollectionDetailsRefundRemark.setText(collectionDeatailsBean.getData().getRefund_desc());
            // Only the refund amount gets the "¥" prefix here; the main price is shown exactly as
            // the server returned it.
            mCollectionDetailsRefundMoney.setText("¥" + collectionDeatailsBean.getData().getRefund_money());
        }
    }

    @Override
    protected void onResume() {
        // On first launch both onCreate and onResume run findView, so the details request is sent
        // twice.
        super.onResume();
        //每次进入刷新数据
        findView();
    }
}
