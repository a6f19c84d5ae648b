package com.alritro.qfxmerchantapplication.tool;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.alritro.qfxmerchantapplication.R;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

/**
 *@描述 图片工具类
 */

public class ImageTool {



    /**
     * isCircle is a boxed Boolean, so passing null throws NullPointerException when it is unboxed
     * in the if statement.
     */
    public static void getViewStringImage(Context mContext, String url, ImageView view,Boolean isCircle,int  Radius){
        RequestOptions options = new RequestOptions()
                // 设置加载中占位图
                .placeholder(R.mipmap.loading_qfx)
                // 设置加载异常的显示图片
                .error(R.mipmap.erro_image)
                // 图片形态 CenterCrop 居中切割显示 FitCenter 缩小图片，以便于整个图片都能显示在 ImageView 上
                .transform(new MultiTransformation(new CenterCrop(),new RoundedCorners(Radius)))
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        String newUrl = url;
        if (newUrl != null ) {
            if (newUrl.contains("http://")){
                newUrl =  newUrl.replace("http://","https://");
            }
            // split drops trailing empty strings, so "a/x.png," gives length 1 and is kept
            // unchanged, comma included.
            if (newUrl.split(",").length > 1){
                newUrl = newUrl.split(",")[0];
            }

        }
        // This branch does not apply options, so the disk cache strategy set there applies only to
        // the non-circular branch.
        if (isCircle){
            Glide.with(mContext)
                    .load(newUrl)
                    .apply( bitmapTransform(new CircleCrop()))
                    .error(R.mipmap.erro_image)
                    .apply( bitmapTransform(new MultiTransformation<>(new CircleCrop(), new RoundedCorners(Radius))) )
                    .placeholder(R.mipmap.loading_qfx)
                    .into(view);


        }else {

            Glide.with(mContext)
                    .load(newUrl)
                    .apply( options)
                    .into(view);

        }


    }

    /**
     * Same choice between circle and rounded crop for a drawable resource id; no URL rewriting
     * applies.
     */
    public static void getViewDrawableImage(Context mContext, int mipmap, ImageView view,Boolean isCircle,int  Radius){
        RequestOptions options = new RequestOptions()
                // 设置加载中占位图
                .placeholder(R.mipmap.loading_qfx)
                // 设置加载异常的显示图片
                .error(R.mipmap.erro_image)
                // 图片形态 CenterCrop 居中切割显示 FitCenter 缩小图片，以便于整个图片都能显示在 ImageView 上
                .transform(new MultiTransformation(new CenterCrop(),new RoundedCorners(Radius)))
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        if (isCircle) {
            Glide.with(mContext)
                    .load(mipmap)
                    .apply(bitmapTransform(new CircleCrop()))
                    .error(R.mipmap.erro_image)
                    .apply(bitmapTransform(new MultiTransformation<>(new CircleCrop(), new RoundedCorners(Radius))))
                    .placeholder(R.mipmap.loading_qfx)
                    .into(view);

        } else {
            Glide.with(mContext)
                    .load(mipmap)
                    .apply(options)
                    .into(view);
        }

    }

}
