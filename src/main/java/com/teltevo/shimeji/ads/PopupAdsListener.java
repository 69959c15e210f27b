/*
 * Callbacks for a popup ad that either closes or fails to load.
 */
package com.teltevo.shimeji.ads;

public interface PopupAdsListener {
    void OnClose();
    void OnLoadFailed();
}
