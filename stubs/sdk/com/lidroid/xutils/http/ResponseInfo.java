package com.lidroid.xutils.http;

/**
 * Stand-in for the xUtils 2 answer given to RequestCallBack.onSuccess: result is the answer body.
 */
public final class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
