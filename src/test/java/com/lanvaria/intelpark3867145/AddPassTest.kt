/*
 * Robolectric tests of AddPassActivity, mostly built on its own through openAddPass and once
 * through the Passes tab's floating button in MainActivity. Each test calls logIn, drives the form
 * through clicks and setText, and checks texts, visibilities, dialog messages and, after a submit,
 * the passes held by Backend.server. Waits use waitUntil directly, or waitFrames where the paused
 * Choreographer needs the main looper clock moved 16 ms per poll. The Contacts provider at the end
 * answers the contact picker's query so the picked phone can be checked.
 */
package com.lanvaria.intelpark3867145

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanvaria.intelpark3867145.ui.activities.addPass.AddPassActivity
import com.lanvaria.intelpark3867145.ui.activities.auth.AuthActivity
import com.lanvaria.intelpark3867145.ui.activities.main.MainActivity
import com.lanvaria.intelpark3867145.ui.fragments.passes.PassesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowListPopupWindow
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** AddPassActivity (the FAB on the Passes tab): objects, period, guest phone, car number, counter, submit. */
@RunWith(RobolectricTestRunner::class)
class AddPassTest {

    @Test
    fun loadsTheObjectsAndPreselectsTheFirst() {
        logIn()
        // openAddPass returns only once the objects field has text, so the assertions below see
        // the loaded objects.
        val add = openAddPass()

        assertEquals("ЖК Лесной, ул. Ленина, 1", add.text(R.id.text_objects))
        assertEquals("Пропуск действует с 00:00 первого дня до 23:59 последнего.", add.text(R.id.text_note))
        assertEquals(View.VISIBLE, add.view(R.id.cl_number).visibility)
        assertEquals("1", add.text(R.id.text_count_passages))
        assertEquals(View.VISIBLE, add.view(R.id.image_dropdown).visibility)

        // Two objects: the dropdown lists both, the current one in the tertiary colour.
        add.view(R.id.cl_objects).performClick()
        assertTrue(add.findViewById<AutoCompleteTextView>(R.id.auto_text_objects).isPopupShowing)
        // The latest list popup is the dropdown just opened; getView with a null convertView
        // builds a fresh row to read.
        val list = ShadowListPopupWindow.getLatestListPopupWindow().listView!!
        val adapter = list.adapter
        assertEquals(2, adapter.count)
        val first = adapter.getView(0, null, list).findViewById<TextView>(R.id.text)
        assertEquals("ЖК Лесной, ул. Ленина, 1", first.text.toString())
        assertEquals(ContextCompat.getColor(add, R.color.tertiary), first.currentTextColor)

        // Passing position 1 selects the second object; the note then changes and the car number
        // section is hidden.
        list.performItemClick(adapter.getView(1, null, list), 1, 1)
        assertEquals("БЦ Северный, Дмитровское ш., 7", add.text(R.id.text_objects))
        assertEquals("Гостевые пропуска без номера автомобиля.", add.text(R.id.text_note))
        assertEquals(View.GONE, add.view(R.id.cl_number).visibility)
    }

    @Test
    fun periodPresetsFillTheDatesAndTappingTheActiveOneClearsThem() {
        logIn()
        val add = openAddPass()
        val today = LocalDate.now()
        // With no period chosen the submit button has no click listener, so the form cannot be
        // sent.
        assertFalse(add.view(R.id.btn_main).hasOnClickListeners())

        add.view(R.id.rl_today).performClick()
        add.assertDates(today, today)
        add.view(R.id.rl_tomorrow).performClick()
        add.assertDates(today.plusDays(1), today.plusDays(1))
        add.view(R.id.rl_week).performClick()
        // The week preset ends seven days after today, so a start on the 10th of a month ends on
        // the 17th.
        add.assertDates(today, today.plusDays(7))
        add.view(R.id.rl_month).performClick()
        // plusMonths keeps the day of month where it can and clamps otherwise: a start on the 31st
        // of a month followed by a 30-day month ends on the 30th.
        add.assertDates(today, today.plusMonths(1))
        assertTrue(add.view(R.id.btn_main).hasOnClickListeners())

        // Tapping the preset that is already active clears the period: both dates are hidden, the
        // hint shows again and the submit listener is removed.
        add.view(R.id.rl_month).performClick()
        assertEquals(View.GONE, add.view(R.id.text_start_date).visibility)
        assertEquals(View.VISIBLE, add.view(R.id.text_start_hint).visibility)
        assertEquals(View.GONE, add.view(R.id.text_end_date).visibility)
        assertFalse(add.view(R.id.btn_main).hasOnClickListeners())
    }

    @Test
    fun guestPhoneTakesTheMaskAndTheContactPicker() {
        logIn()
        val add = openAddPass()
        val phone = add.findViewById<EditText>(R.id.edit_text_phone)
        phone.setText("9161234567")
        // Ten typed digits come back through the mask with the country prefix added.
        assertEquals("+7 (916) 123-45-67", phone.text.toString())

        // The section opens from its arrow.
        add.view(R.id.rl_phone_dropdown).performClick()
        // idle runs whatever the click posted to the main looper, so the rotation and height read
        // below are settled.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(180f, add.view(R.id.image_phone_dropdown).rotation)
        assertTrue(add.view(R.id.cl_collapsed_phone).height > 0)

        // Without the permission the contacts button asks for it first, then opens the picker.
        add.view(R.id.image_contacts).performClick()
        val request = shadowOf(add).lastRequestedPermission
        assertEquals(2001, request.requestCode)
        assertEquals(listOf(Manifest.permission.READ_CONTACTS), request.requestedPermissions.toList())
        // Robolectric records the request without answering it, so the test grants the permission
        // on the application and feeds the result to the activity itself; code 2001 is the one the
        // activity asked with.
        shadowOf(app() as Application).grantPermissions(Manifest.permission.READ_CONTACTS)
        add.onRequestPermissionsResult(2001, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        val pick = shadowOf(add).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE, pick.type)
        // Registers the Contacts provider under the contacts authority, so the query on the
        // returned uri reaches it; the row id in the uri does not matter, as every query gets the
        // same row.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse("content://${ContactsContract.AUTHORITY}/data/1")))
        assertEquals("+7 (903) 555-12-34", phone.text.toString())
    }

    @Test
    fun passagesCounterStaysWithinOneAndTheObjectsLimit() {
        logIn()
        val add = openAddPass()
        // The count does not go below 1.
        add.view(R.id.image_count_passages_minus).performClick()
        assertEquals("1", add.text(R.id.text_count_passages))
        // Twelve presses from 1 would give 13; the expected 10 means the count stops at this
        // object's limit.
        repeat(12) { add.view(R.id.image_count_passages_plus).performClick() }
        assertEquals("10", add.text(R.id.text_count_passages))
    }

    @Test
    fun submitStoresThePassAndMainShowsItWithTheDoneBanner() {
        logIn()
        val main = openPassesTab()
        // One pass exists before the submit, which is why the stored list is expected to hold two
        // afterwards.
        waitFrames { passesRows(main).childCount == 1 }
        main.findViewById<View>(R.id.floating_action_button).performClick()
        // The floating button starts AddPassActivity for a result; the captured intent is reused
        // to build it and later to hand its result back.
        val request = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(AddPassActivity::class.java.name, request.component?.className)

        val add = Robolectric.buildActivity(AddPassActivity::class.java, request).setup().get()
        waitFrames { add.text(R.id.text_objects).isNotEmpty() }
        add.view(R.id.rl_week).performClick()
        add.findViewById<EditText>(R.id.edit_text_phone).setText("9031112233")
        add.view(R.id.rl_number_dropdown).performClick()
        val number = add.findViewById<EditText>(R.id.edit_text_number)
        number.setText("В456ОР199")
        // The typed number gains a space before its last three digits on screen, while the stored
        // car number is expected without it.
        assertEquals("В456ОР 199", number.text.toString())
        waitFrames { number.width > 0 }
        // Two presses from 1 make 3, the amount expected in the stored pass.
        repeat(2) { add.view(R.id.image_count_passages_plus).performClick() }
        add.view(R.id.btn_main).performClick()

        waitFrames { add.isFinishing }
        val stored = Backend.server.passes(PHONE).last()
        assertEquals(2, Backend.server.passes(PHONE).size)
        assertEquals(1, stored.objectId)
        assertEquals(LocalDate.now(), stored.from)
        assertEquals(LocalDate.now().plusDays(7), stored.to)
        assertEquals("3", stored.amount)
        // The guest phone is expected stored as 11 digits with the leading 7 and no mask.
        assertEquals("79031112233", stored.phone)
        assertEquals("В456ОР199", stored.carNumber)
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)

        // The two activities are built separately, so Add's result is delivered to Main by hand
        // before the banner and dialog are checked.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(add).resultIntent)
        assertEquals("Пропуск создан. Код шлагбаума: ${stored.code}", message(ShadowDialog.getLatestDialog() as AlertDialog))
        assertEquals(View.VISIBLE, passesView(main).findViewById<View>(R.id.ll_notify_done).visibility)
        // Main is expected to reload its list, so the wait ends when the new pass shows as a
        // second row.
        waitFrames { passesRows(main).childCount == 2 }
    }

    @Test
    fun refusalShowsTheServersErrors() {
        logIn()
        val add = openAddPass()
        add.view(R.id.rl_today).performClick()
        // A partial guest phone reaches the server, whose refusal text is shown in a dialog while
        // the activity stays open and no pass is added.
        add.findViewById<EditText>(R.id.edit_text_phone).setText("916123")
        add.view(R.id.btn_main).performClick()

        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Неверный номер телефона гостя", message(ShadowDialog.getLatestDialog() as AlertDialog))
        assertFalse(add.isFinishing)
        assertEquals(1, Backend.server.passes(PHONE).size)
    }

    @Test
    fun unreachableServerShowsAnErrorForTheObjectsAndForTheSubmit() {
        logIn()
        // The server is down before the activity is built, so the objects load itself fails.
        Backend.server.down = true
        online()
        val unloaded = Robolectric.buildActivity(AddPassActivity::class.java).setup().get()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Error", message(ShadowDialog.getLatestDialog() as AlertDialog))
        assertEquals(View.GONE, unloaded.view(R.id.progress).visibility)
        // Dismissed so that the next wait cannot be satisfied by this dialog still showing.
        ShadowDialog.getLatestDialog().dismiss()

        Backend.server.down = false
        val add = openAddPass()
        add.view(R.id.rl_today).performClick()
        // Up for the load, down only for the submit, so this part checks the submit's error path.
        Backend.server.down = true
        add.view(R.id.btn_main).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Error", message(ShadowDialog.getLatestDialog() as AlertDialog))
        assertEquals(View.GONE, add.view(R.id.progress).visibility)
        assertFalse(add.isFinishing)
    }

    @Test
    fun lostSessionOpensAuth() {
        logIn()
        freshServer() // forgets the hash the app holds, so the load answers 401
        online()
        // Built without waiting for objects: the failed load is expected to finish the activity
        // and start AuthActivity.
        val add = Robolectric.buildActivity(AddPassActivity::class.java).setup().get()

        waitUntil { add.isFinishing }
        assertEquals(AuthActivity::class.java.name, shadowOf(add).nextStartedActivity.component?.className)
        // A stored value is expected to be emptied to an empty string, not removed; a missing key
        // would read as null.
        assertEquals("", app().getSharedPreferences("Intelpark", Context.MODE_PRIVATE).getString("dhv73nss4s", null))
    }

    // ---- helpers ----

    /** Robolectric's default network lacks NET_CAPABILITY_INTERNET, which the app's isConnected asks for. */
    private fun online() {
        goOnline()
    }

    private fun openAddPass(): AddPassActivity {
        online()
        val add = Robolectric.buildActivity(AddPassActivity::class.java).setup().get()
        waitUntil { add.text(R.id.text_objects).isNotEmpty() }
        return add
    }

    /**
     * Starts Main as the program does and taps the Passes tab. The Choreographer is paused, so
     * frames come only as [waitFrames] lets time pass: the Barriers rows restart a 3 s ValueAnimator
     * after each snapshot reload, and unpaused, Robolectric would advance the clock on every frame
     * and never let the looper go idle.
     */
    private fun openPassesTab(): MainActivity {
        ShadowChoreographer.setPaused(true)
        // Granted before MainActivity is built, so it starts with the notification permission
        // already held.
        shadowOf(app() as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        online()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A pager width above zero means the first layout has run, so the Passes tab can be
        // tapped.
        waitFrames { main.findViewById<View>(R.id.main_view_pager).width > 0 }
        main.findViewById<View>(R.id.navigation_passes).performClick()
        // Waits until a PassesFragment is attached and has created its view, which passesView
        // needs.
        waitFrames { main.supportFragmentManager.fragments.any { it is PassesFragment && it.view != null } }
        return main
    }

    /** Lets 16 ms pass at a time (one frame) until the condition holds. */
    private fun waitFrames(condition: () -> Boolean) = waitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        condition()
    }

    /**
     * requireView throws if the fragment's view is not created, failing the test at that point.
     */
    private fun passesView(main: MainActivity): View =
        main.supportFragmentManager.fragments.first { it is PassesFragment }.requireView()

    private fun passesRows(main: MainActivity): RecyclerView = passesView(main).findViewById(R.id.itemsRV)

    private fun Activity.view(id: Int): View = findViewById(id)

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun AddPassActivity.assertDates(start: LocalDate, end: LocalDate) {
        // Dates are compared as two-digit day and month and four-digit year, separated by dots.
        val format = DateTimeFormatter.ofPattern("dd.MM.yyyy")
        assertEquals(start.format(format), text(R.id.text_start_date))
        assertEquals(end.format(format), text(R.id.text_end_date))
        assertEquals(View.VISIBLE, view(R.id.text_start_date).visibility)
        assertEquals(View.VISIBLE, view(R.id.text_end_date).visibility)
    }

    private fun message(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
}

/** Stands in for the contacts provider: every row has the number "+7 (903) 555-12-34". */
private class Contacts : ContentProvider() {
    override fun onCreate() = true
    /**
     * Uri, projection, selection and arguments are ignored: every query returns a one-row cursor
     * with only the phone NUMBER column.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)).apply { addRow(arrayOf("+7 (903) 555-12-34")) }
    override fun getType(uri: Uri): String? = null
    /**
     * Writes are not supported: insert returns null and delete and update report zero rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
