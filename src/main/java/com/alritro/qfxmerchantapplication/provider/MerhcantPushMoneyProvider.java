/*
 * Keeps an in-memory list of MerchantPushAudioBean objects behind a ContentProvider, addressed by
 * the "student" path for the whole list or "student/#" for one index. insert appends an empty bean
 * and echoes the caller's indexId in the returned Uri. delete clears the list or removes one
 * position, and update only checks that an index exists. query and getType return null, and the
 * matcher they rely on is built in onCreate, which the platform calls before any of them.
 */
package com.alritro.qfxmerchantapplication.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.alritro.qfxmerchantapplication.bean.MerchantPushAudioBean;

import java.util.ArrayList;
import java.util.List;

public class MerhcantPushMoneyProvider extends ContentProvider {
    private Cursor cursor = null;
    private static UriMatcher uriMatcher;
    private static final int MATCH_ALL_CODE = 100;
    private static final int MATCH_ONE_CODE = 101;
    public static final String AUTHORITY = "com.alritro.qfxmerchantapplication.provider.MerhcantPushMoneyProvider";
    /**
     * Lives only as long as this provider instance; nothing is persisted, so the list starts empty
     * in each new process.
     */
    List<MerchantPushAudioBean> merchantPushAudioBeans = new ArrayList<>();


    @Override
    public boolean onCreate() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, "student", MATCH_ALL_CODE);
        uriMatcher.addURI(AUTHORITY, "student/#", MATCH_ONE_CODE);
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        if (uriMatcher.match(uri) != MATCH_ALL_CODE){
            throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
        }
        merchantPushAudioBeans.add(new MerchantPushAudioBean());
        // The id in the returned Uri comes from the caller's "indexId" value, not from the bean's
        // list position, so contentValues must carry an integer under that key for the unboxing to
        // succeed.
        return ContentUris.withAppendedId(uri,contentValues.getAsInteger("indexId"));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleteRowNumb =0;

        switch (uriMatcher.match(uri)){
            case MATCH_ALL_CODE:
                deleteRowNumb = merchantPushAudioBeans.size();
                merchantPushAudioBeans.clear();
                break;
            case MATCH_ONE_CODE:
                // 按索引值移除
                int deleteIndex = (int) ContentUris.parseId(uri);
                merchantPushAudioBeans.remove(deleteIndex);
                deleteRowNumb = 1;
            default:
                break;
        }

        return deleteRowNumb;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        // selection holds an index as text and must parse as an int; with three beans "2" yields 1
        // and "3" yields 0, and no bean is modified.
        int updateNumb = Integer.parseInt(selection);
        if (updateNumb> merchantPushAudioBeans.size()-1){
            return  0;
        }
        return 1;
    }
}
