/*
 * A bottom-anchored dialog with an hour wheel (00–23) and a minute wheel (00, 15, 30, 45).
 * Confirming builds "HH:mm" text from the wheels' current labels and passes it to
 * OnTimeSelectedListener, and any handled click closes the dialog. The constructor builds the
 * dialog only when both the context and the listener are non-null. Otherwise ready stays false,
 * and show, isValidTime, setTime and setDialogCancelable do nothing or return false. Wheel
 * selections and isValidTime write into a Calendar, but the confirmed text is read from the
 * wheels, not from that calendar.
 */
package com.huawei.weLink;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.cloudlink.R;
import com.huawei.ecs.mtk.log.LogUI;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DurationPickerDialog implements View.OnClickListener, PickerView.OnSelectListener {
    /**
     * Scroll modes are bit flags: MODE_SCROLL_ALL is 1|2 = 3, so it enables both the hour bit and
     * the minute bit.
     */
    private static final int MODE_SCROLL_ALL = 3;

    private static final int MODE_SCROLL_HOUR = 1;

    private static final int MODE_SCROLL_MINUTE = 2;

    private static final int TIME_STEP = 1;
    /**
     * With the loop bound i < 59, this step yields minutes 0, 15, 30 and 45 only.
     */
    private static final int TIME_STEP_MINUTE = 15;

    private Context context;
    private Calendar calendar;
    private Dialog dialog;
    private OnTimeSelectedListener listener;

    private PickerView hourPicker;
    private PickerView minutePicker;

    private List<String> hourLabels = new ArrayList<>();
    private List<String> minuteLabels = new ArrayList<>();

    private int scrollMode = MODE_SCROLL_ALL;
    private String selectedTime;
    private DecimalFormat decimalFormat = new DecimalFormat("00");
    private boolean withTime;
    /**
     * True only when construction finished building the dialog and its options; isReady also
     * requires a dialog.
     */
    private boolean ready;

    public DurationPickerDialog(Context ctx, OnTimeSelectedListener listener) {
        if (ctx == null || listener == null) {
            ready = false;
        } else {
            context = ctx;
            this.listener = listener;
            calendar = Calendar.getInstance();
            buildDialog();
            populateOptions();
            ready = true;
        }
    }

    private void buildDialog() {
        dialog = new Dialog(context, R.style.data_picker);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.conf_duration_time_picker);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        // Both the title and confirm clicks come to onClick, but only confirm reports a time; a
        // title click just closes the dialog.
        dialog.findViewById(R.id.tv_title).setOnClickListener(this);
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(this);

        hourPicker = (PickerView) dialog.findViewById(R.id.dtp_hour);
        hourPicker.setOnSelectListener(this);

        minutePicker = (PickerView) dialog.findViewById(R.id.dtp_minute);
        minutePicker.setOnSelectListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            captureSelection();
            if (listener != null) {
                listener.onTimeSelected(selectedTime);
            }
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The picker labels are already zero-padded by the "00" DecimalFormat, for example "09:45".
     */
    private void captureSelection() {
        selectedTime = hourPicker.getDataContext() + ":" + minutePicker.getDataContext();
        LogUI.i("setDataTime: " + selectedTime);
    }

    /**
     * Values that are empty or not integers are ignored. Numeric values set HOUR_OF_DAY or MINUTE
     * on the calendar according to which wheel sent them.
     */
    @Override
    public void onPickerSelected(View view, String value) {
        if (view == null || TextUtils.isEmpty(value)) {
            return;
        }
        int intValue;
        try {
            intValue = Integer.parseInt(value);
        } catch (Throwable tr) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.dtp_hour) {
            calendar.set(Calendar.HOUR_OF_DAY, intValue);
        } else if (viewId == R.id.dtp_minute) {
            calendar.set(Calendar.MINUTE, intValue);
        }
    }

    private void populateOptions() {
        int max = 23;
        for (int i = 0; i <= max; i += TIME_STEP) {
            hourLabels.add(decimalFormat.format(i));
        }
        max = 59;
        for (int i = 0; i < max; i += TIME_STEP_MINUTE) {
            minuteLabels.add(decimalFormat.format(i));
        }
        hourPicker.setDataList(hourLabels);
        hourPicker.setSelected(1, null);
        minutePicker.setDataList(minuteLabels);
        minutePicker.setSelected(0, null);
        updateScrollability();
    }

    /**
     * A wheel scrolls only if it has more than one label and its bit is set in scrollMode. With
     * mode 3, 3&1 = 1 and 3&2 = 2, so both wheels scroll.
     */
    private void updateScrollability() {
        boolean canScrollHour = hourLabels.size() > 1 && ((scrollMode & MODE_SCROLL_HOUR) == MODE_SCROLL_HOUR);
        hourPicker.setCanScroll(canScrollHour);

        boolean canScrollMinute = minuteLabels.size() > 1 && ((scrollMode & MODE_SCROLL_MINUTE) == MODE_SCROLL_MINUTE);
        minutePicker.setCanScroll(canScrollMinute);
    }

    public void show(String defaultTime) {
        if (!isReady()) {
            return;
        }
        if (TextUtils.isEmpty(defaultTime)) {
            return;
        }
        // withTime is never set, so the text is parsed as "yyyy-MM-dd". parseTime returns 0 on
        // failure, and such text does not open the dialog.
        if (isValidTime(defaultTime)) {
            dialog.show();
        }
    }

    private boolean isReady() {
        return ready && dialog != null;
    }

    /**
     * Besides validating, this moves the calendar to the parsed time through setTime. A parse
     * result of 0 counts as invalid.
     */
    public boolean isValidTime(String time) {
        if (!isReady()) {
            return false;
        }
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        long millis = DateUtils.parseTime(time, withTime);
        if (millis == 0 || !setTime(millis)) {
            return false;
        } else {
            return true;
        }
    }

    public boolean setTime(long millis) {
        if (!isReady()) {
            return false;
        } else {
            calendar.setTimeInMillis(millis);
            return true;
        }
    }

    /**
     * Ignored when the dialog was never built.
     */
    public void setDialogCancelable(boolean cancelable) {
        if (isReady()) {
            dialog.setCancelable(cancelable);
        }
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(String time);
    }

}
