/*
 * Reads the installed app's version code through PackageManager, returning 0 when its own package
 * cannot be found.
 */
package com.alritro.qfxmerchantapplication.tool.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class UpdateAppUtil {

    //获取版本信息
    public static int getAPPLocalVersion(Context ctx){

        PackageManager manager = ctx.getPackageManager();
        int versionCode = 0;

        try {
            // Flags 0 asks for no extra package data, since only versionCode is needed.
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            versionCode = info.versionCode;

        }catch (PackageManager.NameNotFoundException e){

            e.printStackTrace();

        }

        return versionCode;
    }
}
