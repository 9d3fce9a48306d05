/*
 * Tests the zyPatternLock module in an activity whose content is a UZWebView, adding a lock view
 * from JSON params and drawing patterns with synthetic touches. Each add runs addPatternLock and
 * idles the main looper, so the view exists before drawing. Replies arrive on that add's context,
 * and lastStatus reads the newest one. The modes used are 1 to set a pattern, 0 to check it
 * against rightCode and 2 to change it.
 */
package com.dalvavia.zypatternlock;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class zyPatternLockTest {
    private Activity activity;
    private UZWebView window;
    private zyPatternLock module;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        window = new UZWebView(activity);
        activity.setContentView(window);
        module = new zyPatternLock(window);
    }

    private UZModuleContext add(String params) throws Exception {
        // The context is named after the JS method it is passed to.
        UZModuleContext context = new UZModuleContext(activity, new JSONObject(params), "addPatternLock");
        module.jsmethod_addPatternLock(context);
        shadowOf(Looper.getMainLooper()).idle();
        return context;
    }

    /** Draws through the grid points given by index, on a 300x300 view. */
    private void draw(int... points) {
        View view = window.findViewById(R.id.glv);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // A point index maps to a 3x3 grid with cell centres at 50, 150 and 250. For example,
            // index 5 is column 5 % 3 = 2 and row 5 / 3 = 1, which gives x 250 and y 150.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, action, 50 + points[i] % 3 * 100, 50 + points[i] / 3 * 100, 0));
        }
        int last = points[points.length - 1];
        // The finger lifts on the last point, which ends the pattern.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 50 + last % 3 * 100, 50 + last / 3 * 100, 0));
    }

    private int lastStatus(UZModuleContext context) {
        // Reads 0 when the newest reply has no status.
        return context.replies.get(context.replies.size() - 1).optInt("status");
    }

    @Test
    public void setTwiceThenVerifyAndChange() throws Exception {
        // Setting with minNum 4: the first draw of 0,1,2,5 gives status 2, and the same draw again
        // gives 4 with code "0125" in the second reply.
        UZModuleContext set = add("{\"rect\":{\"w\":300,\"h\":300},\"mode\":\"1\",\"minNum\":4}");
        draw(0, 1, 2, 5);
        assertEquals(2, lastStatus(set));
        draw(0, 1, 2, 5);
        assertEquals(4, lastStatus(set));
        assertEquals("0125", set.replies.get(1).optString("code"));
        // Check mode with the stored code gives 0 on a match.
        UZModuleContext verify = add("{\"mode\":\"0\",\"rightCode\":\"0125\"}");
        draw(0, 1, 2, 5);
        assertEquals(0, lastStatus(verify));
        // Change mode first takes the old pattern (status 6); a new three-point draw then gives 2.
        UZModuleContext change = add("{\"mode\":\"2\",\"rightCode\":\"0125\"}");
        draw(0, 1, 2, 5);
        assertEquals(6, lastStatus(change));
        draw(6, 7, 8);
        assertEquals(2, lastStatus(change));
    }

    @Test
    public void newPatternUnlocksOnceSet() throws Exception {
        UZModuleContext set = add("{\"rect\":{\"w\":300,\"h\":300},\"mode\":\"1\",\"minNum\":4}");
        draw(0, 1, 2, 5);
        draw(0, 1, 2, 5);
        assertEquals(4, lastStatus(set));
        // Once the pattern is set, drawing it again on the same view gives 0.
        draw(0, 1, 2, 5);
        assertEquals(0, lastStatus(set));
    }

    @Test
    public void errorBranches() throws Exception {
        UZModuleContext set = add("{\"rect\":{\"w\":300,\"h\":300},\"mode\":\"1\",\"minNum\":4}");
        // Two points are fewer than minNum 4 and give -1. A second draw that differs from the
        // first gives 3.
        draw(0, 1);
        assertEquals(-1, lastStatus(set));
        draw(0, 1, 2, 5);
        draw(0, 1, 4, 8);
        assertEquals(3, lastStatus(set));
        UZModuleContext verify = add("{\"mode\":\"0\",\"rightCode\":\"0125\"}");
        // A wrong pattern in check mode gives 1.
        draw(0, 3, 6, 7);
        assertEquals(1, lastStatus(verify));
        // With returnStatus true, the first reply is -10, and the last one, after a wrong old
        // pattern in change mode, is 5.
        UZModuleContext change = add("{\"mode\":\"2\",\"rightCode\":\"0125\",\"returnStatus\":true}");
        draw(0, 3, 6, 7);
        assertEquals(-10, change.replies.get(0).optInt("status"));
        assertEquals(5, lastStatus(change));
    }

    @Test
    public void closeRemovesTheView() throws Exception {
        add("{\"mode\":\"0\",\"rightCode\":\"0125\"}");
        // A second add leaves one child in the window, not two.
        add("{\"mode\":\"0\",\"rightCode\":\"0125\"}");
        assertEquals(1, window.getChildCount());
        // close is called with a null context and removes the lock view.
        module.jsmethod_close(null);
        assertNull(window.findViewById(R.id.glv));
    }
}
