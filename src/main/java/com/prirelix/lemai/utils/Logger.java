/*
 * Logging entry points that discard everything: all four methods have empty bodies, so calls have
 * no effect.
 */
package com.prirelix.lemai.utils;

public class Logger {
    private static final Object lock=new Object();
    private static long lastTime;

    public static void logMessage(String message) {
    }

    public static void logError(String message, Throwable error) {
    }

    public static void logThrowable(Throwable throwable) {
    }

    public static void logDebug(String message) {
    }

}
