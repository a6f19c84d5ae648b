/*
 * Wraps the AMap location SDK. Building an instance creates a single-shot, high-accuracy
 * AMapLocationClient and starts it at once. The listener turns each successful fix into a HashMap
 * of coordinates, address parts and a formatted time, keeps the city fields and passes fix and map
 * to the static MapEvevt if one is set. It also saves lat, lng and the joined address to the
 * "User" preferences. checkLocationPermission either asks for ACCESS_FINE_LOCATION or, when it is
 * granted, restarts the client and sets up the MapView's AMap. onStart, onStop and onDestroy
 * forward to the client.
 */
package com.alritro.qfxmerchantapplication.tool;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.MyLocationStyle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class GDMapLocation {

    public static int LOCATION_OK = 400;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; the two
     * uses must stay equal.
     */
    public static int LOCATION = 300;

    public static String LAT;
    public static String LNG;


    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private Fragment fragment;


    /**
     * getInstance keeps the first instance it builds, so the context and fragment of later calls
     * are ignored and the first context stays referenced by this static field.
     */
    public static GDMapLocation instance;
    private Context mContext;
    public HashMap<String, Object> map;

    public String mCity;
    public String mDistrict;
    public String mStreet;
    public String mStreetNum;
    public String city;
    public String address;

    /**
     * Location starts during construction, so a fix can be reported once the SDK delivers one.
     */
    public GDMapLocation(Context context, Fragment fragment) {
        LocationInit(context);
        this.mContext = context;
        this.fragment = fragment;

    }

    public static GDMapLocation getInstance(Context context, Fragment fragment) {
        if (instance == null) {
            instance = new GDMapLocation(context, fragment);
        }
        return instance;
    }

    /**
     * Returns the configured AMap only when the permission is already granted, and null otherwise.
     * The aMap argument's incoming value is overwritten and never read. The permission check uses
     * the stored mContext, not the context parameter.
     */
    public AMap checkLocationPermission(Context context, MapView mapView, Fragment fragment, AMap aMap) {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The rationale check is true after the user has denied the request once; then only a
            // toast is shown and no new request is made. findActivity returns null if no Activity
            // is found in the context chain.
            if (ActivityCompat.shouldShowRequestPermissionRationale(findActivity(mContext), Manifest.permission.ACCESS_FINE_LOCATION)) {
                Toast.makeText(mContext, "未打开定位权限", Toast.LENGTH_SHORT).show();

            } else {
                ActivityCompat.requestPermissions(findActivity(mContext), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION);
            }
        } else {
            // Creates and starts a fresh client, replacing the one stored in mLocationClient.
            LocationInit(context);
            // The fragment's arguments bundle is passed as the saved state that MapView.onCreate
            // expects.
            mapView.onCreate(fragment.getArguments());
            aMap = mapView.getMap();
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationType(1);
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.getUiSettings().setMyLocationButtonEnabled(true);
            aMap.setMyLocationEnabled(true);
            AMapLocationClient.setApiKey("YOUR_AMAP_API_KEY");
            return aMap;
        }
        return null;
    }

    /**
     * Returns true only for the LOCATION request code with the first result granted. A denial
     * shows the withdrawal alert and returns false. An empty grantResults array, as can be
     * delivered when the request is interrupted, makes grantResults[0] throw
     * ArrayIndexOutOfBoundsException.
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity mActivity) {
        if (requestCode == LOCATION) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ToastUtils.WithdrawlAlater(mContext, "定位服务开启提示", "请打开定位权限", "", mActivity);
            }
        }
        return false;
    }


    /**
     * Walks ContextWrapper base contexts recursively until it reaches an Activity. It returns null
     * if the chain ends at a context that is neither.
     */
    public Activity findActivity(Context mContext) {
        if (mContext instanceof Activity) {
            return (Activity) mContext;
        } else if (mContext instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) mContext).getBaseContext());
        }
        return null;
    }

    /**
     * Each call builds a new client and option set. The option fixes high accuracy, address
     * lookup, a single fix, active Wi-Fi scanning and no mock locations. The client starts
     * immediately, so any later call to LocationInit triggers another single fix.
     */
    private void LocationInit(Context context) {
        //初始化client
        mLocationClient = new AMapLocationClient(context);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        // 初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否需要显示地址信息
        mLocationOption.setNeedAddress(true);
        // 设置为单次定位
        mLocationOption.setOnceLocation(true);
        // 设置是否开启wifi扫描，如果设置为false时同时会停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mLocationOption.setWifiActiveScan(true);
        //不允许模拟定位
        mLocationOption.setMockEnable(false);
        // 设置定位间隔，单位毫秒
        mLocationOption.setInterval(2000 );
        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 设置网络请求超时时间
        mLocationOption.setHttpTimeOut(20000);
        // 关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        // Starting here means a fix is requested as soon as the client exists; nothing else needs
        // to be called first.
        mLocationClient.startLocation();//启动定位
    }


    // 声明AMapLocationListener 定位监听器接口
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null result is ignored. Error code 0 marks success, and any other code is only
            // logged with its info text.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    // 定位成功回调信息，设置相关消息
                    map = new HashMap<>();
                    // 定位结果来源
                    map.put("locationtype", amapLocation.getLocationType());
                    // 获取纬度
                    map.put("latitude", amapLocation.getLatitude());
                    // 获取经度
                    map.put("longitude", amapLocation.getLongitude());
                    // 获取精度信息
                    map.put("accuracy", amapLocation.getAccuracy());
                    // 移动设备的详细地址，如果 AmapLocationClientOption.setNeedAddress(boolean)
                    // 参数为true，则返回的定位结果中会包含地址信息。若设置为false则不会包含地址信息
                    map.put("address", amapLocation.getAddress());
                    // 获取定位国家
                    map.put("country", amapLocation.getCountry());
                    // 获取省份
                    map.put("province", amapLocation.getProvince());
                    // 获取城市信息
                    mCity = amapLocation.getCity();
                    // 获取区县
                    mDistrict = amapLocation.getDistrict();
                    // 获取街道信息
                    mStreet = amapLocation.getStreet();
                    // 获取街道门牌号信息
                    mStreetNum = amapLocation.getStreetNum();
                    // city mirrors mCity and is what getCity returns; it stays null until the
                    // first successful fix.
                    city = mCity;

                    map.put("city", mCity);
                    map.put("district", mDistrict);
                    map.put("street", mStreet);
                    map.put("streetNum", mStreetNum);


                    amapLocation.getCityCode();
                    amapLocation.getAdCode();
                    amapLocation.getAoiName();
                    amapLocation.getBuildingId();
                    amapLocation.getFloor();
                    // 定位时间
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // getTime is in epoch milliseconds, and the formatter renders it in the
                    // device's default time zone.
                    Date date = new Date(amapLocation.getTime());
                    String time = df.format(date);
                    map.put("locationtime", time);
                    address = amapLocation.getAddress();

                    // The static callback is shared by all instances and receives the raw fix
                    // before the derived map. It runs before the values are written to
                    // preferences.
                    if (evevt != null) {
                        evevt.onGetMapInfo(amapLocation);
                        evevt.OnMap(map);
                    }

                    SharedPreferencesUtil mSharedPreferencesUtil = SharedPreferencesUtil.getInstance(mContext, "User");
                    mSharedPreferencesUtil.putData("lat", String.valueOf(amapLocation.getLatitude()));
                    mSharedPreferencesUtil.putData("lng", String.valueOf(amapLocation.getLongitude()));

                    // The parts are joined with no separator, and a null part becomes the text
                    // "null"; for example, a null street number yields the city, district and
                    // street followed by "null".
                    mSharedPreferencesUtil.putData("address", mCity + mDistrict + mStreet + mStreetNum);

                    Log.i("city", mCity + "   " + mDistrict + "   " + mStreet + "   " + mStreetNum);

                } else {
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + "," +
                            " errInfo:" + amapLocation.getErrorInfo());
                }
            }
        }
    };

    public String getCity() {
        return city;
    }


    /**
     * Stops requesting fixes; the same client can be restarted with onStart.
     */
    public void onStop() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
        }
    }

    public void onStart() {
        if (mLocationClient != null) {
            mLocationClient.startLocation();//开启定位后，本地定位服务，再次被启动
        }
    }

    /**
     * Destroys the client but leaves the field pointing to it, so onStart after onDestroy still
     * calls into it.
     */
    public void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();//销毁定位客户端，同时销毁本地定位服务
        }
    }

    /**
     * Replaces any earlier listener for all instances; passing null stops the callbacks.
     */
    public static void setEvevt(MapEvevt evevt) {
        GDMapLocation.evevt = evevt;
    }

    public static MapEvevt evevt = null;

    /**
     * Receives each successful fix twice: first as the SDK object, then as the derived HashMap.
     */
    public interface MapEvevt {
        void onGetMapInfo(AMapLocation map);

        void OnMap(HashMap map);
    }
}
