/*
 * A loading indicator that inflates a text and an image, loads the image through ImageTool in
 * every constructor, and lets callers replace the text with setdata.
 */
package com.alritro.qfxmerchantapplication.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.tool.ImageTool;

public class PageLoadingView extends LinearLayout {
    TextView textView;
    String text;
    public PageLoadingView(Context context) {
        super(context);
        AddView();
    }

    public PageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AddView();
    }

    public PageLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AddView();
    }

    /**
     * A null text is stored but not shown, so the label keeps its previous text.
     */
    public void setdata(String text){
        this.text=text;
        if(text!=null){
            textView.setText(this.text);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PageLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        AddView();
    }

    private void AddView(){
        LayoutInflater.from(getContext()).inflate(R.layout.page_loading_view,this,true);
        textView=findViewById(R.id.PageLoadingText);
        ImageTool.getViewDrawableImage(getContext(),R.mipmap.loadings,findViewById(R.id.PageLoadingImage),false,2);
    }
}
