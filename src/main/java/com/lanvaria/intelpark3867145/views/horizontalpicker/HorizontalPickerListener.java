package com.lanvaria.intelpark3867145.views.horizontalpicker;

/**
 * Callbacks for the horizontal picker: drag start, drag stop and the selected Day.
 */
public interface HorizontalPickerListener{

	/**
	 * Called when the user stops dragging the picker 
	 */
	public void onStopDraggingPicker();
	
	/**
	 * Called when the user starts dragging the picker 
	 */
	public void onDraggingPicker();

	/**
	 * Called when a date is selected.
	 */
	public void onDateSelected(Day newDate);
}
