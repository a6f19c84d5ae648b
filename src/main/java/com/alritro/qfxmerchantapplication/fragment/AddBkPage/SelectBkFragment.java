/*
 * Lets the user pick how many packages to enter with a seek bar, echoing the choice as
 * progress/max in a label. Next refuses zero with an alert dialog; otherwise it stores the count
 * in the static ALLData.BK_PACKAGE, the value BkPackageFragment reads to build its rows, and asks
 * the host AddBkActivity to show page 2.
 */
package com.alritro.qfxmerchantapplication.fragment.AddBkPage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.activity.AddBkActivity;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.ALLData;

/**
 * 选择爆款套餐的界面
 */
public class SelectBkFragment extends Fragment {

    private TextView mSelectBkUmber;
    private SeekBar mSelectBkSeekBar;
    private Button mSelectBkNext;
    AddBkActivity addBkActivity;
    public SelectBkFragment() {
    }

    public SelectBkFragment(AddBkActivity addBkActivity) {
        this.addBkActivity=addBkActivity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Takes the activity from the host rather than the constructor, so it is set before find()
        // calls setBarTitle at its end.
        addBkActivity = (AddBkActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_select_bk, container, false);
        find(view);
        return view;
    }



    private void find(View view) {
        mSelectBkUmber = view.findViewById(R.id.SelectBkUmber);
        mSelectBkSeekBar = view.findViewById(R.id.SelectBkSeekBar);
        mSelectBkNext = view.findViewById(R.id.SelectBkNext);
        mSelectBkSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and programmatic changes alike; at progress 4 on a bar with
                // max 10 the label reads 4/10. The label is only written here, so it keeps its
                // layout text until the bar first moves.
                mSelectBkUmber.setText(""+progress+"/"+ seekBar.getMax());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mSelectBkNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the label reads "progress/max", so the count comes from the seek bar itself
                if (mSelectBkSeekBar.getProgress()==0){
                    ToastUtils.AlertDialog(getContext(),"选择套餐错误","爆款商品至少需要录入一个套餐商品哦");
                }else {
                    // Written only here, after the zero check, so this path never stores a zero
                    // count.
                    ALLData.BK_PACKAGE = mSelectBkSeekBar.getProgress();
                    addBkActivity.showPage(2);
                }
            }
        });

        addBkActivity.setBarTitle("选择爆款套餐数量");
    }
}
