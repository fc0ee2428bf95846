/*
 * Supplies the main screen's five pager pages, creating a fresh fragment per position: barriers,
 * cameras, passes, notifications, then account.
 */
package com.lanvaria.intelpark3867145.ui.activities.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lanvaria.intelpark3867145.ui.fragments.account.AccountFragment
import com.lanvaria.intelpark3867145.ui.fragments.barriers.BarriersFragment
import com.lanvaria.intelpark3867145.ui.fragments.cameras.CamerasFragment
import com.lanvaria.intelpark3867145.ui.fragments.notifications.NotificationsFragment
import com.lanvaria.intelpark3867145.ui.fragments.passes.PassesFragment

class ViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        // Positions outside 0 to 4 fall back to an account page, so getItem never throws.
        return when (position) {
            0 -> BarriersFragment()
            1 -> CamerasFragment()
            2 -> PassesFragment()
            3 -> NotificationsFragment()
            4 -> AccountFragment()
            else -> AccountFragment()
        }
    }

    /**
     * Must match the number of numbered branches above.
     */
    override fun getCount(): Int = 5

}
