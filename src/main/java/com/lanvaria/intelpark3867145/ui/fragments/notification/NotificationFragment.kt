/*
 * Shows a notification's address, title and body from the fragment arguments. If the notification
 * is not yet viewed, it asks NotificationViewModel to mark it viewed. An animated drawable
 * borrowed from MainActivity plays while the request runs. A "401" error wipes the stored login
 * and opens authentication, and any other error is shown in a dialog. On a true result the host
 * MainActivity is told the id was viewed. Every cast assumes the host is MainActivity.
 */
package com.lanvaria.intelpark3867145.ui.fragments.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lanvaria.intelpark3867145.databinding.FragmentNotificationBinding
import com.lanvaria.intelpark3867145.di.viewmodel.ViewModelFactory
import com.lanvaria.intelpark3867145.extensions.isConnected
import com.lanvaria.intelpark3867145.extensions.openAuthActivity
import com.lanvaria.intelpark3867145.helpers.Callbackable
import com.lanvaria.intelpark3867145.helpers.appComponent
import com.lanvaria.intelpark3867145.helpers.dialogConfirm
import com.lanvaria.intelpark3867145.helpers.dialogMessage
import com.lanvaria.intelpark3867145.ui.activities.main.MainActivity
import com.linecorp.apng.ApngDrawable
import javax.inject.Inject

class NotificationFragment : Fragment() {

    companion object {
        fun newInstance(): NotificationFragment {
            return NotificationFragment()
        }
    }

    private var _binding: FragmentNotificationBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, and any access outside that window
     * throws.
     */
    private val binding get() = _binding!!
    /**
     * Shared with MainActivity, and start and stop only toggle its animation around the request.
     */
    private var drawable: ApngDrawable? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var vm: NotificationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the next line, because viewModelFactory is lateinit and is only set by
        // this injection.
        appComponent.inject(this)
        vm = ViewModelProvider(this, viewModelFactory).get(NotificationViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNotificationBinding.inflate(inflater, container, false)
        val root: View = binding.root

        // Has to follow the inflate, since it installs the drawable on binding.progress.
        startLoad()

        // Throws if the fragment was shown without arguments, so callers must set a bundle.
        val bundle = requireArguments()
        binding.textAddress.text = bundle.getString("address", "")
        binding.textTitle.text = bundle.getString("title", "")
        binding.textBody.text = bundle.getString("body", "")

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, while the
        // binding is null.
        vm.error.observe(viewLifecycleOwner) {
            drawable?.stop()
            binding.progress.visibility = View.GONE
            // "401" is the marker NotificationViewModel sets for an HTTP 401 response.
            if (it == "401") {
                vm.clearAuthData()
                openAuthActivity()
            } else {
                dialogMessage("Ошибка", it, requireActivity())
            }
        }

        vm.success.observe(viewLifecycleOwner) {
            drawable?.stop()
            binding.progress.visibility = View.GONE
            if (it.result) {
                (activity as MainActivity).setNotificationViewed(bundle.getInt("id", 0))
            } else {
                // Joins the errors with newlines, so ["a","b"] becomes "a\nb", and an empty list
                // shows an empty message.
                var message = ""
                it.errors.forEachIndexed { index, s ->
                    message += s
                    if (index != it.errors.lastIndex) {
                        message += "\n"
                    }
                }
                dialogMessage("Ошибка", message, requireActivity())
            }
        }


        // A missing "is_viewed" counts as unviewed, and a missing "relation_id" sends 0.
        if (!bundle.getBoolean("is_viewed", false)) {
            val relationId = bundle.getInt("relation_id", 0)
            attemptSetNotificationViewed(relationId)
        }

        return root
    }

    /**
     * Connectivity is checked again on every call. Offline, a confirm dialog retries through
     * recursion on OK, and Cancel finishes the host activity.
     */
    fun attemptSetNotificationViewed(relationId: Int) {
        if ((activity as MainActivity).isConnected()) {
            binding.progress.visibility = View.VISIBLE
            drawable?.start()
            vm.setNotificationViewed(relationId)
        } else {
            drawable?.stop()
            binding.progress.visibility = View.GONE
            dialogConfirm("Ошибка", "Нет подключения к сети. Повторить?", requireActivity(),
                object : Callbackable {
                    override fun ok() {
                        attemptSetNotificationViewed(relationId)
                    }

                    override fun cancel() {
                        requireActivity().finish()
                    }
                })
        }
    }

    private fun startLoad() {
        drawable = (requireActivity() as MainActivity).drawable
        binding.progress.setImageDrawable(drawable)
        binding.progress.scaleType = ImageView.ScaleType.CENTER
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
