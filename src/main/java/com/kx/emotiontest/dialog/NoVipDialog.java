/*
 * Shows a full-width dialog at the bottom of the screen. Its only wired button dismisses the
 * dialog and then, if a baseDialogListener is set, calls ok on it with an empty string.
 */
package com.kx.emotiontest.dialog;

import android.content.Context;
import android.view.Gravity;

import com.kx.emotiontest.R;
import com.yc.basis.dialog.BaseDialog;

public class NoVipDialog extends BaseDialog{

    public NoVipDialog(Context context) {
        super(context);
    }
    @Override
    protected void initView() {
        setContentView(R.layout.dialog_no_vip);
        setWidth();
        setGravity(Gravity.BOTTOM);
        findViewById(R.id.tv_dialog_ok).setOnClickListener(v -> {
            myDismiss();
            if(baseDialogListener!=null){
                baseDialogListener.ok("");
            }
        });
    }
}
