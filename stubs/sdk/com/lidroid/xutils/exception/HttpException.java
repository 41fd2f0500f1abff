// Stand-in for the xUtils 2.x HttpException (com.lidroid.xutils.exception.HttpException): the error
// handed to RequestCallBack.onFailure, carrying the HTTP status code when the server answered with one.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    /** The HTTP status code, or 0 when the request failed before a status arrived. */
    private int exceptionCode;

    public HttpException(Throwable cause) {
        super(cause.getMessage(), cause);
    }

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
