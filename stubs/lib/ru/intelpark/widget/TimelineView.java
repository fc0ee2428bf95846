// Stand-in for the maker's TimelineView widget: a time ruler with recorded ranges as bars, a centre pointer and drag to pick a time.
package ru.intelpark.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The time under the centre pointer is {@link #getCurrent()}. Dragging moves the ruler under the
 * pointer: every move fires onTimeSelecting(), lifting the finger fires onTimeSelected(current).
 * The visible span is one of {@link #INTERVALS}, picked by a 1-based index.
 */
public class TimelineView extends View {

    /** A recorded range; index is its position in the list given to setMajor1Records. */
    public static class TimeRecord {
        public int index;
        public final long timestampMsec;
        public final long durationMsec;

        public TimeRecord(long timestampMsec, long durationMsec) {
            this.timestampMsec = timestampMsec;
            this.durationMsec = durationMsec;
        }
    }

    public interface OnTimeSelectListener {
        /** The user is dragging; getCurrent() follows the finger. */
        void onTimeSelecting();

        /** The drag ended with the pointer on timestampMsec. */
        void onTimeSelected(long timestampMsec);
    }

    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    /** Visible spans for setIndexInterval(1..4): 1, 6, 12 and 24 hours. */
    public static final long[] INTERVALS = {HOUR, 6 * HOUR, 12 * HOUR, 24 * HOUR};
    private static final long[] TICK_STEPS = {2 * MINUTE, 15 * MINUTE, 30 * MINUTE, HOUR};
    private static final long[] LABEL_STEPS = {10 * MINUTE, HOUR, 2 * HOUR, 4 * HOUR};

    private long current = System.currentTimeMillis();
    private final List<TimeRecord> major1Records = new ArrayList<>();
    private int interval = 0;
    private OnTimeSelectListener listener;

    private final Paint rulerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint recordPaint = new Paint();
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SimpleDateFormat labelFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private final int touchSlop;
    private float lastX;
    private boolean dragging;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        rulerPaint.setColor(0xFF9E9E9E);
        rulerPaint.setStrokeWidth(density);
        recordPaint.setColor(0x9943A047);
        pointerPaint.setColor(0xFFE53935);
        pointerPaint.setStrokeWidth(2 * density);
        textPaint.setColor(0xFF757575);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public long getCurrent() {
        return current;
    }

    /** Moves the pointer without callbacks; the caller invalidates. */
    public void setCurrent(long timestampMsec) {
        current = timestampMsec;
    }

    public List<TimeRecord> getMajor1Records() {
        return major1Records;
    }

    /** Keeps the records ordered by start time and numbers them by position. */
    public void setMajor1Records(List<TimeRecord> records) {
        major1Records.clear();
        major1Records.addAll(records);
        Collections.sort(major1Records, new Comparator<TimeRecord>() {
            @Override
            public int compare(TimeRecord a, TimeRecord b) {
                return Long.compare(a.timestampMsec, b.timestampMsec);
            }
        });
        for (int i = 0; i < major1Records.size(); i++) major1Records.get(i).index = i;
        invalidate();
    }

    /** 1-based index into {@link #INTERVALS}; out-of-range values are clamped. */
    public void setIndexInterval(int index) {
        interval = Math.max(0, Math.min(INTERVALS.length - 1, index - 1));
        invalidate();
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0) return;
        long span = INTERVALS[interval];
        float perMsec = w / (float) span;
        long left = current - span / 2;
        long right = left + span;

        for (TimeRecord r : major1Records) {
            long end = r.timestampMsec + r.durationMsec;
            if (end < left || r.timestampMsec > right) continue;
            canvas.drawRect((r.timestampMsec - left) * perMsec, h * 0.6f, (end - left) * perMsec, h, recordPaint);
        }

        // Ticks fall on round local times
        long tick = TICK_STEPS[interval];
        long label = LABEL_STEPS[interval];
        long offset = TimeZone.getDefault().getOffset(current);
        for (long t = Math.floorDiv(left + offset, tick) * tick - offset; t <= right; t += tick) {
            float x = (t - left) * perMsec;
            boolean major = Math.floorMod(t + offset, label) == 0;
            canvas.drawLine(x, 0, x, h * (major ? 0.25f : 0.12f), rulerPaint);
            if (major) canvas.drawText(labelFormat.format(new Date(t)), x, h * 0.25f + textPaint.getTextSize(), textPaint);
        }

        canvas.drawLine(w / 2f, 0, w / 2f, h, pointerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                dragging = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                if (!dragging && Math.abs(dx) < touchSlop) return true;
                dragging = true;
                current -= (long) (dx * INTERVALS[interval] / getWidth());
                lastX = event.getX();
                invalidate();
                if (listener != null) listener.onTimeSelecting();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && listener != null) listener.onTimeSelected(current);
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
