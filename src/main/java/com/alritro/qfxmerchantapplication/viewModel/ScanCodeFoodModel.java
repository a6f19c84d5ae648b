/*
 * Drives the scan-code food settings screen. It reads the merchant id from the launching intent,
 * requests the food_list endpoint through the no-data view, and on success parses the JSON into
 * ScanCodeFoodListSettingBean. Both RecyclerViews, the category list and the food list, are built
 * from getList() of that parsed bean, so index i means the same entry in each. Tapping a category
 * scrolls the food list to that index, and scrolling the food list highlights the category at its
 * top position. The steps in RequsetBeanSuccess must keep their order, because the scroll listener
 * uses the category adapter that addTypeList creates.
 */
package com.alritro.qfxmerchantapplication.viewModel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.BaseObservable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.lxj.xpopup.XPopup;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.adapter.ScanCodeFoodSettingFoodListAdapter;
import com.alritro.qfxmerchantapplication.adapter.ScanCodeFoodSettingTypeAdapter;
import com.alritro.qfxmerchantapplication.bean.ScanCodeFoodListSettingBean;
import com.alritro.qfxmerchantapplication.databinding.ActivityScanCodeFoodBinding;
import com.alritro.qfxmerchantapplication.tool.RecyclerViewListType;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.AddScanCodeFoodDilog;
import com.alritro.qfxmerchantapplication.view.AddScanCodeFoodTypeDIlog;
import com.alritro.qfxmerchantapplication.view.IServerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanCodeFoodModel extends BaseObservable implements IServerView {
    String TAG = "商品复制";
    public String mid;
    ActivityScanCodeFoodBinding binding;
    Context context;
    Activity activity;
    public boolean isPremission;
    ScanCodeFoodSettingTypeAdapter scanCodeFoodSettingTypeAdapter;
    ScanCodeFoodSettingFoodListAdapter scanCodeFoodSettingFoodListAdapter;
    ScanCodeFoodListSettingBean scanCodeFoodListSettingBean;
    //表示当前列表的位置
    int nowListLocal = 0;
    //添加商品弹窗
    public AddScanCodeFoodDilog scanCodeFoodDilog;

    public ScanCodeFoodModel(Context context, Activity activity, ActivityScanCodeFoodBinding binding) {
        this.binding = binding;
        this.context = context;
        this.activity = activity;
        // The id is read before loadList because the request map needs it; if the extra is absent,
        // mid is null and null goes into the map.
        this.mid = activity.getIntent().getStringExtra("mid");
        loadList();
        onclick();
    }

    private void onclick() {
        //添加分类
        binding.ScanCodeFoodTypeListAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes null for the name and id, unlike the food-list item click, which passes
                // an existing entry's type name and type id.
                new XPopup.Builder(context).asCustom(new AddScanCodeFoodTypeDIlog(context, null, null, mid, ScanCodeFoodModel.this)).show();
            }
        });

        binding.ScanCodeFoodBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                activity.finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    public void loadList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mid", mid);
        // Passes this model as the callback target of RequsetTool, and this model implements
        // RequsetBeanSuccess and getThrowable; ScanCodeFoodLayout is the content view handed along
        // with the request.
        binding.ScanCodeFoodNoData.loadOtherData(new RequsetTool<ScanCodeFoodModel>(context, ScanCodeFoodModel.this), 3, "api/scan-code-food-order/admin_food_setting/food_list", map, binding.ScanCodeFoodLayout);
    }

    @Override
    public void getThrowable(Throwable t, String url) {
        ServerPresenterImpl.ErroSetting(t, binding.ScanCodeFoodLayout, binding.ScanCodeFoodNoData);
    }

    @Override
    public void RequsetBeanSuccess(Object beans) {
        Gson gson = new Gson();
        // The no-data view is dismissed before the code is checked, so this runs for both success
        // and error codes.
        binding.ScanCodeFoodNoData.dimiss(binding.ScanCodeFoodLayout);
        // beans is cast to String, so any other type throws ClassCastException here.
        scanCodeFoodListSettingBean = gson.fromJson((String) beans, ScanCodeFoodListSettingBean.class);
        // Only code 10000 builds the lists; any other code shows the server's message in an alert,
        // and the existing adapters are left unchanged.
        if (scanCodeFoodListSettingBean.getCode() == 10000) {
            addTypeList();
            addFoodList();
            loadSelectList();
            rightScrolled();
        } else {
            ToastUtils.AlertDialog(context, "提示", scanCodeFoodListSettingBean.getMessage());
        }
    }

    //初始化商品列表
    private void addFoodList() {
        // An empty list shows the add-food view and builds no food adapter, while addTypeList has
        // already bound an empty category list.
        if (scanCodeFoodListSettingBean.getData().getList().size() == 0) {
            isFoodListNo(true);
        } else {
            isFoodListNo(false);
            RecyclerViewListType.ListType(1, binding.ScanCodeFoodList, context);
            // Collects each entry's type_name in list order; for example, entries [A, B] give
            // ["A", "B"], so foodTypes[i] matches entry i.
            List<String> foodTypes = new ArrayList<>();
            for (int i = 0; i < scanCodeFoodListSettingBean.getData().getList().size(); i++) {
                foodTypes.add(scanCodeFoodListSettingBean.getData().getList().get(i).getType_name());
            }
            // isPremission is a boolean passed by value, so the adapter gets its value at build
            // time and sees no later change until the list is reloaded.
            scanCodeFoodSettingFoodListAdapter = new ScanCodeFoodSettingFoodListAdapter(R.layout.scan_code_food_setting_food_list_adapter, scanCodeFoodListSettingBean.getData().getList(), context, activity, isPremission, foodTypes, ScanCodeFoodModel.this);
            binding.ScanCodeFoodList.setAdapter(scanCodeFoodSettingFoodListAdapter);
            scanCodeFoodSettingFoodListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //创建弹窗
                    new XPopup.Builder(context).asCustom(new AddScanCodeFoodTypeDIlog(context, scanCodeFoodListSettingBean.getData().getList().get(position).getType_name(), String.valueOf(scanCodeFoodListSettingBean.getData().getList().get(position).getType_id()), mid, ScanCodeFoodModel.this)).show();
                }
            });
        }
    }

    private void isFoodListNo(boolean isNo) {
        if (isNo) {
            binding.ScanCodeFoodAddFood.setVisibility(View.VISIBLE);
            binding.ScanCodeFoodList.setVisibility(View.GONE);
        } else {
            binding.ScanCodeFoodAddFood.setVisibility(View.GONE);
            binding.ScanCodeFoodList.setVisibility(View.VISIBLE);
        }

    }

    //设置右边滑动
    public void rightScrolled() {
        // setOnScrollListener keeps a single listener, so each successful reload replaces the
        // previous one instead of adding another.
        binding.ScanCodeFoodList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.e("滑动", dy + "   " + dx);
                // Events with no vertical movement (dy of 0) are ignored, so the highlight follows
                // vertical scrolling only.
                if (dy != 0) {
                    // getChildAt(0) is the first attached row, which may be partly off-screen; if
                    // rows 2 and 3 are showing, position is 2 and category 2 is highlighted.
                    int position = binding.ScanCodeFoodList.getChildLayoutPosition(binding.ScanCodeFoodList.getChildAt(0));
                    try {
                        // The lookup and adapter update sit inside the try, so an exception here,
                        // such as an out-of-range position, is only logged and scrolling goes on.
                        ScanCodeFoodListSettingBean.DataBean.ListBeanX listBeanX = scanCodeFoodListSettingBean.getData().getList().get(position);
                        //当滚动后，拿到之前的位置,设置之前的分类为没有为选择状态
                        if (nowListLocal != position) {
                            // Every entry's ok and first flags are cleared first, so at most one
                            // category stays marked after this block.
                            for (int i = 0; i < scanCodeFoodListSettingBean.getData().getList().size(); i++) {
                                scanCodeFoodListSettingBean.getData().getList().get(i).setOk(false);
                                scanCodeFoodListSettingBean.getData().getList().get(i).setFirst(false);
                            }
                            //当前分类选择状态
                            listBeanX.setOk(true);
                            // setData puts the same entry object back at its index, and the
                            // following notify redraws every category row from the flags.
                            scanCodeFoodSettingTypeAdapter.setData(position, listBeanX);
                            scanCodeFoodSettingTypeAdapter.notifyDataSetChanged();
                            // Scrolls the category list so the newly highlighted category can be
                            // seen.
                            binding.ScanCodeFoodTypeList.scrollToPosition(position);

                        }
                        // The position is recorded even when it has not changed, so the next event
                        // compares against the latest top row.
                        nowListLocal = position;
                    } catch (Exception e) {
                        Log.e(TAG, "错误的内容" + e.getMessage());
                        e.getMessage();
                    }


                }
            }
        });
    }

    private void addTypeList() {
        // The starting state is ok=false and first=true for every entry; both flags are set before
        // the adapter is built, and the first scroll change or tap clears first.
        for (int i = 0; i < scanCodeFoodListSettingBean.getData().getList().size(); i++) {
            scanCodeFoodListSettingBean.getData().getList().get(i).setOk(false);
            scanCodeFoodListSettingBean.getData().getList().get(i).setFirst(true);
        }
        RecyclerViewListType.ListType(1, binding.ScanCodeFoodTypeList, context);
        scanCodeFoodSettingTypeAdapter = new ScanCodeFoodSettingTypeAdapter(R.layout.scan_code_food_setting_type_list_adapter, scanCodeFoodListSettingBean.getData().getList(), context);
        binding.ScanCodeFoodTypeList.setAdapter(scanCodeFoodSettingTypeAdapter);
        scanCodeFoodSettingTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //当选择的时候，判断其他的是否他选择的，替换所有的的内容
                for (int i = 0; i < scanCodeFoodListSettingBean.getData().getList().size(); i++) {
                    scanCodeFoodListSettingBean.getData().getList().get(i).setOk(false);
                    scanCodeFoodListSettingBean.getData().getList().get(i).setFirst(false);
                }
                if (scanCodeFoodListSettingBean.getData().getList().get(position).isOk()) {
                    setTypelistHint(false, view);
                    scanCodeFoodListSettingBean.getData().getList().get(position).setOk(false);
                } else {
                    setTypelistHint(true, view);
                    // The food list is scrolled to the same index, since both lists index the same
                    // entries of getList().
                    binding.ScanCodeFoodList.scrollToPosition(position);
                    scanCodeFoodListSettingBean.getData().getList().get(position).setOk(true);
                }
                // Redraws all category rows after the flags change.
                scanCodeFoodSettingTypeAdapter.notifyDataSetChanged();

            }
        });
    }

    //更改列表的选择文字状态，判断是否已经选择过来
    private void setTypelistHint(boolean isok, View view) {
        if (isok) {
            View linearLayout = view.findViewById(R.id.ScanCodeFoodSettingTypeListLayout);
            TextView textView = view.findViewById(R.id.ScanCodeFoodSettingTypeListName);
            textView.setTextColor(Color.parseColor("#000000"));
            linearLayout.setBackgroundColor(Color.parseColor("#ffd932"));


        } else {
            View linearLayout = view.findViewById(R.id.ScanCodeFoodSettingTypeListLayout);
            TextView textView = view.findViewById(R.id.ScanCodeFoodSettingTypeListName);
            textView.setTextColor(Color.parseColor("#8e8e8d"));
            linearLayout.setBackgroundColor(Color.parseColor("#f1f1f1"));

        }
    }

    private void loadSelectList() {
    }
}
