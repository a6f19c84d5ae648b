/*
 * Shows a merchant's revenue statistics for an optional time range and lets the user open per-day
 * records or download a report. find binds the views and listeners, then triggers the first
 * loadData. loadData reads the merchant id from the "User" preferences and checks whether each
 * time button still shows its placeholder text; it then sends an unranged request, a ranged one,
 * or only an alert. The response comes back through the IServerView callbacks, where
 * RequsetBeanSuccess parses the JSON and fills the totals and the list. The two time buttons'
 * texts act as shared state: onTimePick writes into them, and loading, downloading and the summary
 * click all test them.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.adapter.DataStatisticsListAdapter;
import com.alritro.qfxmerchantapplication.bean.DataStatisticsListBean;
import com.alritro.qfxmerchantapplication.tool.DateUntil;
import com.alritro.qfxmerchantapplication.tool.RecyclerViewListType;
import com.alritro.qfxmerchantapplication.tool.SharedPreferencesUtil;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Date;
import java.util.HashMap;

public class DataStatisticsActivity extends AppCompatActivity implements IServerView {
    private RelativeLayout mDataStatisticsBar;
    private ImageView mMerchantDevidListBack;
    /**
     * Holds the layout passed to the last pull-to-refresh callback. It stays null until the first
     * pull, and getThrowable only finishes the refresh once it is set.
     */
    RefreshLayout refreshlayout;
    private ImageView mDataStatisticsDownloadButton;
    private Button mDataStatisticsStartTimeButton;
    private Button mDataStatisticsEndTimeButton;
    private SmartRefreshLayout mDataStatisticsRefreshLayout;
    private NestedScrollView mDataStatisticsLayout;
    private TextView mDataStatisticsMsg;
    private LinearLayout mDataStatisticsMerchantAllLayout;
    private TextView mDataStatisticsMerchantAllMoneyTitle;
    private TextView mDataStatisticsMerchantAllMoney;
    private TextView mDataStatisticsMerchantAllFansMoney;
    private TextView mDataStatisticsMerchantAllFansMoneyTitle;
    private TextView mDataStatisticsMerchantAllNoFansMoneyTitle;
    private TextView mDataStatisticsMerchantAllNoFansMoney;
    private TextView mDataStatisticsMerchantAllBkMoneyTitle;
    private TextView mDataStatisticsMerchantScanCodeMoneyTitle;
    private TextView mDataStatisticsMerchantAllBkMoney;
    private TextView mDataStatisticsMerchantAllScanCodeMoney;
    private TextView mDataStatisticsPayTitle;
    private RelativeLayout mDataStatisticsFansPayLayout;
    private TextView mDataStatisticsFansPayTitle;
    private TextView mDataStatisticsFansPayMoney;
    private TextView mDataStatisticsNoFansPayTitle;
    private TextView mDataStatisticsNoFansPayMoney;
    private TextView mDataStatisticsBkTitle;
    private RelativeLayout mDataStatisticsBkLayout;
    private TextView mDataStatisticsBkMoney;
    private RelativeLayout mScanCodeFoodMerchantDataLayout;
    private ImageView mScanCodeFoodMerchantDataIcon;
    private TextView mScanCodeFoodMerchantDataName;
    private TextView mScanCodeFoodMerchantDataMoney;

    private LinearLayout mDataStatisticsMoneyData;
    private TextView mDataStatisticsMoneyDay;
    private TextView mDataStatisticsMoneyLastDay;
    private TextView mDataStatisticsMoneyWeek;
    private TextView mDataStatisticsMoneyAll;





    private RecyclerView mDataStatisticsList;
    private View mDataStatisticsTimeView;
    private NoDataView mDataStatisticsNodata;
    /**
     * Defaults to the current moment: the Date's milliseconds divided by 1000 give epoch seconds,
     * which DateUntil formats with a null pattern argument.
     */
    private String endTime = DateUntil.TimeStamp2DateTime(String.valueOf(new Date().getTime() / 1000), null);
    /**
     * Fixed default start that the summary click passes on until a ranged load replaces it.
     */
    private String startTime = "2019-01-01 00:00:00";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_statistics);
        // find must run before refreshLayoutSetting, because the latter dereferences the refresh
        // layout that find looks up; find also issues the first load.
        find();
        refreshLayoutSetting();
    }

    //刷新设置
    private void refreshLayoutSetting() {
        // A pull reloads with whatever range the buttons currently show, and it records the layout
        // so getThrowable can tell a refresh has happened.
        mDataStatisticsRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData();
                DataStatisticsActivity.this.refreshlayout = refreshlayout;
            }
        });
        mDataStatisticsRefreshLayout.setEnableLoadMore(true);
        // The later call wins, so load-more stays disabled and only pull-to-refresh is active.
        mDataStatisticsRefreshLayout.setEnableLoadMore(false);
    }

    private void find() {
        mDataStatisticsBar = findViewById(R.id.DataStatisticsBar);
        mMerchantDevidListBack = findViewById(R.id.MerchantDevidListBack);
        mDataStatisticsDownloadButton = findViewById(R.id.DataStatisticsDownloadButton);
        mDataStatisticsStartTimeButton = findViewById(R.id.DataStatisticsStartTimeButton);
        mDataStatisticsEndTimeButton = findViewById(R.id.DataStatisticsEndTimeButton);
        mDataStatisticsRefreshLayout = findViewById(R.id.DataStatisticsRefreshLayout);
        mDataStatisticsLayout = findViewById(R.id.DataStatisticsLayout);
        mDataStatisticsMsg = findViewById(R.id.DataStatisticsMsg);
        mDataStatisticsMerchantAllLayout = findViewById(R.id.DataStatisticsMerchantAllLayout);
        mDataStatisticsMerchantAllMoneyTitle = findViewById(R.id.DataStatisticsMerchantAllMoneyTitle);
        mDataStatisticsMerchantAllMoney = findViewById(R.id.DataStatisticsMerchantAllMoney);
        mDataStatisticsMerchantAllFansMoney = findViewById(R.id.DataStatisticsMerchantAllFansMoney);
        mDataStatisticsMerchantAllFansMoneyTitle = findViewById(R.id.DataStatisticsMerchantAllFansMoneyTitle);
        mDataStatisticsMerchantAllNoFansMoneyTitle = findViewById(R.id.DataStatisticsMerchantAllNoFansMoneyTitle);
        mDataStatisticsMerchantAllNoFansMoney = findViewById(R.id.DataStatisticsMerchantAllNoFansMoney);
        mDataStatisticsMerchantAllBkMoneyTitle = findViewById(R.id.DataStatisticsMerchantAllBkMoneyTitle);
        mDataStatisticsMerchantScanCodeMoneyTitle = findViewById(R.id.DataStatisticsMerchantScanCodeMoneyTitle);
        mDataStatisticsMerchantAllBkMoney = findViewById(R.id.DataStatisticsMerchantAllBkMoney);
        mDataStatisticsMerchantAllScanCodeMoney = findViewById(R.id.DataStatisticsMerchantAllScanCodeMoney);
        mDataStatisticsPayTitle = findViewById(R.id.DataStatisticsPayTitle);
        mDataStatisticsFansPayLayout = findViewById(R.id.DataStatisticsFansPayLayout);
        mDataStatisticsFansPayTitle = findViewById(R.id.DataStatisticsFansPayTitle);
        mDataStatisticsFansPayMoney = findViewById(R.id.DataStatisticsFansPayMoney);
        mDataStatisticsNoFansPayTitle = findViewById(R.id.DataStatisticsNoFansPayTitle);
        mDataStatisticsNoFansPayMoney = findViewById(R.id.DataStatisticsNoFansPayMoney);
        mDataStatisticsBkTitle = findViewById(R.id.DataStatisticsBkTitle);
        mDataStatisticsBkLayout = findViewById(R.id.DataStatisticsBkLayout);
        mDataStatisticsBkMoney = findViewById(R.id.DataStatisticsBkMoney);
        mScanCodeFoodMerchantDataLayout = findViewById(R.id.ScanCodeFoodMerchantDataLayout);
        mScanCodeFoodMerchantDataIcon = findViewById(R.id.ScanCodeFoodMerchantDataIcon);
        mScanCodeFoodMerchantDataName = findViewById(R.id.ScanCodeFoodMerchantDataName);
        mScanCodeFoodMerchantDataMoney = findViewById(R.id.ScanCodeFoodMerchantDataMoney);

        mDataStatisticsMoneyData = findViewById(R.id.DataStatisticsMoneyData);
        mDataStatisticsMoneyDay = findViewById(R.id.DataStatisticsMoneyDay);
        mDataStatisticsMoneyLastDay = findViewById(R.id.DataStatisticsMoneyLastDay);
        mDataStatisticsMoneyWeek = findViewById(R.id.DataStatisticsMoneyWeek);
        mDataStatisticsMoneyAll = findViewById(R.id.DataStatisticsMoneyAll);


        mDataStatisticsList = findViewById(R.id.DataStatisticsList);
        mDataStatisticsNodata = findViewById(R.id.DataStatisticsNodata);
        // Opens collection records for the summary. With neither time chosen, it refreshes endTime
        // to now and sets is_update to true. Otherwise it passes the range saved by the last
        // ranged loadData with is_update false, so times that were picked but not yet loaded are
        // not reflected here.
        mDataStatisticsMerchantAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DataStatisticsActivity.this,CollectionRecordsActivity.class);
                intent.putExtra("time",startTime);
                if (mDataStatisticsStartTimeButton.getText().equals("流水开始时间")&&mDataStatisticsEndTimeButton.getText().toString().equals("流水结束时间")){
                    //展示今天
                    endTime =  DateUntil.TimeStamp2DateTime(String.valueOf(new Date().getTime() / 1000), null);
                    intent.putExtra("is_update",true);
                }else {
                    intent.putExtra("is_update",false);

                }
                intent.putExtra("endTime",endTime);
                startActivity(intent);
            }
        });


        // Requests a report download for the merchant. If either button still shows its
        // placeholder, both times are sent as empty strings; otherwise the two button texts are
        // sent as the range.
        mDataStatisticsDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getInstance with the "User" name is called before merchantid is read, and the
                // read falls back to an empty string.
                SharedPreferencesUtil.getInstance(DataStatisticsActivity.this, "User");
                String merchantId = (String) SharedPreferencesUtil.getData("merchantid", "");

                if (mDataStatisticsStartTimeButton.getText().toString().equals("流水开始时间")) {
                    ToastUtils.DwonloadFile(DataStatisticsActivity.this, "", "", merchantId);
                }  else if(mDataStatisticsEndTimeButton.getText().toString().equals("流水结束时间")) {
                    ToastUtils.DwonloadFile(DataStatisticsActivity.this, "", "", merchantId);
                }else {
                    ToastUtils.DwonloadFile(DataStatisticsActivity.this, mDataStatisticsStartTimeButton.getText().toString(), mDataStatisticsEndTimeButton.getText().toString(), merchantId);
                }
            }
        });

        mMerchantDevidListBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataStatisticsActivity.this.finish();
            }
        });
        // The first load runs here, after every view that loadData and the callbacks touch has
        // been bound.
        loadData();
    }

    /**
     * Opens the picker for the start button; its View parameter has the signature Android uses for
     * onClick handlers declared in a layout.
     */
    public void startTime(View view) {
        onTimePick(mDataStatisticsStartTimeButton,"店铺流水开始时间");
    }

    /**
     * Reloads with whatever range the buttons show; loadData decides whether that range is
     * complete.
     */
    public void TimeSeelct(View view) {

        loadData();
    }

    public void endTime(View view) {
        onTimePick(mDataStatisticsEndTimeButton,"店铺流水结束时间");
    }

    //加载数据
    private void loadData() {
        // The preferences instance is requested with the "User" name before each merchantid read,
        // as in the download handler.
        SharedPreferencesUtil.getInstance(DataStatisticsActivity.this, "User");
        String merchantId = (String) SharedPreferencesUtil.getData("merchantid", "");

        // The raw map always carries merchantid and time; startTime and endTime are added only
        // when both buttons hold picked values.
        HashMap map = new HashMap<>();
        map.put("merchantid", merchantId);
        map.put("time", "day");

        // Both placeholders mean no range, so the request goes out without startTime and endTime.
        if (mDataStatisticsStartTimeButton.getText().toString().equals("流水开始时间")&&mDataStatisticsEndTimeButton.getText().toString().equals("流水结束时间")) {
            // The number 3 and the API path go straight to NoDataView.loadData, together with the
            // refresh layout and a RequsetTool built with this activity as both arguments.
            mDataStatisticsNodata.loadData(new RequsetTool(this, this), 3, "api/dataStatics/newlist", map, mDataStatisticsRefreshLayout);
        } else  if(mDataStatisticsStartTimeButton.getText().toString().equals("流水开始时间")||mDataStatisticsEndTimeButton.getText().toString().equals("流水结束时间")){
            // Nothing is sent, so a pull-to-refresh is finished here.
            mDataStatisticsRefreshLayout.finishRefresh(true);
            ToastUtils.AlertDialog(DataStatisticsActivity.this,"提示","请筛选开始或结束时间");
        }else {

            // Both times are chosen: the range is sent and also saved to the fields, which is what
            // the summary click later reuses.
            map.put("startTime", mDataStatisticsStartTimeButton.getText().toString());
            map.put("endTime", mDataStatisticsEndTimeButton.getText().toString());
            startTime = mDataStatisticsStartTimeButton.getText().toString();
            endTime = mDataStatisticsEndTimeButton.getText().toString();
            mDataStatisticsNodata.loadData(new RequsetTool(this, this), 3, "api/dataStatics/newlist", map, mDataStatisticsRefreshLayout);

        }


    }


    @Override
    public void getThrowable(Throwable throwable, String message) {
        // Finishes the refresh only once a pull-to-refresh has set refreshlayout. ErroSetting then
        // receives the throwable, the refresh layout and the no-data view.
        if (refreshlayout != null) {
            mDataStatisticsRefreshLayout.finishRefresh(true);
        }
        ServerPresenterImpl.ErroSetting(throwable, mDataStatisticsRefreshLayout, mDataStatisticsNodata);
    }


    @Override
    public void RequsetBeanSuccess(Object bean) {
        // The refresh is finished and the no-data view dismissed before parsing, so the spinner
        // stops whatever the response code is.
        if (mDataStatisticsRefreshLayout != null) {
            mDataStatisticsRefreshLayout.finishRefresh(true);
        }
        mDataStatisticsNodata.dimiss(mDataStatisticsRefreshLayout);
        // bean is cast to String and parsed as JSON with Gson; a non-String bean would fail at
        // this cast.
        DataStatisticsListBean dataStatisticsListBean = new Gson().fromJson((String) bean, DataStatisticsListBean.class);
        //获取列表
        if (dataStatisticsListBean.getCode() == 10000) {

            // Only code 10000 reveals the statistics layout and fills the list and totals. Any
            // other code shows the server message in an alert and leaves the views as they were.
            mDataStatisticsLayout.setVisibility(View.VISIBLE);
            addList(dataStatisticsListBean);
            sedata(dataStatisticsListBean);
        } else {
            ToastUtils.AlertDialog(DataStatisticsActivity.this,"提示",dataStatisticsListBean.getMessage());
        }
    }

    private void sedata(DataStatisticsListBean dataStatisticsListBean) {

        // The summary amounts are shown as the response gives them; only the two scan-code totals
        // get a ¥ prefix here.
        mDataStatisticsBkMoney.setText(dataStatisticsListBean.getData().getMerchantBkMoney());

        mDataStatisticsFansPayMoney.setText(dataStatisticsListBean.getData().getMerchantFansMoney());
        mDataStatisticsNoFansPayMoney.setText(dataStatisticsListBean.getData().getMerchantNoFansMoney());
        mDataStatisticsMerchantAllMoney.setText(dataStatisticsListBean.getData().getAllMoney());
        mDataStatisticsMerchantAllFansMoney.setText(dataStatisticsListBean.getData().getFansPayMoney());
        mDataStatisticsMerchantAllNoFansMoney.setText(dataStatisticsListBean.getData().getNoFansPayMoney());
        mDataStatisticsMerchantAllBkMoney.setText(dataStatisticsListBean.getData().getBkUseMoney());
        mScanCodeFoodMerchantDataMoney.setText("¥"+dataStatisticsListBean.getData().getScanCodeAllPrice());
        mDataStatisticsMerchantAllScanCodeMoney.setText("¥"+dataStatisticsListBean.getData().getScanCodeAllMoneys());

        // Each period total adds three MoneyInfo values, turns the sum into a Double and divides
        // by 100. For example, 1250 + 300 + 50 = 1600, which displays as ¥16.0.
        mDataStatisticsMoneyAll.setText("¥"+ new Double((dataStatisticsListBean.getData().getMoneyInfo().getAllbk() + dataStatisticsListBean.getData().getMoneyInfo().getAllscan() + dataStatisticsListBean.getData().getMoneyInfo().getAllpay()))/100);
        mDataStatisticsMoneyWeek.setText("¥"+ new Double(dataStatisticsListBean.getData().getMoneyInfo().getWeekbk() + dataStatisticsListBean.getData().getMoneyInfo().getWeekscan() + dataStatisticsListBean.getData().getMoneyInfo().getWeekpay())/100);
        mDataStatisticsMoneyLastDay.setText("¥"+ new Double(dataStatisticsListBean.getData().getMoneyInfo().getLastbk() + dataStatisticsListBean.getData().getMoneyInfo().getLastscan() + dataStatisticsListBean.getData().getMoneyInfo().getLastday())/100);
        mDataStatisticsMoneyDay.setText("¥"+ new Double(dataStatisticsListBean.getData().getMoneyInfo().getDaybk() + dataStatisticsListBean.getData().getMoneyInfo().getDayscan() + dataStatisticsListBean.getData().getMoneyInfo().getDaypay())/100);

    }

    private void addList(DataStatisticsListBean dataStatisticsListBean) {

        // Sets up the list through RecyclerViewListType with argument 1, then installs a fresh
        // adapter over this response's list on every successful load.
        RecyclerViewListType.ListType(1, mDataStatisticsList, DataStatisticsActivity.this);
        DataStatisticsListAdapter adapter = new DataStatisticsListAdapter(R.layout.data_statistics_list_adapter, dataStatisticsListBean.getData().getList(), DataStatisticsActivity.this);
        mDataStatisticsList.setAdapter(adapter);
        // The listener captures this response's bean, so position indexes into the same list the
        // adapter was built from.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DataStatisticsListBean.DataBean.ListBean item = dataStatisticsListBean.getData().getList().get(position);
                Intent intent = new Intent(DataStatisticsActivity.this,CollectionRecordsActivity.class);
                // A row opens collection records for its own time, with an empty endTime and
                // is_update false.
                intent.putExtra("time",item.getTime());
                intent.putExtra("endTime","");
                intent.putExtra("is_update",false);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows a picker for year, month, day, hour and minute, with the sixth type flag hiding
     * seconds, titled with the given text.
     */
    public void onTimePick(TextView view,String text) {
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time;
                // The chosen Date becomes epoch seconds formatted by DateUntil. Writing it into
                // the button replaces the placeholder, which is how loadData, the download button
                // and the summary click learn that a time was picked.
                time =  DateUntil.TimeStamp2DateTime(String.valueOf(date.getTime() / 1000), null);
                view.setText(time);
                // The background and text colour change to mark the button as set.
                view.setBackgroundResource(R.drawable.order_merchant_wxpay);
                view.setTextColor(Color.parseColor("#066B35"));
            }
        });

        // Tapping outside does not dismiss the picker, and its wheels loop round past their ends.
        timePickerBuilder.setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")
                .setSubmitText("确认")
                .setTitleSize(20)
                .setTitleText(text)
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.BLUE)
                .setLabel("年", "月", "日", "时", "分", null)
                .isCenterLabel(false)
                .build()
                .show();
    }

}
