/*
 * Loads the bill record for the merchant id stored in SharedPreferences and builds the screen from
 * it: a banner, a logo, an image grid and a six-row settings list. Both the bill request and the
 * SMS-switch save go through the no-data view with the same RequsetTool, so both answers arrive in
 * RequsetBeanSuccess or getThrowable. Toggling the switch on row 4 or row 5 updates payswich or
 * bkswich and posts both values again. Tapping row 0 opens a withdrawal-settings screen picked by
 * the stored platform code, but only when the stored isboss value is 1.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.adapter.MerchantBillImageListBeanAdapter;
import com.alritro.qfxmerchantapplication.adapter.MerchantBillListdapter;
import com.alritro.qfxmerchantapplication.adapter.bean.MerchantBillImageListAdapterBean;
import com.alritro.qfxmerchantapplication.adapter.bean.MerchantBillListdapterBean;
import com.alritro.qfxmerchantapplication.bean.AddNewStaffBean;
import com.alritro.qfxmerchantapplication.bean.MerchantBillBean;
import com.alritro.qfxmerchantapplication.tool.ButtonClickUtils;
import com.alritro.qfxmerchantapplication.tool.ImageTool;
import com.alritro.qfxmerchantapplication.tool.RecyclerViewListType;
import com.alritro.qfxmerchantapplication.tool.SharedPreferencesUtil;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.GlideImageLoader;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows the merchant's bill settings. The first successful response, and the first after a failed
 * request, fills the screen; every other one is read as the result of saving the SMS switches, with
 * requsetType choosing which.
 */
public class MerchantBillActivity extends AppCompatActivity implements IServerView, View.OnClickListener {

    /**
     * Top banner: the merchant's comma-separated images for type 10, otherwise the single bundled
     * merchant_image.
     */
    private Banner mMerchantBillBackImage;
    private RecyclerView mMerchantImageList;
    private RequsetTool requsetTool;
    private ImageView mMerchantBillEXITE;
    private TextView mMerchantBillName;
    private ImageView mMerchantBillBackButton;
    /**
     * Read in RequstNetWork before any list row exists. It is later sent as "mid" on save and
     * passed to the withdrawal screens.
     */
    private String merchantid;
    private RecyclerView mMerchantBillList;
    private ImageView mMerchantBillImage;
    private NoDataView mMerchntBillNoData;
    private RelativeLayout mMerchantBillImageListTitle;
    private LinearLayout mMerchantImageLayout;
    private ServerPresenterImpl serverPresenter;
    /**
     * Seeded from the bill response before the list is built. Each save sends both switches, so
     * toggling one resends the other's current value; 0 remains only while nothing has loaded.
     */
    private int bkswich = 0;//退款后短信开关 // 1开 ,2关
    private int payswich = 0;//支付后短信开关
    /**
     * Set only in case 0 of RequsetBeanSuccess. Addlist and the list adapter both read it, so
     * neither may run before a bill response passes IsCode.
     */
    private MerchantBillBean merchantBillBean;
    private LinearLayout mMerchantBillLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_bill);
        // find also starts the bill request, so loading begins as soon as the layout is inflated.
        find();
    }

    //初始化控件
    private void find() {
        mMerchantBillBackButton = findViewById(R.id.MerchantBillBackButton);
        mMerchantBillBackImage = findViewById(R.id.MerchantBillBackImage);
        mMerchantBillImage = findViewById(R.id.MerchantBillImage);
        mMerchantBillName = findViewById(R.id.MerchantBillName);
        mMerchantBillList = findViewById(R.id.MerchantBillList);
        mMerchantBillImageListTitle = findViewById(R.id.MerchantBillImageListTitle);
        mMerchantImageLayout = findViewById(R.id.MerchantImageLayout);
        mMerchantBillEXITE = findViewById(R.id.MerchantBillEXITE);
        mMerchantImageList = findViewById(R.id.MerchantImageList);
        mMerchntBillNoData = findViewById(R.id.MerchntBillNoData);
        mMerchantBillLayout = findViewById(R.id.MerchantBillLayout);
        // The no-data view is clickable so a tap can retry the bill request through onClick.
        mMerchntBillNoData.setOnClickListener(this);
        mMerchantBillEXITE.setOnClickListener(this);
        mMerchantBillBackButton.setOnClickListener(this);
        RequstNetWork();
    }

    //网络请求，获取账单数据
    private void RequstNetWork() {
        // A new tool is created on each call, retries included, with this activity as both context
        // and callback. RequsetSaveBossSms reuses whichever tool was created last.
        requsetTool = new RequsetTool<String>(this, this);
        // An empty string is the default when no merchant id is stored, and it is sent unchanged.
        merchantid = (String) SharedPreferencesUtil.getData("merchantid", "");
        HashMap map = new HashMap<>();
        map.put("merchantid", merchantid);
        // The content layout is passed along with the request; RequsetBeanSuccess later calls
        // dimiss with the same layout.
        mMerchntBillNoData.loadData(requsetTool, 4, "api/merchantbill/bill", map, mMerchantBillLayout);
    }

    //网络请求，保存设置
    private void RequsetSaveBossSms() {
        // Both switch values go every time, keyed by "mid" rather than the "merchantid" key used
        // for the bill. The reply lands in case 1, because a switch exists only after requsetType
        // became 1.
        HashMap map = new HashMap<>();
        map.put("payswich", payswich);
        map.put("bkswich", bkswich);
        map.put("mid", merchantid);
        mMerchntBillNoData.loadData(requsetTool, 4, "api/merchantbill/setBossSMS", map, mMerchantBillLayout);
    }

    //把bean解析成view并添加
    private void Addlist() {
        //设置商家是否有logo
        String rateSuffix = "";
        // Type 10 uses real images: "a.jpg,b.jpg" splits into two banner entries titled "商家图片0"
        // and "商家图片1".
        if (merchantBillBean.getData().getType() == 10) {
            String[] imageList = merchantBillBean.getData().getImage().split(",");
            List<String> imgList = new ArrayList<>();
            List<String> titlelist = new ArrayList<>();
            for (int i = 0; i < imageList.length; i++) {
                imgList.add(imageList[i]);
                titlelist.add("商家图片" + i);
            }
            ImageTool.getViewStringImage(this, merchantBillBean.getData().getLogo(), mMerchantBillImage, false, 15);
            mMerchantBillBackImage.setImageLoader(new GlideImageLoader());
            // Stack animation with a 6-second delay; the DepthPage call after the list is built
            // replaces this animation.
            mMerchantBillBackImage.setImages(imgList).setBannerTitles(titlelist).setBannerAnimation(Transformer.Stack).setDelayTime(6000).start();
            // Three-column grid with one adapter bean per listimage entry.
            RecyclerViewListType.GridLayoutManagerSetting(mMerchantImageList, this, 3);
            List<MerchantBillImageListAdapterBean> merchantBillImageListAdapterBeanList = new ArrayList<>();
            for (int i = 0; i < merchantBillBean.getData().getListimage().size(); i++) {
                MerchantBillImageListAdapterBean merchantBillImageListAdapterBean = new MerchantBillImageListAdapterBean();
                merchantBillImageListAdapterBean.setImage(merchantBillBean.getData().getListimage().get(i));
                merchantBillImageListAdapterBeanList.add(merchantBillImageListAdapterBean);
            }
            MerchantBillImageListBeanAdapter merchantBillImageListBeanAdapter = new MerchantBillImageListBeanAdapter(R.layout.merchantbill_list_imagelist_adapter, merchantBillImageListAdapterBeanList, this);
            mMerchantImageList.setAdapter(merchantBillImageListBeanAdapter);
            // Only type 10 gets the "%" suffix; other types show lilv with an empty suffix.
            rateSuffix = "%";
        } else {
            // Other types show the bundled merchant_image as both banner and logo. INVISIBLE hides
            // the image-grid title but keeps its space.
            List<String> imgList = new ArrayList<>();
            imgList.add("android.resource://" + getPackageName() + "/" + R.mipmap.merchant_image);
            mMerchantBillBackImage.setImageLoader(new GlideImageLoader());
            mMerchantBillBackImage.setImages(imgList).start();
            ImageTool.getViewDrawableImage(this, R.mipmap.merchant_image, mMerchantBillImage, false, 15);
            mMerchantBillImageListTitle.setVisibility(View.INVISIBLE);
        }

        // Six identical beans are built, and the adapter, which also gets merchantBillBean,
        // decides what each position shows. Only rows 0, 4 and 5 are handled by the listeners
        // below.
        List<MerchantBillListdapterBean> merchantBillListdapterBeanList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            MerchantBillListdapterBean merchantBillListdapterBean = new MerchantBillListdapterBean();
            merchantBillListdapterBean.setMerchantMessage(merchantBillBean.getData().getMessage());
            if (merchantBillBean.getData().getType() == 10) {
                merchantBillListdapterBean.setMerchantType(1);
                // The value passes through Integer.valueOf before "%" is appended, so a lilv of 6
                // shows as "6%".
                merchantBillListdapterBean.setServiceCharge(Integer.valueOf(merchantBillBean.getData().getLilv()) + rateSuffix);
            } else {
                merchantBillListdapterBean.setServiceCharge(merchantBillBean.getData().getLilv() + rateSuffix);
                merchantBillListdapterBean.setMerchantType(2);
            }
            merchantBillListdapterBeanList.add(merchantBillListdapterBean);
        }
        RecyclerViewListType.ListType(1, mMerchantBillList, this);
        MerchantBillListdapter merchantBillListdapter = new MerchantBillListdapter(R.layout.merchantbill_list_adapter, merchantBillListdapterBeanList, this, merchantBillBean);
        mMerchantBillList.setAdapter(merchantBillListdapter);
        // Runs after the banner was started in either branch, replacing the Stack animation used
        // for type 10.
        mMerchantBillBackImage.setBannerAnimation(Transformer.DepthPage);
        mMerchantBillName.setText(merchantBillBean.getData().getName());


        //recyclerview点击事件
        merchantBillListdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only row 0 reacts to item taps. Platform codes 1, 3 and 5 each open their own
                // screen; any other code does nothing and shows no message.
                if (position == 0) {
                    if ((int) SharedPreferencesUtil.getData("isboss", 0) == 1) {
                        int platform = (int) SharedPreferencesUtil.getData("platform", 0);
                        switch (platform) {
                            case 1:
                                Intent intent = new Intent(MerchantBillActivity.this, WithdrawalSettingOldActivity.class);
                                intent.putExtra("merchantid", merchantid);
                                startActivity(intent);
                                break;
                            case 3:
                                intent = new Intent(MerchantBillActivity.this, WithdrawalSettingActivity.class);
                                intent.putExtra("merchantid", merchantid);
                                startActivity(intent);

                                break;
                            case 5:
                                intent = new Intent(MerchantBillActivity.this, AllinPayWithdrawalSettingActivity.class);
                                intent.putExtra("merchantid", merchantid);
                                startActivity(intent);
                                break;
                        }
                    } else {
                        // Any isboss value other than 1, including the default 0, gets this
                        // notice.
                        ToastUtils.AlertDialog(MerchantBillActivity.this, "提示", "只有老板才能设置提现哦");
                    }
                }
            }
        });

        //点击事件
        merchantBillListdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 4 drives payswich and position 5 drives bkswich. The clicked child is
                // cast to Switch, and its checked state after the toggle maps to 1 for on and 2
                // for off.
                if (position == 4) {
                    if (((Switch) view).isChecked()) {
                        payswich = 1;
                    } else {
                        payswich = 2;
                    }
                    Log.e("调用", position + "开关");
                    RequsetSaveBossSms();
                }
                if (position == 5) {
                    if (((Switch) view).isChecked()) {
                        bkswich = 1;
                    } else {
                        bkswich = 2;
                    }
                    Log.e("调用", position + "开关");
                    RequsetSaveBossSms();
                }
            }
        });
    }

    @Override
    public void getThrowable(Throwable e, String message) {
        ServerPresenterImpl.ErroSetting(e, mMerchantBillLayout, mMerchntBillNoData);
        // The no-data view now offers only the bill reload, so its answer is read as a bill.
        requsetType = 0;
    }

    /**
     * 0 means the bill response is still awaited. It becomes 1 only after a bill response passes
     * IsCode and is shown, and 0 again when a request fails.
     */
    int requsetType = 0;

    @Override
    public void RequsetBeanSuccess(Object bean) {
        // dimiss runs before any parsing, so the content layout comes back even when IsCode
        // rejects the bill.
        mMerchntBillNoData.dimiss(mMerchantBillLayout);
        switch (requsetType) {
            case 0:
                // When IsCode rejects the response, requsetType stays 0, so the next reply is
                // again read as a bill.
                if (RequsetTool.IsCode(this, bean)) {
                    merchantBillBean = new Gson().fromJson((String) bean, MerchantBillBean.class);
                    // The switches are seeded before Addlist, so the first toggle sends the
                    // server's value for the other switch rather than 0.
                    bkswich = merchantBillBean.getData().getBksms();
                    payswich = merchantBillBean.getData().getPaysms();
                    Addlist();
                    requsetType = 1;
                }
                break;
            case 1:
                // The save reply is parsed with AddNewStaffBean only to read its message, which is
                // shown as a long toast.
                AddNewStaffBean addNewStaffBean = new Gson().fromJson((String) bean, AddNewStaffBean.class);
                ToastUtils.showLong(this, addNewStaffBean.getMessage());
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Taps that isFastClick rejects are dropped without any feedback.
        if (ButtonClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.MerchantBillBackButton://返回
                    finish();
                    break;
                case R.id.MerchntBillNoData:
                    // getThrowable has already reset requsetType to 0, so the reply to this retry
                    // is read as a bill.
                    RequstNetWork();
                    break;
                case R.id.MerchantBillEXITE:
                    // Confirmation dialog whose last argument is null.
                    ToastUtils.DialogTrue(this, "退出提示", "确定是否退出 ", null);
                    break;
            }
        }

    }

}
