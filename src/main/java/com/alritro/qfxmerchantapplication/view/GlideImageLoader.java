/*
 * Image loader for the banner widget. It hands each path to Glide for the given view, then also
 * sets the view's image URI by parsing the same path as a string.
 */
package com.alritro.qfxmerchantapplication.view;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //下面代码为网络地址的加载
        Glide.with(context).load(path).into(imageView);
        imageView.setImageURI(Uri.parse((String) path));
    }
}
