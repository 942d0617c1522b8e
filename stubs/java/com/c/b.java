/*
 * Stand-in for the listener of the real-name verification SDK that the app reaches as com.c.b
 * (see com.c.a: a plain stand-in, no verification service behind it).
 */
package com.c;

/** Receives the outcome of a verification started through com.c.a. */
public interface b {

    /**
     * cancelled: the person left the verification; passed: the verification went through;
     * errorCode: why it failed when neither is true.
     */
    void a(boolean cancelled, boolean passed, int errorCode);
}
