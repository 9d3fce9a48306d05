/*
 * Describes a card's type, priority and content through setters that return the config for
 * chaining, with toBundle producing the Bundle sent when the card is updated.
 */
package com.huawei.hicarsdk.card;

import android.content.Intent;
import android.os.Bundle;

public interface CardConfig {
    int getCardType();
    int getPriority();
    CardConfig setTitle(String title);
    CardConfig setEnabled(boolean enable);
    CardConfig setIntent(Intent intent);
    CardConfig setUri(String uri);
    CardConfig setIds(String tag, int... ids);
    CardConfig setExtra(int size, String text);
    CardConfig setExtras(Bundle bundle);
    CardConfig addExtras(Bundle... bundle);
    CardConfig setPackageName(String packageName);
    Bundle toBundle();
}
