/*
 * Shows a feedback form with a title bar and a submit button. Pressing submit opens an alert
 * dialog reporting success, and the title bar's left button closes the screen.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;

public class FeedbackActivity extends AppCompatActivity implements OnTitleBarListener {
    private TitleBar mFeedBackBar;
    private EditText mFeedBackContent;
    private EditText mFeedBackTellContent;

    private TextView mFeedCustomerServiceTell;
    private Button mFeedBacButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        find();
    }
    private void find() {
        mFeedBackBar = findViewById(R.id.FeedBackBar);
        mFeedBackContent = findViewById(R.id.FeedBackContent);
        mFeedBackTellContent = findViewById(R.id.FeedBackTellContent);
        mFeedCustomerServiceTell = findViewById(R.id.FeedCustomerServiceTell);
        mFeedBacButton = findViewById(R.id.FeedBacButton);


        // The activity itself receives title bar clicks through OnTitleBarListener.
        mFeedBackBar.setOnTitleBarListener(this);
        mFeedBacButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.AlertDialog(FeedbackActivity.this,"提示","提交成功");
            }
        });
    }
    @Override
    public void onLeftClick(View v) {
        // The left title bar button closes the screen, while title and right clicks do nothing.
        finish();
    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onRightClick(View v) {

    }
}
