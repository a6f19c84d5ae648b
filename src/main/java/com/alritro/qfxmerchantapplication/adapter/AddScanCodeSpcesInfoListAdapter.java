/*
 * Binds each package/spec entry of a scan-code food item into one row: its name and price text, a
 * click hook on the delete control, and which of two radio buttons shows the sale status.
 * BaseQuickAdapter calls convert once per bound row with the matching list element. The delete tap
 * is reported through the adapter's item-child click listener, so the owning screen decides what
 * removal does.
 */
package com.alritro.qfxmerchantapplication.adapter;

import android.content.Context;
import android.widget.RadioButton;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.ScanCodeFoodListSettingBean;

import java.util.List;

    public class AddScanCodeSpcesInfoListAdapter extends BaseQuickAdapter<ScanCodeFoodListSettingBean.DataBean.ListBeanX.ListBean.PackInfoBean.PackListBean, BaseViewHolder> {

        Context context;

        public AddScanCodeSpcesInfoListAdapter(int layoutResId, @Nullable List<ScanCodeFoodListSettingBean.DataBean.ListBeanX.ListBean.PackInfoBean.PackListBean> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, ScanCodeFoodListSettingBean.DataBean.ListBeanX.ListBean.PackInfoBean.PackListBean item) {

            // Registering the child click on every bind keeps the delete view wired when a
            // recycled row is reused for another entry.
            helper.addOnClickListener(R.id.DeletSanCodeSpecsData);
            if (item!=null){  //规格名称  规格价格
                // Name and price are written only when non-null, so a null field leaves the text
                // the view already held.
                if (item.getPackage_name()!=null){
                    helper.setText(R.id.ScanCodeSpecsInfoListName,item.getPackage_name());
                }
                if (item.getPackage_price()!=null){
                    helper.setText(R.id.SanCodeSpecsInfoListPriceUmber, item.getPackage_price());
                }
            }

            // Status 1 checks the upper button and status 2 the lower one; any other value touches
            // neither button.
            if (item.getPackage_status()==1){
                RadioButton checkStatusUp = helper.getView(R.id.SanCodeSpecsListStatusUp); //默认选中售卖
                checkStatusUp.setChecked(true);
            }
            if (item.getPackage_status()==2){
                RadioButton checkStatusDown = helper.getView(R.id.SanCodeSpecsListStatusDown);
                checkStatusDown.setChecked(true);
            }

        }
    }
