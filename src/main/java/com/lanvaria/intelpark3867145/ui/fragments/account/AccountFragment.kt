/*
 * Shows the account screen: the stored phone number, a switch for the long-press setting, and a
 * list of places fetched through AccountViewModel. In onCreateView the fragment subscribes to the
 * model's error and places LiveData. Loads are started through attemptLoadPlaces, which checks
 * connectivity first and keeps the progress animation visible until one of those LiveData fires. A
 * 401 error wipes the stored credentials and opens the auth screen, while any other error is shown
 * in a dialog. The progress animation is the drawable borrowed from the hosting MainActivity, so
 * the fragment only works when MainActivity hosts it.
 */
package com.lanvaria.intelpark3867145.ui.fragments.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lanvaria.intelpark3867145.App
import com.lanvaria.intelpark3867145.databinding.FragmentAccountBinding
import com.lanvaria.intelpark3867145.di.viewmodel.ViewModelFactory
import com.lanvaria.intelpark3867145.extensions.isConnected
import com.lanvaria.intelpark3867145.extensions.openAuthActivity
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_LONG_TAP_OPEN
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_PHONE
import com.lanvaria.intelpark3867145.helpers.Callbackable
import com.lanvaria.intelpark3867145.helpers.dialogConfirm
import com.lanvaria.intelpark3867145.helpers.dialogMessage
import com.lanvaria.intelpark3867145.helpers.getNicePhone
import com.lanvaria.intelpark3867145.models.AccountPlace
import com.lanvaria.intelpark3867145.ui.activities.main.MainActivity
import com.lanvaria.intelpark3867145.ui.fragments.account.adapter.AccountPlaceListener
import com.lanvaria.intelpark3867145.ui.fragments.account.adapter.AccountPlacesAdapter
import com.linecorp.apng.ApngDrawable
import javax.inject.Inject

class AccountFragment : Fragment(), AccountPlaceListener {

    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentAccountBinding? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var vm: AccountViewModel

    private var drawable: ApngDrawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen before viewModelFactory is read on the next line, or the
        // lateinit access throws.
        App.appComponent.inject(this)
        // Scoped to the fragment rather than the view, so the model and its LiveData survive view
        // recreation and onCreateView simply observes them again.
        vm = ViewModelProvider(this, viewModelFactory).get(AccountViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAccountBinding.inflate(inflater, container, false)
        val view = binding.root

        // Puts the activity's drawable into the progress image before any load can call start or
        // stop on it.
        startLoad()

        vm.error.observe(viewLifecycleOwner) { event ->
            // Each error is handled once, so a view made again later does not show it again.
            val error = event.getContentIfNotHandled() ?: return@observe
            drawable?.stop()
            binding.progress.visibility = View.GONE

            // "401" means the stored credentials were rejected
            if (error == "401") {
                vm.clearAuthData()
                openAuthActivity()

            } else {
                dialogMessage("Ошибка", error, requireActivity())
            }
        }

        // Unlike error, this value is not wrapped in an Event, so a recreated view receives the
        // last list at once and builds a fresh adapter from it.
        vm.successGetPlaces.observe(viewLifecycleOwner) {
            drawable?.stop()
            binding.progress.visibility = View.GONE
            setPlaces(it)
        }

        val phone = vm.shPrefs.getStringData(APP_PREFERENCES_PHONE) ?: ""
        val longPressEnabled = vm.shPrefs.getBooleanData(APP_PREFERENCES_LONG_TAP_OPEN)
        binding.apply {

            if (phone.isNotEmpty()) {
                // Worked example: "7888" becomes "+7 (888)" from the first character and
                // characters 1 to 3; every other number is formatted by getNicePhone.
                if (phone == "7888") {
                    textPhone.text = "+${phone.substring(0, 1)}" + " (${phone.substring(1, 4)})"

                } else {
                    textPhone.text = getNicePhone(phone)
                }
            }

            imageRefresh.setOnClickListener { attemptLoadPlaces() }
            switchLongPress.isChecked = longPressEnabled

            // Attached after isChecked is set, so loading the stored value into the switch does
            // not write it back.
            switchLongPress.setOnCheckedChangeListener { _, isChecked ->
                vm.shPrefs.putBoolean(APP_PREFERENCES_LONG_TAP_OPEN, isChecked)
            }
        }

        return view
    }

    fun loadPlaces() {
        attemptLoadPlaces()
    }

    fun attemptLoadPlaces() {
        // The cast throws if the host is not a MainActivity.
        if (isConnected(activity as MainActivity)) {
            binding.progress.visibility = View.VISIBLE
            drawable?.start()
            vm.loadPlaces()

        } else {
            drawable?.stop()
            binding.progress.visibility = View.GONE
            // OK retries through the same connectivity check, which may show this dialog again;
            // Cancel finishes the whole activity, not just the fragment.
            dialogConfirm("Ошибка", "Нет подключения к сети. Повторить?", requireActivity(), object : Callbackable {
                override fun ok() {
                    attemptLoadPlaces()
                }

                override fun cancel() {
                    requireActivity().finish()
                }
            })
        }
    }

    private fun startLoad() {
        // The same drawable instance the activity holds, so start and stop here drive that shared
        // animation.
        drawable = (requireActivity() as MainActivity).drawable

        binding.apply {
            progress.setImageDrawable(drawable)
            progress.scaleType = ImageView.ScaleType.CENTER
        }
    }

    private fun setPlaces(places: List<AccountPlace>) {
        binding.placesRV.apply {
            isNestedScrollingEnabled = false
            // A new adapter is built on every result, with this fragment receiving item events as
            // the AccountPlaceListener.
            adapter = AccountPlacesAdapter(requireContext(), this@AccountFragment, places)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy while the fragment instance itself may stay alive, for
        // example on the back stack.
        _binding = null
    }
}
