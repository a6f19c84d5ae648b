// Stand-in for the slider Captcha view: drag the piece onto the randomly placed target (whose Integer tag is its SeekBar progress) and release.
package com.luozm.captcha;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.Random;

public class Captcha extends LinearLayout {
    private static final int MAX = 100;
    private static final int TOLERANCE = 3;
    private static final int MAX_FAILED = 3;

    private final ImageView image;
    private final View target;
    private final View piece;
    private final SeekBar seekBar;
    private final TextView status;
    private final int pieceSize;
    private CaptchaListener listener;
    private int targetProgress;
    private int failCount;
    private long startTime;

    public Captcha(Context context) {
        this(context, null);
    }

    public Captcha(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        pieceSize = (int) (40 * density);

        FrameLayout area = new FrameLayout(context);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(0xFFD8DEE6);
        area.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        target = new View(context);
        // The target and the piece are plain coloured squares in this stub, whereas the library
        // cuts the puzzle piece and its hole out of the loaded image.
        target.setBackgroundColor(0x99000000);
        area.addView(target, new FrameLayout.LayoutParams(pieceSize, pieceSize, Gravity.CENTER_VERTICAL));
        piece = new View(context);
        piece.setBackgroundColor(0xFF3F8CFF);
        area.addView(piece, new FrameLayout.LayoutParams(pieceSize, pieceSize, Gravity.CENTER_VERTICAL));
        addView(area, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (150 * density)));

        seekBar = new SeekBar(context);
        seekBar.setMax(MAX);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        status = new TextView(context);
        status.setGravity(Gravity.CENTER);
        addView(status, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        placeTarget();
        startTime = System.currentTimeMillis();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                piece.setTranslationX(travel() * progress / MAX);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                startTime = System.currentTimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                check(bar.getProgress());
            }
        });
    }

    /** Loads the background image; a failed load keeps the plain background. */
    public void setBitmap(String url) {
        Glide.with(image).load(url).into(image);
    }

    public void setCaptchaListener(CaptchaListener listener) {
        this.listener = listener;
    }

    private void placeTarget() {
        targetProgress = 30 + new Random().nextInt(MAX - 35);
        target.setTag(targetProgress);
    }

    private float travel() {
        return Math.max(getWidth() - getPaddingLeft() - getPaddingRight() - pieceSize, 0);
    }

    private void check(int progress) {
        // This stub accepts a release within 3 steps of targetProgress on the 0 to 100 bar, unlike
        // the library, which compares the piece's pixel position with the hole's. For example, a
        // target of 47 accepts any release from 44 to 50.
        if (Math.abs(progress - targetProgress) <= TOLERANCE) {
            seekBar.setEnabled(false);
            if (listener != null) {
                status.setText(listener.onAccess(System.currentTimeMillis() - startTime));
            }
            return;
        }
        failCount++;
        seekBar.setProgress(0);
        if (failCount >= MAX_FAILED) {
            seekBar.setEnabled(false);
            if (listener != null) {
                status.setText(listener.onMaxFailed());
            }
        } else if (listener != null) {
            status.setText(listener.onFailed(failCount));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        target.setTranslationX(travel() * targetProgress / MAX);
        piece.setTranslationX(travel() * seekBar.getProgress() / MAX);
    }

    public interface CaptchaListener {
        /** The piece was released on the target after time ms; returns the text to show. */
        String onAccess(long time);

        String onFailed(int failCount);

        String onMaxFailed();
    }
}
