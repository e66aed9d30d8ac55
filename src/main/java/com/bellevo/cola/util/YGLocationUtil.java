/*
 * Wraps a LocationController built from the given context and listener. It stores the latitude,
 * longitude, area and address that a caller sets from the location results.
 */
package com.bellevo.cola.util;

import android.content.Context;

import com.bellevo.cola.module.login.CheckLocationActivity;
import com.bellevo.cola.module.message.activity.map.LocationController;

/**
 * 卡片页的定位：LocationController 取位置，这里保存第一次定位的结果。
 */
public class YGLocationUtil {
    /** AMap 错误码：缺少定位权限 */
    private static final int ERROR_NO_PERMISSION = 12;

    private final Context mContext;
    private final LocationController mController;
    private boolean isLocation = false;
    private double LAT;
    private double LONG;
    private String area;
    private String address;

    /**
     * The listener goes straight to the controller; this class never calls it itself.
     */
    public YGLocationUtil(Context context, LocationController.OnLocationListener listener) {
        mContext = context;
        mController = new LocationController(context);
        mController.setLocationListener(listener);
    }

    /**
     * 已保存过定位结果
     */
    public boolean isLocation() {
        return isLocation;
    }

    public void startLocation() {
        // Start and stop are passed through to the controller unchanged.
        mController.startLocation();
    }

    public void stopLocation() {
        mController.stopLocation();
    }

    /**
     * 缺少权限时打开应用设置页，其他错误（定位服务关闭等）打开 CheckLocationActivity 去开启定位
     */
    public void startSetting(int errorCode) {
        // Only the permission error opens the app settings. Every other code, including unknown
        // ones, opens CheckLocationActivity.
        if (errorCode == ERROR_NO_PERMISSION) {
            PermissionUtils.toAppSetting(mContext);
        } else {
            CheckLocationActivity.start(mContext);
        }
    }

    public void setLAT(double lat) {
        LAT = lat;
        // Either coordinate setter marks the location as saved, and nothing resets the flag. Until
        // they are set, both coordinates read 0.0.
        isLocation = true;
    }

    public double getLAT() {
        return LAT;
    }

    public void setLONG(double lng) {
        LONG = lng;
        isLocation = true;
    }

    public double getLONG() {
        return LONG;
    }

    public void setArea(String area) {
        // Setting the area or address does not change isLocation.
        this.area = area;
    }

    public String getArea() {
        return area;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
