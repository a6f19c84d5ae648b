/*
 * A placeholder panel that stands in for a content view while data loads or when there is nothing
 * to show. Each loadData variant hides the given view, shows this panel with the loading text and
 * the empty-data image, and starts a request through the supplied RequsetTool. setmText shows a
 * fixed message in the same way. The hidden view is stored so that dimiss can hide the panel and
 * make that view visible again.
 */
package com.alritro.qfxmerchantapplication.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.tool.ImageTool;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;

import java.util.HashMap;

public class NoDataView extends RelativeLayout {

    TextView mText;
    ImageView imageView;
    HashMap hashMap;
    View view;

    RequsetTool requsetTool;
    int requsttype=0;
    String url="";
    String message;
    public NoDataView(Context context) {
        super(context);
        AddView();
    }

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AddView();
    }

    public NoDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AddView();
    }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    public NoDataView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        AddView();
    }


    /**
     * Inflates the layout, binds the text and image, and loads an image through ImageTool before
     * any state method runs. Later calls set their own resource as the image's background.
     */
    private void AddView(){
        LayoutInflater.from(getContext()).inflate(R.layout.dilog_nodata,this,true);
        mText=findViewById(R.id.Nodata_text);
        imageView=findViewById(R.id.Nodata_image);
        ImageTool.getViewDrawableImage(getContext(),R.mipmap.loding,imageView,false,2);
        hashMap=new HashMap();
    }

    /**
     * Sets the image as a background resource and the text as given, without changing visibility
     * or the stored view.
     */
    public void show(int image,String text){
        imageView.setBackgroundResource(image);
        mText.setText(text);
    }


    /**
     * Passes the caller's type, url and map to the request, with null and false as the remaining
     * arguments.
     */
    public void loadData(RequsetTool requsetTool, int requsttype, String url, HashMap hashMap, View view) {
        this.view=view;
        view.setVisibility(GONE);
        setVisibility(VISIBLE);
        mText.setText("正在全力加载中……");
        imageView.setBackgroundResource(R.mipmap.nulldata);

        //运用一个URL进行请求
        requsetTool.getrequset(requsttype,url,hashMap,null,false,getContext());

    }

    /**
     * Same as loadData, but sends the request through the other-project call with the given
     * project name.
     */
    public void loadData(RequsetTool requsetTool, int requsttype, String url, HashMap hashMap, View view,String projectName) {
        this.view=view;
        view.setVisibility(GONE);
        setVisibility(VISIBLE);
        mText.setText("正在全力加载中……");
        imageView.setBackgroundResource(R.mipmap.nulldata);
        requsetTool.getrequsetOtherProject(requsttype,url,hashMap,null,false,getContext(),projectName);

    }

    public void loadOtherData(RequsetTool requsetTool, int requsttype, String url, HashMap hashMap, View view) {
        this.view=view;
        view.setVisibility(GONE);
        setVisibility(VISIBLE);
        // A null map is replaced by one holding "u" -> "ad", so this call never sends a null map.
        if(hashMap==null){
            hashMap=new HashMap();
            hashMap.put("u","ad");
        }
        mText.setText("正在全力加载中……");
        imageView.setBackgroundResource(R.mipmap.nulldata);
        //运用一个URL进行请求
        requsetTool.getreOtherQuset(requsttype,url,hashMap,null,false);

    }

    /**
     * Like loadOtherData, but passes the given token and does not substitute a map when it is
     * null.
     */
    public void loadOtherDataNewToken(RequsetTool requsetTool, int requsttype, String url, HashMap hashMap,View view,String token) {
        this.view=view;
        view.setVisibility(GONE);
        setVisibility(VISIBLE);
        mText.setText("正在全力加载中……");
        imageView.setBackgroundResource(R.mipmap.nulldata);
        //运用一个URL进行请求
        requsetTool.getreOtherQusetNewToken(requsttype,url,hashMap,null,false,token);

    }

    /**
     * Shows a fixed message instead of the loading text, and stores the view so dimiss can restore
     * it.
     */
    public void setmText(String text, View view) {
        view.setVisibility(GONE);
        setVisibility(VISIBLE);
        this.view=view;
        imageView.setBackgroundResource(R.mipmap.nulldata);
        mText.setText(text);
    }


    /**
     * Hides the panel and shows the view stored by the last load or message call; the argument is
     * used only when no view has been stored yet.
     */
    public void dimiss(View view) {
        setVisibility(GONE);
        if(this.view==null){
            view.setVisibility(VISIBLE);
        }else {
            this.view.setVisibility(VISIBLE);
        }
    }
}
