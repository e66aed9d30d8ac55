/*
 * Forwards friend-circle requests to mApiService through one shared instance. Every method takes a
 * map of request values and an observer typed on BaseResult<T>. It passes that same map object to
 * a service method and subscribes the observer to the getObservable result. The caller must
 * therefore put every parameter into the map, because nothing is checked or added here. Several
 * methods delegate to a service method whose name is spelled differently, so follow the call, not
 * the method name.
 */
package com.bellevo.cola.httpnet.api;

import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;

import java.util.Map;

import retrofit2.http.QueryMap;

public class FriendApi<T> extends ApiManager<T> {

    private static FriendApi mFriendApi;

    /**
     * Created on the first call and reused after that.
     */
    public static FriendApi getInstance() {
        if (null == mFriendApi) {
            mFriendApi = new FriendApi();
        }
        return mFriendApi;
    }

    public void CicleLike(@QueryMap Map<String, String> map, ExceptionObserver<BaseResult<T>> exceptionObserver) {
        getObservable(mApiService.cicleLike(map)).subscribeWith(exceptionObserver);
    }

    public void CicleDetail(@QueryMap Map<String, String> map, ExceptionObserver<BaseResult<T>> exceptionObserver) {
        getObservable(mApiService.cicleDetail(map)).subscribeWith(exceptionObserver);
    }

    /**
     * Delegates to userCommentReport, spelled differently from this method.
     */
    public void UsetCommentReport(@QueryMap Map<String, String> map, ExceptionObserver<BaseResult<T>> exceptionObserver) {
        getObservable(mApiService.userCommentReport(map)).subscribeWith(exceptionObserver);
    }

    /**
     * Delegates to userListDelet.
     */
    public void UserListDelet(@QueryMap Map<String, String> map, ExceptionObserver<BaseResult<T>> exceptionObserver) {
        getObservable(mApiService.userListDelet(map)).subscribeWith(exceptionObserver);
    }

    public void UserShield(@QueryMap Map<String, String> map, ExceptionObserver<BaseResult<T>> exceptionObserver) {
        getObservable(mApiService.userShield(map)).subscribeWith(exceptionObserver);
    }

    public void UserComment(@QueryMap Map<String, String> map, ExceptionObserver<BaseResult<T>> exceptionObserver) {
        getObservable(mApiService.userComment(map)).subscribeWith(exceptionObserver);
    }

    public void UserCommentDelet(@QueryMap Map<String, String> map, ExceptionObserver<BaseResult<T>> exceptionObserver) {
        getObservable(mApiService.userCommentDelet(map)).subscribeWith(exceptionObserver);
    }

    public void CicleLove(@QueryMap Map<String, String> map, ExceptionObserver<BaseResult<T>> exceptionObserver) {
        getObservable(mApiService.cicleLove(map)).subscribeWith(exceptionObserver);
    }

    /**
     * Delegates to cicleLoveLevelOne, so search by that service name rather than by this method's
     * name.
     */
    public void CicleLikeLevelOne(@QueryMap Map<String, String> map, ExceptionObserver<BaseResult<T>> exceptionObserver) {
        getObservable(mApiService.cicleLoveLevelOne(map)).subscribeWith(exceptionObserver);
    }

    /**
     * Delegates to CicleCommentLevelList.
     */
    public void CicleLevelList(@QueryMap Map<String, String> map, ExceptionObserver<BaseResult<T>> exceptionObserver) {
        getObservable(mApiService.CicleCommentLevelList(map)).subscribeWith(exceptionObserver);
    }

    public void CicleFresh(@QueryMap Map<String, String> map, ExceptionObserver<BaseResult<T>> exceptionObserver) {
        getObservable(mApiService.cicleFresh(map)).subscribeWith(exceptionObserver);
    }

    public void CicleUserData(@QueryMap Map<String, String> map, ExceptionObserver<BaseResult<T>> exceptionObserver) {
        getObservable(mApiService.CicleUserData(map)).subscribeWith(exceptionObserver);
    }

    public void LikeList(@QueryMap Map<String, String> map, ExceptionObserver<BaseResult<T>> exceptionObserver) {
        getObservable(mApiService.LikeList(map)).subscribeWith(exceptionObserver);
    }

    /**
     * Delegates to massageFresh, spelled differently from this method.
     */
    public void MessageFresh(@QueryMap Map<String, String> map, ExceptionObserver<BaseResult<T>> exceptionObserver) {
        getObservable(mApiService.massageFresh(map)).subscribeWith(exceptionObserver);
    }


    public void NewRealease(@QueryMap Map<String, String> map, ExceptionObserver<BaseResult<T>> exceptionObserver) {
        getObservable(mApiService.NewRealease(map)).subscribeWith(exceptionObserver);
    }

    public void UserFriend(@QueryMap Map<String, String> map, ExceptionObserver<BaseResult<T>> exceptionObserver) {
        getObservable(mApiService.UserFriend(map)).subscribeWith(exceptionObserver);
    }


}
