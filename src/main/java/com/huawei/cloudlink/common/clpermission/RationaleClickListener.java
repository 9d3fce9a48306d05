/*
 * Routes clicks on the rationale dialog's buttons to the owner's callback, passing the stored
 * request code.
 */
package com.huawei.cloudlink.common.clpermission;

import android.content.DialogInterface;

/**
 * 理由点击侦听器
 *
 */
class RationaleClickListener implements DialogInterface.OnClickListener {
  private RationaleParams rationale;
  private PermissionRequester.Callback callback;

  RationaleClickListener(RationaleDialogFragment rrf, RationaleParams rationale, PermissionRequester.Callback callback) {
    this.rationale = rationale;
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    int requestCode =  rationale.requestCode;
    // Any button other than the positive one, including a neutral one, counts as a negative click.
    // A null callback makes clicks no-ops.
    if (which == DialogInterface.BUTTON_POSITIVE) {
      if (callback != null) {
        callback.onPositiveClick(requestCode);
      }
    } else {
      if (callback != null) {
        callback.onNegativeClick(requestCode);
      }
    }
  }
}
