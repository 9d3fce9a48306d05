/*
 * Android display helpers that classify device size, report screen and window pixel sizes, and
 * convert density units. They also read system bar heights through reflection and set window flags
 * for keeping the screen on or showing over the lock screen. The methods are static and
 * independent, and most return 0 or false for a null context. keepScreenOn/releaseScreenOn and
 * setFrontToLock/releaseFrontToLock form pairs, where each release clears the flags its partner
 * added.
 */
package com.huawei.cloudlink.commonmodule.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.ecs.mtk.log.LogUI;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ScreenUtils {
  public ScreenUtils() {
  }

  public static boolean isTablet(Context context) {
    boolean isTablet = false;
    if(context == null) {
      return isTablet;
    } else {
      // Keeps the low four bits of screenLayout, which hold the size class, and counts a value of
      // 3 or more as a tablet.
      isTablet = (context.getResources().getConfiguration().screenLayout & 15) >= 3;
      LogUI.i("isTablet: " + isTablet);
      return isTablet;
    }
  }



  public static boolean isLargeScreen(Context context) {
    boolean largeScreen = false;
    String cmd = "";
    if(context == null) {
      return largeScreen;
    } else {
      DisplayMetrics metrics = new DisplayMetrics();
      WindowManager window = (WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
      Display display = window.getDefaultDisplay();
      display.getMetrics(metrics);
      float xWidth = (float)metrics.widthPixels;
      float yHeight = (float)metrics.heightPixels;
      float xDpi = metrics.xdpi;
      float yDpi = metrics.ydpi;
      // screen diagonal in inches
      double screenSize = Math.sqrt(Math.pow((double)(xWidth / xDpi), 2.0D) + Math.pow((double)(yHeight / yDpi), 2.0D));
      LogUI.i("screen size: " + screenSize);

      try {
        // If reading the property throws, cmd stays the empty string, and only the other two tests
        // can make the screen large.
        cmd = getSystemProperty("ro.wd.board");
        LogUI.i("prop " + cmd);
      } catch (Exception e) {
        LogUI.e("Exception error ");
      }

      // The screen counts as large for a diagonal of at least 12 inches, a board property equal to
      // "HD8", or a manufacturer string that contains the checked vendor name.
      largeScreen = screenSize >= 12.0D || "HD8".equals(cmd) || Build.MANUFACTURER.contains("rockchip");
      return largeScreen;
    }
  }

  /**
   * Calls the static get(String) of android.os.SystemProperties through reflection, so the
   * receiver passed to invoke is null. Any reflection failure leaves the empty string.
   */
  private static String getSystemProperty(String propName) {
    String line = "";

    try {
      String className = "android.os.SystemProperties";
      Class clazz = Class.forName(className);
      Method method = clazz.getMethod("get", new Class[]{String.class});
      line = (String)method.invoke(null, new Object[]{propName});
    } catch (IllegalArgumentException | IllegalAccessException | ClassNotFoundException | NoSuchMethodException | InvocationTargetException e) {
      // property not readable, keep the empty value
    }

    return line;
  }

  public static int getScreenWidth(Context context) {
    int width = 0;
    if(context == null) {
      return width;
    } else {
      WindowManager wm = (WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
      Point point = new Point();
      // From API 17, getRealSize reports the full display with system bars included. Older
      // releases fall back to getSize, which leaves out decor areas.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        wm.getDefaultDisplay().getRealSize(point);
      } else {
        wm.getDefaultDisplay().getSize(point);
      }

      width = point.x;
      return width;
    }
  }

  public static int getScreenHeight(Context context) {
    int height = 0;
    if(context == null) {
      return height;
    } else {
      WindowManager wm = (WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
      Point point = new Point();
      // Same size source as getScreenWidth, taking y instead of x.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        wm.getDefaultDisplay().getRealSize(point);
      } else {
        wm.getDefaultDisplay().getSize(point);
      }

      height = point.y;
      return height;
    }
  }

  public static float getDensity() {
    // Uses system resources, so no context is needed. The value reflects the system display, not
    // any per-app configuration.
    DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
    return dm.density;
  }

  public static int getDensityDpi() {
    DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
    return dm.densityDpi;
  }

  // 128: FLAG_KEEP_SCREEN_ON
  public static void keepScreenOn(Activity activity) {
    LogUI.i("enter setKeepScreenOn");
    if(activity != null) {
      activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      LogUI.i("leave setKeepScreenOn");
    }
  }

  public static void releaseScreenOn(Activity activity) {
    LogUI.i("enter releaseScreenOn");
    if(activity != null) {
      // Clears the same flag value that keepScreenOn adds.
      activity.getWindow().clearFlags(128);
      LogUI.i("leave releaseScreenOn");
    }
  }

  // shows the activity above the lock screen: dismiss keyguard, turn screen on, show when locked
  public static void setFrontToLock(Context context, Activity activity) {
    LogUI.i("enter setFrontToLock");
    if(activity != null && context != null) {
      // On devices whose model name contains the checked string, an off screen is first woken. A
      // wake lock is acquired with a 10-second timeout and released straight away.
      if(Build.MODEL.contains("OPPO")) {
        PowerManager pm = (PowerManager)context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        if(!pm.isScreenOn()) {
          PowerManager.WakeLock wakeLock = pm.newWakeLock(268435466, "bright");
          wakeLock.acquire(10000L);
          wakeLock.release();
        }
      }

      // The flags are added to the activity's own window and stay there until releaseFrontToLock
      // clears them.
      Window window = activity.getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
      window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
      window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
      LogUI.i("leave setFrontToLock");
    }
  }

  public static void releaseFrontToLock(Activity activity) {
    LogUI.i("enter releaseFrontToLock");
    if(activity != null) {
      activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
      activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
      activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
      LogUI.i("enter releaseFrontToLock");
    }
  }

  public static float dpToPxFloat(Context context, float dp) {
    float px;
    if(context == null) {
      px = 0.0F;
    } else {
      // Scales by densityDpi over the 160 dpi baseline without rounding, so 10 dp at 480 dpi gives
      // 3.0 × 10 = 30.0 px.
      px = (float)context.getApplicationContext().getResources().getDisplayMetrics().densityDpi / 160.0F * dp;
    }

    return px;
  }

  public static int getStatusBarHeight(Context context) {
    int statusBarHeight = 0;
    if(context == null) {
      LogUI.e("");
      return statusBarHeight;
    } else {
      try {
        // Reads the static status_bar_height id from the internal R$dimen class by reflection and
        // resolves it to pixels with the app's resources. Any failure is logged and returns 0.
        Class clazz = Class.forName("com.android.internal.R$dimen");
        Object obj = clazz.newInstance();
        Field field = clazz.getField("status_bar_height");
        int temp = ((Integer)field.get(obj)).intValue();
        statusBarHeight = context.getApplicationContext().getResources().getDimensionPixelSize(temp);
      } catch (Exception e) {
        LogUI.e("getStatusBarHeight exception.");
      }

      return statusBarHeight;
    }
  }

  public static int getNavigationBarHeight(Context context) {
    int navigationBarHeight = 0;
    if(context == null) {
      return navigationBarHeight;
    } else {
      try {
        // Same reflective lookup as getStatusBarHeight, using the navigation_bar_height resource,
        // and a failure returns 0.
        Class clazz = Class.forName("com.android.internal.R$dimen");
        Object obj = clazz.newInstance();
        Field field = clazz.getField("navigation_bar_height");
        int temp = ((Integer)field.get(obj)).intValue();
        navigationBarHeight = context.getApplicationContext().getResources().getDimensionPixelSize(temp);
      } catch (Exception e) {
        LogUI.e("getStatusBarHeight exception.");
      }

      return navigationBarHeight;
    }
  }

  public static int dpToPx(Context context, float dp) {
    // There is no null check, so context must not be null. Adding 0.5 before the int cast rounds
    // non-negative results to the nearest value, so 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
    float scale = context.getResources().getDisplayMetrics().density;
    return (int)(dp * scale + 0.5F);
  }

  public static int getWindowWidth(Context context) {
    int width = 0;
    if(context == null) {
      return width;
    } else {
      WindowManager windowManager = (WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
      // A missing WindowManager returns -1, unlike the 0 returned for a null context.
      if(windowManager == null) {
        LogUI.e("getWindowWidth: get WindowManager failed");
        return -1;
      } else {
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics outRealMetrics = new DisplayMetrics();
        // getRealMetrics reports the full display size with system bars included.
        defaultDisplay.getRealMetrics(outRealMetrics);

        width = outRealMetrics.widthPixels;
        return width;
      }
    }
  }

  public static int getWindowHeight(Context context) {
    int height = 0;
    if(context == null) {
      return height;
    } else {
      WindowManager windowManager = (WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
      // Uses the same -1 and 0 return conventions as getWindowWidth.
      if(windowManager == null) {
        LogUI.e("getWindowWidth: get WindowManager failed");
        return -1;
      } else {
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics outRealMetrics = new DisplayMetrics();
        defaultDisplay.getRealMetrics(outRealMetrics);

        height = outRealMetrics.heightPixels;
        return height;
      }
    }
  }

  // application overlay, system alert or toast depending on the SDK level
  public static int getOverlayWindowType() {
    // The three types are chosen by API level: 26 and up, 23 to 25, and below 23, in that order.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O?WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY:(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M?WindowManager.LayoutParams.TYPE_SYSTEM_ALERT:WindowManager.LayoutParams.TYPE_TOAST);
  }

  // fullscreen | layout in screen | not touch modal | not focusable
  public static int getCustomWindowType() {
    // The value is an OR of layout flag constants, suitable for LayoutParams.flags rather than a
    // window type.
    return WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
  }
}
