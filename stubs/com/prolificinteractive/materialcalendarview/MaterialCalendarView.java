package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.TextStyle;

import java.util.Locale;

/**
 * Stand-in for MaterialCalendarView (2.x API), usable in XML layouts: a row of seven day cells
 * built in code, from the minimum date (today until one is committed). Tapping a cell selects its
 * day and tells the OnDateSelectedListener with selected = true.
 */
public class MaterialCalendarView extends LinearLayout {
    private CalendarDay mMinimumDate;
    private CalendarDay mSelectedDate;
    private OnDateSelectedListener mListener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        showWeek(LocalDate.now());
    }

    public State state() {
        return new State();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        mListener = listener;
    }

    public CalendarDay getSelectedDate() {
        return mSelectedDate;
    }

    /**
     * The week starts on the minimum date itself and cannot be paged to later weeks, unlike
     * MaterialCalendarView, whose week view starts on the first day of the week, greys out days
     * before the minimum and can be swiped.
     */
    private void showWeek(LocalDate first) {
        removeAllViews();
        for (int i = 0; i < 7; i++) {
            LocalDate date = first.plusDays(i);
            TextView cell = new TextView(getContext());
            cell.setText(date.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.getDefault()) + "\n"
                    + date.getDayOfMonth());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 16, 0, 16);
            cell.setTag(date);
            cell.setOnClickListener(v -> {
                mSelectedDate = new CalendarDay(date);
                markSelected();
                if (mListener != null) {
                    mListener.onDateSelected(this, mSelectedDate, true);
                }
            });
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        markSelected();
    }

    private void markSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView cell = (TextView) getChildAt(i);
            boolean selected = mSelectedDate != null && mSelectedDate.getDate().equals(cell.getTag());
            cell.setSelected(selected);
            cell.setBackgroundColor(selected ? Color.DKGRAY : Color.TRANSPARENT);
            cell.setTextColor(selected ? Color.WHITE : Color.BLACK);
        }
    }

    public class State {
        public StateBuilder edit() {
            return new StateBuilder();
        }
    }

    public class StateBuilder {
        private CalendarDay mMinimum = mMinimumDate;

        public StateBuilder setCalendarDisplayMode(CalendarMode mode) {
            return this;
        }

        public StateBuilder setMinimumDate(CalendarDay minimumDate) {
            mMinimum = minimumDate;
            return this;
        }

        /** Shows the week from the minimum date. */
        public void commit() {
            mMinimumDate = mMinimum;
            showWeek(mMinimumDate != null ? mMinimumDate.getDate() : LocalDate.now());
        }
    }
}
