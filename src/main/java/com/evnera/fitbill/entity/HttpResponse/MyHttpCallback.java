/*
 * Gives the start, finish, cancel, progress and error hooks of HttpCallback empty bodies, so
 * subclasses override only those they need, and errors pass silently otherwise.
 */
package com.evnera.fitbill.entity.HttpResponse;

import com.android.volley.ext.HttpCallback;

public abstract class MyHttpCallback<T> implements HttpCallback<T> {
    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onLoading(long count, long current) {

    }

    @Override
    public void onError(Exception e) {
    }
}
