/*
 * Android Auto screen telling the user they are not authorized, with a single button. A press
 * returns to the root screen when connected, or pushes NoInternetScreen on top when not.
 */
package com.lanvaria.intelpark3867145

import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.Template
import com.lanvaria.intelpark3867145.extensions.isConnected

class NoAuthScreen(
    carContext: CarContext
) : Screen(carContext) {

    override fun onGetTemplate(): Template {
        return getMessageTemplate()
    }

    private fun getMessageTemplate(): Template {
        return MessageTemplate.Builder(carContext.getString(R.string.auto_no_auth_screen_message))
            .setTitle(carContext.getString(R.string.auto_no_auth_screen_title))
            .setHeaderAction(Action.APP_ICON)
            .addAction(
                Action.Builder()
                    .setTitle(carContext.getString(R.string.auto_no_auth_screen_btn))
                    .setOnClickListener {
                        if (carContext.isConnected()) {
                            // popToRoot removes every screen above the root, including this one,
                            // leaving the root screen on top.
                            screenManager.popToRoot()
                        } else {
                            // Push keeps this screen on the stack, so when NoInternetScreen
                            // finishes, this screen shows again and the button can be pressed once
                            // more.
                            screenManager.push(NoInternetScreen(carContext))
                        }
                    }
                    .build()
            )
            .build()
    }
}
