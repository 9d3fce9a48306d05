/*
 * Stand-in for the APICloud engine's window (the engine is not served). A module's views are
 * inserted into it; here it is a plain RelativeLayout that the host activity shows.
 */
package com.uzmap.pkg.uzcore;

import android.content.Context;
import android.widget.RelativeLayout;

public class UZWebView extends RelativeLayout {

    public UZWebView(Context context) {
        super(context);
    }
}
