/*
 * Shows an hour picker (0 to 23, two-digit labels) preset to the current hour, and on confirm
 * writes the chosen hour into a TextView unless the caller's date at that hour lies after the
 * present moment, in which case a toast is shown.
 */
package com.yy.mobile.plugin.ycloud.suggest.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.yy.mobile.plugin.ycloud.YcloudDateUtils;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.TimeUtils;
import com.yy.union.builtin.R;

public class TimePickerUtils {
    /**
     * 显示时间选择器,选择
        @param timeView 显示时间到哪一个view上;
     */
    public static void showTimePicker(final Context context, final TextView timeView, final String dateTime) {
        // dateTime is later joined as-is with " HH:00:00", so it has to be the date part that
        // YcloudDateUtils.parseDateTimeToMillis reads in that combined form.
        final NumberPicker timePicker = new NumberPicker(context);
        timePicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                String tmpStr = String.valueOf(i);
                // Pads single digits so labels have two characters: 7 gives "07", 15 stays "15".
                if (i < 10) {
                    tmpStr = "0" + tmpStr;
                }
                return tmpStr;
            }
        });

        //获取当前小时
        long now = System.currentTimeMillis();
        long currentTime = TimeUtils.getHourOfDay(now);
        timePicker.setMinValue(0);
        timePicker.setMaxValue(23);
        timePicker.setValue((int)currentTime);
        new AlertDialog.Builder(context)
                .setTitle("设置时间（单位小时）")
                .setView(timePicker)
                .setPositiveButton("完成", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String currentDate = TimeUtils.formatTime(System.currentTimeMillis(), "year-mon-day hour:min:sec");
                        // Current time in milliseconds, taken through the same parser as the
                        // chosen time so both values are compared on one basis.
                        long currentDateMillis = YcloudDateUtils.parseDateTimeToMillis(currentDate);
                        String numText = String.valueOf(timePicker.getValue());
                        if(timePicker.getValue() < 10){
                            numText = "0" + numText;
                        }
                        String lastTimeText = numText;
                        View focusChildView = null;
                        //这里处理键盘输入时候的数值
                        for (int index = 0; index < timePicker.getChildCount(); index++) {
                            View childView = timePicker.getChildAt(index);
                            if (childView instanceof EditText) {
                                lastTimeText = ((EditText)childView).getText().toString();
                                if (childView.hasFocus()) {
                                    focusChildView = childView;
                                }
                                break;
                            }
                        }
                        // Typed text wins when it is non-empty and differs from the value, and a
                        // single character is padded. Example: value 3 gives "03", and typed "5"
                        // gives "05".
                        if (!TextUtils.isEmpty(lastTimeText) && !lastTimeText.equals(numText)) {
                            lastTimeText = lastTimeText.length() < 2 ? ("0" + lastTimeText) : lastTimeText;
                            numText = lastTimeText;
                        }
                        //时间输入完成，键盘要收起来
                        if (focusChildView != null) {
                            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(focusChildView.getWindowToken(), 0);
                        }


                        StringBuilder currentTime = new StringBuilder();
                        currentTime.append(dateTime).append(" ").append(numText).append(":00:00");
                        long currentTimeMillis = YcloudDateUtils.parseDateTimeToMillis(currentTime.toString());
                        // Example: dateTime is today and it is 14:30, so picking 15 parses to
                        // 15:00, which is later than now, and only the toast appears. Picking 14
                        // gives 14:00 and sets "14".
                        if(currentTimeMillis > currentDateMillis){
                            Toast.makeText(context, context.getString(R.string.ycloud_str_set_invalid_date), Toast.LENGTH_SHORT).show();
                        }else {
                            // The view receives only the two-digit hour, not the full date-time.
                            timeView.setText(numText);
                        }
                    }
                })
                .create()
                .show();
    }
}
