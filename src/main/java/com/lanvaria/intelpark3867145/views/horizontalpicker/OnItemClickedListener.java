/*
 * This is a callback for a click on a view, and it reports that view together with its position
 * index.
 */
package com.lanvaria.intelpark3867145.views.horizontalpicker;

import android.view.View;

public interface OnItemClickedListener {
	public void onClickView(View v, int position);
}
