/*
 * Bootstraps the app process once an Application and its context have been handed in through the
 * static setters. startApp registers activity lifecycle and memory callbacks, plus receivers for
 * locale changes, in-app URLs, phone state and, in debuggable builds, battery state. It also
 * copies key-store and certificate assets, starts native and Java crash capture, logs device
 * details and unpacks annotation resources on a background thread. Static fields hold process-wide
 * state that other classes read: the application, its context, a weak reference to the last
 * resumed activity and a count of started activities. setApplication and setAppContext must run
 * before startApp, because almost every step dereferences them.
 */
package com.huawei.cloudlink.openapi;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;

import com.huawei.cloudlink.R;
import com.huawei.cloudlink.common.clpermission.PermissionHelper;
import com.huawei.cloudlink.commonmodule.util.FileUtils;
import com.huawei.cloudlink.commonmodule.util.LinkManager;
import com.huawei.cloudlink.commonmodule.util.ScreenUtils;
import com.huawei.cloudlink.commonmodule.util.SystemInfoUtils;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.AppContext;
import com.huawei.weLink.CrashHandler;
import com.huawei.weLink.PhoneStatReceiver;
import com.huawei.weLink.PowerStateReceiver;
import com.huawei.weLink.UpdateTmpActivity;
import com.huawei.weLink.breakpad.NativeBreakpad;
import com.huawei.weLink.meeting.MeetingState;
import com.huawei.weLink.util.NetworkUtil;
import com.huawei.weLink.util.SharedPrefsHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;

/**
 * App初始化类
 */
public class AppInitializer {
  private static String TAG = "ApplicationManager";//$NON-NLS-1$

  /**
   * Single instance, created lazily under the class lock in getInstance.
   */
  private static AppInitializer instance = null;

  /**
   * Incremented on every activity start and decremented on every stop, so it returns to zero once
   * each started activity has stopped; only the transitions into and out of zero dispatch events.
   */
  private static int startedActivityCount = 0;

  /**
   * Replaced on every resume and held weakly so a finished activity can still be collected;
   * readers must null-check both this field and the result of get().
   */
  public static WeakReference<Activity> currentActivity = null;

  /**
   * Must be set before startApp, because registerCallbacks dereferences it to register both
   * callback sets.
   */
  private static Application application = null;

  /**
   * Null until setAppContext; read by nearly every startup step and by the receivers registered
   * there.
   */
  private static Context appContext = null;

  /**
   * sdk监听初始化
   */
  private AppContext sdkManager;

  /**
   * Grant state of each of these is saved to preferences on every start, so a permission that was
   * granted before and is now revoked can be detected on the next one.
   */
  private static final String[] requiredPermissions = {
      Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
      Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
      Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

  private void setCurrentActivity(Activity activity) {
    AppInitializer.currentActivity = new WeakReference<>(activity);
  }

  public static Context getAppContext() {
    return appContext;
  }

  public static void setAppContext(Context context) {
    AppInitializer.appContext = context;
  }

  /**
   * Get the context object.
   */
  public static Context getContext() {
    // Ignores the stored appContext field and resolves the Application by reflection instead, so
    // it works even if setAppContext was never called, but it throws when no Application exists
    // yet.
    return getApplicationByReflect();
  }

  /**
   * Get the application context.
   */
  public static Application getApplication() {
    return getApplicationByReflect();
  }

  /**
   * Calls the static currentActivityThread() on android.app.ActivityThread, hence invoke(null),
   * then getApplication() on that instance. Reflection failures are only logged and fall through
   * to the final throw, so callers receive either a non-null Application or a
   * NullPointerException.
   */
  private static Application getApplicationByReflect() {
    try {
      Class<?> activityThread = Class.forName("android.app.ActivityThread");
      Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
      Object app = activityThread.getMethod("getApplication").invoke(thread);
      if (app == null) {
        // Thrown inside the try but not caught there, because only the four reflection exceptions
        // are handled.
        throw new NullPointerException("u should init first");
      }
      return (Application) app;
    } catch (NoSuchMethodException e) {
      LogUI.e("getApplicationByReflect NoSuchMethodException " + e.toString());
    } catch (IllegalAccessException e) {
      LogUI.e("getApplicationByReflect IllegalAccessException " + e.toString());
    } catch (InvocationTargetException e) {
      LogUI.e("getApplicationByReflect InvocationTargetException " + e.toString());
    } catch (ClassNotFoundException e) {
      LogUI.e("getApplicationByReflect ClassNotFoundException " + e.toString());
    }
    throw new NullPointerException("u should init first");
  }

  public static void setApplication(Application application) {
    AppInitializer.application = application;
  }

  /**
   * Get the number of started activities.
   */
  public static int getActivityCount() {
    return startedActivityCount;
  }

  /**
   * Private, so the only instance comes from getInstance.
   */
  private AppInitializer() {}

  /**
   * Get AppInitializer instances.
   */
  public static AppInitializer getInstance() {
    // Every call takes the class lock, so concurrent first calls still create a single instance.
    synchronized (AppInitializer.class) {
      if (instance == null) {
        instance = new AppInitializer();
      }
      return instance;
    }
  }
  /**
   * Called by CloudLinkOpenApiImpl.init after both setters. The callbacks are registered first so
   * that no activity start is missed by the counter.
   */
  protected void startApp() {
    LogUI.i("enter startApp");
    // Register ActivityLifecycle callback and Memory Alloc callback.
    registerCallbacks();

    registerLocaleReceiver();
    registerLocalReceiver();

    initKmcFiles();

    // 初始化NativeBreakpad进程
    String breakpadPath = FileUtils.getAppDirPath(appContext) + "/log/fr_exception/";
    NativeBreakpad.initialize(breakpadPath);
    // Java crashes are written next to the native ones
    CrashHandler.getInstance().init(appContext);
    sdkManager = AppContext.getInstance();
    sdkManager.initialize(appContext);
    //输出设备日志
    logDeviceInfo();

    // Relaunches the process when any permission recorded as granted at the previous start is now
    // denied; the check itself stores the new states.
    if (checkPermissionsChanged()) {
      NetworkUtil.relaunchApp(appContext);
    }

    LinkManager.getInstance().start();
    // Only logged; the tablet check changes nothing else here.
    boolean isPhoneType = !ScreenUtils.isTablet(appContext);
    LogUI.i("isPhone:" + isPhoneType);

    annoResPath = FileUtils.getCanonicalPath(appContext.getFilesDir()) + "/AnnoRes";
    LogUI.i("annoResPath: " + annoResPath);

    MeetingState.getInstance().setConfId(annoResPath);
    // Extraction runs on its own thread so startup does not wait for it, and nothing here waits
    // for it to finish.
    new Thread(new Runnable() {
      @Override
      public void run() {
        copyAnnoRes();
      }
    }).start();

    registerPhoneStatReceiver();

    // The battery receiver is registered only when the app is debuggable.
    if (NetworkUtil.isDebuggable(appContext)) {
      registerPowerReceiver();
    }

    OpenSdkEventObserver.getInstance().registerListeners();
    LogUI.i("leave StartApp onCreate");
  }

  /**
   * Creates the kmc folder, then copies key-store data and PEM certificates from assets into app
   * storage, synchronously and before the SDK manager is initialized.
   */
  private void initKmcFiles() {
    FileUtils.ensureDir(appContext, "kmc");
    FileUtils.copyAssetFile(appContext, "map_tree.xml");
    FileUtils.copyKmcAssets(appContext);

    FileUtils.copyAssetFile(appContext, "kmcStore.dat");
    FileUtils.copyAssetFile(appContext, "kmcStore_bak.dat");

    FileUtils.copyCertFile(appContext, "server.pem");
    FileUtils.copyCertFile(appContext, "server_key.pem");
    FileUtils.copyCertFile(appContext, "sc_root_huawei.pem");
  }

  /**
   * Register Activity and Memory callbacks.
   */
  private void registerCallbacks() {

    // Only start, resume and stop matter: they maintain startedActivityCount and currentActivity,
    // and the other lifecycle events are ignored.
    application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

      }

      @Override
      public void onActivityStarted(Activity activity) {
        // Fires only on the 0 to 1 transition, sending event 100062 with FALSE when the first
        // activity starts.
        if (startedActivityCount == 0) {
          AppContext.getInstance().getListenerRegistry().dispatch(
              100062, Boolean.FALSE);
        }
        startedActivityCount++;
      }

      @Override
      public void onActivityResumed(Activity activity) {
        setCurrentActivity(activity);
      }

      @Override
      public void onActivityPaused(Activity activity) {

      }

      @Override
      public void onActivityStopped(Activity activity) {
        // Decrements before the check, so the 1 to 0 transition sends 100062 with TRUE. When
        // activity A opens B, B starts (count 2) before A stops (count 1), so switching screens
        // fires nothing.
        startedActivityCount--;
        if (startedActivityCount == 0) {
          AppContext.getInstance().getListenerRegistry().dispatch(
              100062, Boolean.TRUE);
        }
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

      }

      @Override
      public void onActivityDestroyed(Activity activity) {

      }
    });

    // Trim-memory, low-memory and configuration changes are only logged.
    application.registerComponentCallbacks(new ComponentCallbacks2() {

      @Override
      public void onTrimMemory(int level) {
        String levelDesc = "CloudLink onTrimMemory: " + level;
        LogUI.i(levelDesc);
      }

      @Override
      public void onConfigurationChanged(Configuration newConfig) {
        LogUI.i("CloudLink onConfigurationChanged: " + newConfig);
      }

      @Override
      public void onLowMemory() {
        LogUI.i("CloudLink onLowMemory");
      }
    });

  }

  /**
   * Stays empty until startApp sets it; startApp sets it before starting the thread that runs
   * copyAnnoRes, which reads it.
   */
  private String annoResPath = "";

  /**
   * Keeps an existing AnnoRes folder only if it lists exactly seven entries. Any other count, or a
   * null listing, deletes the folder and re-extracts AnnoRes.zip from assets, and a missing folder
   * is extracted too. An IOException is only logged and the extraction is not retried.
   */
  private void copyAnnoRes() {
    boolean newVersion = true;
    File path = new File(annoResPath);
    if (path.exists()) {
        File[] files = path.listFiles();
        if(files == null || 7 != files.length) {
            FileUtils.deleteDirectory(path);
        } else {
            newVersion = false;
        }
    }

    if(newVersion) {
      try {
          InputStream inputStream = appContext.getAssets().open("AnnoRes.zip");
          FileUtils.unzip(inputStream, annoResPath);
      } catch (IOException e) {
          LogUI.e("close...Exception->e" + e.toString());
      }
    }
  }

  /**
   * Writes build, OS, device, screen, layout, CPU and memory details to the log once per start.
   */
  private void logDeviceInfo() {
    // A fixed literal, so the logged build time is the same on every run and is not read from the
    // device.
    long buildTimestamp = 1572678155161L;
    LogUI.i("Android Build Time: " + new Date(buildTimestamp).toString());
    LogUI.i("Android OS Version: " + Build.VERSION.RELEASE);
    LogUI.i("Android Device Model: " + Build.MODEL);
    LogUI.i("Android Device Serial: " + Build.SERIAL);
    LogUI.i("Android Device Version SdkInt: " + Build.VERSION.SDK_INT);
    LogUI.i("Android Device Version CpuAbi: " + Build.CPU_ABI);
    LogUI.i("Android Device Version Display: " + Build.DISPLAY);
    LogUI.i("Android Device Version Board: " + Build.BOARD);
    LogUI.i("Android Device Build.DEVICE : " + Build.DEVICE);
    LogUI.i("Android Device Build.MANUFACTURER:" + Build.MANUFACTURER);
    LogUI.i("Android Device Screen Height:" + ScreenUtils.getScreenHeight(appContext));
    LogUI.i("Android Device Screen Width:" + ScreenUtils.getScreenWidth(appContext));
    LogUI.i("Android Device Screen Density:" + ScreenUtils.getDensity());
    LogUI.i("Android Device Screen DensityDpi:" + ScreenUtils.getDensityDpi());
    LogUI.i("Android Device StatusBar Height:" + ScreenUtils.getStatusBarHeight(appContext));
    LogUI.i("Android Device NavigationBar Height:" + ScreenUtils.getNavigationBarHeight(appContext));
    String value = appContext.getResources().getString(R.string.layout_value);
    LogUI.i("Android Layout Value: " + value);
    //CPU maximum frequency
    LogUI.i("Android CPUMaxFreqKHz: " + SystemInfoUtils.getCpuMaxFreqKHz());
    //The number of CPU cores
    LogUI.i("Android NumberOfCPUCores: " + SystemInfoUtils.getCpuCoreCount());
    //Total memory
    LogUI.i("Android TotalMemory: " + SystemInfoUtils.getTotalMemory(appContext));
  }

  private BroadcastReceiver phoneStatReceiver;

  /**
   * Routes outgoing-call and phone-state broadcasts to PhoneStatReceiver; the receiver is
   * registered on the application context, so it lasts as long as the process.
   */
  private void registerPhoneStatReceiver() {
    phoneStatReceiver = new PhoneStatReceiver();
    appContext.registerReceiver(phoneStatReceiver, phoneStatFilter());
  }

  private IntentFilter phoneStatFilter() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
    intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
    return intentFilter;
  }

  private BroadcastReceiver powerStateReceiver;

  private void registerPowerReceiver() {
    powerStateReceiver = new PowerStateReceiver();
    appContext.registerReceiver(powerStateReceiver, powerStateFilter());
  }

  private IntentFilter powerStateFilter() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
    return intentFilter;
  }

  /**
   * Compares each permission's current grant with the value saved at the last start, which
   * defaults to false. Only granted-then-revoked counts as a change; newly granted does not.
   * Example: CAMERA was saved as true and is now denied, so the method returns true and saves
   * false.
   */
  private boolean checkPermissionsChanged() {
    boolean isPermissionChanged = false;

    for (String permission : requiredPermissions) {
      boolean hasPermission = PermissionHelper.hasPermissions(appContext, permission);
      boolean hasPermission2 = SharedPrefsHelper.readBoolean("mjet_preferences", permission, false);
      if(!hasPermission && hasPermission2) {
        // changed.
        isPermissionChanged = true;
        LogUI.d("[method: checkAppPermissionsChanged] CLPermission changed! permission = " + permission);
      }
      // Saved for every permission, unchanged ones included, so the next start compares against
      // today's state and an immediate second call returns false.
      SharedPrefsHelper.saveBoolean("mjet_preferences", permission, hasPermission);
    }

    return isPermissionChanged;
  }

  private BroadcastReceiver localeReceiver;

  /**
   * Relaunches the app when the system locale changes. The third argument makes delivery depend on
   * the sender holding that permission, and the null handler runs onReceive on the main thread.
   */
  private void registerLocaleReceiver() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
    // Captured once at registration, so setAppContext must already have run.
    final Context localContext = getAppContext();
    localeReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        final String action = intent != null ? intent.getAction() : null;
        if (action != null && Intent.ACTION_LOCALE_CHANGED.equals(action)) {
          NetworkUtil.relaunchApp(localContext);
        }
      }
    };
    appContext.registerReceiver(localeReceiver, intentFilter, "com.huawei.CloudLink", null);
  }

  /**
   * Listens on the in-process LocalBroadcastManager for action_receive_in_app_load_url and opens
   * the url extra in UpdateTmpActivity with inAppOpen set. If no resumed activity is recorded, it
   * only logs.
   */
  private void registerLocalReceiver() {
    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(appContext);
    IntentFilter filter = new IntentFilter();
    filter.addAction("action_receive_in_app_load_url");
    localBroadcastManager.registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra("url");
        Uri uri = Uri.parse(url);
        if (uri != null) {
          Activity activity = currentActivity != null ? currentActivity.get() : null;
          if (activity != null) {
            // The current activity only serves as the Intent's package context; the start goes
            // through the Application, which is why FLAG_ACTIVITY_NEW_TASK is set.
            Intent i = new Intent(activity, UpdateTmpActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("inAppOpen", true);
            i.setData(uri);
            getApplication().startActivity(i);
          } else {
            LogUI.i("current activity is null");
          }
        } else {
          LogUI.i("url parse error");
        }
      }
    }, filter);
  }
}
