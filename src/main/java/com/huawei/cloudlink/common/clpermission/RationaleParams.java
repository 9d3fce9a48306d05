/*
 * Holds the rationale dialog's settings and moves them to and from a Bundle under fixed string
 * keys. It also builds the two-button AlertDialog from them.
 */
package com.huawei.cloudlink.common.clpermission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

/**
 * 理由参数
 *
 */
class RationaleParams {
  /**
   * The fields are package-visible and read directly by RationaleClickListener, which takes
   * requestCode.
   */
  String positiveText;
  String negativeText;
  String message;
  int theme;
  int requestCode;
  String[] permissions;

  RationaleParams(@NonNull String positiveText,
      @NonNull String negativeText,
      @NonNull String message,
      @StyleRes int theme,
      int requestCode,
      @NonNull String[] permissions) {
    this.positiveText = positiveText;
    this.negativeText = negativeText;
    this.message = message;
    this.theme = theme;
    this.requestCode = requestCode;
    this.permissions = permissions;
  }

  RationaleParams(Bundle bundle) {
    // The keys must match those in toBundle exactly. A missing key yields null for strings and 0
    // for ints, and a theme of 0 then selects the default dialog style.
    positiveText = bundle.getString("positiveButton");
    negativeText = bundle.getString("negativeButton");
    message = bundle.getString("rationaleMsg");
    theme = bundle.getInt("theme");
    requestCode = bundle.getInt("requestCode");
    permissions = bundle.getStringArray("permissions");
  }

  Bundle toBundle() {
    Bundle bundle = new Bundle();
    bundle.putString("positiveButton", positiveText);
    bundle.putString("negativeButton", negativeText);
    bundle.putString("rationaleMsg", message);
    bundle.putInt("theme", theme);
    bundle.putInt("requestCode", requestCode);
    bundle.putStringArray("permissions", permissions);
    return bundle;
  }

  AlertDialog createDialog(Context context, DialogInterface.OnClickListener onClickListener) {
    AlertDialog.Builder builder;
    // Only a positive style resource id is passed to the builder; 0 or a negative value falls back
    // to the context's default theme.
    if (theme > 0) {
      builder = new AlertDialog.Builder(context, theme);
    } else {
      builder = new AlertDialog.Builder(context);
    }

    // The same listener serves both buttons, and tells them apart by the which argument.
    // Non-cancelable means the user must pick a button.
    return builder.setCancelable(false)
        .setPositiveButton(positiveText, onClickListener)
        .setNegativeButton(negativeText, onClickListener)
        .setMessage(message)
        .create();
  }
}
