/*
 * A non-cancelable dialog fragment that shows a permission rationale. newInstance packs its texts,
 * theme, request code and permissions into the arguments bundle through RationaleParams.
 * onCreateDialog unpacks them and wires the buttons to a callback that was found in onAttach.
 */
package com.huawei.cloudlink.common.clpermission;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.support.annotation.StyleRes;

/**
 * 理由对话框片段
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class RationaleDialogFragment extends DialogFragment {
  private boolean stateSaved = false;
  private PermissionRequester.Callback callback;

  public static RationaleDialogFragment newInstance(@NonNull String positiveText,
      @NonNull String negativeText,
      @NonNull String message,
      @StyleRes int theme,
      int requestCode,
      @NonNull String[] permissions) {
    RationaleParams rationale = new RationaleParams(positiveText, negativeText, message, theme, requestCode, permissions);
    RationaleDialogFragment dialogFragment = new RationaleDialogFragment();
    // Keeping the values in arguments rather than fields lets the dialog rebuild them after the
    // system recreates the fragment.
    dialogFragment.setArguments(rationale.toBundle());
    return dialogFragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The parent fragment is checked first. The attaching context is checked afterwards and
    // overrides it, so an activity implementing Callback takes precedence.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getParentFragment() != null && getParentFragment()instanceof PermissionRequester.Callback) {
      callback = (PermissionRequester.Callback) getParentFragment();
    }

    if (context instanceof PermissionRequester.Callback) {
      callback = (PermissionRequester.Callback) context;
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Records that the state was saved so that showIfAllowed refuses to show the dialog, because a
    // fragment transaction committed after this point throws IllegalStateException.
    stateSaved = true;
    super.onSaveInstanceState(outState);
  }

  public void showIfAllowed(FragmentManager fragmentManager, String fragmentTag) {
    // Android O 及以上，FragmentManager 已保存状态时不显示 Dialog
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && fragmentManager.isStateSaved()) {
      return;
    }
    // 本对话框已保存状态时不显示 Dialog
    if (stateSaved) {
      return;
    }
    show(fragmentManager, fragmentTag);
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // If onAttach found no Callback, the listener gets null and both buttons simply dismiss the
    // dialog.
    setCancelable(false);
    RationaleParams rationale = new RationaleParams(getArguments());
    RationaleClickListener listener = new RationaleClickListener(this, rationale, callback);
    return rationale.createDialog(getActivity(), listener);
  }
}
