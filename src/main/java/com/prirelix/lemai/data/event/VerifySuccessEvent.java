package com.prirelix.lemai.data.event;

/** Posted when the real-name verification succeeded. */
public class VerifySuccessEvent {
}
