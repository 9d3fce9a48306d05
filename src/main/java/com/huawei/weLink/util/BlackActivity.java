/*
 * Shows a full-screen, title-less black screen at low brightness that closes itself readily. It
 * finishes whenever it is paused, on resume when the shared static flag is false, or when a local
 * broadcast with its finish action arrives. The receiver is registered in onCreate and
 * unregistered in onDestroy, so it lasts as long as the activity.
 */
package com.huawei.weLink.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.cloudlink.R;

public class BlackActivity extends Activity
{

  /**
   * Shared by every instance and kept across launches; while it is false, a resumed instance
   * finishes at once.
   */
  private static boolean canFinish = true;

  public static void setCanFinish(boolean canFinish)
  {
    BlackActivity.canFinish = canFinish;
  }

  private FinishReceiver finishReceiver;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // Window features must be requested before content is set, so the no-title and fullscreen
    // settings come first.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.blackview);
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    // A value of 0.1 dims the screen to a tenth of full brightness, and the override applies only
    // while this window is shown.
    lp.screenBrightness = 0.1f;
    getWindow().setAttributes(lp);
    registerFinishReceiver();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    if (!canFinish)
    {
      finish();
    }
  }

  @Override
  protected void onPause()
  {
    // Finishing on every pause means this screen never survives going to the background; the zero
    // transition removes the close animation.
    finish();
    overridePendingTransition(0, 0);
    super.onPause();
  }

  @Override
  protected void onDestroy()
  {
    unregisterFinishReceiver();

    super.onDestroy();
  }

  private void registerFinishReceiver()
  {
    // The null check stops a second call from registering a second receiver.
    if (finishReceiver == null)
    {
      finishReceiver = new FinishReceiver();

      IntentFilter filter = new IntentFilter();
      filter.addAction("com.huawei.blackActivityFinish");
      LocalBroadcastManager.getInstance(this)
          .registerReceiver(finishReceiver, filter);
    }
  }

  private void unregisterFinishReceiver()
  {
    if (finishReceiver != null)
    {
      LocalBroadcastManager.getInstance(this)
          .unregisterReceiver(finishReceiver);
    }
  }

  private class FinishReceiver extends BroadcastReceiver
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {
      // Only the matching action finishes the activity, so other intents reaching this receiver
      // are ignored.
      if (intent != null && "com.huawei.blackActivityFinish"
          .equals(intent.getAction()))
      {
        finish();
      }
    }
  }

}
