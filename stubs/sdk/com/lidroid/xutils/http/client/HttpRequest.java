// Stand-in for the xUtils 2.x HttpRequest (com.lidroid.xutils.http.client.HttpRequest): one request
// class for every method, able to carry a body whatever the method (DELETE with a body included).
package com.lidroid.xutils.http.client;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

import java.net.URI;

public class HttpRequest extends HttpEntityEnclosingRequestBase {

    public enum HttpMethod {
        GET, POST, PUT, DELETE
    }

    private final HttpMethod method;

    public HttpRequest(HttpMethod method, URI uri) {
        this.method = method;
        setURI(uri);
    }

    @Override
    public String getMethod() {
        return method.name();
    }
}
