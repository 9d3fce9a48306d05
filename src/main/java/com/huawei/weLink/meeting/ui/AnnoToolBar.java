/*
 * Horizontal toolbar built in code: the constructor adds a pen image, four colour images and three
 * buttons, all with this class as click listener. colorIndex is the only state: onClick changes it
 * on colour taps and refresh redraws the pen and colour marks from it. Each tap becomes a
 * ShareStatus handed to the listener, if one is set.
 */
package com.huawei.weLink.meeting.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.weLink.meeting.AnnotationResources;
import com.huawei.weLink.meeting.ShareStatus;

/**
 * Annotation toolbar over the shared data: pen, the four colours, eraser, clear and exit. Each
 * button reports a ShareStatus of type 1 pen, 2 colour (state = colour value), 3 erase, 4 clear
 * or 0 exit.
 */
public class AnnoToolBar extends LinearLayout implements View.OnClickListener {

    public interface AnnoToolBarListener {
        void onAnnotActionSelected(ShareStatus status);
    }

    /**
     * Colour index 1 (red) is the default pen colour.
     */
    private static final int DEFAULT_COLOR = 1;

    /**
     * Supplies the swatch, pen image and colour value for each colour index.
     */
    private AnnotationResources resources = new AnnotationResources();

    private AnnoToolBarListener listener;

    private ImageView penView;

    /**
     * Indexed like colorIndex, 0 to 3.
     */
    private ImageView[] colorViews = new ImageView[4];

    private Button eraseView;

    private Button clearView;

    private Button exitView;

    private int colorIndex = DEFAULT_COLOR;

    public AnnoToolBar(Context context) {
        this(context, null);
    }

    public AnnoToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Fills the tables before getColorResource and getPenResource read them.
        resources.initDefaults();
        penView = addImage();
        // Children are added in this order, so the bar reads pen, four colours, Erase, Clear,
        // Exit.
        for (int i = 0; i < colorViews.length; i++) {
            colorViews[i] = addImage();
            colorViews[i].setImageResource(resources.getColorResource(i));
        }
        eraseView = addButton("Erase");
        clearView = addButton("Clear");
        exitView = addButton("Exit");
        // Draws the initial state in the default colour.
        refresh();
    }

    private ImageView addImage() {
        ImageView view = new ImageView(getContext());
        view.setOnClickListener(this);
        addView(view);
        return view;
    }

    private Button addButton(String text) {
        Button view = new Button(getContext());
        view.setText(text);
        view.setOnClickListener(this);
        addView(view);
        return view;
    }

    public void setAnnotSwitchListener(AnnoToolBarListener listener) {
        this.listener = listener;
    }

    /**
     * True goes back to the default colour.
     */
    public void resetColor(boolean reset) {
        // Only moves the index; refresh must follow for the pen and the marks to show it.
        if (reset) {
            colorIndex = DEFAULT_COLOR;
        }
    }

    /**
     * Shows the pen in the chosen colour and marks that colour.
     */
    public void refresh() {
        penView.setImageResource(resources.getPenResource(colorIndex));
        for (int i = 0; i < colorViews.length; i++) {
            colorViews[i].setSelected(i == colorIndex);
        }
    }

    @Override
    public void onClick(View view) {
        ShareStatus status = new ShareStatus();
        if (view == penView) {
            status.setType(1);
        } else if (view == eraseView) {
            status.setType(3);
        } else if (view == clearView) {
            status.setType(4);
        } else if (view == exitView) {
            status.setType(0);
        } else {
            // Any other view is taken as a colour: tapping the third swatch sets colorIndex 2, and
            // the status carries getColorMap().get(2).
            for (int i = 0; i < colorViews.length; i++) {
                if (view == colorViews[i]) {
                    colorIndex = i;
                }
            }
            status.setType(2);
            status.setState(resources.getColorMap().get(colorIndex));
            // Redraws so the pen shows the new colour before the listener hears of it.
            refresh();
        }
        // Without a listener, taps still change the colour but report nothing.
        if (listener != null) {
            listener.onAnnotActionSelected(status);
        }
    }
}
