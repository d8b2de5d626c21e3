package com.dorriDor.interfaces;

/**
 * Callback type that Adapter_Review_Last_Action and Adapter_reminder take; no member is called on it.
 */
public interface Interface_Action_Last_Review {
}
