package com.n7277p.sdk.open;

/**
 * The result type of SDKListener.onPayResult.
 */
public class PayResult {
}
