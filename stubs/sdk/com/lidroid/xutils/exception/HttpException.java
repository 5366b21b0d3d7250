package com.lidroid.xutils.exception;

/**
 * Stand-in for the xUtils 2 HTTP failure: a transport error, or an answer whose status is not a
 * success (exceptionCode holds that status, 0 otherwise).
 */
public class HttpException extends Exception {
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
