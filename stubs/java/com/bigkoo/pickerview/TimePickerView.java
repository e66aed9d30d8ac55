// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview) TimePickerView: date wheels in the app's custom layout.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final String[] WHEEL_IDS = {"year", "month", "day", "hour", "min", "second"};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    public enum Type {
        ALL, YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final OnTimeSelectListener mListener;
    private final WheelView[] mWheels = new WheelView[6];
    // Lowest value of each wheel's first item (year, month 0-based, day, hour, minute, second).
    private final int[] mFirst = new int[6];
    private final Calendar mStart;
    private final Calendar mEnd;
    private boolean mUpdating;

    private TimePickerView(Builder b) {
        super(b.context);
        mListener = b.listener;
        mStart = b.start;
        mEnd = b.end;
        View content = LayoutInflater.from(context).inflate(b.layoutRes, new FrameLayout(context), false);
        if (b.customListener != null) {
            b.customListener.customLayout(content);
        }
        String pkg = context.getPackageName();
        if (content.findViewById(context.getResources().getIdentifier("timepicker", "id", pkg)) == null) {
            throw new IllegalStateException("layout has no LinearLayout timepicker");
        }
        for (int i = 0; i < 6; i++) {
            final int index = i;
            mWheels[i] = (WheelView) content.findViewById(context.getResources().getIdentifier(WHEEL_IDS[i], "id", pkg));
            if (mWheels[i] == null) {
                throw new IllegalStateException("layout has no WheelView " + WHEEL_IDS[i]);
            }
            if (b.contentSize > 0) {
                mWheels[i].setTextSize(b.contentSize);
            }
            mWheels[i].setVisibility(b.type == Type.ALL || i < 3 ? View.VISIBLE : View.GONE);
            mWheels[i].setOnItemChangedListener(new WheelView.OnItemChangedListener() {
                @Override
                public void onItemChanged(int item) {
                    if (!mUpdating) {
                        setTime(selectedValues());
                    }
                }
            });
        }
        setContentView(content);
        Calendar date = b.date != null ? b.date : Calendar.getInstance();
        setTime(new int[]{date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH),
                date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), date.get(Calendar.SECOND)});
    }

    /** Reports the date the wheels show to the OnTimeSelectListener. */
    public void returnData() {
        if (mListener == null) {
            return;
        }
        int[] v = selectedValues();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(v[0], v[1], v[2], v[3], v[4], v[5]);
        // The view argument is always null in this stub, while Android-PickerView passes the view
        // that was given to show(View), so the click view never reaches the listener here.
        mListener.onTimeSelect(c.getTime(), null);
    }

    private int[] selectedValues() {
        int[] v = new int[6];
        for (int i = 0; i < 6; i++) {
            v[i] = mFirst[i] + mWheels[i].getCurrentItem();
        }
        return v;
    }

    /** Clamps the wanted values into the range and refills the wheels whose bounds depend on them. */
    private void setTime(int[] v) {
        mUpdating = true;
        int sy = mStart.get(Calendar.YEAR);
        int ey = mEnd.get(Calendar.YEAR);
        v[0] = clamp(v[0], sy, ey);
        boolean atStartY = v[0] == sy;
        boolean atEndY = v[0] == ey;
        int sm = atStartY ? mStart.get(Calendar.MONTH) : 0;
        int em = atEndY ? mEnd.get(Calendar.MONTH) : 11;
        v[1] = clamp(v[1], sm, em);
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(v[0], v[1], 1);
        int sd = atStartY && v[1] == sm ? mStart.get(Calendar.DAY_OF_MONTH) : 1;
        int ed = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (atEndY && v[1] == em) {
            ed = Math.min(ed, mEnd.get(Calendar.DAY_OF_MONTH));
        }
        v[2] = clamp(v[2], sd, ed);
        int[][] bounds = {{sy, ey}, {sm, em}, {sd, ed}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            fill(i, bounds[i][0], bounds[i][1], i == 1 ? 1 : 0);
            mWheels[i].setCurrentItem(clamp(v[i], bounds[i][0], bounds[i][1]) - bounds[i][0]);
        }
        mUpdating = false;
    }

    private void fill(int wheel, int from, int to, int shown) {
        if (mFirst[wheel] == from && mWheels[wheel].getItemsCount() == to - from + 1) {
            return;
        }
        mFirst[wheel] = from;
        List<String> items = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            items.add((i + shown) + LABELS[wheel]);
        }
        mWheels[wheel].setItems(items);
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date;
        private Calendar start;
        private Calendar end;
        private int layoutRes;
        private CustomListener customListener;
        private int contentSize;
        private Type type = Type.ALL;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public Builder setContentSize(int size) {
            this.contentSize = size;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            // The wheels are plain lists here; they do not wrap round.
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public TimePickerView build() {
            if (start == null) {
                start = Calendar.getInstance();
                start.set(1900, 0, 1);
            }
            if (end == null) {
                end = Calendar.getInstance();
                end.set(2100, 11, 31);
            }
            return new TimePickerView(this);
        }
    }
}
