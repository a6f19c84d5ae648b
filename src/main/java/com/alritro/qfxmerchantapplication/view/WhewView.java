package com.alritro.qfxmerchantapplication.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Ripple view: circles grow from the centre and fade out, in the colour given to start.
 */
public class WhewView extends View {
    /** Frame delay of the animation in milliseconds. */
    private static final int FRAME_DELAY = 30;
    /** How far (as a share of the radius) a ring grows per frame. */
    private static final float STEP = 0.02f;
    /** A new ring starts when the newest one has grown past this share of the radius. */
    private static final float GAP = 0.35f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Each ring's radius as a share (0 to 1) of the largest radius. */
    private final List<Float> rings = new ArrayList<>();
    private int color;
    private boolean running;

    public WhewView(Context context) {
        super(context);
    }

    public WhewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts the ripple, or changes its colour when it already runs.
     *
     * @param rgb colour without an alpha byte, e.g. 0x34ab00
     */
    public void start(int rgb) {
        color = rgb;
        if (!running) {
            running = true;
            rings.clear();
            rings.add(0f);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        for (int i = rings.size() - 1; i >= 0; i--) {
            float share = rings.get(i);
            // Fully opaque at the centre, transparent at the edge.
            paint.setColor(((int) (255 * (1 - share)) << 24) | color);
            canvas.drawCircle(cx, cy, maxRadius * share, paint);
            share += STEP;
            if (share >= 1f) {
                rings.remove(i);
            } else {
                rings.set(i, share);
            }
        }
        if (rings.isEmpty() || rings.get(rings.size() - 1) > GAP) {
            rings.add(0f);
        }
        postInvalidateDelayed(FRAME_DELAY);
    }
}
