/*
 * Stand-in for the real-name (identity) verification SDK that the app reaches as com.c.a / com.c.b.
 * That SDK is not served by any registry, so this plain stand-in only lets the app's code run:
 * there is no verification service behind it, and every verification it is asked to start ends
 * as not verified.
 */
package com.c;

import android.app.Activity;

/**
 * Entry point of the verification service: one shared instance, a listener for the outcome, and
 * a call that starts a verification for a named person.
 */
public class a {

    /** Error code handed to the listener when a verification is asked for: no service here. */
    public static final int ERROR_NO_SERVICE = -1;

    private static final a INSTANCE = new a();

    private b listener;

    /** Returns the shared instance. */
    public static a a() {
        return INSTANCE;
    }

    /** Sets the listener that receives the outcome; null removes it. */
    public void a(b listener) {
        this.listener = listener;
    }

    /**
     * Starts a verification of certName with the service's token (the app passes the values its
     * backend returned). With no service behind it, the listener hears at once that the
     * verification was neither cancelled nor passed.
     */
    public void a(Activity activity, String certName, String token, Object extras) {
        if (listener != null) {
            listener.a(false, false, ERROR_NO_SERVICE);
        }
    }
}
