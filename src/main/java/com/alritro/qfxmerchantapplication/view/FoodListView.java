/*
 * A compound view that renders one scan-code order: its food items in a list, an optional meal-fee
 * row, the order time, the item count and the total. Every constructor inflates the layout and
 * binds the views, and setOrderBill then supplies the bill. That call stores the food list and the
 * bean, attaches a new adapter, and fills the text fields from the same bean.
 */
package com.alritro.qfxmerchantapplication.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.adapter.ScanCodeFoodListAdapter;
import com.alritro.qfxmerchantapplication.bean.ScanCodeOrderBillBean;
import com.alritro.qfxmerchantapplication.tool.RecyclerViewListType;

import java.util.List;

public class FoodListView extends RelativeLayout {

    private TextView mFoodListCreateTime;
    private RecyclerView mFoodListRecyclerView;
    private RelativeLayout mFoodListMealFeeLayout;
    private TextView mFoodListMealFeeNumber;
    private TextView mFoodListMealFeePrice;
    private TextView mFoodListMealAllShopNumber;
    private TextView mFoodListPrice;
    /**
     * Taken from the bill in setOrderBill and handed to the adapter; the count label reads the
     * bean's list directly.
     */
    private List<ScanCodeOrderBillBean.DataBean.FoodListBean>  food_list;
    ScanCodeOrderBillBean                  orderBillBean;

    public FoodListView(Context context) {
        super(context);
        Addview();
    }

    public FoodListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Addview();
    }

    public FoodListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Addview();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FoodListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Addview();
    }

    /**
     * Must be called after construction. The bill's data must not be null, since each step calls
     * getData() without a check. Each call attaches a fresh adapter rather than updating the old
     * one.
     */
    public void setOrderBill(ScanCodeOrderBillBean orderBillBean){
        food_list= orderBillBean.getData().getFood_list();
        this.orderBillBean=orderBillBean;
        addList();
    }

    private void addList(){
        // Sets up the list's layout before the adapter is attached.
        RecyclerViewListType.ListType(1,mFoodListRecyclerView,getContext());
        ScanCodeFoodListAdapter scanCodeFoodListAdapter = new ScanCodeFoodListAdapter(R.layout.food_list_adapter,food_list,getContext());
        mFoodListRecyclerView.setAdapter(scanCodeFoodListAdapter);
        setData();
    }

    private void setData() {
        // A flag of 1 fills the fee row: for example, count 2 and price 3.00 give "x2" and
        // "¥3.00". Any other value hides the whole row.
        if(orderBillBean.getData().getIs_meal_fee()==1){
            mFoodListMealFeeNumber.setText("x"+orderBillBean.getData().getFood_meal_fee_number());
            mFoodListMealFeePrice.setText("¥"+orderBillBean.getData().getFood_meal_fee_price());
        }else {
            mFoodListMealFeeLayout.setVisibility(GONE);
        }
        mFoodListCreateTime.setText("下单时间:"+orderBillBean.getData().getCreate_time());
        // Counts the entries in the food list, so three dishes read "共有3个".
        mFoodListMealAllShopNumber.setText("共有"+orderBillBean.getData().getFood_list().size()+"个");
        // The total is shown as the server's string, with no currency prefix added here.
        mFoodListPrice.setText(orderBillBean.getData().getMoney());
    }

    public void Addview(){
        LayoutInflater.from(getContext()).inflate(R.layout.food_list_view,this,true);
        mFoodListCreateTime=findViewById(R.id.FoodListCreateTime);
        mFoodListRecyclerView=findViewById(R.id.FoodListRecyclerView);
        mFoodListMealFeeLayout=findViewById(R.id.FoodListMealFeeLayout);
        mFoodListMealFeeNumber=findViewById(R.id.FoodListMealFeeNumber);
        mFoodListMealFeePrice=findViewById(R.id.FoodListMealFeePrice);
        mFoodListMealAllShopNumber=findViewById(R.id.FoodListMealAllShopNumber);
        mFoodListPrice=findViewById(R.id.FoodListPrice);
    }
}
