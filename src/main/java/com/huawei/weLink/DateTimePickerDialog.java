/*
 * Shows a bottom-anchored dialog for picking a date, an hour and a quarter-hour minute, and on
 * confirm passes the choice to a listener as a "yyyy-MM-dd HH:mm" string. The constructor checks
 * its arguments, builds the views, then initCalendar fills the three pickers from the start time
 * through setupPickers. setDate and setDateMillis rebuild every list from a new time, and show
 * displays the dialog only after setDate succeeds. Picker callbacks keep the year label and a
 * working Calendar current, and the confirm click reads the final string back from the picker
 * texts and the year label.
 */
package com.huawei.weLink;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.cloudlink.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

public class DateTimePickerDialog implements android.view.View.OnClickListener, PickerView.OnSelectListener {
    public interface OnDateTimeSetListener {
        void onDateTimeSet(String date);
    }

    private Context context;

    private OnDateTimeSetListener listener;

    private Dialog dialog;

    /**
     * The time the lists are built from; calendar starts as a copy of it and then follows numeric
     * picker selections.
     */
    private Calendar startCalendar;

    private Calendar calendar;

    private String selectedDateTime;

    private PickerView dayPicker;

    private PickerView hourPicker;

    private PickerView minutePicker;

    private TextView yearText;

    private List<String> dayItems = new ArrayList();

    private List<String> hourItems = new ArrayList();

    private List<String> minuteItems = new ArrayList();

    private DecimalFormat twoDigitFormat = new DecimalFormat("00");

    /**
     * First year of the ten-year day list; month (1-based), day and hour come from the start time
     * and are not changed by selections.
     */
    private int year;

    private int month;

    private int day;

    private int hour;

    private boolean isReady;

    // bit 0: hour picker may scroll, bit 1: minute picker may scroll
    private int scrollMask = 3;

    public DateTimePickerDialog(Context context, OnDateTimeSetListener listener, long dateTime) {
        // On bad input isReady stays false and dialog stays null, so every public method
        // afterwards returns or does nothing.
        if (context == null || listener == null || dateTime <= 0) {
            isReady = false;
            return;
        }
        this.context = context;
        this.listener = listener;
        this.startCalendar = Calendar.getInstance();
        this.startCalendar.setTimeInMillis(dateTime);
        this.calendar = Calendar.getInstance();
        createDialog();
        initCalendar();
        isReady = true;
    }

    public DateTimePickerDialog(Context context, OnDateTimeSetListener listener, String datetime) {
        // Both the constructor and setDate parse "yyyy-MM-dd HH:mm".
        this(context, listener, DateUtils.parseTime(datetime, true));
    }

    private void createDialog() {
        this.dialog = new Dialog(this.context, R.style.data_picker);
        // Feature 1 is Window.FEATURE_NO_TITLE; below, gravity 80 is Gravity.BOTTOM, width -1
        // MATCH_PARENT and height -2 WRAP_CONTENT, giving a full-width sheet at the bottom of the
        // screen.
        this.dialog.requestWindowFeature(1);
        this.dialog.setContentView(R.layout.dialog_date_picker);
        Window win = this.dialog.getWindow();
        if (win != null) {
            WindowManager.LayoutParams params = win.getAttributes();
            params.gravity = 80;
            params.width = -1;
            params.height = -2;
            win.setAttributes(params);
        }
        this.dialog.findViewById(R.id.tv_title).setOnClickListener(this);
        this.dialog.findViewById(R.id.tv_confirm).setOnClickListener(this);
        this.yearText = (TextView) this.dialog.findViewById(R.id.dpv_year);
        this.dayPicker = (PickerView) this.dialog.findViewById(R.id.dpv_day);
        this.dayPicker.setOnSelectListener(this);
        this.hourPicker = (PickerView) this.dialog.findViewById(R.id.dpv_hour);
        this.hourPicker.setOnSelectListener(this);
        this.minutePicker = (PickerView) this.dialog.findViewById(R.id.dpv_minute);
        this.minutePicker.setOnSelectListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both title and confirm views land here and dismiss the dialog, but only confirm builds
        // the string and reports it.
        if (v.getId() == R.id.tv_confirm) {
            updateSelectedDateTime();
            if (this.listener != null) {
                this.listener.onDateTimeSet(this.selectedDateTime);
            }
        }
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    private void updateSelectedDateTime() {
        String timeSpec;
        // Rows shorter than six characters are taken as the "today" label, which holds no digits,
        // so the start month and day are used instead.
        if (this.dayPicker.getDataContext().length() < 6) {
            timeSpec = this.twoDigitFormat.format(this.month) + "-" + this.twoDigitFormat.format(this.day);
        } else {
            // Keeps the two month digits, skips the character after them, and strips every
            // non-digit from the rest, leaving only the day digits.
            timeSpec = this.dayPicker.getDataContext().substring(0, 2) + "-";
            String time = this.dayPicker.getDataContext().substring(3);
            timeSpec = timeSpec + Pattern.compile("[^0-9]").matcher(time).replaceAll("").trim();
        }
        // substring(1, 5) takes the four year digits after the "(" that setupPickers and
        // onPickerSelected put at the front of the label.
        this.selectedDateTime = this.yearText.getText().toString().substring(1, 5) + "-" + timeSpec + " " + this.hourPicker.getDataContext() + ":" + this.minutePicker.getDataContext();
    }

    @Override
    public void onPickerSelected(View picker, String data) {
        if (picker == this.dayPicker) {
            // The day rows run on from January 1 of the start year, so the row gives the year shown
            // (and taken by updateSelectedDateTime). Field 6 is DAY_OF_YEAR.
            Calendar c = Calendar.getInstance();
            c.set(this.year, 0, 1);
            // Example: in 2024 index 40 gives Feb 10 2024, and index 366 gives Jan 1 2025, so the
            // label shows 2025.
            c.add(6, this.dayPicker.getSelectedIndex());
            this.yearText.setText("(" + String.valueOf(c.get(Calendar.YEAR)) + this.context.getString(R.string.time_picker_year) + ")");
        }
        if (picker != null && !TextUtils.isEmpty(data)) {
            int num;
            try {
                // Text that does not parse as a number, such as a labelled day row, makes the
                // method return without changing calendar.
                num = Integer.parseInt(data);
            } catch (Throwable e) {
                return;
            }
            int id = picker.getId();
            if (id == R.id.dpv_day) {
                // Fields 5, 11 and 12 are DAY_OF_MONTH, HOUR_OF_DAY and MINUTE; for example, hour
                // "09" sets the hour to 9.
                this.calendar.set(5, num);
            } else if (id == R.id.dpv_hour) {
                this.calendar.set(11, num);
            } else if (id == R.id.dpv_minute) {
                this.calendar.set(12, num);
            }
        }
    }

    private void initCalendar() {
        // Resetting calendar here drops any selections made before a new date is set.
        this.calendar.setTimeInMillis(this.startCalendar.getTimeInMillis());
        this.year = this.startCalendar.get(Calendar.YEAR);
        this.month = this.startCalendar.get(Calendar.MONTH) + 1;
        this.day = this.startCalendar.get(Calendar.DAY_OF_MONTH);
        this.hour = this.startCalendar.get(Calendar.HOUR_OF_DAY);
        setupPickers(this.year, this.month, this.day);
    }

    // month is 1-based; day 0 of the following month index is the last day of this month
    private int getDaysInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        // Example: year 2024, month 2 sets day 0 of March, which the default lenient Calendar
        // rolls back to Feb 29, so it returns 29.
        c.set(year, month, 0);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    private void fillDateItems(int year) {
        // Appends one row per day for ten years starting with the start year, about 3650 rows, so
        // callers must start from empty lists.
        for (int i = year; i < year + 10; i++) {
            for (int j = 1; j <= 12; j++) {
                for (int k = 1; k <= getDaysInMonth(i, j); k++) {
                    this.dayItems.add(((this.twoDigitFormat.format(j) + this.context.getString(R.string.time_picker_month)) + this.twoDigitFormat.format(k)) + this.context.getString(R.string.time_picker_day));
                }
            }
        }
    }

    private void setupPickers(int year, int month, int day) {
        fillDateItems(year);
        for (int i = 0; i <= 23; i++) {
            this.hourItems.add(this.twoDigitFormat.format(i));
        }
        // The bound 59 yields exactly 00, 15, 30 and 45.
        for (int minute = 0; minute < 59; minute += 15) {
            this.minuteItems.add(this.twoDigitFormat.format(minute));
        }
        // The first match always lies in the start year, because that year's rows cover every
        // month and day. The row is relabelled "today", and the day list is set and selected only
        // inside this match.
        for (int j = 0; j < this.dayItems.size(); j++) {
            if (this.dayItems.get(j).equals(((this.twoDigitFormat.format(month) + this.context.getString(R.string.time_picker_month)) + this.twoDigitFormat.format(day)) + this.context.getString(R.string.time_picker_day))) {
                this.dayItems.set(j, this.context.getString(R.string.time_picker_today));
                this.dayPicker.setDataList(this.dayItems);
                this.dayPicker.setSelected(j, this.dialog);
                break;
            }
        }
        this.yearText.setText("(" + String.valueOf(year) + this.context.getString(R.string.time_picker_year) + ")");
        this.hourPicker.setDataList(this.hourItems);
        // Selects index hour, which equals the hour value because hourItems runs from 00 to 23.
        for (int h = 0; h < 24; h++) {
            if (h == this.hour) {
                this.hourPicker.setSelected(h, null);
                break;
            }
        }
        this.minutePicker.setDataList(this.minuteItems);
        // The minute always opens at "00", whatever minute the start time had.
        this.minutePicker.setSelected(0, null);
        updateScrollable();
    }

    private void updateScrollable() {
        boolean canScroll;
        boolean minuteCanScroll = true;
        PickerView pickerView = this.dayPicker;
        // A filled day list always has many rows, so the day picker scrolls; the hour and minute
        // pickers also need their bit set in scrollMask.
        if (this.dayItems.size() > 1) {
            canScroll = true;
        } else {
            canScroll = false;
        }
        pickerView.setCanScroll(canScroll);
        pickerView = this.hourPicker;
        if (this.hourItems.size() <= 1 || (this.scrollMask & 1) != 1) {
            canScroll = false;
        } else {
            canScroll = true;
        }
        pickerView.setCanScroll(canScroll);
        pickerView = this.minutePicker;
        if (this.minuteItems.size() <= 1 || (this.scrollMask & 2) != 2) {
            minuteCanScroll = false;
        }
        pickerView.setCanScroll(minuteCanScroll);
    }

    public void show(String date) {
        // setDate rebuilds all lists from the given string before showing, so each show starts
        // from that time.
        if (isReady() && !TextUtils.isEmpty(date) && setDate(date)) {
            this.dialog.show();
        }
    }

    private boolean isReady() {
        return isReady && this.dialog != null;
    }

    public boolean setDate(String date) {
        if (!isReady() || TextUtils.isEmpty(date)) {
            return false;
        }
        long dateMillis = DateUtils.parseTime(date, true);
        // A parse result of 0 is treated as failure, and the pickers stay as they were.
        return dateMillis != 0 && setDateMillis(dateMillis);
    }

    public boolean setDateMillis(long dateMillis) {
        if (!isReady()) {
            return false;
        }
        this.startCalendar.setTimeInMillis(dateMillis);
        // Fresh lists are needed because the fill loops in setupPickers append rather than
        // replace.
        this.dayItems = new ArrayList();
        this.hourItems = new ArrayList();
        this.minuteItems = new ArrayList();
        initCalendar();
        return true;
    }

    public void setCancelable(boolean cancelable) {
        if (isReady()) {
            this.dialog.setCancelable(cancelable);
        }
    }
}
