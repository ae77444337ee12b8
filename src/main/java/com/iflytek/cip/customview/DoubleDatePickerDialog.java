/*
 * An AlertDialog that is its own button listener. The constructor inflates two DatePickers from
 * dialog_double_date_picker, sets both to the same date and can hide their day column. onClick
 * ignores every button but the positive one, then passes both pickers and their year, month and
 * day to the callback. The negative button only closes the dialog, since AlertDialog dismisses on
 * its buttons.
 */
package com.iflytek.cip.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.iflytek.cip.R;

/**
 * 起止日期选择框：两个日期选择器（开始、结束），都从给定日期开始；点“确定”把两个日期一起交给
 * OnDateSetListener（月份从 0 开始）。
 */
public class DoubleDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private final DatePicker mDatePicker_start;
    private final DatePicker mDatePicker_end;
    private final OnDateSetListener mCallBack;

    /**
     * 日期选定后的回调
     */
    public interface OnDateSetListener {
        void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear,
                       int startDayOfMonth, DatePicker endDatePicker, int endYear,
                       int endMonthOfYear, int endDayOfMonth);
    }

    /**
     * @param context
     * @param theme        对话框主题，0 为默认
     * @param callBack     确定后的回调
     * @param year         初始年
     * @param monthOfYear  初始月（从 0 开始）
     * @param dayOfMonth   初始日
     * @param isDayVisible 是否显示“日”
     */
    public DoubleDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year,
                                  int monthOfYear, int dayOfMonth, boolean isDayVisible) {
        super(context, theme);
        mCallBack = callBack;
        // The labels are fixed strings rather than resources, and both buttons route to onClick.
        setButton(BUTTON_POSITIVE, "确定", this);
        setButton(BUTTON_NEGATIVE, "取消", this);
        setIcon(0);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_double_date_picker, null);
        setView(view);
        mDatePicker_start = (DatePicker) view.findViewById(R.id.datePickerStart);
        mDatePicker_end = (DatePicker) view.findViewById(R.id.datePickerEnd);
        // With a null change listener, picking a date triggers nothing until the positive button
        // is pressed.
        mDatePicker_start.init(year, monthOfYear, dayOfMonth, null);
        mDatePicker_end.init(year, monthOfYear, dayOfMonth, null);
        if (!isDayVisible) {
            hideDay(mDatePicker_start);
            hideDay(mDatePicker_end);
        }
    }

    /**
     * 隐藏日期选择器的“日”
     */
    private void hideDay(DatePicker datePicker) {
        // Looks up the framework's id for the day field. If the platform has none, or the picker's
        // layout does not use it, nothing is hidden.
        int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
        View day = dayId == 0 ? null : datePicker.findViewById(dayId);
        if (day != null) {
            day.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null callback makes the positive button simply close the dialog.
        if (which == BUTTON_POSITIVE && mCallBack != null) {
            // Clearing focus commits any value typed into a picker's field before the values are
            // read.
            mDatePicker_start.clearFocus();
            mDatePicker_end.clearFocus();
            mCallBack.onDateSet(mDatePicker_start, mDatePicker_start.getYear(),
                    mDatePicker_start.getMonth(), mDatePicker_start.getDayOfMonth(),
                    mDatePicker_end, mDatePicker_end.getYear(), mDatePicker_end.getMonth(),
                    mDatePicker_end.getDayOfMonth());
        }
    }
}
