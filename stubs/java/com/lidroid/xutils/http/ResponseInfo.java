package com.lidroid.xutils.http;

/** What a successful request produced: the body text for send, the saved file for download. */
public final class ResponseInfo<T> {
    public final T result;
    public final int statusCode;

    ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}
