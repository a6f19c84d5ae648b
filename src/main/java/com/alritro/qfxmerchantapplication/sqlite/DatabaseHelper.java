/*
 * Opens a SQLite database whose file name and version the caller supplies; when the file is new,
 * onCreate builds the single pushMerchant table.
 */
package com.alritro.qfxmerchantapplication.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local store of pushed payments (table pushMerchant).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no key or constraint, so rows with the same ordersn are all kept, and money and
        // times are stored as plain text.
        db.execSQL("CREATE TABLE pushMerchant (ordersn TEXT, money TEXT, paytime TEXT, mid TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }
}
