/*
 * Lets the user tick any number of labels for the merchant given as "mid" and hands the choice
 * back as a comma-separated id string. Ids that were already chosen arrive in the "labelIds" extra
 * and are parsed into intentLabelIds. When the server's list arrives, every matching row is
 * flagged and its id added to SelectLabelIdS. Row taps keep the flags, the icons and
 * SelectLabelIdS in step, and refresh the count header. The add button joins SelectLabelIdS,
 * passes it to the IScanCodeLabelIds held in ALLData.SCANCODE_FOOD_DILOG, and closes the screen.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.adapter.SelectScanCodeLabelListAdapter;
import com.alritro.qfxmerchantapplication.bean.ScanCodeLabelListBean;
import com.alritro.qfxmerchantapplication.service.scanCodeILabelIds.IScanCodeLabelIds;
import com.alritro.qfxmerchantapplication.tool.RecyclerViewListType;
import com.alritro.qfxmerchantapplication.tool.StringFormatUtil;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.ALLData;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectScanCodeLabelListActivity extends AppCompatActivity implements IServerView, OnTitleBarListener {

    private TitleBar mSelectScanCodeLabelBar;
    private RelativeLayout mSelectScanCodeLabelLayout;
    private TextView mSelectScanCodeLabelName;
    private RecyclerView mSelectScanCodeLabelList;
    private RelativeLayout mSelectScanCodeLabelAddButtonLayout;
    private Button mSelectScanCodeLabelAddButton;
    private NoDataView mSelectScanCodeLabelNodata;
    /**
     * The ids currently ticked, in the order they were added; this same list is also passed to the
     * adapter, so rows, isOk flags and this list must change together.
     */
    private List<Integer> SelectLabelIdS;
    ScanCodeLabelListBean scanCodeLabelListBean;
    IScanCodeLabelIds iScanCodeLabelIds;
    private String mid;
    /**
     * Preselected ids from the intent; they are read only in addList to flag rows.
     */
    private List<Integer> intentLabelIds = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_scan_code_label_list);
        // mid must be read before find, because find starts the request that sends it as "m_id".
        mid = getIntent().getStringExtra("mid");
        find();
        SelectLabelIdS = new ArrayList<>();
        loadLabel();
        iScanCodeLabelIds = ALLData.SCANCODE_FOOD_DILOG;
    }

    private void loadLabel() {
        String labelIds = getIntent().getStringExtra("labelIds");
        // A null or empty extra leaves nothing preselected; "3,7" yields [3, 7]. Any part that is
        // not a plain integer, such as " 7" with a leading space, makes Integer.valueOf throw
        // NumberFormatException.
        if (labelIds!=null&&!labelIds.equals("")){
          String [] ids=   labelIds.split(",");
          for (int i=0;i<ids.length;i++){
              intentLabelIds.add(Integer.valueOf(ids[i]));
          }
        }

    }

    private void find(){
        mSelectScanCodeLabelBar = findViewById(R.id.SelectScanCodeLabelBar);
        mSelectScanCodeLabelLayout = findViewById(R.id.SelectScanCodeLabelLayout);
        mSelectScanCodeLabelName = findViewById(R.id.SelectScanCodeLabelName);
        mSelectScanCodeLabelList = findViewById(R.id.SelectScanCodeLabelList);
        mSelectScanCodeLabelAddButtonLayout = findViewById(R.id.SelectScanCodeLabelAddButtonLayout);
        mSelectScanCodeLabelAddButton = findViewById(R.id.SelectScanCodeLabelAddButton);
        mSelectScanCodeLabelNodata = findViewById(R.id.SelectScanCodeLabelNodata);
        mSelectScanCodeLabelBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                // Closing from the title bar skips setLabel, so the receiver gets no callback at
                // all.
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }
            @Override
            public void onTitleClick(View v) {

            }
        });
        requestScanCodeLabelList();
        mSelectScanCodeLabelAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty selection is reported as null, not as an empty string.
                if (SelectLabelIdS.size()==0){
                    iScanCodeLabelIds.setLabel(null);
                    finish();
                }else {
                    String labelIds = "";
                    // Only the first id is added without a comma, so [3, 7] becomes "3,7"; ids
                    // keep the order in which they entered SelectLabelIdS.
                    for (int i = 0 ; i<SelectLabelIdS.size(); i++){
                        Log.e("提交的内容",SelectLabelIdS.get(i)+"");
                        if (i ==0){
                            labelIds = labelIds+SelectLabelIdS.get(i);
                        }else {
                            labelIds = labelIds+","+SelectLabelIdS.get(i);
                        }
                    }
                    iScanCodeLabelIds.setLabel(labelIds);
                    finish();
                }

            }
        });

    }
    public void requestScanCodeLabelList(){
        HashMap map = new HashMap<>();
        map.put("m_id",mid);
        // Request type 4 filtered by merchant; the layout passed in is the view the no-data view
        // hides and shows.
        mSelectScanCodeLabelNodata.loadOtherData(new RequsetTool(SelectScanCodeLabelListActivity.this,this),4,
                "api/scan-code-food-order/classIfication/get-classification",map,mSelectScanCodeLabelLayout);
    }



    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void getThrowable(Throwable e,String message) {
        ServerPresenterImpl.ErroSetting(e,mSelectScanCodeLabelLayout,mSelectScanCodeLabelNodata);
    }

    @Override
    public void RequsetBeanSuccess(Object bean) {
        // Unlike the other screens, no response code is checked before parsing.
        mSelectScanCodeLabelNodata.dimiss(mSelectScanCodeLabelLayout);
            Gson gson = new Gson();
            scanCodeLabelListBean = gson.fromJson(
                    (String) bean, ScanCodeLabelListBean.class);
            addList();
    }
    /*
    * 添加列表
    * */
    private void addList(){
        // Each server row is checked against each preselected id, comparing them as strings. A
        // preselected id that appears twice, as in "3,3", adds that id to SelectLabelIdS twice.
        for(int i=0;i<scanCodeLabelListBean.getData().getList().size();i++){
            for(int j=0;j<intentLabelIds.size();j++){
                int labelId = intentLabelIds.get(j);
                if (String.valueOf(scanCodeLabelListBean.getData().getList().get(i).getId()).equals(String.valueOf(labelId))){
                    SelectLabelIdS.add(scanCodeLabelListBean.getData().getList().get(i).getId());
                    scanCodeLabelListBean.getData().getList().get(i).setOk(true);
                }
            }
        }
        // The header is refreshed even when the list is empty, so the preselected count is shown
        // anyway.
        getSelectMerchantSize();
        // With no labels, an alert is shown and no adapter is attached, so the list stays blank.
        if (scanCodeLabelListBean.getData().getList().size()==0){
            ToastUtils.AlertDialog(SelectScanCodeLabelListActivity.this,
                    "没有标签内容","请设置标签后再选择把");
        }else {
            RecyclerViewListType.ListType(1,mSelectScanCodeLabelList, SelectScanCodeLabelListActivity.this);
            SelectScanCodeLabelListAdapter selectScanCodeLabelListAdapter = new SelectScanCodeLabelListAdapter(
                    R.layout.scan_code_label_list_select_adapter,
                    scanCodeLabelListBean.getData().getList(),
                    this,SelectScanCodeLabelListActivity.this,SelectLabelIdS
            );
            mSelectScanCodeLabelList.setAdapter(selectScanCodeLabelListAdapter);
            selectScanCodeLabelListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The icon is changed directly on the tapped row's view, together with the
                    // bean flag, so the row updates without a rebind.
                    ImageView selectScanCodeLabelImage = view.findViewById(R.id.SelectScanCodeLabelImage);

                    if (scanCodeLabelListBean.getData().getList().get(position).isOk()){
                        selectScanCodeLabelImage.setImageResource(R.drawable.addnew_staff);
                        scanCodeLabelListBean.getData().getList().get(position).setOk(false);
                        // remove the id value, not the element at that index
                        SelectLabelIdS.remove((Integer) scanCodeLabelListBean.getData().getList().get(position).getId());
                    }else {
                        selectScanCodeLabelImage.setImageResource(R.mipmap.personal_readio_true);
                        scanCodeLabelListBean.getData().getList().get(position).setOk(true);
                        SelectLabelIdS.add(scanCodeLabelListBean.getData().getList().get(position).getId());
                    }
                    // Called after every toggle so the count in the header matches
                    // SelectLabelIdS.size().
                    getSelectMerchantSize();
                }
            });
            selectScanCodeLabelListAdapter.notifyDataSetChanged();
        }
    }
    public void getSelectMerchantSize(){
        // With two labels ticked, the text is "已选择标签 2"; the count string and the qfxcolor
        // resource go to StringFormatUtil, and its result is what gets shown.
        String text ="已选择标签 "+SelectLabelIdS.size();
        StringFormatUtil stringFormatUtil = new StringFormatUtil(this,text, SelectLabelIdS.size()+""
                ,R.color.qfxcolor).fillColor();
        mSelectScanCodeLabelName.setText(stringFormatUtil.getResult());
    }
}
