package cn.aldavex.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import cn.aldavex.sdk.PMPayRequest;

/**
 * Treats both the close button and the back key on the dialog as cancellation: it dismisses the
 * dialog, then posts onCanceled on the UI thread.
 */
public class CloseClickListener implements View.OnClickListener, DialogInterface.OnKeyListener {
    private Activity parentActivity;
    private Dialog parentDialog;
    private PMPayRequest pmRequest;

    public CloseClickListener(Activity activity, Dialog dialog,
            PMPayRequest request) {
        parentActivity = activity;
        parentDialog = dialog;
        pmRequest = request;
    }

    @Override
    public void onClick(View view) {
        this.parentDialog.dismiss();
        if (pmRequest.listener != null) {
            parentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pmRequest.listener.onCanceled(pmRequest);
                }
            });
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the back key cancels, once, on key up; other keys keep their default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return true;
        }
        this.parentDialog.dismiss();
        if (pmRequest.listener != null) {
            parentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pmRequest.listener.onCanceled(pmRequest);
                }
            });
        }
        // Returning true consumes the back key, so the dialog's default back handling never runs.
        return true;
    }

}
