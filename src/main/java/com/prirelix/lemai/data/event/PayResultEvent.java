package com.prirelix.lemai.data.event;

/** Posted when a payment result comes back to the app. */
public class PayResultEvent {
}
