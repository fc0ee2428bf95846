/*
 * Shows the user's notification list: when the view is created it attaches the activity's animated
 * progress image and observes the view model's list and error streams. The data then appears
 * either in an empty-state layout or in a RecyclerView. Loading is started from outside through
 * loadItems, which checks connectivity first and otherwise offers a retry dialog. The fragment
 * keeps its own copy of the last list, so updateItem and removeItem can find an entry and tell the
 * adapter which position changed. A 401 error wipes stored credentials and opens the auth screen,
 * and clicking an item replaces this fragment with a detail fragment.
 */
package com.lanvaria.intelpark3867145.ui.fragments.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lanvaria.intelpark3867145.R
import com.lanvaria.intelpark3867145.databinding.FragmentNotificationsBinding
import com.lanvaria.intelpark3867145.di.viewmodel.ViewModelFactory
import com.lanvaria.intelpark3867145.extensions.isConnected
import com.lanvaria.intelpark3867145.extensions.openAuthActivity
import com.lanvaria.intelpark3867145.helpers.Callbackable
import com.lanvaria.intelpark3867145.helpers.dialogConfirm
import com.lanvaria.intelpark3867145.helpers.dialogMessage
import com.lanvaria.intelpark3867145.helpers.appComponent
import com.lanvaria.intelpark3867145.models.Notification
import com.lanvaria.intelpark3867145.ui.activities.main.MainActivity
import com.lanvaria.intelpark3867145.ui.fragments.notification.NotificationFragment
import com.lanvaria.intelpark3867145.ui.fragments.notifications.adapter.NotificationListener
import com.lanvaria.intelpark3867145.ui.fragments.notifications.adapter.NotificationsAdapter
import com.linecorp.apng.ApngDrawable
import javax.inject.Inject

class NotificationsFragment : Fragment(), NotificationListener {
    private var _binding: FragmentNotificationsBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it at any other time throws,
     * because onDestroyView sets _binding to null.
     */
    private val binding get() = _binding!!

    /**
     * Taken from MainActivity in startLoad; it is started while a request runs and stopped when a
     * result or error arrives.
     */
    private var drawable: ApngDrawable? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var vm: NotificationsViewModel

    /**
     * Holds the list last passed to setData, so its positions line up with the adapter's positions
     * for updateItem and removeItem.
     */
    private var list = listOf<Notification>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before viewModelFactory is read on the next line.
        appComponent.inject(this)
        vm = ViewModelProvider(this, viewModelFactory)[NotificationsViewModel::class.java]
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        val root: View = binding.root

        // Only prepares the progress image; no request is sent here, because loading starts
        // through loadItems.
        startLoad()

        vm.error.observe(viewLifecycleOwner) { event ->
            // Each error is handled once, so a view made again later does not show it again.
            val error = event.getContentIfNotHandled() ?: return@observe
            drawable?.stop()
            binding.progress.visibility = View.GONE

            // "401" is the value the view model sends for an HTTP 401 response; any other string
            // is shown as the dialog message.
            if (error == "401") {
                vm.clearAuthData()
                openAuthActivity()
            } else
                dialogMessage("Ошибка", error, requireActivity())
        }

        // LiveData delivers the last list again to a recreated view, so the screen is refilled
        // without a new request.
        vm.successGetItems.observe(viewLifecycleOwner) {
            drawable?.stop()
            binding.progress.visibility = View.GONE
            setData(it)
        }

        return root
    }

    fun loadItems() {
        attemptLoadItems()
    }

    fun attemptLoadItems() {
        // This method can be called from outside while the fragment is detached; in that case it
        // does nothing.
        if (activity == null)
            return

        if ((requireActivity() as MainActivity).isConnected) {
            // Checks view because binding would throw before onCreateView or after onDestroyView.
            if (view != null) {
                binding.progress.visibility = View.VISIBLE
                drawable?.start()
                vm.loadItems()
            }
        } else {
            if (view != null) {
                drawable?.stop()
                binding.progress.visibility = View.GONE
                dialogConfirm(
                        "Ошибка",
                        "Нет подключения к сети. Повторить?",
                        requireActivity(),
                        object : Callbackable {
                            // Retry goes through the same connectivity check, so the dialog keeps
                            // coming back until the device is connected or the user cancels.
                            override fun ok() {
                                attemptLoadItems()
                            }

                            override fun cancel() {
                                // Cancel closes the whole host activity, not only this screen.
                                requireActivity().finish()
                            }
                        })
            }
        }
    }

    private fun startLoad(){
        drawable = (requireActivity() as MainActivity).drawable
        binding.progress.setImageDrawable(drawable)
        binding.progress.scaleType = ImageView.ScaleType.CENTER
    }

    private fun setData(items: List<Notification>) {
        list = items

        if (items.isEmpty()) {
            binding.clEmpty.visibility = View.VISIBLE
            binding.itemsRV.visibility = View.GONE
        } else {
            binding.clEmpty.visibility = View.GONE
            binding.itemsRV.visibility = View.VISIBLE
            binding.itemsRV.apply {
                isNestedScrollingEnabled = false
                // A new adapter is built on every delivery and replaces the previous one.
                adapter = NotificationsAdapter(requireContext(), this@NotificationsFragment, items)
            }
        }
    }

    /**
     * Matches by comparing notificationId with the decimal text of the Int. For example, 42
     * matches "42" but not "042". Every match is marked viewed ("1") and redrawn.
     */
    fun updateItem(notificationId: Int) {
        list.forEachIndexed { index, notification ->
            if (notification.notificationId == notificationId.toString()) {
                notification.viewed = "1"
                binding.itemsRV.adapter!!.notifyItemChanged(index)
            }
        }
    }

    fun removeItem(relationId: Int) {
        // -1 means no match. If several items share the relationId, the last one found is removed.
        var index = -1

        list.forEachIndexed { position, notification ->
            if (notification.relationId == relationId.toString()) {
                notification.viewed = "1"
                index = position
            }
        }

        if (index != -1) {
            // The list and the adapter drop the same position, so the two stay aligned.
            list = list.minus(list[index])
            (binding.itemsRV.adapter!! as NotificationsAdapter).removeItem(index)

            // Switches to the empty state once the last item is gone.
            if (list.isEmpty()) {
                binding.clEmpty.visibility = View.VISIBLE
                binding.itemsRV.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Notifies MainActivity and then opens the detail screen. relationId and notificationId are
     * strings passed through toInt, which throws on non-numeric text. is_viewed is true only when
     * viewed is exactly "1".
     */
    override fun clickItem(item: Notification) {
        (activity as MainActivity).showNotification(
                item.created,
                item.relationId.toInt()
        )

        val fragment = NotificationFragment.newInstance()
        fragment.arguments = Bundle().also { bundle ->
            bundle.putString("address", item.objectName)
            bundle.putString("title", item.title)
            bundle.putString("body", item.notification)
            bundle.putInt("relation_id", item.relationId.toInt())
            bundle.putInt("id", item.notificationId.toInt())
            bundle.putBoolean("is_viewed", item.viewed == "1")
        }
        // commitNow applies the replacement before clickItem returns. No back-stack entry is
        // added.
        requireActivity().supportFragmentManager
                .beginTransaction().replace(
                        R.id.fragment_container,
                        fragment,
                        "NotificationFragment"
                )
                .commitNow()
    }
}
