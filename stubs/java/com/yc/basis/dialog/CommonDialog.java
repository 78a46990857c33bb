// Stand-in for com.yc.basis: a text with cancel and ok; ok tells the listener.
package com.yc.basis.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonDialog extends BaseDialog {
    private TextView desc;

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        desc = new TextView(context);
        root.addView(desc);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> myDismiss());
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            myDismiss();
            if (baseDialogListener != null) baseDialogListener.ok("");
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);
        setContentView(root);
    }

    public void setDesc(String text) {
        desc.setText(text);
    }
}
