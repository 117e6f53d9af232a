/*
 * Lets game code ask the platform layer to load or show an ad.
 */
package com.torrirex.huuk;

public interface AdHandler {
    void loadAd();
    void showAd();
}
