/*
 * Builds an alert dialog around two date pickers from dialog_date_range, can hide their day
 * columns, and reports both picked dates when the confirm button is pressed. The caller supplies
 * the theme and the first date, which both pickers show.
 */
package com.calderel.meeting.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.calderel.meeting.R;

/**
 * A dialog with two date pickers, a start date and an end date, both starting at the given day.
 * "确定" hands both dates to the listener (months from 0, as DatePicker gives them).
 */
public class DateRangePickerDialog extends AlertDialog {

    public interface OnDateRangeSetListener {
        void onDateRangeSet(DatePicker startPicker, int startYear, int startMonthOfYear, int startDayOfMonth,
                            DatePicker endPicker, int endYear, int endMonthOfYear, int endDayOfMonth);
    }

    public DateRangePickerDialog(Context context, int theme, final OnDateRangeSetListener listener,
                                 int year, int monthOfYear, int dayOfMonth, boolean isDayVisible) {
        super(context, theme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_range, null);
        final DatePicker startPicker = (DatePicker) view.findViewById(R.id.dp_start);
        final DatePicker endPicker = (DatePicker) view.findViewById(R.id.dp_end);
        // No change listener is attached; values are read only when the confirm button is pressed.
        startPicker.init(year, monthOfYear, dayOfMonth, null);
        endPicker.init(year, monthOfYear, dayOfMonth, null);
        if (!isDayVisible) {
            // The day spinner of a spinner-mode DatePicker carries the framework id "day".
            int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
            hide(startPicker.findViewById(dayId));
            hide(endPicker.findViewById(dayId));
        }
        setView(view);
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Without a listener the button only dismisses the dialog; the two dates are
                // passed as picked, with no check that the end follows the start.
                if (listener != null) {
                    listener.onDateRangeSet(startPicker, startPicker.getYear(), startPicker.getMonth(),
                            startPicker.getDayOfMonth(), endPicker, endPicker.getYear(),
                            endPicker.getMonth(), endPicker.getDayOfMonth());
                }
            }
        });
        // A null listener still gives a working button, since AlertDialog dismisses on any button
        // press.
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
    }

    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
