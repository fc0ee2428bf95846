/*
 * Android Auto screen shown when there is no network, with a single retry button. It stays on
 * screen until a retry finds a connection, then closes itself and reports true to the screen that
 * pushed it.
 */
package com.lanvaria.intelpark3867145

import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.Template
import com.lanvaria.intelpark3867145.extensions.isConnected

class NoInternetScreen(
    carContext: CarContext,
    val gId: Int? = null
) : Screen(carContext) {

    override fun onGetTemplate(): Template {
        return getMessageTemplate()
    }

    private fun getMessageTemplate(): Template {
        return MessageTemplate.Builder("Нет подключения к сети!")
            .setTitle("Шлагбаумы")
            .setHeaderAction(Action.APP_ICON)
            .addAction(
                Action.Builder()
                    .setTitle("Повторить")
                    .setOnClickListener {
                        // If there is still no connection, the click does nothing and the screen
                        // stays.
                        if (carContext.isConnected()) {
                            // The result is set before finish so it is delivered when this screen
                            // is popped.
                            setResult(true)
                            finish()
                        }
                    }
                    .build()
            )
            .build()
    }
}
