/*
 * Wraps an AMap location client that is created on the first startLocation call and then reports
 * each fix. A successful fix (error code 0) is stored in static fields that every instance shares,
 * then passed to the single listener and after it to each listener in the list. Any other code
 * goes to the same listeners as a prefixed error message. While the keep-alive flag is set,
 * stopLocation does nothing; clear drops the listeners and destroys the client, and a later
 * startLocation builds a new one.
 */
package com.bellevo.cola.module.message.activity.map;

import android.content.Context;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class LocationController implements AMapLocationListener {
    private final Context mContext;
    /**
     * Left null until initLocation runs and set back to null by clear, so every use either
     * null-checks it or creates it first.
     */
    private volatile AMapLocationClient mMapLocationClient;// 定位客户端
    /**
     * Static and public, so all instances share the last good fix; it is null until the first
     * successful callback.
     */
    public static LatLng sCurrentLoc;// 当前坐标
    private static AMapLocation sCurrentLocInfo;
    /**
     * Kept apart from the list: it is replaced rather than added to, and it is called before the
     * list listeners.
     */
    private OnLocationListener mListener;
    private List<LocationController.OnLocationListener> mListeners;
    /**
     * When true, stopLocation is ignored; only clear stops a keep-alive client.
     */
    private volatile boolean isKeeplive = false;

    public LocationController(Context context) {
        // The application context is kept, so the client is not tied to the caller's lifetime.
        mContext = context.getApplicationContext();
        mListeners = new ArrayList<LocationController.OnLocationListener>();
    }

    /**
     * Sets high-accuracy mode but does not start locating; startLocation does that.
     */
    private void initLocation() {
        if (mMapLocationClient == null) {
            mMapLocationClient = new AMapLocationClient(mContext);
            mMapLocationClient.setLocationListener(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mMapLocationClient.setLocationOption(option);
        }
    }

    /**
     * Returns an empty string before the first successful fix.
     */
    public static String getCurrentAddress() {
        return sCurrentLocInfo == null ? "" : sCurrentLocInfo.getAddress();
    }


    public static AMapLocation getsCurrentLocInfo() {
        return sCurrentLocInfo;
    }

    public static LatLng getCurrentLatLng() {
        return sCurrentLoc;
    }

    /**
     * Setting it true starts locating at once; setting it false stops nothing until stopLocation
     * is next called.
     */
    public void setKeeplive(boolean keeplive) {
        isKeeplive = keeplive;
        if (isKeeplive) {
            startLocation();
        }
    }

    /**
     * Null is ignored and duplicates are kept, so a listener added twice is called twice per fix.
     */
    public void addLocationListener(LocationController.OnLocationListener listener) {
        if (mListeners != null && listener != null) {
            mListeners.add(listener);
        }
    }

    /**
     * Removes only the first equal entry and returns false for null.
     */
    public boolean removeLocationListener(LocationController.OnLocationListener listener) {
        if (mListeners != null && listener != null) {
            return mListeners.remove(listener);
        }
        return false;
    }

    public void clearLocationListener() {
        if (mListeners != null) {
            mListeners.clear();
        }
    }

    public void setLocationListener(@Nullable OnLocationListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // The static fields change only on success, so after an error they still hold the previous
        // good fix.
        int code = location.getErrorCode();
        String codeMsg = location.getErrorInfo();
        if (code == 0) {
            LocationController.sCurrentLoc = new LatLng(location.getLatitude(), location.getLongitude());
            LocationController.sCurrentLocInfo = location;
            callBack(location);
        } else {
            // For example, code 12 with info "x" gives "定位失败,12: x".
            codeMsg = "定位失败," + code + ": " + codeMsg;
            callBackError(code, codeMsg);
        }
    }

    private void callBackError(int code, String codeMsg) {
        if (mListener != null) {
            mListener.onLocationError(code, codeMsg);
        }
        if (mListeners != null && !mListeners.isEmpty()) {
            for (int i = 0; i < mListeners.size(); i++) {
                mListeners.get(i).onLocationError(code, codeMsg);
            }
        }
    }

    private void callBack(AMapLocation location) {
        if (mListener != null) {
            mListener.onLocationChange(location);
        }
        if (mListeners != null && !mListeners.isEmpty()) {
            for (int i = 0; i < mListeners.size(); i++) {
                mListeners.get(i).onLocationChange(location);
            }
        }
    }

    /**
     * Does nothing when no client exists, so listeners added before the first start stay
     * registered; the keep-alive flag and the static fix are not reset.
     */
    public void clear() {
        if (mMapLocationClient != null) {
            clearLocationListener();
            mMapLocationClient.stopLocation();
            mMapLocationClient.onDestroy();
            mMapLocationClient = null;
            mListener = null;
        }
    }

    /**
     * Builds a client on the first call and again after clear; it does not restart a client that
     * is already running.
     */
    public void startLocation() {
        if (mMapLocationClient == null) {
            initLocation();
        }
        if (!mMapLocationClient.isStarted()) {
            mMapLocationClient.startLocation();
        }
    }

    public void stopLocation() {
        /* 根据保活标志，结束定位*/
        if (!isKeeplive && mMapLocationClient != null && mMapLocationClient.isStarted()) {
            mMapLocationClient.stopLocation();
        }
    }

    public interface OnLocationListener {
        void onLocationChange(AMapLocation location);

        void onLocationError(int code, String codeMsg);
    }
}
