/*
 * A reusable key/value row with a divider line under it, inflated by every constructor. Callers
 * set both texts with setData and can remove the divider with hideLine.
 */
package com.alritro.qfxmerchantapplication.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alritro.qfxmerchantapplication.R;

public class FromView extends RelativeLayout {


    private TextView mFromKey;
    private TextView mFromValue;
    private View mFromViewLine;

    public FromView(Context context) {
        super(context);
        Addview();
    }

    public FromView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Addview();
    }

    public FromView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Addview();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FromView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Addview();
    }

    /**
     * Inflated into this view. Every constructor calls this, so setData and hideLine always have
     * views to write to.
     */
    public void Addview(){
        LayoutInflater.from(getContext()).inflate(R.layout.from_view,this,true);
        mFromKey=findViewById(R.id.FromKey);
        mFromValue=findViewById(R.id.FromValue);
        mFromViewLine=findViewById(R.id.FromViewLine);
    }

    /**
     * Replaces both texts as given; a null value shows as empty text in the TextView.
     */
    public void setData(String key,String value){
        mFromKey.setText(key);
        mFromValue.setText(value);
    }

    /**
     * Uses GONE, so the divider also stops taking space; nothing in this class makes it visible
     * again.
     */
    public void hideLine(){
        mFromViewLine.setVisibility(GONE);
    }
}
