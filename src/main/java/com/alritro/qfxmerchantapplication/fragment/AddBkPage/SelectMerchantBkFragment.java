/*
 * Builds a list of 13 stores, each unselected, and lets each tap toggle one row between selected
 * and unselected. Selection lives in two places that the click handler keeps in step: the isOK
 * flag on each bean and merchantIdList, the ids of the chosen stores in tap order. After every
 * toggle the count label is redrawn from merchantIdList's size; Next logs each chosen id and asks
 * the host activity for page 1.
 */
package com.alritro.qfxmerchantapplication.fragment.AddBkPage;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.activity.AddBkActivity;
import com.alritro.qfxmerchantapplication.adapter.SelectMerchantBkListAdapter;
import com.alritro.qfxmerchantapplication.bean.SelectMerchantBean;
import com.alritro.qfxmerchantapplication.tool.RecyclerViewListType;
import com.alritro.qfxmerchantapplication.tool.StringFormatUtil;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick several stores from a list by tapping rows on and off. Next logs the chosen
 * store ids and moves on to the package count.
 */
public class SelectMerchantBkFragment extends Fragment {

    private List<SelectMerchantBean.DataBean.ListBean> merchantBeanList;
    private RecyclerView mSelectMerchantBkList;
    private Button mSelectMerchantBkNext;
    private NoDataView mSelectMerchantBkNoData;
    private TextView mSelectMerchantBkSelectStore;
    private RelativeLayout mSelectMerchantBkLayout;

    AddBkActivity addBkActivity;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Overrides any activity passed to the constructor; the Next click needs it, so the host
        // must be an AddBkActivity.
        addBkActivity = (AddBkActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_select_merchant_bk, container, false);

        find(view);

        return view;
    }

    public SelectMerchantBkFragment() {
    }

    public SelectMerchantBkFragment(AddBkActivity addBkActivity) {
        this.addBkActivity=addBkActivity;
    }

    private void find(View view) {
        mSelectMerchantBkSelectStore = view.findViewById(R.id.SelectMerchantBkSelectStore);
        mSelectMerchantBkLayout = view.findViewById(R.id.SelectMerchantBkLayout);
        mSelectMerchantBkList = view.findViewById(R.id.SelectMerchantBkList);
        mSelectMerchantBkNext = view.findViewById(R.id.SelectMerchantBkNext);
        mSelectMerchantBkNoData = view.findViewById(R.id.SelectMerchantBkNoData);

        // addList runs before merchantIdList exists, which works because the list is only read in
        // click handlers that fire after find() returns.
        addList();

        merchantIdList = new ArrayList<>();

        mSelectMerchantBkNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < merchantIdList.size(); i++) {
                    // Logging is the only use of the ids in this fragment; nothing shown here
                    // passes them on.
                    Log.e("提交的店铺ID",merchantIdList.get(i));
                }
                addBkActivity.showPage(1);
            }
        });

    }

    private List<String> merchantIdList;
    private void addList() {

        merchantBeanList = new ArrayList<>();

        // The data is built locally rather than fetched: 13 stores with ids ID0 to ID12 and names
        // with the same index, all with isOK false so the first tap on any row selects it.
        for (int i = 0; i < 13; i++) {
            SelectMerchantBean.DataBean.ListBean listBean = new SelectMerchantBean.DataBean.ListBean();
            listBean.setAddr("请问请问请问请问请问请问请问请问请问请问请问");
            listBean.setImage("https://profile.example/0/2/6/3_avatar");
            listBean.setMerchantid("ID"+i);
            listBean.setName("店铺名称"+i);
            listBean.setOK(false);
            merchantBeanList.add(listBean);
        }
        RecyclerViewListType.ListType(1,mSelectMerchantBkList,getContext());
        SelectMerchantBkListAdapter selectMerchantBkListAdapter = new SelectMerchantBkListAdapter(R.layout.select_merchant_bk_list_adapter, merchantBeanList, getContext());
        mSelectMerchantBkList.setAdapter(selectMerchantBkListAdapter);

        selectMerchantBkListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The background is changed on the tapped row's view directly, not by rebinding
                // through the adapter, and the drawable is picked from the bean's flag before the
                // flag is flipped.
                View feedBack_contentBack = view.findViewById(R.id.SelectMerchantBkListBack);
                if (merchantBeanList.get(position).isOK()){
                    feedBack_contentBack.setBackgroundResource(R.drawable.feedback_contentback);
                    merchantBeanList.get(position).setOK(false);
                    // remove(Object) drops the first equal id; ids are distinct and an id is only
                    // added while its flag is false, so each id appears at most once.
                    merchantIdList.remove(merchantBeanList.get(position).getMerchantid());
                }else {
                    feedBack_contentBack.setBackgroundResource(R.drawable.shop_type_selection_true);
                    merchantBeanList.get(position).setOK(true);
                    merchantIdList.add(merchantBeanList.get(position).getMerchantid());
                }
                // Tapping row 3 twice: the first tap adds ID3 and the label shows 1, the second
                // removes it and the label shows 0.
                getSelectMerchantSize();
            }
        });
        selectMerchantBkListAdapter.notifyDataSetChanged();
    }

    public void getSelectMerchantSize(){
        // The count is appended to the text and passed again as the substring StringFormatUtil
        // fills with R.color.qfxcolor; with two stores chosen the text ends in 2 and that 2 is the
        // part handed over.
        String text="已选择店铺 "+merchantIdList.size();

        StringFormatUtil stringFormatUtil = new StringFormatUtil(getContext(), text, "" + merchantIdList.size(), R.color.qfxcolor).fillColor();
        mSelectMerchantBkSelectStore.setText(stringFormatUtil.getResult());
    }
}
