/*
 * Forwards user-matching and settings requests to mApiService through one shared instance from
 * getInstance. Most methods subscribe the caller's observer to the getObservable result. likeRight
 * and disLikeLeft instead build an observer with empty callbacks, so their responses and errors
 * are dropped and callers learn nothing of the outcome. likeRight and superLike reach the same
 * service call, and likeRight sends its four extra ints as zero.
 */
package com.bellevo.cola.httpnet.api;

import com.bellevo.cola.entity.CardEntity;
import com.bellevo.cola.entity.SettingEntity;
import com.bellevo.cola.entity.UserMatchEntity;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;

import java.util.List;

public class CarApi<T> extends ApiManager<T> {

    /**
     * Single shared instance, null until getInstance first runs.
     */
    private static CarApi mCarApi;

    public static CarApi getInstance() {
        if (null == mCarApi) {
            mCarApi = new CarApi();
        }
        return mCarApi;
    }

    public void userMates (String token, ExceptionObserver<List<UserMatchEntity>> observer) {
        getObservable(mApiService.userMates (token)).subscribeWith(observer);
    }

    public void userList (String token, int page, String longitude, String latitude, String area, String address, ExceptionObserver<CardEntity> observer) {
        // Only the page comes from the caller, and 25 is always sent in the next position. Every
        // request therefore asks with that fixed value.
        getObservable(mApiService.userList (token, page, 25, longitude, latitude, area, address)).subscribe(observer);
    }

    public void likeRight (String token, int user_id) {
        ExceptionObserver<String> exceptionObserver = new ExceptionObserver<String>() {
            @Override
            public void onError(int code, Throwable e) {

            }

            @Override
            public void onResult(BaseResult<String> response) {

            }
        };
        // Sends 0 in the super_like, bottle_id, from and to positions. This matches superLike
        // called with all four set to zero.
        getObservable(mApiService.likeRight (token, user_id, 0, 0, 0, 0)).subscribe(exceptionObserver);
    }

    public void disLikeLeft (String token, int user_id) {
        ExceptionObserver<String> exceptionObserver = new ExceptionObserver<String>() {
            @Override
            public void onError(int code, Throwable e) {

            }

            @Override
            public void onResult(BaseResult<String> response) {

            }
        };
        getObservable(mApiService.disLikeLeft (token, user_id)).subscribe(exceptionObserver);
    }

    public void superLike (String token, int user_id, int super_like, int bottle_id, int from, int to, ExceptionObserver<String> observer) {
        getObservable(mApiService.likeRight (token, user_id, super_like, bottle_id, from, to)).subscribe(observer);
    }

    public void mateCancel (String token, int userId, String reason, ExceptionObserver<String> observer) {
        getObservable(mApiService.mateCancel (token, userId, reason)).subscribe(observer);
    }

    /**
     * Unlike mateCancel, the user id is taken and sent as a String.
     */
    public void mateDisable (String token, String userId, String reason, ExceptionObserver<String> observer) {
        getObservable(mApiService.mateDisable (token, userId, reason)).subscribe(observer);
    }

    public void userSetting (String token, String show_age, String show_role, int show_distance, int new_mate, int open_news, ExceptionObserver<String> observer) {
        getObservable(mApiService.userSetting (token, show_age, show_role, show_distance, new_mate, open_news)).subscribe(observer);
    }

    public void user_show (String token, ExceptionObserver<SettingEntity> observer) {
        getObservable(mApiService.user_show (token)).subscribe(observer);
    }

}
