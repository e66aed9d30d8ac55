/*
 * Wraps an RxJava observer around API calls so each request gets the same side effects before the
 * caller's Callback runs. A constructor that takes a Context opens a progress dialog at once,
 * before anything is subscribed. The dialog is closed in onNext or onError. Server result codes
 * can force a logout or show a toast, and then the result is always passed to onResult. Thrown
 * errors are turned into a small category code and a toast before onError(int, Throwable) is
 * called. Toasts and dialogs need the main thread, which the scheduling in ApiManager provides.
 */
package com.bellevo.cola.httpnet;

import android.content.Context;
import android.widget.Toast;

import com.bellevo.cola.ColaApplication;
import com.bellevo.cola.util.ActivityCollectorUtil;
import com.bellevo.cola.util.LogUtils;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.widget.MyProgressDialog;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import io.rong.imkit.RongIM;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import retrofit2.HttpException;

/**
 * 统一处理请求结果和异常（提示、进度框），再回调给 {@link Callback}
 *
 * @param <T>
 */

public abstract class ExceptionObserver<T> extends DisposableObserver<BaseResult<T>> implements Callback<T> {

    private final String TAG = ExceptionObserver.class.getSimpleName();

    /**
     * Used for toasts and for the dialog; the no-Context constructors fall back to the application
     * context.
     */
    private Context mContext;

    /**
     * Defaults to true; when false, only the generic-error and failure toasts are suppressed, not
     * the forced-logout toast.
     */
    private boolean isToastShow = true;

    /**
     * Stays null for the no-Context constructors, so no dialog ever appears and disDialog does
     * nothing.
     */
    private MyProgressDialog mProgressDialog;

    public ExceptionObserver() {
        mContext = ColaApplication.mContext;
    }

    public ExceptionObserver(Context context) {
        mContext = context;
        // The dialog shows as soon as the observer is built, so an observer that is never
        // subscribed leaves the dialog open.
        showDialog();
    }

    public ExceptionObserver(Context context, boolean isToastShow) {
        mContext = context;
        this.isToastShow = isToastShow;
        showDialog();
    }

    public ExceptionObserver(boolean isToastShow) {
        mContext = ColaApplication.mContext;
        this.isToastShow = isToastShow;
    }


    @Override
    public void onNext(@NonNull BaseResult<T> tBaseResult) {
        LogUtils.i(TAG, "onNext");
        // Closes the dialog before any branch, so every response, whatever its code, ends the
        // loading state.
        disDialog();
        if (1000 == tBaseResult.getCode()){//强制退出登录
            // Clearing the token, logging out of RongIM, then finishing all activities for the
            // login screen makes code 1000 end the session before onResult still runs below.
            SPHelper.getInstence(ColaApplication.getAppContext()).setToken("");
            RongIM.getInstance().logout();
            Toast.makeText(mContext, ""+tBaseResult.getMsg(), Toast.LENGTH_SHORT).show();
            ActivityCollectorUtil.finshAllStartLogin();
        } else if (1040 == tBaseResult.getCode()) {
            //不提示，直接回调返回数据给界面
        } else if (1001 == tBaseResult.getCode()
                || 1003 == tBaseResult.getCode()
                || 1007 == tBaseResult.getCode()
                || 1008 == tBaseResult.getCode()
                || 1009 == tBaseResult.getCode()) {
            // Applies only to the listed codes; any other code (apart from 1000) reaches onResult
            // with no toast.
            if (isToastShow){
                Toast.makeText(mContext, "系统错误，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
        // Reached on every branch, so callers must check the result code themselves even after a
        // logout.
        onResult(tBaseResult);
    }

    @Override
    public void onError(@NonNull Throwable t) {
        t.printStackTrace();
        disDialog();
        // HTTP failures keep their real status (e.g. 404); all other failures become 0 to 6.
        int errorCode = 0;
        String errorMsg = "";
        // retrofit2.HttpException is a RuntimeException, so it must be tested before the
        // RuntimeException branch or it would get code 2.
        if (t instanceof HttpException) {
            errorCode = ((HttpException) t).code();
            errorMsg = "系统错误，请稍后再试";
            LogUtils.i(TAG, errorCode + "--->" + ((HttpException) t).getMessage());
        } else if (t instanceof SocketTimeoutException) {  // 请求超时
            errorCode = 0;
            errorMsg = "网络中断，请检查您的网络状态";
        } else if (t instanceof ConnectException) { // 连接失败
            errorCode = 1;
            errorMsg = "网络中断，请检查您的网络状态";
        } else if (t instanceof RuntimeException) {  // 请求错误
            errorCode = 2;
            errorMsg = "系统错误，请稍后再试";
        } else if (t instanceof UnknownHostException) {  // 域名错误
            errorCode = 3;
            errorMsg = "系统错误，请稍后再试";
        } else if (t instanceof UnknownServiceException) {
            errorCode = 4;
            errorMsg = "系统错误，请稍后再试";
        } else if (t instanceof IOException) {
            errorCode = 5;
            errorMsg = "没有网络，请检查网络连接";
        } else {
            errorCode = 6;
            errorMsg = "系统错误，请稍后再试";
        }

        if (isToastShow) {
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
        }
        LogUtils.i(TAG, errorCode + "--->" + errorMsg);
        // Hands the mapped code and the original throwable to the subclass; e.g. a
        // ConnectException arrives as (1, t) after a network toast.
        onError(errorCode, t);
    }

    @Override
    public void onComplete() {
        // The dialog is not dismissed here, because onNext or onError has already done it.
        LogUtils.i(TAG, "onComplete");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Reuses one dialog per observer; called only from the Context constructors.
     */
    private void showDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new MyProgressDialog(mContext);
        }
        mProgressDialog.show();
    }

    private void disDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

}
