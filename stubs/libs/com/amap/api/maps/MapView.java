// Stand-in for AMap MapView (no tiles): a plain view that draws its markers as dots around the camera target and turns taps into LatLng clicks.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/**
 * Drags and pinches leave the camera where it is, unlike AMap, which pans and zooms on them; only
 * a short tap is used, as a map click.
 */
public class MapView extends View {
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private AMap map;
    private float downX;
    private float downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE8E4D8);
        markerPaint.setColor(0xFFE53935);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Nothing to restore: the stand-in keeps its whole state in the AMap. */
    public void onCreate(Bundle savedInstanceState) {
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    /** Degrees of longitude per dp at the camera zoom (256 dp world tiles). */
    private double degreesPerDp() {
        return 360.0 / (256 * Math.pow(2, map.zoom));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        double perPx = degreesPerDp() / density;
        double cosLat = Math.cos(Math.toRadians(map.cameraTarget.latitude));
        for (Marker marker : map.markers) {
            LatLng p = marker.getPosition();
            float x = (float) (getWidth() / 2f + (p.longitude - map.cameraTarget.longitude) / perPx);
            // A flat grid scaled by the cosine at the target rather than AMap's Mercator
            // projection, so markers far from the target sit off their AMap places.
            float y = (float) (getHeight() / 2f - (p.latitude - map.cameraTarget.latitude) / (perPx * cosLat));
            canvas.drawCircle(x, y, 8 * density, markerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - downX, event.getY() - downY) < touchSlop) {
            performClick();
            if (map != null && map.onMapClickListener != null) {
                map.onMapClickListener.onMapClick(toLatLng(event.getX(), event.getY()));
            }
        }
        return true;
    }

    private LatLng toLatLng(float x, float y) {
        double perPx = degreesPerDp() / getResources().getDisplayMetrics().density;
        double cosLat = Math.cos(Math.toRadians(map.cameraTarget.latitude));
        return new LatLng(map.cameraTarget.latitude - (y - getHeight() / 2f) * perPx * cosLat,
                map.cameraTarget.longitude + (x - getWidth() / 2f) * perPx);
    }
}
