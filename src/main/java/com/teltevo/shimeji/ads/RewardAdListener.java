/*
 * Callbacks for a reward ad: closed, failed to load, or rewarded.
 */
package com.teltevo.shimeji.ads;

public interface RewardAdListener {
    void onAdClosed();
    void onFailToLoad();
    void onRewarded();
}
