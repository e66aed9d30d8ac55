/*
 * Forwards sign-in, registration, verification, profile and account requests to mApiService
 * through one shared instance. Each method subscribes the caller's observer to the getObservable
 * result. toLogin and register add device data read at call time: the model from Build.MODEL and
 * values from NetworkUtils. They also add fixed strings, so callers pass only the user's own
 * fields.
 */
package com.bellevo.cola.httpnet.api;

import android.os.Build;

import com.bellevo.cola.entity.AllLabelEntity;
import com.bellevo.cola.entity.RegisterEntity;
import com.bellevo.cola.entity.UpLoadBackEntity;
import com.bellevo.cola.entity.UserDetailsEntity;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.util.NetworkUtils;

import java.util.List;

public class LogInApi<T> extends ApiManager<T> {

    private static LogInApi mLogInApi;

    public static LogInApi getInstance() {
        if (null == mLogInApi) {
            mLogInApi = new LogInApi();
        }
        return mLogInApi;
    }

    public void mobileCheck(String mobile, ExceptionObserver<BaseResult<T>> exceptionObserver) {
        getObservable(mApiService.mobileCheck(mobile)).subscribe(exceptionObserver);
    }

    public void toLogin(String token, String mobile, String password, ExceptionObserver<BaseResult<T>> exceptionObserver) {
        // mobile and password come first, then Build.MODEL and the fixed "2.0.1" and "0". The MAC
        // address and device id are read from NetworkUtils on every call.
        getObservable(mApiService.toLogin(token, mobile, password, Build.MODEL, "2.0.1", "0", NetworkUtils.getMacAddress(),
                NetworkUtils.getDeviceId())).subscribe(exceptionObserver);
    }

    public void imgUpload(String token, String imgStr, String imgDel, ExceptionObserver<List<UpLoadBackEntity>> exceptionObserver) {
        getObservable(mApiService.imgUpload(token, imgStr, imgDel)).subscribe(exceptionObserver);
    }

    public void userDetails(String token, int userId, ExceptionObserver<UserDetailsEntity> exceptionObserver) {
        getObservable(mApiService.userDetails(token, userId)).subscribe(exceptionObserver);
    }

    public void userInfo(String token, String userToken, ExceptionObserver<UserDetailsEntity> exceptionObserver) {
        getObservable(mApiService.userInfo(token, userToken)).subscribe(exceptionObserver);
    }

    /**
     * Sends no token and no old password, unlike pswUpdate, which needs both.
     */
    public void resetPwd(String mobile, String password, ExceptionObserver<String> exceptionObserver) {
        getObservable(mApiService.resetPwd(mobile, password)).subscribe(exceptionObserver);
    }

    /**
     * tosendVerify and sendVerify call different service methods with the same phone argument, so
     * choose by the service method needed.
     */
    public void tosendVerify(String phone, ExceptionObserver<String> exceptionObserver) {
        getObservable(mApiService.tosendVerify(phone)).subscribe(exceptionObserver);
    }

    public void register(String mobile, String nickName, String birthday, String constellation, String role, String password, String inviter, ExceptionObserver<RegisterEntity> exceptionObserver) {
        // Arguments are positional. inviter sits between "2.0.1" and "0", and the channel sits
        // between the MAC address and device id. Reordering any of these sends a value in the
        // wrong field.
        getObservable(mApiService.register(mobile, nickName, birthday, constellation, role, password, Build.MODEL, "2.0.1", inviter, "0", NetworkUtils.getMacAddress(), NetworkUtils.getChannel(), NetworkUtils.getDeviceId())).subscribe(exceptionObserver);
    }

    public void sendVerify(String phone, ExceptionObserver<String> exceptionObserver) {
        getObservable(mApiService.sendVerify(phone)).subscribe(exceptionObserver);
    }

    public void checkVerify(String phone, String verify, ExceptionObserver<String> exceptionObserver) {
        getObservable(mApiService.checkVerify(phone, verify)).subscribe(exceptionObserver);
    }

    public void userItems(String token, ExceptionObserver<AllLabelEntity> exceptionObserver) {
        getObservable(mApiService.userItems(token)).subscribe(exceptionObserver);
    }

    public void pswUpdate(String token, String old, String newPass, ExceptionObserver<String> exceptionObserver) {
        getObservable(mApiService.pswUpdate(token, old, newPass)).subscribe(exceptionObserver);
    }

    public void userDelete(String token, ExceptionObserver<String> exceptionObserver) {
        getObservable(mApiService.userDelete(token)).subscribe(exceptionObserver);
    }

}
