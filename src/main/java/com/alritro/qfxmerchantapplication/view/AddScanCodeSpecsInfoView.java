/*
 * Compound view for editing the package entries of a scan-code food item: an editable row list
 * plus an add button. A caller first passes data to setScanCodeSpcesPackageData, which builds the
 * adapter. After that, the add button appends a blank row with status 1, and each row's delete
 * child removes that row. getDataList later reads the name, price and status widgets of every row
 * into JSON objects, taking each row's package_id from its bean.
 */
package com.alritro.qfxmerchantapplication.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.adapter.AddScanCodeSpcesInfoListAdapter;
import com.alritro.qfxmerchantapplication.bean.ScanCodeFoodListSettingBean;
import com.alritro.qfxmerchantapplication.tool.RecyclerViewListType;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddScanCodeSpecsInfoView extends RelativeLayout {

    private RecyclerView mAddScanCodeSpecsInfoList;
    private RelativeLayout mAddScanCodeSpecsInfoButton;
    /**
     * Rows backing the adapter; assigned only by setScanCodeSpcesPackageData.
     */
    List<ScanCodeFoodListSettingBean.DataBean.ListBeanX.ListBean.PackInfoBean.PackListBean> packageContentBeanList;
    /**
     * Created in addList and null until data is set, so getDataList returns an empty list before
     * then; the add button's handler also uses it.
     */
    AddScanCodeSpcesInfoListAdapter addBkPackageInfoListAdapter;
    public AddScanCodeSpecsInfoView(Context context) {
        super(context);
    }

    public AddScanCodeSpecsInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Addview();
    }

    public AddScanCodeSpecsInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Addview();
    }

    public AddScanCodeSpecsInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Addview();
    }

    /**
     * Inflates the layout into this view and binds the list and add button; the constructors that
     * take attributes call it.
     */
    public void Addview(){
        LayoutInflater.from(getContext()).inflate(R.layout.add_scan_code_specs_info_view,this,true);
        mAddScanCodeSpecsInfoList = findViewById(R.id.AddScanCodeSpecsInfoList);
        mAddScanCodeSpecsInfoButton = findViewById(R.id.AddScanCodeSpecsInfoButton);
        mAddScanCodeSpecsInfoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new row has no name, price or package_id; status 1 is the same value
                // getDataList writes when the first radio is checked.
                ScanCodeFoodListSettingBean.DataBean.ListBeanX.ListBean.PackInfoBean.PackListBean listBean = new ScanCodeFoodListSettingBean.DataBean.ListBeanX.ListBean.PackInfoBean.PackListBean();
                listBean.setPackage_status(1);
                addBkPackageInfoListAdapter.addData(listBean);
            }
        });
    }
    //外部填充套餐数据
    public void setScanCodeSpcesPackageData(ScanCodeFoodListSettingBean.DataBean.ListBeanX.ListBean.PackInfoBean packInfoBean){
        // A null PackInfoBean gets an empty list, so the adapter is always given a non-null list.
        if (packInfoBean!=null){
            this.packageContentBeanList = packInfoBean.getPack_list();
            addList();
        }else {
            this.packageContentBeanList = new ArrayList<>();
        }
        // addList builds a new adapter on every call, replacing the previous adapter and all its
        // rows.
        addList();
    }

    /**
     * Returns one JSONObject per row with package_name, package_price, package_id and
     * package_status, or null after an alert when any row lacks a name or price.
     */
    public List getDataList(boolean isTrue) throws JSONException {
        List list = new ArrayList();
        if (addBkPackageInfoListAdapter !=null) {
        for (int i = 0; i < addBkPackageInfoListAdapter.getItemCount(); i++) {
            JSONObject jsonObject = new JSONObject();
                // Values come from each row's on-screen widgets, not from the beans, so unsaved
                // edits are included.
                EditText mScanCodeSpecsInfoListName = (EditText) addBkPackageInfoListAdapter.getViewByPosition(mAddScanCodeSpecsInfoList, i, R.id.ScanCodeSpecsInfoListName);
                EditText mSanCodeSpecsInfoListPriceUmber = (EditText) addBkPackageInfoListAdapter.getViewByPosition(mAddScanCodeSpecsInfoList, i, R.id.SanCodeSpecsInfoListPriceUmber);
                RadioButton mSanCodeSpecsListStatusUp = (RadioButton) addBkPackageInfoListAdapter.getViewByPosition(mAddScanCodeSpecsInfoList, i, R.id.SanCodeSpecsListStatusUp);
                RadioButton mSanCodeSpecsListStatusDown = (RadioButton) addBkPackageInfoListAdapter.getViewByPosition(mAddScanCodeSpecsInfoList, i, R.id.SanCodeSpecsListStatusDown);
                if (mScanCodeSpecsInfoListName.getText().toString() == null ||
                        mSanCodeSpecsInfoListPriceUmber.getText().toString() == null) {
                    ToastUtils.AlertDialog(getContext(), "提示", "套餐内容请填写完整");
                    return null;
                }
                // All or nothing: with rows [complete, empty price], the first is built, the
                // second raises the alert, and the caller gets null rather than a partial list.
                if (mScanCodeSpecsInfoListName.getText().toString().equals("") ||
                        mSanCodeSpecsInfoListPriceUmber.getText().toString().equals("")) {
                    ToastUtils.AlertDialog(getContext(), "提示", "套餐内容请填写完整");
                    return null;
                }
                jsonObject.put("package_name", mScanCodeSpecsInfoListName.getText().toString());
                jsonObject.put("package_price", mSanCodeSpecsInfoListPriceUmber.getText().toString());
                jsonObject.put("package_id", addBkPackageInfoListAdapter.getItem(i).getPackage_id());
                // Up gives 1 and Down gives 2; with neither checked, the key is left out of that
                // row's object.
                if (mSanCodeSpecsListStatusUp.isChecked()) {
                    jsonObject.put("package_status", 1);
                }
                if (mSanCodeSpecsListStatusDown.isChecked()) {
                    jsonObject.put("package_status", 2);
                }
                list.add(jsonObject);
            }

        }
        return list;
    }
    private void addList() {
        // Sets the list's layout through the shared helper before the adapter is attached.
        RecyclerViewListType.ListType(1,mAddScanCodeSpecsInfoList,getContext());
        addBkPackageInfoListAdapter = new AddScanCodeSpcesInfoListAdapter(R.layout.add_scan_code_specs_list_adapter,packageContentBeanList,getContext());
        mAddScanCodeSpecsInfoList.setAdapter(addBkPackageInfoListAdapter);
        addBkPackageInfoListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete child acts; it removes the row at the clicked position, and
                // other child clicks are ignored.
                if (view.getId() == R.id.DeletSanCodeSpecsData){
                    addBkPackageInfoListAdapter.remove(position);
                }
            }
        });
    }
}
