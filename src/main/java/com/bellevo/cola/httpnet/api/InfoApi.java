/*
 * Forwards profile-editing and shield-list requests to mApiService through one shared instance
 * from getInstance. Each method passes the user token first, then its other arguments in order. It
 * subscribes the caller's observer to the getObservable result.
 */
package com.bellevo.cola.httpnet.api;

import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;

public class InfoApi<T> extends ApiManager<T> {

    private static InfoApi mInfoApi;

    public static InfoApi getInstance() {
        if (null == mInfoApi) {
            mInfoApi = new InfoApi();
        }
        return mInfoApi;
    }

    public void userdetails_act(String user_token, String nickname, String role, String birthday, String constellation,
                                ExceptionObserver<BaseResult<T>> exceptionObserver) {
        // Only this method types its observer on BaseResult<T>. The others fix it to
        // BaseResult<String>.
        getObservable(mApiService.userdetails_act(user_token, nickname, role, birthday, constellation)).subscribe(exceptionObserver);
    }

    public void userbasic_act(String user_token, String type, String content,
                              ExceptionObserver<BaseResult<String>> exceptionObserver) {
        getObservable(mApiService.userbasic_act(user_token, type, content)).subscribe(exceptionObserver);
    }

    public void userinterest_act(String user_token, String type, String content,
                                 ExceptionObserver<BaseResult<String>> exceptionObserver) {
        getObservable(mApiService.userinterest_act(user_token, type, content)).subscribe(exceptionObserver);
    }

    /**
     * qa_arr is a single String, so the caller must pack all answers into it before the call.
     */
    public void userquestion_act(String user_token, String qa_arr,
                                 ExceptionObserver<BaseResult<String>> exceptionObserver) {
        getObservable(mApiService.userquestion_act(user_token, qa_arr)).subscribe(exceptionObserver);
    }

    public void shieldUserList(String user_token,
                               ExceptionObserver<BaseResult<String>> exceptionObserver) {
        getObservable(mApiService.shieldUserList(user_token)).subscribe(exceptionObserver);
    }

    public void circleShieldCancel(String user_token, int id,
                                   ExceptionObserver<BaseResult<String>> exceptionObserver) {
        // The only method here with an int argument, the id sent after the token.
        getObservable(mApiService.circleShieldCancel(user_token, id)).subscribe(exceptionObserver);
    }

}
