package com.yy.mobile.ui.widget.datetimepicker;

import android.content.Context;
import android.view.View;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Date picker bound to a date view: a tap on the view opens the system picker within the given
 * years, and the picked date goes to the listener with a 1-based month.
 */
public class DatePickerDialog {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day);
    }

    public void init(final OnDateSetListener listener, final Context context, View dateView, final int minYear, final int maxYear) {
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(context,
                        new android.app.DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
                                listener.onDateSet(DatePickerDialog.this, year, month + 1, day);
                            }
                        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                dialog.getDatePicker().setMinDate(new GregorianCalendar(minYear, 0, 1).getTimeInMillis());
                dialog.getDatePicker().setMaxDate(new GregorianCalendar(maxYear, 11, 31).getTimeInMillis());
                dialog.show();
            }
        });
    }
}
