/*
 * Unchecked exception that holds an int code and its message; ErrorConverter copies both into a
 * NetException that keeps the same code.
 */
package com.prirelix.lemai.network.exception;

public class ApiException extends RuntimeException {
    private int code;
    private String message;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
