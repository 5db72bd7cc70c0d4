/*
 * Receives the outcome of asynchronous controller calls: onSuccess gets a value and a flag,
 * onError gets a code and a message, and onProgress does nothing unless overridden.
 */
package com.evnera.fitbill.controller;

public abstract class EsValueCallBack<T extends Object> {
    /** 成功*/
    public final static int SUCCESS = 0;

    /** 最新版本*/
    public static final int NEWEST_ALREADY = 10;

    /**
     * Paging flags that asyncSportPlan and asyncMySportPlan pass to onSuccess, chosen from the
     * server's hasMore.
     */
    public static final int FLAG_HAS_MORE = 1;
    public static final int FLAG_NO_MORE = 0;

    public static final int PHONE_EXIST = 20;
    public static final int PHONE_MUST_BE_NUMBER = 21;
    /** 未知错误 */
    public final static int UNKNOWN_ERROR = -1;
    /** 未知异常*/
    public final static int UNKNOWN_EXCEPTION = -2;
    public final static String STR_UNKNOWN_ERROR = "unknown error.";	// 未知错误

    public void onProgress(long current, long total){
    }

    public abstract void onSuccess(T object, int flag);

    public abstract void onError(int errCode, String message);
}
