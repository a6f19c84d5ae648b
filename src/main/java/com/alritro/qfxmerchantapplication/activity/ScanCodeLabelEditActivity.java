/*
 * Edits one scan-code label: its type name, a list of name/price items and a switch stored as
 * multiple_choice. It then submits the label to the add or update endpoint. The "type" extra picks
 * the mode (1 is add, any other value is update), and "is_check" sets the switch. The label object
 * is taken from the static ALLData.SCANCODE_LABEL_BEAN, or starts empty when that slot is null.
 * setScanCodeLabel, updateScanCodeLabel and clearLabel change the label's item list and refresh
 * the adapter. A 10000 result code closes this screen and opens StatueActivity; any other code
 * shows the server's message.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.adapter.ScanCodeLabelItemListAdapter;
import com.alritro.qfxmerchantapplication.bean.PublicBean;
import com.alritro.qfxmerchantapplication.bean.ScanCodeLabelListBean;
import com.alritro.qfxmerchantapplication.tool.RecyclerViewListType;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.ALLData;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.ArrayList;
import java.util.HashMap;

public class ScanCodeLabelEditActivity extends AppCompatActivity implements IServerView, OnTitleBarListener {

    private TitleBar mScanCodeLabelEditBar;
    private LinearLayout mScanCodeLabelEditLayout;
    private RelativeLayout mScanCodeLabelEditLabelTypeName;
    private EditText mScanCodeLabelEditLabelValue;
    private RelativeLayout mScanCodeLabelEditAddLabelButton;
    private RecyclerView mScanCodeLabelEditList;
    private Button mAddLabelEditButton;
    private Switch mScanCodeLabelSwitch;
    private NoDataView mScanCodeLabelEditNodata;
    /**
     * When the extras are missing, type defaults to 1 (add) and isCheck defaults to 1 (switch
     * off).
     */
    private int type, isCheck;
    String mid;
    /**
     * The label being edited. In update mode it is the same instance the list screen holds, so
     * item edits change that object directly.
     */
    private ScanCodeLabelListBean.DataBean.ListBean scanCodeLabelBean;
    /**
     * Stays null until addList runs; setScanCodeLabel checks this null to know it must create both
     * the item list and the adapter.
     */
    private ScanCodeLabelItemListAdapter scanCodeLabelItemListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code_label_edit);
        mid = getIntent().getStringExtra("mid");
        type = getIntent().getIntExtra("type", 1);
        isCheck = getIntent().getIntExtra("is_check", 1);
        find();
    }

    private void find() {
        mScanCodeLabelEditBar = findViewById(R.id.ScanCodeLabelEditBar);
        mScanCodeLabelEditLayout = findViewById(R.id.ScanCodeLabelEditLayout);
        mScanCodeLabelEditLabelTypeName = findViewById(R.id.ScanCodeLabelEditLabelTypeName);
        mScanCodeLabelEditLabelValue = findViewById(R.id.ScanCodeLabelEditLabelValue);
        mScanCodeLabelEditAddLabelButton = findViewById(R.id.ScanCodeLabelEditAddLabelButton);
        mScanCodeLabelEditList = findViewById(R.id.ScanCodeLabelEditList);
        mAddLabelEditButton = findViewById(R.id.AddLabelEditButton);
        mScanCodeLabelSwitch = findViewById(R.id.ScanCodeLabelSwitch);
        mScanCodeLabelEditNodata = findViewById(R.id.ScanCodeLabelEditNodata);
        mScanCodeLabelEditBar.setOnTitleBarListener(this);
        // A value of 1 leaves the switch off; any other value, such as the 2 sent when the switch
        // was on, turns it on.
        if (isCheck == 1){
            mScanCodeLabelSwitch.setChecked(false);
        }else{
            mScanCodeLabelSwitch.setChecked(true);
        }
        // A null slot means add mode: a blank label with no item list, and no adapter yet.
        // Otherwise the name field and the item list are filled from the tapped label.
        if (ALLData.SCANCODE_LABEL_BEAN == null){
            scanCodeLabelBean = new ScanCodeLabelListBean.DataBean.ListBean();
        }else{
            scanCodeLabelBean = ALLData.SCANCODE_LABEL_BEAN;
            mScanCodeLabelEditLabelValue.setText(scanCodeLabelBean.getClassification_type());
            addList();
        }
        mAddLabelEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCalss();
            }
        });
        mScanCodeLabelEditAddLabelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.ScanCodeLabelEdit(ScanCodeLabelEditActivity.this, ScanCodeLabelEditActivity.this, true, 0, null,null);
            }
        });
    }

    private void requestCalss() {
        // The guard checks that the item list exists, not that it has items or that the name is
        // filled. A label with no list yet shows a prompt, while an emptied list that exists still
        // goes through.
        if (scanCodeLabelBean.getClassification_list() != null){
            //判断是 添加还是 修改
            if (type == 1){
                HashMap<String, Object> map = new HashMap<>();
                map.put("m_id", mid);
                map.put("classification_type", mScanCodeLabelEditLabelValue.getText().toString());
                map.put("classification_content", getList());
                // Switch on sends multiple_choice 2 and off sends 1, the reverse of how is_check
                // was read into the switch.
                if (mScanCodeLabelSwitch.isChecked()){
                    map.put("multiple_choice", 2);
                }else{
                    map.put("multiple_choice", 1);
                }
                Log.e("打印日志", map.toString());
                // The name field's text is sent exactly as typed, even when empty; the reply comes
                // back in RequsetBeanSuccess or getThrowable.
                mScanCodeLabelEditNodata.loadOtherData(new RequsetTool(ScanCodeLabelEditActivity.this, ScanCodeLabelEditActivity.this), 3, "api/scan-code-food-order/classIfication/add-classification", map, mScanCodeLabelEditLayout);
            }else{
                HashMap<String, Object> map = new HashMap<>();
                map.put("m_id", mid);
                map.put("classification_type", mScanCodeLabelEditLabelValue.getText().toString());
                map.put("classification_content", getList());
                // An update also sends status 1 and names the label by classification_id, the id
                // of the object taken over from the list screen.
                map.put("status", 1);
                map.put("classification_id", scanCodeLabelBean.getId());
                if (mScanCodeLabelSwitch.isChecked()){
                    map.put("multiple_choice", 2);
                }else{
                    map.put("multiple_choice", 1);
                }
                Log.e("打印日志", map.toString());
                mScanCodeLabelEditNodata.loadOtherData(new RequsetTool(ScanCodeLabelEditActivity.this, ScanCodeLabelEditActivity.this), 3, "/api/scan-code-food-order/classIfication/update-classification", map, mScanCodeLabelEditLayout);
            }
        }else{
            ToastUtils.AlertDialog(this, "提示", "添加标签内容");
        }

    }

    /**
     * Writes the items as a fastjson array string. An id is added only when present, so items
     * created here go without one while items loaded from the server keep theirs. For example, one
     * loaded item and one new item give [{"name","money","id"},{"name","money"}].
     */
    private String getList() {
        JSONArray jsonArray = new JSONArray();
        for(int i = 0; i < scanCodeLabelBean.getClassification_list().size(); i++){
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", scanCodeLabelBean.getClassification_list().get(i).getName());
            jsonObject.put("money", scanCodeLabelBean.getClassification_list().get(i).getMoney());
            if (scanCodeLabelBean.getClassification_list().get(i).getId() != null){
                jsonObject.put("id",scanCodeLabelBean.getClassification_list().get(i).getId());
            }
            jsonArray.add(jsonObject);
        }
        return jsonArray.toJSONString();
    }

    private void addList() {
        // The adapter is given the label's own list, so adding to or removing from that list and
        // then calling notifyDataSetChanged is enough to update the screen.
        scanCodeLabelItemListAdapter =new ScanCodeLabelItemListAdapter(R.layout.scan_code_label_list_item_adapter, scanCodeLabelBean.getClassification_list(), this, true, ScanCodeLabelEditActivity.this);
        RecyclerViewListType.ListType(1, mScanCodeLabelEditList, ScanCodeLabelEditActivity.this);
        mScanCodeLabelEditList.setAdapter(scanCodeLabelItemListAdapter);
    }

    public void setScanCodeLabel(String name, String price){
        ScanCodeLabelListBean.DataBean.ListBean.ClassificationListBean classificationListBean = new ScanCodeLabelListBean.DataBean.ListBean.ClassificationListBean();
        classificationListBean.setMoney(price);
        classificationListBean.setName(name);
        // In add mode the first item creates the list and the adapter. Later items, and all items
        // in update mode, go into the existing list.
        if (scanCodeLabelItemListAdapter == null){
            scanCodeLabelBean.setClassification_list(new ArrayList<>());
            scanCodeLabelBean.getClassification_list().add(classificationListBean);
            addList();
        }else{
            scanCodeLabelBean.getClassification_list().add(classificationListBean);
            scanCodeLabelItemListAdapter.notifyDataSetChanged();
        }

    }
    /**
     * index must be a valid position in the item list, and the adapter must already exist, meaning
     * at least one item has been shown.
     */
    public void updateScanCodeLabel(String name, String price, int index){
        scanCodeLabelBean.getClassification_list().get(index).setName(name);
        scanCodeLabelBean.getClassification_list().get(index).setMoney(price);
        scanCodeLabelItemListAdapter.notifyDataSetChanged();
    }
    public void clearLabel(int index){
        // remove(int) drops the item by position and moves the later ones down. For example,
        // removing index 1 from three items turns the old index 2 into index 1.
        scanCodeLabelBean.getClassification_list().remove(index);
        scanCodeLabelItemListAdapter.notifyDataSetChanged();
    }

    @Override
    public void getThrowable(Throwable e, String message) {
        ServerPresenterImpl.ErroSetting(e, mScanCodeLabelEditLayout, mScanCodeLabelEditNodata);
    }

    @Override
    public void RequsetBeanSuccess(Object o) {
        mScanCodeLabelEditNodata.dimiss(mScanCodeLabelEditLayout);
        PublicBean publicBean = new Gson().fromJson((String) o, PublicBean.class);
        if (publicBean.getCode() == 10000){
            Intent intent = new Intent(ScanCodeLabelEditActivity.this, StatueActivity.class);
            // StatueActivity gets type 12 after an add and 11 after an update.
            if (type == 1){
                intent.putExtra("type", 12);
            }else{
                intent.putExtra("type", 11);
            }
            // finish() only schedules closing, so the next line still starts the status screen,
            // and the editor is not returned to from there.
            finish();
            startActivity(intent);
        }else{
            ToastUtils.AlertDialog(ScanCodeLabelEditActivity.this, "提示", publicBean.getMessage());
        }
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onRightClick(View v) {

    }
}
