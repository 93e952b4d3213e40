/*
 * Carries one immutable flag, isSwitchAccount, set at construction.
 */
package com.n7277p.sdk.open;

/**
 * Handed to SDKListener.onInitResult once a channel has started.
 */
public class InitResult {
    private final boolean isSwitchAccount;

    public InitResult(boolean isSwitchAccount) {
        this.isSwitchAccount = isSwitchAccount;
    }

    /**
     * This is the text the example listener prints after "onInitResult".
     */
    @Override
    public String toString() {
        return "InitResult{isSwitchAccount=" + isSwitchAccount + '}';
    }
}
