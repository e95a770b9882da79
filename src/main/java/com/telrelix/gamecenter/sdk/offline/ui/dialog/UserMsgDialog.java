/*
 * Contact-details dialog with name, phone and address inputs pre-filled from the stored values. On
 * Confirm it requires all three fields, stores them on the device, sends them to the server on a
 * background thread, closes, then notifies the listener or sends "onUserMsgSaved" to Unity. Cancel
 * is inherited and only closes.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.listener.UserMsgListener;
import com.telrelix.gamecenter.sdk.offline.models.UserMsg;

/**
 * 联系方式对话框：姓名、电话、地址，保存后发给服务器
 */
public class UserMsgDialog extends MessageDialog {

    /**
     * Sent with the contact details to the server; the listener constructor leaves it at 1.
     */
    private int type = 1;
    private UserMsgListener userMsgListener = null;
    /**
     * Created with the dialog, so the stored values are loaded before the input fields are built.
     */
    private final UserMsg userMsg = new UserMsg();

    private final EditText etName;
    private final EditText etPhone;
    private final EditText etAddress;

    public UserMsgDialog(Context context, int type) {
        super(context, 2, "请填写联系方式", null);
        this.type = type;
        // Indices 1 to 3 place the inputs under the tip at 0 and above the buttons, which end up
        // at index 4.
        etName = addField("姓名", userMsg.name, 1);
        etPhone = addField("电话", userMsg.phone, 2);
        etAddress = addField("地址", userMsg.address, 3);
    }

    public UserMsgDialog(Context context, UserMsgListener listener) {
        // Chains to the type constructor with type 1, then sets the listener that replaces the
        // Unity message.
        this(context, 1);
        this.userMsgListener = listener;
    }

    private EditText addField(String label, String value, int index) {
        EditText et = new EditText(context);
        et.setSingleLine(true);
        et.setHint(label);
        et.setText(value);
        panel.addView(et, index, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return et;
    }

    @Override
    protected void onConfirm() {
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String address = etAddress.getText().toString();
        // Fields are not trimmed, so a single space counts as filled; any empty field keeps the
        // dialog open with a toast.
        if (name.length() == 0 || phone.length() == 0 || address.length() == 0) {
            Toast.makeText(context, "请填写完整的信息", Toast.LENGTH_SHORT).show();
            return;
        }
        userMsg.name = name;
        userMsg.phone = phone;
        userMsg.address = address;
        // The values are saved on the device before the upload starts, so they are kept even if
        // the upload fails.
        userMsg.store();
        userMsg.saveUserMsg(type);
        // Dismisses before the callback, so the dialog is closed when onSaved or the Unity message
        // runs.
        dismiss();
        if (userMsgListener != null) {
            userMsgListener.onSaved();
        } else {
            SingleAPI.sendMessageToUnity("onUserMsgSaved", "1");
        }
    }
}
