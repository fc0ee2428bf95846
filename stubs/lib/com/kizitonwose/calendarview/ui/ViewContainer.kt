// Stand-in for kizitonwose CalendarView 1.x ViewContainer: holds the views of a day or month header.
package com.kizitonwose.calendarview.ui

import android.view.View

open class ViewContainer(val view: View)
