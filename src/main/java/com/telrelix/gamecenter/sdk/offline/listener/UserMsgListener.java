/*
 * Callback with a single notification, onSaved, after user details are saved.
 */
package com.telrelix.gamecenter.sdk.offline.listener;

public interface UserMsgListener {
    void onSaved();
}
