package com.belrorix.aravindhan.streakreminder;

/**
 * Receives the custom alarm and posts the same reminder as the preset one.
 */
public class MyBroadcastReceiver2 extends MyBroadcastReceiver {
}
