package com.lanvaria.intelpark3867145

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WidgetTest {

    private val manager get() = AppWidgetManager.getInstance(app())

    /** The launcher: places a Widget and starts the configure activity named by its provider xml. */
    private fun addWidget(): Pair<Int, WidgetConfig> {
        // The shadow inflates R.layout.widget for a fresh id and keeps those views for getViewFor.
        val id = shadowOf(manager).createWidget(Widget::class.java, R.layout.widget)
        val receiver = app().packageManager.getReceiverInfo(ComponentName(app(), Widget::class.java), PackageManager.GET_META_DATA)
        val xml = receiver.loadXmlMetaData(app().packageManager, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER)
        // Skips parser events until the start of the appwidget-provider element, whose configure
        // attribute holds the activity's class name.
        while (xml.name != "appwidget-provider") xml.next()
        val configure = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "configure")
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClassName(app(), configure)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        return id to Robolectric.buildActivity(WidgetConfig::class.java, intent).setup().get()
    }

    private fun rows(config: WidgetConfig): List<TextView> {
        val list = config.findViewById<LinearLayout>(R.id.WidgetlinLayout)
        // Each child row of the list holds one widgetGateName TextView.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById(R.id.widgetGateName) }
    }

    /** Configures a new widget for the gate of the given name and returns its id. */
    private fun widgetFor(gate: String): Int {
        val (id, config) = addWidget()
        // The gates load over HTTP off the main thread, so the rows appear later.
        waitUntil { rows(config).isNotEmpty() }
        rows(config).first { it.text.toString() == gate }.performClick()
        return id
    }

    private fun button(id: Int) = shadowOf(manager).getViewFor(id).findViewById<Button>(R.id.widgetOpenGate)

    /**
     * A comma-separated list of gate ids that decides the order of the configure list.
     */
    private fun order(ids: String) =
        app().getSharedPreferences("Intelpark", Context.MODE_PRIVATE).edit().putString("jvbsb7bsv3", ids).commit()

    @Test
    fun configListsGatesInSavedOrderAndPickShowsNameOnWidget() {
        logIn()
        order("20,11")
        val (id, config) = addWidget()
        waitUntil { rows(config).isNotEmpty() }
        assertEquals(View.GONE, config.findViewById<TextView>(R.id.widgetLoader).visibility)
        assertEquals(listOf("Шлагбаум паркинга", "Выезд", "Въезд"), rows(config).map { it.text.toString() })

        // Row 1 is "Выезд"; picking it must return RESULT_OK with the widget id, finish the
        // activity and name the widget's button.
        rows(config)[1].performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(config).resultCode)
        assertEquals(id, shadowOf(config).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        assertTrue(config.isFinishing)
        assertEquals("Выезд", button(id).text.toString())
    }

    @Test
    fun configThatCannotLoadTheGatesSaysSo() {
        logIn()
        Backend.server.down = true
        val (_, config) = addWidget()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Ошибка" }
        assertEquals(View.GONE, config.findViewById<TextView>(R.id.widgetLoader).visibility)
        assertEquals(emptyList<TextView>(), rows(config))
    }

    @Test
    fun widgetButtonOpensItsGate() {
        logIn()
        val id = widgetFor("Шлагбаум паркинга")
        // The launcher rebuilds the widget from what onUpdate sends, as after a restart.
        shadowOf(manager).setAlwaysRecreateViewsDuringUpdate(true)
        app().sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(ComponentName(app(), Widget::class.java))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        // Runs the main looper once, so the update broadcast is handled.
        waitUntil { true }
        assertEquals("Шлагбаум паркинга", button(id).text.toString())
        button(id).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Запрос отправлен" }
        // showedToast searches the whole toast history, because the latest toast is already the
        // result.
        assertTrue(ShadowToast.showedToast("Отправка запроса"))
        assertEquals(listOf("20"), Backend.server.openedGates())
    }

    @Test
    fun widgetShowsServerRefusalAndFailedRequest() {
        logIn()
        val id = widgetFor("Шлагбаум паркинга")
        // The phone now holds another account, which has no such gate.
        logIn("79007654321")
        button(id).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Шлагбаум не найден" }

        // Logged out as clearAuthData does: the server answers 401.
        app().getSharedPreferences("Intelpark", Context.MODE_PRIVATE).edit()
            .putString("nd72mvsgg2", "").putString("dhv73nss4s", "").commit()
        button(id).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Ошибка" }
        assertEquals(emptyList<String>(), Backend.server.openedGates())
    }

    @Test
    fun removedWidgetForgetsItsGate() {
        logIn()
        val id = widgetFor("Въезд")
        // The system tells the provider that the launcher deleted the widget.
        app().sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
            .setComponent(ComponentName(app(), Widget::class.java))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        // Deletion removes the widget's gate entry, keyed by WIDGET_GATE_ID plus the id, from the
        // WIDGET_PREF file.
        waitUntil { !app().getSharedPreferences(WidgetConfig.WIDGET_PREF, 0).contains(WidgetConfig.WIDGET_GATE_ID + id) }
        // A click still queued for it no longer opens the gate.
        button(id).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Ошибка виджета" }
        assertEquals(emptyList<String>(), Backend.server.openedGates())
    }
}
