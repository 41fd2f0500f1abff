// Stand-in for the xUtils 2.x ResponseInfo (com.lidroid.xutils.http.ResponseInfo): the result of a
// successful request (the body text, or the downloaded file) plus the response's headers.
package com.lidroid.xutils.http;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public final class ResponseInfo<T> {

    private final HttpResponse response;
    public final T result;

    public ResponseInfo(HttpResponse response, T result) {
        this.response = response;
        this.result = result;
    }

    /** The first response header of that name (case-insensitive), or null. */
    public Header getFirstHeader(String name) {
        return response.getFirstHeader(name);
    }
}
