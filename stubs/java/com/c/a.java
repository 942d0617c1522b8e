/*
 * Stand-in for the real-name (identity) verification SDK that the app reaches as com.c.a / com.c.b.
 * That SDK is not served by any registry, so this plain stand-in only lets the app's code run:
 * there is no verification service behind it. A verification it is asked to start ends as not
 * verified, unless a test has said that the person passes the check (personPasses), as a person
 * would at the SDK's own face check; then it ends as passed.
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

    private static boolean passes;

    /** A test's own call: the next verifications are passed (true) or not (false, the default). */
    public static void personPasses(boolean pass) {
        passes = pass;
    }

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
     * backend returned). The listener hears at once that the verification passed, when a test
     * said so, or else that it was neither cancelled nor passed.
     */
    public void a(Activity activity, String certName, String token, Object extras) {
        if (listener != null) {
            listener.a(false, passes, passes ? 0 : ERROR_NO_SERVICE);
        }
    }
}
