/*
 * Forwards bottle requests to mApiService through one shared instance that getInstance returns.
 * Each method passes its arguments unchanged and in the same order to the service method of the
 * same name. It hands that call to getObservable and subscribes the caller's observer to the
 * result. Nothing is returned, so results and errors reach the caller only through that observer.
 */
package com.bellevo.cola.httpnet.api;

import com.bellevo.cola.entity.BottleCodeEntity;
import com.bellevo.cola.entity.BottleInfoEntity;
import com.bellevo.cola.entity.BottleReplyBean;
import com.bellevo.cola.entity.ReadBottleEntity;
import com.bellevo.cola.httpnet.ExceptionObserver;

import java.util.List;

public class BottleApi<T> extends ApiManager<T> {

    /**
     * Single shared instance, null until getInstance first runs.
     */
    private static BottleApi mBottleApi;

    /**
     * Builds the instance on the first call and returns that same object on every later call. The
     * return type is raw, so callers get no check on the type parameter.
     */
    public static BottleApi getInstance() {
        if (null == mBottleApi) {
            mBottleApi = new BottleApi();
        }
        return mBottleApi;
    }

    public void createBottle (String token, String content, ExceptionObserver<BottleCodeEntity> observer) {
        getObservable(mApiService.createBottle(token, content)).subscribeWith(observer);
    }

    /**
     * Sends only the token and shares the BottleCodeEntity result type with createBottle.
     */
    public void getBottleInfo (String token, ExceptionObserver<BottleCodeEntity> observer) {
        getObservable(mApiService.getBottleInfo(token)).subscribeWith(observer);
    }

    public void pickUp (String token, ExceptionObserver<BottleInfoEntity> observer) {
        getObservable(mApiService.pickUp (token)).subscribeWith(observer);
    }

    public void throwBack (String token, int bottle_id, ExceptionObserver<BottleInfoEntity> observer) {
        getObservable(mApiService.throwBack (token, bottle_id)).subscribeWith(observer);
    }

    public void getBottleList (String token, int page, int limit, ExceptionObserver<List<BottleInfoEntity>> observer) {
        getObservable(mApiService.getBottleList (token, page, limit)).subscribeWith(observer);
    }

    /**
     * The six values are positional and must stay in this order to match mApiService.readBottle.
     * replyBottle and delTalking take the same bottle_id, from, to triple.
     */
    public void readBottle (String token, int bottle_id, int from, int to, int page, int limit, ExceptionObserver<ReadBottleEntity> observer) {
        getObservable(mApiService.readBottle (token, bottle_id, from, to, page, limit)).subscribeWith(observer);
    }

    /**
     * Posts a reply to a bottle.
     */
    public void replyBottle (String token, int bottle_id, int from, int to, String content, ExceptionObserver<BottleReplyBean> observer) {
        getObservable(mApiService.replyBottle (token, bottle_id, from, to, content)).subscribeWith(observer);
    }

    public void delTalking (String token, int bottle_id, int from, int to, ExceptionObserver<String> observer) {
        getObservable(mApiService.delTalking (token, bottle_id, from, to)).subscribeWith(observer);
    }

}
