/*
 * Draws a list of labels as a wheel and turns vertical drags into a selected index. Touch moves
 * add the finger's travel to offset, and each time offset passes half a row selectedIndex steps by
 * one while offset keeps the remainder; onDraw paints rows around selectedIndex shifted by offset,
 * so the wheel follows the finger. Release or cancel snaps offset back to zero and reports the
 * label.
 */
package com.huawei.weLink;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: five rows, the selected item in the middle. A vertical drag moves the selection
 * one row per row height; on release the selected label goes to the listener.
 */
public class PickerView extends View {

    private static final int VISIBLE_ROWS = 5;

    public interface OnSelectListener {
        void onPickerSelected(View view, String value);
    }

    private final List<String> dataList = new ArrayList<>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnSelectListener selectListener;

    private int selectedIndex;

    private boolean canScroll = true;

    private float lastY;

    // drag distance not yet turned into a row change
    private float offset;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public void setDataList(List<String> list) {
        dataList.clear();
        dataList.addAll(list);
        // Keeps the index inside the new list; an empty list leaves it at 0, which getDataContext
        // guards with its isEmpty check.
        if (selectedIndex >= dataList.size()) {
            selectedIndex = 0;
        }
        invalidate();
    }

    /**
     * Selects the row without telling the listener; dialog is the one showing this picker.
     */
    public void setSelected(int index, Dialog dialog) {
        if (index >= 0 && index < dataList.size()) {
            selectedIndex = index;
            offset = 0;
            invalidate();
        }
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * The selected label.
     */
    public String getDataContext() {
        return dataList.isEmpty() ? "" : dataList.get(selectedIndex);
    }

    private float rowHeight() {
        // With five rows a 500-pixel view gives 100 per row; the floor of 1 keeps the row height
        // positive before layout, when the height is 0.
        return Math.max(1f, getHeight() / (float) VISIBLE_ROWS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centerY = getHeight() / 2f + offset;
        // Runs i from -3 to 3, one row past each edge, so rows sliding in during a drag are
        // already drawn.
        for (int i = -VISIBLE_ROWS / 2 - 1; i <= VISIBLE_ROWS / 2 + 1; i++) {
            int index = selectedIndex + i;
            if (index < 0 || index >= dataList.size()) {
                continue;
            }
            paint.setTextSize(row * (i == 0 ? 0.6f : 0.45f));
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Subtracting half of descent plus ascent centres the text on the row's line instead
            // of standing on it.
            float y = centerY + i * row - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(dataList.get(index), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll || dataList.isEmpty()) {
            // Returning false lets the touch go elsewhere when scrolling is off or there is
            // nothing to pick.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float row = rowHeight();
                // dragging down brings earlier rows to the middle
                while (offset > row / 2 && selectedIndex > 0) {
                    // With rows of 100, a drag of 130 down moves the selection up one and leaves
                    // offset 30; at the first item the loop stops and offset keeps the whole drag.
                    selectedIndex--;
                    offset -= row;
                }
                // The same for upward drags, stopping at the last item.
                while (offset < -row / 2 && selectedIndex < dataList.size() - 1) {
                    selectedIndex++;
                    offset += row;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dropping the leftover offset snaps the wheel to the selected row; the listener
                // hears the label even when the selection did not change.
                offset = 0;
                invalidate();
                if (selectListener != null) {
                    selectListener.onPickerSelected(this, getDataContext());
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
