/*
 * Callback that receives a CD-key result as a single string.
 */
package com.telrelix.gamecenter.sdk.offline.listener;

public interface CdKeyCallback {
    void onResult(String result);
}
