/*
 * Fragment helpers: a lazy ViewModel accessor with optional reflective injection, and a jump to
 * the auth screen that closes the current activity.
 */
package com.lanvaria.intelpark3867145.extensions

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lanvaria.intelpark3867145.ui.activities.auth.AuthActivity

inline fun <reified T: androidx.lifecycle.ViewModel> Fragment.viewModel(component: Any? = null) = lazy {
    // The default provider is scoped to this fragment and does not use the injected factory.
    val provider = ViewModelProvider(this)
    val viewModel = provider.get(T::class.java)

    if (component != null) {
        // Looks up a public inject method taking exactly T and throws if the component has none.
        component.javaClass.getMethod("inject", T::class.java)
            .invoke(component, viewModel)
    }

    viewModel
}

fun Fragment.openAuthActivity() {
    startActivity(Intent(requireActivity(), AuthActivity::class.java))
    requireActivity().finish()
}
