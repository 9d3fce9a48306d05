package com.huawei.weLink;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.ecs.mtk.log.LogUI;

/**
 * Way in from a notification, a link or an in-app url: brings the meeting screen forward with the
 * intent's data and extras, then closes.
 */
public class UpdateTmpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent from = getIntent();
        LogUI.i("UpdateTmpActivity data: " + from.getData());
        Intent intent = new Intent(this, WeLinkActivity.class);
        intent.setData(from.getData());
        if (from.getExtras() != null) {
            intent.putExtras(from.getExtras());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
