package com.alritro.qfxmerchantapplication.tool;

import android.content.Context;

import com.alritro.qfxmerchantapplication.tool.network.IPHOST;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Small text files in the app's files directory: uids.text holds the boss uid(s) the payment
 * voice service polls for, push_url.text an optional poll address.
 */
public class FileSteamUtil {
    private static final String UIDS_FILE = "uids.text";

    /** Content of the named file in the files directory (name as "/uids.text"), or null when it does not exist. */
    public static String RedFile(Context context, String name) throws IOException {
        File file = new File(context.getFilesDir() + name);
        if (!file.exists()) {
            return null;
        }
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /** The payment poll address: the named file's content, or IPHOST.PUSH_URL when the file is absent. */
    public static String RedPushFile(Context context, String name) throws IOException {
        String url = RedFile(context, name);
        return url == null ? IPHOST.PUSH_URL : url;
    }

    public static void DeleteFile(String path) {
        new File(path).delete();
    }

    /** Writes content to uids.text in the files directory, replacing what it held. */
    public static void CreateFile(Context context, String content) {
        try {
            OutputStream out = new FileOutputStream(new File(context.getFilesDir(), UIDS_FILE));
            try {
                out.write(content.getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
