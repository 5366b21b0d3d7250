package com.lidroid.xutils.http.client;

/**
 * Stand-in for the xUtils 2 request class; only its method names are used.
 */
public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
