/*
 * Renders an Android for Cars message screen with the app icon in the header and a single retry
 * action. Pressing retry checks connectivity through the isConnected extension. When online, it
 * pops the screen stack back to its root, removing this screen and any others above the root. When
 * offline, it pushes NoInternetScreen on top of this screen.
 */
package com.lanvaria.intelpark3867145

import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.Template
import com.lanvaria.intelpark3867145.extensions.isConnected

class ErrorScreen(carContext: CarContext) : Screen(carContext) {
    override fun onGetTemplate(): Template {
        return getMessageTemplate()
    }

    private fun getMessageTemplate(): Template {
        return MessageTemplate.Builder("Что-то пошло не так...")
            .setTitle(carContext.getString(R.string.auto_no_auth_screen_title))
            .setHeaderAction(Action.APP_ICON)
            .addAction(
                Action.Builder()
                    .setTitle("Повторить")
                    .setOnClickListener {
                        if (carContext.isConnected()) {
                            screenManager.popToRoot()
                        } else {
                            screenManager.push(NoInternetScreen(carContext))
                        }
                    }
                    .build()
            )
            .build()
    }
}
