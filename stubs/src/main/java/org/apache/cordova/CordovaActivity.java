/*
 * Stand-in for Cordova's activity (the modified Cordova 6.2.3 this code uses is not served); the
 * web view lives in CordovaAdapter, so the activity itself is a plain Activity.
 */
package org.apache.cordova;

import android.app.Activity;
import android.os.Bundle;

public class CordovaActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
