// Stand-in for AMap AMapLocationClient (no AMap server): delivers the platform's last known GPS or network location, or error 12.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    /** Bumped by each start and stop, so a fix of an older run is dropped. */
    private int run;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** No AMap server is asked, so the key is not used. */
    public static void setApiKey(String key) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Looks one fix up on a background thread and delivers it on the main thread. */
    public void startLocation() {
        // Each call here reads only the platform's cached last fix and delivers at most one
        // result, whereas AMap actively locates and, unless set to once mode, keeps reporting at
        // the set interval.
        int current = ++run;
        new Thread(() -> {
            AMapLocation location = locate();
            mainHandler.post(() -> {
                if (current != run) {
                    return;
                }
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            });
        }, "AMapLocation").start();
    }

    public void stopLocation() {
        run++;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location found = null;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (option.mockEnable || !last.isFromMockProvider())) {
                    found = last;
                    break;
                }
            }
        } catch (SecurityException e) {
            return error("missing location permission: " + e.getMessage());
        }
        if (found == null) {
            return error("no GPS or network location is known yet; turn on location services");
        }
        AMapLocation location = new AMapLocation(found);
        // Any network-provider fix is labelled Wi-Fi here, while AMap gives cell-tower fixes their
        // own type.
        location.locationType = LocationManager.GPS_PROVIDER.equals(found.getProvider())
                ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_WIFI;
        if (option.needAddress && Geocoder.isPresent()) {
            fillAddress(location);
        }
        return location;
    }

    private void fillAddress(AMapLocation location) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            Address a = addresses.get(0);
            location.address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "";
            location.country = nonNull(a.getCountryName());
            location.province = nonNull(a.getAdminArea());
            location.city = nonNull(a.getLocality());
            location.district = nonNull(a.getSubLocality());
            location.street = nonNull(a.getThoroughfare());
            location.streetNum = nonNull(a.getSubThoroughfare());
            location.aoiName = nonNull(a.getFeatureName());
        } catch (IOException | IllegalArgumentException e) {
            // The fix stays valid without its address.
        }
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private static AMapLocation error(String info) {
        AMapLocation location = new AMapLocation("lbs");
        // The permission error code is used here for every failure, including when no fix is
        // known, while AMap reports other failures under other codes.
        location.errorCode = AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION;
        location.errorInfo = info;
        return location;
    }
}
