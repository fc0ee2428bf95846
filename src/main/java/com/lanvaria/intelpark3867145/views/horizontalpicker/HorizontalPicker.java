/*
 * Keeps a fixed list of Day objects and shows it in a horizontal RecyclerView through the inner
 * adapter. The constructor builds the list once, oldest first, so the last index is today. setDate
 * is the one place the selection changes: it unflags the old Day, flags the matching one,
 * refreshes both rows, updates tvMonth and scrolls. Clicks on a day row and on tvToday both go
 * through onClickView, which calls setDate and then the listener. onSizeChanged pads the list so
 * that any day, the first and last included, can be scrolled to the centre.
 */
package com.lanvaria.intelpark3867145.views.horizontalpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaria.intelpark3867145.R;
import com.lanvaria.intelpark3867145.databinding.ItemDayBinding;

import org.joda.time.DateTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Strip of the last DAYS_COUNT days up to today. The selected day is scrolled under the centre
 * marker (vHover); a click on a day selects it and reports it to the DatePickerListener.
 */
public class HorizontalPicker extends LinearLayout implements OnItemClickedListener {
	private static final int DAYS_COUNT = 366;

	private final RecyclerView rvDays;
	private final TextView tvMonth;
	private final List<Day> days = new ArrayList<>();
	private final DayAdapter adapter = new DayAdapter();
	private DatePickerListener listener;
	/**
	 * -1 means no day is selected; otherwise it is the one index whose Day has its flag set, and
	 * setDate keeps the two in step.
	 */
	private int selectedIndex = -1;

	public HorizontalPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		inflate(context, R.layout.horizontal_picker, this);
		rvDays = findViewById(R.id.rvDays);
		tvMonth = findViewById(R.id.tvMonth);
		TextView tvToday = findViewById(R.id.tvToday);

		DateTime today = new DateTime().withTimeAtStartOfDay();
		// Counts down so the list runs oldest to newest: with 366 days, i = 365 adds today minus
		// 365 days first and i = 0 adds today last.
		for (int i = DAYS_COUNT - 1; i >= 0; i--) {
			days.add(new Day(today.minusDays(i)));
		}
		rvDays.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		rvDays.setAdapter(adapter);
		tvToday.setOnClickListener(v -> onClickView(v, days.size() - 1));
		setDate(today);
	}

	public void setListener(DatePickerListener listener) {
		this.listener = listener;
	}

	/**
	 * Selects the day of the given date without calling the listener; a date outside the strip
	 * clears the selection.
	 */
	public void setDate(DateTime date) {
		if (selectedIndex >= 0) {
			days.get(selectedIndex).setSelected(false);
			adapter.notifyItemChanged(selectedIndex);
		}
		selectedIndex = -1;
		for (int i = 0; i < days.size(); i++) {
			if (days.get(i).getDate().toLocalDate().equals(date.toLocalDate())) {
				selectedIndex = i;
				break;
			}
		}
		// The month line follows the argument even when it falls outside the strip; LLLL is the
		// standalone month name in the default locale.
		tvMonth.setText(new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(date.toDate()));
		if (selectedIndex < 0) return;
		days.get(selectedIndex).setSelected(true);
		adapter.notifyItemChanged(selectedIndex);
		scrollToSelected();
	}

	@Override
	public void onClickView(View v, int position) {
		// Guards against the -1 a holder reports when it has no adapter position, for example
		// while it is being removed.
		if (position < 0 || position >= days.size()) return;
		DateTime date = days.get(position).getDate();
		setDate(date);
		if (listener != null) listener.onDateSelected(date);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Side padding lets the first and last days reach the centre marker
		int itemWidth = Math.round(48 * getResources().getDisplayMetrics().density);
		int padding = Math.max(0, (w - itemWidth) / 2);
		// Padding and scrolling run in a post, after the current layout pass, and the scroll is
		// repeated because the new padding moves where offset 0 lands.
		post(() -> {
			rvDays.setPadding(padding, 0, padding, 0);
			scrollToSelected();
		});
	}

	private void scrollToSelected() {
		if (selectedIndex < 0) return;
		((LinearLayoutManager) rvDays.getLayoutManager()).scrollToPositionWithOffset(selectedIndex, 0);
	}

	static class DayHolder extends RecyclerView.ViewHolder {
		final ItemDayBinding binding;

		DayHolder(ItemDayBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}

	private class DayAdapter extends RecyclerView.Adapter<DayHolder> {
		@NonNull
		@Override
		public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			DayHolder holder = new DayHolder(ItemDayBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
			// The position is read at click time, not at bind time, so a recycled holder reports
			// the day it currently shows.
			holder.binding.base.setOnClickListener(v -> onClickView(v, holder.getBindingAdapterPosition()));
			return holder;
		}

		@Override
		public void onBindViewHolder(@NonNull DayHolder holder, int position) {
			Day day = days.get(position);
			holder.binding.tvDay.setText(day.getDate().toString("d"));
			holder.binding.tvWeekDay.setText(day.getDate().toString("EE", Locale.getDefault()));
			int color = ContextCompat.getColor(getContext(), day.isSelected() ? R.color.white : R.color.black);
			holder.binding.tvDay.setTextColor(color);
			holder.binding.tvWeekDay.setTextColor(color);
			// Selected wins over today; other days get their background cleared so a recycled cell
			// does not keep an old one.
			if (day.isSelected()) {
				holder.binding.base.setBackgroundResource(R.drawable.background_day_selected);
			} else if (day.isToday()) {
				holder.binding.base.setBackgroundResource(R.drawable.background_day_today);
			} else {
				holder.binding.base.setBackground(null);
			}
		}

		@Override
		public int getItemCount() {
			return days.size();
		}
	}
}
