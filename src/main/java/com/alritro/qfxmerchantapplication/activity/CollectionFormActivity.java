/*
 * Displays the activity_collection_form layout and adds no behaviour of its own.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alritro.qfxmerchantapplication.R;

public class CollectionFormActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_form);

    }
}
