/*
 * Writes a fixed test row to the pushMerchant table of the local merchant database and lists the
 * stored order numbers in a TextView. fa opens the database and must run before fag or selects,
 * since both use the db field it sets.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.sqlite.DatabaseHelper;

public class LiveActivity extends AppCompatActivity {
    SQLiteDatabase db;
    TextView textView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        textView=findViewById(R.id.testd);
    }

    public void fa(View view) {
        DatabaseHelper dh=new DatabaseHelper(this,"merchant",null,1);
        db=dh.getWritableDatabase();
    }

    public void fag(View view) {
        ContentValues cv=new ContentValues();
        // The values are fixed, so each call inserts the same row content.
        cv.put("ordersn","2132131232132131");
        cv.put("money","支付宝到账");
        cv.put("paytime","2132131231");
        cv.put("mid","sdadadasdadadasdad");
        db.insert("pushMerchant",null,cv);
    }

    /**
     * Reads only the ordersn column of every row and joins the values, each preceded by a newline;
     * an empty table leaves the text empty.
     */
    public void selects(View view) {
        Cursor cursor=db.query("pushMerchant",new String[]{"ordersn"},null,null,null,null,null);
        String data="";
        while (cursor.moveToNext())
        {
            int indexOrdersn=cursor.getColumnIndex("ordersn");
            String id=cursor.getString(indexOrdersn);
            data+="\n"+id;
        }
        cursor.close();
        textView.setText(data);
    }
}
