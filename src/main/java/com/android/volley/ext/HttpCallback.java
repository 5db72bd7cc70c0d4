/*
 * Callback contract for an HTTP request: start, progress, typed result or error, finish,
 * cancellation.
 */
package com.android.volley.ext;

//Volley回调函数
public interface HttpCallback<T> {

	/**启动任务执行的输入参数*/
	void onStart();
	
	/**错误返回*/
	void onError(Exception e);

	/**泛型返回*/
    void onResult(T jsonBeanT);
    
    void onLoading(long count, long current);
    
    void onFinish();
    
    void onCancelled();
}
