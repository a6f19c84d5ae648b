/*
 * Centered popup that adds, renames or deletes a scan-code food category. With typeName given it
 * opens in edit mode with the name prefilled; without it the delete button is hidden and the save
 * button adds. Each action fills a parameter map, posts it through loadNetWork to one endpoint and
 * shows a progress dialog; the response lands in RequsetBeanSuccess, which on code 10000 reloads
 * the ScanCodeFoodModel list and closes the popup, and otherwise toasts the server message.
 */
package com.alritro.qfxmerchantapplication.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.bean.PublicBean;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.viewModel.ScanCodeFoodModel;

import java.util.HashMap;

public class AddScanCodeFoodTypeDIlog extends CenterPopupView implements IServerView {

    private TextView mAddScanCodeTypeTitleDilog;
    private TextView mAddScanCodeTypeMessageDilog;
    private TextView mAddScanCodeFoodTypeTitleDilog;
    private EditText mAddScanCodeFoodTypeEditDilog;
    private Button mAddScanCodeFoodTypeSaveButton;
    private TextView mAddScanCodeFoodTypeDeleteButton;

    private String typeName;
    private String typeId;
    private String mid;

    /**
     * 1 add, 2 rename, 3 delete; sent to the server as "type" and shared by both buttons.
     */
    private int typeClass = 0;

    private ProgressDialog progressDialog;
    private ScanCodeFoodModel scanCodeFoodModel;


    public AddScanCodeFoodTypeDIlog(Context context, String typeName, String typeId, String mid, ScanCodeFoodModel scanCodeFoodModel) {
        super(context);
        this.typeName = typeName;
        this.typeId = typeId;
        this.mid = mid;
        this.scanCodeFoodModel = scanCodeFoodModel;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.add_scan_code_food_type_dilog;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mAddScanCodeTypeTitleDilog = findViewById(R.id.AddScanCodeTypeTitleDilog);
        mAddScanCodeTypeMessageDilog = findViewById(R.id.AddScanCodeTypeMessageDilog);
        mAddScanCodeFoodTypeTitleDilog = findViewById(R.id.AddScanCodeFoodTypeTitleDilog);
        mAddScanCodeFoodTypeEditDilog = findViewById(R.id.AddScanCodeFoodTypeEditDilog);
        mAddScanCodeFoodTypeSaveButton = findViewById(R.id.AddScanCodeFoodTypeSaveButton);
        mAddScanCodeFoodTypeDeleteButton = findViewById(R.id.AddScanCodeFoodTypeDeleteButton);

        // The labels depend on typeName, while the save button's request choice depends on typeId,
        // so the two checks are independent.
        if(typeName != null){
            mAddScanCodeFoodTypeSaveButton.setText("更新该分类");
            mAddScanCodeTypeMessageDilog.setText("请更新该分类名称");
            mAddScanCodeTypeTitleDilog.setText("更新分类");
            mAddScanCodeFoodTypeEditDilog.setText(typeName);
        }else {
            mAddScanCodeFoodTypeSaveButton.setText("新增分类");
            mAddScanCodeFoodTypeDeleteButton.setVisibility(View.GONE);
        }

        mAddScanCodeFoodTypeSaveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add sends mid with the new name; rename sends type_id instead, with the edited
                // text.
                if(typeId == null){
                    typeClass = 1;
                    HashMap paramsMap = new HashMap();
                    paramsMap.put("type_name",mAddScanCodeFoodTypeEditDilog.getText().toString());
                    paramsMap.put("mid",mid);
                    paramsMap.put("type",typeClass);
                    loadNetWork(paramsMap);
                    // The returned dialog is kept in the field so both callbacks can dismiss it.
                    progressDialog = ToastUtils.buildProgressDialog(progressDialog,getContext(),"正在新增",true);
                }else {
                    typeClass = 2;
                    HashMap paramsMap = new HashMap();
                    paramsMap.put("type_name", mAddScanCodeFoodTypeEditDilog.getText().toString());
                    paramsMap.put("type_id", typeId);
                    paramsMap.put("type", typeClass);
                    loadNetWork(paramsMap);
                    progressDialog = ToastUtils.buildProgressDialog(progressDialog,getContext(),"正在修改中",true);
                }
            }
        });

        mAddScanCodeFoodTypeDeleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete sends only type_id and the type; this button is hidden when typeName is
                // null.
                typeClass = 3;
                HashMap paramsMap = new HashMap();
                paramsMap.put("type_id",typeId);
                paramsMap.put("type",typeClass);
                loadNetWork(paramsMap);
                progressDialog = ToastUtils.buildProgressDialog(progressDialog,getContext(),"正在删除中",true);
            }
        });
    }

    public void loadNetWork(HashMap paramsMap){
        // Every action uses this one endpoint with a new RequsetTool and this popup as callback;
        // unlike the bank popup, no token argument is passed.
        RequsetTool requsetTool = new RequsetTool(getContext(), this);
        requsetTool.getreOtherQuset(3, "/api/scan-code-food-order/admin_food_setting/food_type", paramsMap);
    }

    @Override
    public void getThrowable(Throwable throwable, String message) {
        // Failure only closes the spinner; the popup stays open with its input intact.
        progressDialog.dismiss();
    }

    @Override
    public void RequsetBeanSuccess(Object response) {
        Gson gson = new Gson();
        progressDialog.dismiss();
        // The response arrives as a JSON string; 10000 is the success code, and getMessage
        // supplies the toast text in both branches.
        PublicBean publicBean = gson.fromJson((String) response,PublicBean.class);
        if(publicBean.getCode()==10000){
            ToastUtils.showLong(getContext(),publicBean.getMessage());
            // The parent list reloads before the popup closes, so the change shows without
            // reopening the screen.
            scanCodeFoodModel.loadList();
            dismiss();
        }else {
            ToastUtils.showLong(getContext(),publicBean.getMessage());
        }

    }
}
