// Stand-in for SingleDateAndTimePicker (com.github.florent37, not served by any registry here): a row of three NumberPickers
// (day, hour, minute). The days run from the min date's day to the max date's day (a year when no max is set); a pick outside
// [min, max] snaps to the nearest bound. Each pick is reported to the OnDateChangedListeners; setDefaultDate only selects.
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SingleDateAndTimePicker extends LinearLayout {

    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final List<OnDateChangedListener> listeners = new ArrayList<>();
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("EEE d MMM", Locale.getDefault());
    private final Calendar selected = Calendar.getInstance();
    private Calendar firstDay;
    private Date minDate;
    private Date maxDate;

    public interface OnDateChangedListener {
        void onDateChanged(String displayed, Date date);
    }

    public SingleDateAndTimePicker(Context context) {
        this(context, null);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        dayPicker = addPicker(2f);
        hourPicker = addPicker(1f);
        minutePicker = addPicker(1f);
        setRange(hourPicker, 24);
        setRange(minutePicker, 60);
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);
        refresh();
        NumberPicker.OnValueChangeListener onChange = (picker, oldValue, newValue) -> onPicked();
        dayPicker.setOnValueChangedListener(onChange);
        hourPicker.setOnValueChangedListener(onChange);
        minutePicker.setOnValueChangedListener(onChange);
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
        refresh();
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
        refresh();
    }

    public void setDefaultDate(Date date) {
        selected.setTime(date);
        refresh();
    }

    public void addOnDateChangedListener(OnDateChangedListener listener) {
        listeners.add(listener);
    }

    private NumberPicker addPicker(float weight) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return picker;
    }

    private static void setRange(NumberPicker picker, int count) {
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) labels[i] = String.format(Locale.getDefault(), "%02d", i);
        picker.setMinValue(0);
        picker.setMaxValue(count - 1);
        picker.setDisplayedValues(labels);
    }

    private void onPicked() {
        Calendar picked = (Calendar) firstDay.clone();
        picked.add(Calendar.DAY_OF_MONTH, dayPicker.getValue());
        picked.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        picked.set(Calendar.MINUTE, minutePicker.getValue());
        selected.setTime(picked.getTime());
        refresh();
        Date date = selected.getTime();
        String displayed = dayFormat.format(date) + " " + String.format(Locale.getDefault(), "%02d:%02d",
                selected.get(Calendar.HOUR_OF_DAY), selected.get(Calendar.MINUTE));
        for (OnDateChangedListener listener : listeners) listener.onDateChanged(displayed, date);
    }

    /** Keeps the selection within [min, max] and shows it. */
    private void refresh() {
        if (minDate != null && selected.getTime().before(minDate)) selected.setTime(minDate);
        if (maxDate != null && selected.getTime().after(maxDate)) selected.setTime(maxDate);
        firstDay = startOfDay(minDate != null ? minDate : selected.getTime());
        Calendar lastDay = maxDate != null ? startOfDay(maxDate) : (Calendar) firstDay.clone();
        if (maxDate == null) lastDay.add(Calendar.YEAR, 1);
        Calendar selectedDay = startOfDay(selected.getTime());
        List<String> labels = new ArrayList<>();
        int index = 0;
        for (Calendar day = (Calendar) firstDay.clone(); !day.after(lastDay); day.add(Calendar.DAY_OF_MONTH, 1)) {
            if (day.getTimeInMillis() == selectedDay.getTimeInMillis()) index = labels.size();
            labels.add(dayFormat.format(day.getTime()));
        }
        dayPicker.setDisplayedValues(null);
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(labels.size() - 1);
        dayPicker.setDisplayedValues(labels.toArray(new String[0]));
        dayPicker.setWrapSelectorWheel(false);
        dayPicker.setValue(index);
        hourPicker.setValue(selected.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(selected.get(Calendar.MINUTE));
    }

    private static Calendar startOfDay(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }
}
