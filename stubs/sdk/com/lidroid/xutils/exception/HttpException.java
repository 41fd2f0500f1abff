// Stand-in for the xUtils 2.x HttpException (com.lidroid.xutils.exception.HttpException): the error
// handed to RequestCallBack.onFailure.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
