/*
 * Stand-in for android.support.design.widget.FloatingActionButton. The design library is served
 * (design 28.0.0), but its button enforces an AppCompat theme (ThemeEnforcement) and needs the
 * library's resources, which this app's screens don't use. A round image button drawn over the
 * content.
 */
package android.support.design.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(0xFF3F51B5);
        setBackground(round);
    }
}
