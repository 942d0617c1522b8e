/*
 * Checked exception holding an int code and a separately set message; getMessage returns only that
 * field, ignoring the cause's text, so it stays null until setMessage runs.
 */
package com.prirelix.lemai.network.exception;

public class NetException extends Exception {
    private int code;
    private String message;

    NetException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
