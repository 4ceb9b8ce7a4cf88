package com.lidroid.xutils.http.client;

/** Holds the request methods HttpUtils sends with. */
public final class HttpRequest {
    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST
    }
}
