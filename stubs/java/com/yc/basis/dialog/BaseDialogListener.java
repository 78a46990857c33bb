// Stand-in for com.yc.basis: hears a dialog's confirmation.
package com.yc.basis.dialog;

public interface BaseDialogListener {
    void ok(Object o);
}
