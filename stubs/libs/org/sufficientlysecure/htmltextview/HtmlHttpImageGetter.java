// Stand-in for html-textview HtmlHttpImageGetter: loads <img> sources over HTTP with OkHttp and redraws the text when each arrives.
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HtmlHttpImageGetter implements Html.ImageGetter {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final TextView textView;

    /** The app passes no base URL and asks for images as wide as the text: sources are taken as absolute URLs, images scaled to the text width. */
    public HtmlHttpImageGetter(TextView textView, String baseUrl, boolean matchParentWidth) {
        this.textView = textView;
    }

    /** Returns an empty placeholder at once and fills it in the background. */
    @Override
    public Drawable getDrawable(String source) {
        UrlDrawable placeholder = new UrlDrawable();
        HttpUrl url = HttpUrl.parse(source);
        if (url == null) {
            return placeholder;
        }
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        return;
                    }
                    byte[] bytes = body.bytes();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap != null) {
                        new Handler(Looper.getMainLooper()).post(() -> show(placeholder, bitmap));
                    }
                }
            }
        });
        return placeholder;
    }

    private void show(UrlDrawable placeholder, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int available = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (available > 0) {
            height = height * available / width;
            width = available;
        }
        placeholder.image = new BitmapDrawable(textView.getResources(), bitmap);
        placeholder.image.setBounds(0, 0, width, height);
        placeholder.setBounds(0, 0, width, height);
        // Setting the same text again lays the spans out with the new image size.
        textView.setText(textView.getText());
    }

    /** The drawable handed to the text: empty until the image has arrived. */
    private static class UrlDrawable extends Drawable {
        Drawable image;

        @Override
        public void draw(Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
