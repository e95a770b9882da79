/*
 * Handles the confirm button of the code dialog built by SdkAPI.showCdKeyDialog(CdKeyCallback). An
 * empty code posts a toast message, and any other code starts a CdKeyQueryThread. That thread's
 * result comes back through the same handler to the callback stored in SdkAPI.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Message;
import android.widget.EditText;

import com.telrelix.gamecenter.sdk.offline.Global;

class CdKeyOnClickListener implements DialogInterface.OnClickListener {

    private final EditText cdKeyInput;


    CdKeyOnClickListener(EditText et) {
        super();
        cdKeyInput = et;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String cdKey = cdKeyInput.getText().toString();
        if("".equals(cdKey)) {
            Message msg=new Message();
            msg.what=SdkAPI.MSG_SHOW_TOAST;
            msg.obj="兑换码为空";
            // The cast needs Global.gameContext to be the Activity stored by initAPI or initAPIT.
            SdkAPI.getHandler((Activity)Global.gameContext).sendMessage(msg);
        }
        else
        {
            try {
                CdKeyQueryThread connector = new CdKeyQueryThread(cdKey);
                connector.start();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
