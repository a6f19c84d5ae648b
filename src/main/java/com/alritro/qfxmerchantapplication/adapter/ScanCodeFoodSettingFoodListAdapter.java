/*
 * Binds each food category as a row with its name and a nested list of its dishes, shown by
 * ScanCodeFoodSettingListChildAdapter. Before binding, the category's own list gets one empty
 * entry appended if none of its entries lacks a child name, and the child adapter renders that
 * entry as the add row. Tapping a nested row opens an AddScanCodeFoodDilog through XPopup and
 * stores it in ALLData.ADD_SCAN_CODE_FOOD_DILOG, passing true for the last position and false for
 * any other. Taps act only while the shared ScanCodeFoodModel reports isPremission; otherwise an
 * alert asks for album and camera access.
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.ScanCodeFoodListSettingBean;
import com.alritro.qfxmerchantapplication.tool.RecyclerViewListType;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.ALLData;
import com.alritro.qfxmerchantapplication.view.AddScanCodeFoodDilog;
import com.alritro.qfxmerchantapplication.viewModel.ScanCodeFoodModel;

import java.util.List;

public class ScanCodeFoodSettingFoodListAdapter extends BaseQuickAdapter<ScanCodeFoodListSettingBean.DataBean.ListBeanX, BaseViewHolder> {
    Context context;
    RecyclerView foodList;
    boolean isPermission;
    Activity activity;
    List<String> foodType;
    private ScanCodeFoodModel scanCodeFoodModel;

    public ScanCodeFoodSettingFoodListAdapter(int layoutResId, @Nullable List<ScanCodeFoodListSettingBean.DataBean.ListBeanX> data, Context context, Activity activity, boolean isPermission, List<String> foodType, ScanCodeFoodModel scanCodeFoodModel) {
        super(layoutResId, data);
        this.context = context;
        this.activity = activity;
        this.isPermission = isPermission;
        this.foodType = foodType;
        this.scanCodeFoodModel = scanCodeFoodModel;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScanCodeFoodListSettingBean.DataBean.ListBeanX item) {
        helper.setText(R.id.ScanCodeFoodSettingFoodListName, item.getType_name());
        // The field is reassigned on every bind, so it holds the nested list of the row bound most
        // recently.
        foodList = helper.getView(R.id.ScanCodeFoodSettingFoodList);
        // Count placeholder entries (no child name) that act as the "add" item
        int placeholderCount = 0;
        for (int i = 0; i < item.getList().size(); i++) {
            if (item.getList().get(i).getChild_name() == null) {
                placeholderCount++;
            }
        }
        // Adding only when none exists keeps rebinds from stacking entries. A category with 3
        // dishes grows to 4 on its first bind, and later binds find the placeholder and leave it
        // at 4. The bean's list is changed in place.
        if (placeholderCount == 0) {
            item.getList().add(new ScanCodeFoodListSettingBean.DataBean.ListBeanX.ListBean());
        }
        RecyclerViewListType.ListType(1, foodList, context);
        // The child adapter works on item.getList() itself, so it sees the placeholder appended
        // above.
        ScanCodeFoodSettingListChildAdapter adapter = new ScanCodeFoodSettingListChildAdapter(R.layout.scan_code_food_setting_food_list_list_adapter, item.getList(), context);
        foodList.setAdapter(adapter);
        // Registers the nested list's view id as a child-click target on this outer adapter, for a
        // listener set by whoever owns it.
        helper.addOnClickListener(R.id.ScanCodeFoodSettingFoodList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                if (scanCodeFoodModel.isPremission) {
                    Log.e("点击情况", position + "         总数为" + baseQuickAdapter.getData().size());
                    // Position plus one equals the size only for the last row. For example,
                    // position 3 of 4 entries is where the placeholder was appended.
                    if ((position + 1) == baseQuickAdapter.getData().size()) {
                        ALLData.ADD_SCAN_CODE_FOOD_DILOG = null;
                        // The dialog receives the tapped entry, the food type list, the shared
                        // model and the category name. Its fourth argument is true only in this
                        // branch.
                        ALLData.ADD_SCAN_CODE_FOOD_DILOG = (AddScanCodeFoodDilog) new XPopup.Builder(context).
                                asCustom(new AddScanCodeFoodDilog(context, activity, item.getList().get(position), true, foodType, scanCodeFoodModel, item.getType_name())).show();
                    } else {
                        ALLData.ADD_SCAN_CODE_FOOD_DILOG = null;
                        ALLData.ADD_SCAN_CODE_FOOD_DILOG = (AddScanCodeFoodDilog) new XPopup.Builder(context).
                                asCustom(new AddScanCodeFoodDilog(context, activity, item.getList().get(position), false, foodType, scanCodeFoodModel, item.getType_name())).show();
                    }
                } else {
                    // Shown instead of any dialog while the model's isPremission flag is false.
                    ToastUtils.AlertDialog(context, "提示", "需要获取您的相册、照相使用权限");
                }
                // Runs right after the dialog opens or the alert shows, in both cases, without
                // waiting for the dialog to close.
                baseQuickAdapter.notifyDataSetChanged();
            }
        });
        adapter.notifyDataSetChanged();
    }
}
