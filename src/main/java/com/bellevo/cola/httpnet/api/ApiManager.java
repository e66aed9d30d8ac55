/*
 * Gives UI code one-line calls for a few endpoints. Each method takes the Retrofit Observable from
 * ApiService, moves the work to the IO scheduler and delivery to the Android main thread, then
 * subscribes the given ExceptionObserver.
 */
package com.bellevo.cola.httpnet.api;

import com.bellevo.cola.entity.VersionEntity;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.HttpHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ApiManager<T> {

    /**
     * Lazily created in getInstance with no locking; it is raw-typed, so T is not fixed.
     */
    static ApiManager mApiManager;

    public static ApiManager getInstance() {
        if (mApiManager == null) {
            mApiManager = new ApiManager();
        }
        return mApiManager;
    }

    /**
     * Filled in when an ApiManager is built, so creating the singleton also creates the HttpHelper
     * service.
     */
    protected ApiService mApiService = HttpHelper.getInstance().getApiService();

    /**
     * The request runs on the IO scheduler and the result comes back on the main thread, which the
     * observer's toasts and dialog dismissal rely on.
     */
    protected Observable getObservable(Observable<BaseResult<T>> apiObservable) {
        return apiObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }



    /**
     * 投诉
     */
    public void complain(String user_token, String type, String object_id, String reason, int bottle_id, ExceptionObserver<String> observer) {
        getObservable(mApiService.complain(user_token, type, object_id, reason, bottle_id)).subscribe(observer);
    }
    /**
     * 反馈意见
     */
    public void toFeedback(String user_token,String content,ExceptionObserver<String> observer){
        getObservable(mApiService.toFeedback(user_token,content)).subscribe(observer);
    }


    /**
     * 版本信息
     */
    public void version_info(String user_token, ExceptionObserver<VersionEntity> observer){
        // The platform field is always sent as the fixed value "0".
        getObservable(mApiService.version_info(user_token,"0")).subscribe(observer);
    }

}
