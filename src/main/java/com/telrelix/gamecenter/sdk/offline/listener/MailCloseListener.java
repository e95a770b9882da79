/*
 * Callback with a single notification, onClose, for the mail view.
 */
package com.telrelix.gamecenter.sdk.offline.listener;

public interface MailCloseListener {
    void onClose();
}
