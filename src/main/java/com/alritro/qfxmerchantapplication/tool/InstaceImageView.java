/*
 * Saves views and bitmaps as JPEG files under the public DCIM directory, and downloads images over
 * HTTP. getView renders a measured view onto a white background and hands it to saveCroppedImage,
 * which writes to DCIM/Camera and asks the media scanner to index the file. getBitmap(String)
 * reads a URL fully into memory and decodes it. saveImageToGallery writes to DCIM/qfxBmpImage at a
 * lower quality. All of them do their I/O on the calling thread, and Android rejects network I/O
 * on the main thread.
 */
package com.alritro.qfxmerchantapplication.tool;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class InstaceImageView {


    //view转file：

    public static File getView(View view,Context context){

        // The view must already be measured. Otherwise getBitmap returns null, and so does this.
        Bitmap bm=getBitmap(view);
        return bm == null ? null : saveCroppedImage(bm, context);
    }

    /**
     * Uses the measured size, so a view that has not been measured reports 0 and gives null. The
     * white fill makes transparent areas white, since JPEG has no alpha channel. At ARGB_8888,
     * four bytes per pixel, a 1080×1920 view needs about 8.3 MB.
     */
    public static Bitmap getBitmap(View v) {
        int width = v.getMeasuredWidth();
        int height = v.getMeasuredHeight();
        if (width<=0||height<=0){
            return null;
        }
        Bitmap.Config config=Bitmap.Config.ARGB_8888;
        Bitmap bitmap=Bitmap.createBitmap(width, height,config);
        if (bitmap==null){
            return null;
        }
        Canvas c = new Canvas(bitmap);
        c.drawColor(Color.WHITE);
        v.draw(c);
        return bitmap;
    }

    /**
     * Returns null when external storage is not mounted or the file cannot be opened. Otherwise it writes
     * DCIM/Camera/<currentTimeMillis>.jpg at quality 80.
     */
    public static File saveCroppedImage(Bitmap bmp, Context context) {
        // Stays null when storage is not mounted, which is how the method returns null in that
        // case.
        File file = null;
        String sdStatus = Environment.getExternalStorageState();
        if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
             String qfxDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/";
            File qfxDir = new File(qfxDirPath);
            if (!qfxDir.exists()) {
         // The result of mkdirs is not checked; if the folder cannot be made, opening the stream
         // throws FileNotFoundException and the method returns null.
         qfxDir.mkdirs();
            }
             // Named by the current millisecond, so two saves in the same millisecond write to the
             // same file.
             file = new File(qfxDirPath, System.currentTimeMillis() + ".jpg");
             FileOutputStream fos = null;
             try {
         fos = new FileOutputStream(file);
         // 压缩格式可以取JPG、PNG、WEBP，质量范围0-100
         bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } catch (FileNotFoundException e) {
        e.printStackTrace();
        return null;
        }
       try {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
           if (fos != null) {
               fos.flush();
               fos.close();
           }
      } catch (IOException e) {
           e.printStackTrace();
      }}
         return file;
     }

    /**
     * Only HTTP 200 is decoded; other statuses are logged and give null. Any exception, such as a
     * malformed URL, a timeout or a read failure, is swallowed and also gives null. Only the read
     * timeout is set (2000 ms).
     */
    public static Bitmap getBitmap(String httpUrl) {
        InputStream in = null;
        ByteArrayOutputStream outStream = null;
        try {
            URL url = new URL(httpUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");//请求方法
            urlConnection.setReadTimeout(2000);//读取超时
            urlConnection.connect();//开始请求
            if (urlConnection.getResponseCode() == 200) {//请求成功吗
                in = urlConnection.getInputStream();//以流的形式返回
                outStream = new ByteArrayOutputStream();//往内存中写入字节的输出流初始化。
                //作用，存储读取到的是字节，需要存放到此流中
                byte[] buffer = new byte[8192];//一次读取8kb
                int len = 0;
                // Reads in 8 KiB chunks until read returns -1 at the end of the stream;
                // ByteArrayOutputStream grows to hold the whole body.
                while ((len = in.read(buffer)) != -1) {//读取流
                    outStream.write(buffer, 0, len);//写到字节输出流
                }
                byte[] byteArray = outStream.toByteArray();//转为字节数组
                // The bitmap is decoded before the finally block closes both streams.
                // decodeByteArray returns null when the bytes are not a decodable image.
                return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            }else {
                Log.e("network","网络连接失败----"+urlConnection.getResponseCode());
            }
        } catch (Exception e) {
        }finally {
            try {
                if (in!=null) {
                    in.close();
                }
                if (outStream!=null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns nothing; failures appear only in the log. A null bitmap returns at once, and an
     * IOException is logged and printed.
     */
    public static void saveImageToGallery(Bitmap bmp,Context context) {
        // 首先保存图片
        if (bmp==null){
            Log.e("ne","bitmap---为空" );
            return;
        }

        String sdcard = Environment.getExternalStorageDirectory().toString();
        String file = sdcard + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;

        String fileName = System.currentTimeMillis()+".jpg";
        String qfxDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/qfxBmpImage/";
        File appDir = new File(qfxDirPath);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // Saved to DCIM/qfxBmpImage, not DCIM/Camera as saveCroppedImage does, and named by the
        // current millisecond.
        File imageFile = new File(qfxDirPath, System.currentTimeMillis()+".jpg");

        try {
            FileOutputStream fos = new FileOutputStream(imageFile);
            // compress returns false if encoding fails. The scan broadcast is still sent, and only
            // the log tells the outcome.
            boolean isSundess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
            Uri uri = Uri.fromFile(imageFile);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri));
            if (isSundess) Log.e("ne","图片保存成功" + " 保存在:"+imageFile.getPath()); else Log.e("ne","图片保存失败");
        } catch (IOException e) {Log.e("ne","保存图片"+"找不到文件夹");e.printStackTrace();
        }

    }


}
