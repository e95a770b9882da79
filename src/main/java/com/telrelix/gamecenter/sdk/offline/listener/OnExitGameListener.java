/*
 * Callback with a single notification, onExit, for leaving the game.
 */
package com.telrelix.gamecenter.sdk.offline.listener;

public interface OnExitGameListener {
    void onExit();
}
