/*
 * Merchant dashboard for the scan-to-order service, keyed by the "mid" extra it was started with.
 * find() looks up the views, posts a merchant-info request whose answer comes back to this
 * activity through the IServerView callbacks, sets up pull-to-refresh and wires the click
 * listeners. It runs from both onCreate and onResume, so the data is fetched again each time the
 * screen comes back. On success the name, order count and amount are shown, and the device list is
 * built with a trailing blank entry for adding a device. Row taps and menu taps open the settings,
 * order-list, label and menu screens, passing mid and an "umber" page code.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.adapter.ScanCodeInfoListDeviceListAdapater;
import com.alritro.qfxmerchantapplication.bean.ScanCodeInfoBean;
import com.alritro.qfxmerchantapplication.tool.ButtonClickUtils;
import com.alritro.qfxmerchantapplication.tool.RecyclerViewListType;
import com.alritro.qfxmerchantapplication.tool.SharedPreferencesUtil;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

//扫码吃商家信息
public class ScanCodeInfoActivity extends AppCompatActivity implements IServerView, View.OnClickListener {

    /**
     * Pull-to-refresh container. It is replaced in onRefresh by the layout passed to the listener
     * and closed with finishRefresh after each success or failure.
     */
    private RefreshLayout mScanCodeInfoRefreshLayout;
    private RelativeLayout mScanCodeInfoLayout;
    private NoDataView mScanCodeInfoNoData;
    private ImageView mScanCodeBack;
    private TextView mScanCodeInfoStoreName;
    private LinearLayout mScanCodeInfoData;
    private TextView mScanCodeInfoOrderSize;
    LinearLayout mScanCodeLabelLayout;
    private TextView mScanCodeInfoMoney;
    private RelativeLayout mScanCodeInfoDeviceListLayout;
    private RecyclerView mScanCodeInfoDeviceList;
    private LinearLayout mScanCodeInfoSelectOne;
    private LinearLayout mScanCodeInfoSetting;
    private LinearLayout mScanCodeInfoFoodSetting;
    private LinearLayout mScanCodeInfoOrderList;
    private LinearLayout mScanCodeInfoFoodTableSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code_info);
        //绑定
        find();

    }

    /**
     * A pull-down re-sends the merchant-info request. The second setEnableLoadMore call wins, so
     * only refresh is offered and there is no load-more.
     */
    private void refreshLayoutSetting() {
        //设置监听刷新
        mScanCodeInfoRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //获取扫码吃机构信息
                requsetScanCodeMerchantInfo();
                //保存刷新控件
                mScanCodeInfoRefreshLayout = refreshLayout;

            }
        });

        //开启加载
        mScanCodeInfoRefreshLayout.setEnableLoadMore(true);
        //不设置加载
        mScanCodeInfoRefreshLayout.setEnableLoadMore(false);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Looks up the views, requests the data and sets the listeners again on every resume,
        // including the first one right after onCreate.
        find();

    }

    //绑定
    private void find() {
        mScanCodeInfoRefreshLayout = findViewById(R.id.ScanCodeInfoRefreshLayout);
        mScanCodeInfoLayout = findViewById(R.id.ScanCodeInfoLayout);
        mScanCodeBack = findViewById(R.id.ScanCodeBack);
        mScanCodeInfoStoreName = findViewById(R.id.ScanCodeInfoStoreName);
        mScanCodeInfoData = findViewById(R.id.ScanCodeInfoData);
        mScanCodeInfoOrderSize = findViewById(R.id.ScanCodeInfoOrderSize);
        mScanCodeLabelLayout = findViewById(R.id.ScanCodeLabelLayout);
        mScanCodeInfoMoney = findViewById(R.id.ScanCodeInfoMoney);
        mScanCodeInfoDeviceListLayout = findViewById(R.id.ScanCodeInfoDeviceListLayout);
        mScanCodeInfoDeviceList = findViewById(R.id.ScanCodeInfoDeviceList);
        mScanCodeInfoSelectOne = findViewById(R.id.ScanCodeInfoSelectOne);
        mScanCodeInfoSetting = findViewById(R.id.ScanCodeInfoSetting);
        mScanCodeInfoFoodSetting = findViewById(R.id.ScanCodeInfoFoodSetting);
        mScanCodeInfoOrderList = findViewById(R.id.ScanCodeInfoOrderList);
        mScanCodeInfoFoodTableSetting = findViewById(R.id.ScanCodeInfoFoodTableSetting);
        mScanCodeInfoNoData = findViewById(R.id.ScanCodeInfoNoData);

        //设置信息
        //获取扫码吃机构信息
        requsetScanCodeMerchantInfo();


        //设置刷新
        refreshLayoutSetting();


        //监听事件
        mScanCodeInfoSetting.setOnClickListener(this);
        mScanCodeInfoFoodSetting.setOnClickListener(this);
        mScanCodeInfoFoodTableSetting.setOnClickListener(this);
        mScanCodeInfoOrderList.setOnClickListener(this);
        mScanCodeBack.setOnClickListener(this);
        mScanCodeLabelLayout.setOnClickListener(this);

    }
    //请求数据失败
    @Override
    public void getThrowable(Throwable throwable, String message) {
        // ErroSetting gets the content layout and the no-data view to show the error state.
        // finishRefresh then stops a pull-down spinner that is still running.
        ServerPresenterImpl.ErroSetting(throwable,mScanCodeInfoLayout,mScanCodeInfoNoData);
        //关闭刷新
        mScanCodeInfoRefreshLayout.finishRefresh();
    }
    //请求数据成功
    @Override
    public void RequsetBeanSuccess(Object bean) {
        //关闭无数据提示
        mScanCodeInfoNoData.dimiss(mScanCodeInfoLayout);
        // The reply arrives as a JSON string, cast from Object before Gson maps it to
        // ScanCodeInfoBean.
        Gson gson = new Gson();
        //关闭刷新
        mScanCodeInfoRefreshLayout.finishRefresh();

        //数据解析
        ScanCodeInfoBean scanCodeInfoBean = gson.fromJson((String) bean, ScanCodeInfoBean.class);

        // 10000 shows name, count and money and loads the list; any other code, whose reply may
        // have no data, shows the server message.
        if (scanCodeInfoBean.getCode() == 10000) {
            //设置数据
            //设置机构名字
            mScanCodeInfoStoreName.setText(scanCodeInfoBean.getData().getName());

            //设置订桌量
            mScanCodeInfoOrderSize.setText(scanCodeInfoBean.getData().getOrder_size() + "");
            //设置金额
            mScanCodeInfoMoney.setText(scanCodeInfoBean.getData().getScan_code_money());
            //装载数据
            addDeviceList(scanCodeInfoBean);
        } else {
            //提示弹窗
            ToastUtils.AlertDialog(ScanCodeInfoActivity.this, "提示", scanCodeInfoBean.getMessage());

        }


    }

    //装载数据
    private void addDeviceList(ScanCodeInfoBean scanCodeInfoBean) {
        //设置窗口
        RecyclerViewListType.ListType(2, mScanCodeInfoDeviceList, this);

        //添加一外布局
        scanCodeInfoBean.getData().getList().add(new ScanCodeInfoBean.DataBean.ListBean());

        // The list now ends with the blank entry appended above. With n devices the adapter shows
        // n + 1 rows, and the last one, at index n, is the add-device cell.
        ScanCodeInfoListDeviceListAdapater scanCodeInfoListDeviceListAdapater = new ScanCodeInfoListDeviceListAdapater(R.layout.scan_code_info_device_list_adapter, scanCodeInfoBean.getData().getList(),this);
        mScanCodeInfoDeviceList.setAdapter(scanCodeInfoListDeviceListAdapater);

        //item点击跳转到设置界面
        scanCodeInfoListDeviceListAdapater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转设置界面
                Intent intent = new Intent(ScanCodeInfoActivity.this, ScanCodeInfoSettingActivity.class);
                String mid = getIntent().getStringExtra("mid");

                // mid is also saved under the "User" preferences before the next screen opens.
                SharedPreferencesUtil.getInstance(ScanCodeInfoActivity.this, "User");
                SharedPreferencesUtil.putData("mid", mid);

                // Tapping the last row, which is the appended blank entry, opens page 1 (add
                // device) with mid. Any other row opens page 0 (device info) with that device's id
                // and no mid. Example: with 3 devices the list holds 4 entries, so position 3 adds
                // a device and positions 0 to 2 edit one.
                if (scanCodeInfoBean.getData().getList().size() == 0) {
                    //添加设备,管理员设置
                    intent.putExtra("umber", 1);
                    intent.putExtra("mid", mid);
                    startActivity(intent);
                } else if (position == scanCodeInfoBean.getData().getList().size() - 1) {
                    //添加设备
                    intent.putExtra("umber", 1);
                    intent.putExtra("mid", mid);
                    startActivity(intent);
                } else {
                    //跳转修改设备或者桌号
                    intent.putExtra("umber", 0);
                    intent.putExtra("device_id", scanCodeInfoBean.getData().getList().get(position).getId());
                    startActivity(intent);
                }

            }
        });
    }


    //获取扫码吃机构信息
    private void requsetScanCodeMerchantInfo() {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        // mid is the only request parameter and comes from the starting intent, so it is null if
        // that extra is missing. The RequsetTool is built with this activity for both arguments,
        // and the activity implements IServerView for the reply.
        stringStringHashMap.put("mid", getIntent().getStringExtra("mid"));
        //对服务器进行加载
        mScanCodeInfoNoData.loadOtherData(new RequsetTool<String>(this, this), 3
                , "/api/scan-code-food-order/merchant/info", stringStringHashMap, mScanCodeInfoLayout);

    }


    /**
     * Builds one intent per target screen up front and starts at most one of them.
     */
    @Override
    public void onClick(View v) {
        //跳转扫码吃设备管理信息界面,显示出设备会有所选择的设备
        Intent intent = new Intent(this, ScanCodeInfoSettingActivity.class);

        //跳转订桌列表
        Intent intentList = new Intent(this, ScanCodeOrderIndexActivity.class);

        //跳转扫码吃标签信息
        Intent intentLabel = new Intent(this, ScanCodeLabelActivity.class);

        //跳转扫码吃菜
        Intent intentScanFood = new Intent(this, ScanCodeFoodActivity.class);

        String mid = getIntent().getStringExtra("mid");
        //假如是快速点击状态,点击事件无效
        if (ButtonClickUtils.isFastClick()) {
            // Nothing happens unless ButtonClickUtils.isFastClick() returns true. The umber values
            // pick the settings screen's page: 4 opens ordering settings and 3 opens table
            // settings, matching its TAB_INDEX5 and TAB_INDEX4.
            switch (v.getId()) {
                //点餐设置
                case R.id.ScanCodeInfoSetting:
                    intent.putExtra("umber", 4);
                    intent.putExtra("mid", mid);
                    startActivity(intent);
                    break;
                case R.id.ScanCodeInfoFoodSetting:
                    intentScanFood.putExtra("mid", mid);
                    startActivity(intentScanFood);
                    break;
                case R.id.ScanCodeInfoFoodTableSetting:
                    intent.putExtra("umber", 3);
                    intent.putExtra("mid", mid);
                    startActivity(intent);
                    break;
                case R.id.ScanCodeInfoOrderList:
                    //扫码吃订桌列表
                    intentList.putExtra("mid", mid);
                    startActivity(intentList);
                    break;
                case R.id.ScanCodeBack:
                    finish();
                    break;
                case R.id.ScanCodeLabelLayout:
                    //标签信息
                    intentLabel.putExtra("mid", mid);
                    startActivity(intentLabel);
                    break;
            }
        }


    }
}
