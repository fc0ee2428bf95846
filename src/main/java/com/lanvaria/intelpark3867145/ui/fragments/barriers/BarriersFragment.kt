/*
 * Shows the user's gates as a list, lets the user send an open request for one, and keeps launcher
 * shortcuts for the first few gates. onCreateView builds the view and observes three
 * BarriersViewModel streams: errors, the gate list and open results. Nothing in onCreateView
 * requests the list; loading starts when loadItems or attemptLoadItems is called. setData turns
 * the loaded objects into Barrier rows, puts them in the saved order and rebuilds the shortcuts.
 * Row taps reach the BarrierListener overrides, and MainActivity's isOpeningBarrier flag keeps a
 * second view dialog from opening until onResume clears it.
 */
package com.lanvaria.intelpark3867145.ui.fragments.barriers

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.PorterDuff
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.lanvaria.intelpark3867145.R
import com.lanvaria.intelpark3867145.databinding.FragmentBarriersBinding
import com.lanvaria.intelpark3867145.di.viewmodel.ViewModelFactory
import com.lanvaria.intelpark3867145.extensions.isConnected
import com.lanvaria.intelpark3867145.extensions.openAuthActivity
import com.lanvaria.intelpark3867145.helpers.ACTION_OPEN_GATE
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_LONG_TAP_OPEN
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_ORDER
import com.lanvaria.intelpark3867145.helpers.Callbackable
import com.lanvaria.intelpark3867145.helpers.appComponent
import com.lanvaria.intelpark3867145.helpers.dialogConfirm
import com.lanvaria.intelpark3867145.helpers.dialogMessage
import com.lanvaria.intelpark3867145.models.Barrier
import com.lanvaria.intelpark3867145.models.ObjectGates
import com.lanvaria.intelpark3867145.ui.activities.main.MainActivity
import com.lanvaria.intelpark3867145.ui.activities.splash.SplashActivity
import com.lanvaria.intelpark3867145.ui.fragments.barriers.adapter.BarrierListener
import com.lanvaria.intelpark3867145.ui.fragments.barriers.adapter.BarriersAdapter
import com.linecorp.apng.ApngDrawable

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

class BarriersFragment : Fragment(), BarrierListener {
    /**
     * Set in onCreateView and cleared in onDestroyView. Every use goes through safe calls, so
     * callbacks that arrive after the view is gone do nothing.
     */
    private var _binding: FragmentBarriersBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding

    /**
     * Filled by appComponent.inject in onCreate, which must run before the ViewModel is created
     * from this factory.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var vm: BarriersViewModel

    /**
     * Made again on each onCreateView with an empty list; setData fills it.
     */
    private var adapter: BarriersAdapter? = null
    /**
     * Animated APNG taken from MainActivity by startLoad. It is null until that coroutine runs, so
     * start and stop calls made before then do nothing.
     */
    private var drawable: ApngDrawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appComponent.inject(this)
        // Scoped to the fragment rather than the view, so loaded data and pending events outlive
        // view recreation.
        vm = ViewModelProvider(this, viewModelFactory)[BarriersViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBarriersBinding.inflate(inflater, container, false)
        val root: View = binding!!.root

        startLoad()

        vm.error.observe(viewLifecycleOwner) { event ->
            // Each error is handled once, so a view made again later does not show it again.
            val error = event.getContentIfNotHandled() ?: return@observe
            drawable?.stop()
            with(binding) {
                this?.progress?.visibility = View.GONE
                this?.llBarrierOpening?.visibility = View.GONE
            }
            // An error text of exactly "401" counts as lost authorization: saved auth data is
            // cleared and the auth screen opens instead of a dialog.
            if (error == "401") {
                vm.clearAuthData()
                openAuthActivity()
            } else {
                dialogMessage("Ошибка", error, requireActivity())
            }
        }


        // The list is not wrapped in a one-time event, so LiveData hands its latest value to a
        // recreated view and the list is drawn again.
        vm.successGetItems.observe(viewLifecycleOwner) { result ->
            drawable?.stop()
            with(binding){
                this?.progress?.visibility = View.GONE
                result?.let { setData(it) }
            }
        }


        // On success the banner switches to its done state and hides itself. Otherwise the banner
        // is hidden and all server errors are shown in one dialog.
        vm.successOpenBarrier.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { result ->
                if (result.result == true) {
                    visibleNotify(false)
                } else {
                    binding?.llBarrierOpening?.visibility = View.GONE
                    var error = ""
                    // Messages are joined with newlines, so errors ["A", "B"] give "A\nB". An
                    // empty error list shows an empty message.
                    result.errors.forEachIndexed { index, s ->
                        error += s
                        if (index != result.errors.lastIndex)
                            error += "\n"
                    }
                    dialogMessage("Ошибка", error, requireActivity())
                }
            }
        }

        adapter = BarriersAdapter(
            requireActivity(), this,
            listOf()
        )
        with(binding) {
            // Tints the opening banner's spinner white.
            this?.progressCircular?.indeterminateDrawable?.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.white),
                PorterDuff.Mode.SRC_IN
            )


            this?.itemsRV?.isNestedScrollingEnabled = false
            this?.itemsRV?.adapter = adapter
            // Up to 30 off-screen rows stay bound before RecyclerView recycles them.
            this?.itemsRV?.setItemViewCacheSize(30)
        }



        return root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Recycling the rows stops their snapshot timers; a new view binds them again.
        _binding?.itemsRV?.adapter = null
        _binding = null
    }

    /**
     * Only delegates to attemptLoadItems.
     */
    fun loadItems() {
        attemptLoadItems()
    }


    /**
     * Does nothing when the fragment is detached. When offline it hides the progress view and
     * offers a retry: OK calls this method again, and Cancel finishes the host activity.
     */
    fun attemptLoadItems() {
        if (activity != null) {
            if (activity?.isConnected == true) {
                binding?.progress?.visibility = View.VISIBLE
                drawable?.start()
                vm.loadItems()
            } else {
                drawable?.stop()
                binding?.progress?.visibility = View.GONE
                val currentActivity = activity
                if (currentActivity != null) {
                    dialogConfirm(
                        "Ошибка",
                        "Нет подключения к сети. Повторить?",
                        currentActivity,
                        object : Callbackable {
                            override fun ok() {
                                attemptLoadItems()
                            }

                            override fun cancel() {
                                activity?.finish()
                            }
                        })
                }
            }
        }
    }

    /**
     * An empty result only hides the list, so the adapter contents and shortcuts stay as they
     * were.
     */
    private fun setData(result: List<ObjectGates>) {
        if (result.isEmpty())
            binding?.itemsRV?.visibility = View.GONE
        else {
            var items = listOf<Barrier>()


            val newItems = ArrayList<Barrier>()
            // Rows are built only while the view exists; otherwise newItems stays empty and the
            // adapter is cleared.
            if (binding != null) {
                val itemsBarriers = ArrayList<Barrier>()
                // Every gate of every object becomes one row that also carries its object's id and
                // name, so objects with no gates add nothing.
                result.forEach { objectGates ->
                    objectGates.gates.forEach { gate ->
                        itemsBarriers.add(
                            Barrier(
                                oId = objectGates.oid,
                                oName = objectGates.name,
                                gId = gate.gid,
                                gName = gate.name,
                                phone = gate.phone,
                                lat = gate.lat,
                                lng = gate.lng,
                                snapshot = gate.snapshot,
                                snapshotImage = gate.snapshotImage,
                                liveCam = gate.liveCam,
                                liveUrl = gate.liveUrl,
                                null
                            )
                        )

                    }
                }
                items = itemsBarriers

                // Barriers listed in the saved id order come first, the rest follow
                val savedIds = vm.shPrefs.getStringData(APP_PREFERENCES_ORDER)?.split(",").orEmpty()
                // Example: saved "5,2" and gate ids 1, 2, 5 give 5 and 2 from this pass, and 1 is
                // appended below. With no saved order, split is skipped and the list is empty.
                savedIds.forEach { savedId ->
                    items.forEach { item ->
                        if (item.gId == savedId)
                            newItems.add(item)
                    }
                }

                // Gates not named in the saved order are appended in server order, and only when
                // the ordered pass missed some.
                if (newItems.size != items.size) {
                    items.forEach { item ->
                        if (!newItems.contains(item)) {
                            newItems.add(item)
                        }
                    }
                }

            }
            adapter?.clearAndAddAll(newItems)
            binding?.itemsRV?.visibility = View.VISIBLE

            // Dynamic shortcuts need API 25. All of them are replaced each time, so the set always
            // matches the current first rows.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                val context: Context? = context
                if (context != null) {
                    val shortcutManager = requireContext().getSystemService(
                        ShortcutManager::class.java
                    )
                    shortcutManager.removeAllDynamicShortcuts()

                    // At most five shortcuts: 8 gates give indexes 0 to 4, and 3 gates give 0 to
                    // 2.
                    for (i in 0 until if (newItems.size <= 5) newItems.size else 5) {
                        val item = newItems[i]
                        val id = item.gId
                        val name = item.gName
                        val extras = Bundle().apply {
                            putString("id", id)
                        }
                        // The shortcut id comes from the gate id, so a gate keeps the same id
                        // across rebuilds. With setIntents the last intent is the one launched and
                        // it carries the gate id under "id". The earlier intent forms the back
                        // stack and carries FLAG_ACTIVITY_CLEAR_TASK.
                        val shortcut = ShortcutInfo.Builder(activity, "intelpark_gate_$id")
                            .setShortLabel(name)
                            .setLongLabel(name)
                            .setIcon(Icon.createWithResource(activity, R.drawable.ic_nav_barrier_128))
                            .setIntents(
                                arrayOf(
                                    Intent(ACTION_OPEN_GATE, Uri.EMPTY, context, SplashActivity::class.java).setFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    ),
                                    Intent(ACTION_OPEN_GATE, Uri.EMPTY, context, SplashActivity::class.java).putExtras(extras)
                                )
                            )
                            .build()

                        shortcutManager.addDynamicShortcuts(listOf(shortcut))
                    }
                }
            }


        }
    }

    /**
     * Starts no request; it only puts MainActivity's animation, centred, into the progress view.
     * Because of the Dispatchers.Main launch, this runs after onCreateView returns. A host that is
     * not MainActivity throws ClassCastException.
     */
    private fun startLoad() {
        Timber.e("startLoad()")

        lifecycleScope.launch(Dispatchers.Main) {
            drawable = (requireActivity() as MainActivity).drawable
            with(binding) {
                this?.progress?.setImageDrawable(drawable)
                this?.progress?.scaleType = ImageView.ScaleType.CENTER
            }
        }


    }

    /**
     * true shows the in-progress banner with its spinner; false switches it to the done look with
     * a check image and hides it after 2000 ms.
     */
    private fun visibleNotify(isVisible: Boolean) {
        if (isVisible) {
            with(binding) {
                this?.llBarrierOpening?.setBackgroundResource(R.drawable.bg_notify_process)
                this?.llBarrierOpening?.visibility = View.VISIBLE
                this?.imageDone?.visibility = View.GONE
                this?.progressCircular?.visibility = View.VISIBLE

                this?.textNotify?.text = resources.getText(R.string.barriers_notify_process)
            }
        } else {
            with(binding) {
                this?.llBarrierOpening?.setBackgroundResource(R.drawable.bg_notify_done)

                this?.imageDone?.visibility = View.VISIBLE
                this?.progressCircular?.visibility = View.GONE

                this?.textNotify?.text = resources.getText(R.string.barriers_notify_done)

                // The lambda keeps the binding it was posted with, so it hides that banner even if
                // the fragment's binding has been cleared.
                this?.llBarrierOpening?.postDelayed({
                    this?.llBarrierOpening?.visibility = View.GONE
                }, 2000)
            }
        }
    }

    /**
     * The dialog gets only the gate's phone, under "phone".
     */
    override fun onInfoClick(item: Barrier) {
        val dialog = InfoDialog()
        dialog.arguments = Bundle().apply {
            putString("phone", item.phone)
        }
        dialog.show(requireActivity().supportFragmentManager, "InfoDialog")
    }

    override fun onOpenBarrierClick(item: Barrier) {
        // When set, a barrier opens only on long press
        if (vm.shPrefs.getBooleanData(APP_PREFERENCES_LONG_TAP_OPEN)) {
            dialogMessage("Ошибка", "Нажмите и удержите чтобы открыть", requireActivity())
        } else {
            attemptOpenBarrier(item)
        }
    }

    /**
     * The gate id string is parsed to Int, so a non-numeric id throws NumberFormatException. When
     * offline the banner is hidden and a retry is offered; Cancel does nothing.
     */
    fun attemptOpenBarrier(item: Barrier) {
        if ((activity as MainActivity).isConnected) {
            visibleNotify(true)
            vm.openBarrier(item.gId.toInt())
        } else {
            binding?.llBarrierOpening?.visibility = View.GONE

            dialogConfirm("Ошибка", "Нет подключения к сети. Повторить?", requireActivity(), object : Callbackable {
                override fun ok() {
                    attemptOpenBarrier(item)
                }

                override fun cancel() {

                }

            })
        }
    }

    /**
     * A long press opens the gate whatever the long-tap setting is.
     */
    override fun onOpenBarrierLongClick(item: Barrier) {
        attemptOpenBarrier(item)
    }

    /**
     * isOpeningBarrier blocks a second view dialog while one is showing. The live camera flag is
     * true only for "1". An IllegalStateException, for example from requireActivity after detach
     * or from showing a dialog at the wrong time, is ignored.
     */
    override fun onItemClick(item: Barrier) {
        try {
            if (activity != null) {
                if (!(requireActivity() as MainActivity).isOpeningBarrier) {
                    (requireActivity() as MainActivity).isOpeningBarrier = true

                    val dialog = BarrierViewDialog()
                    dialog.arguments = Bundle().apply {
                        putString("photo", item.snapshotImage)
                        putBoolean("live_cam", item.liveCam == "1")
                        putString("live_url", item.liveUrl)
                    }
                    dialog.show(requireActivity().supportFragmentManager, "PhotoViewDialog")
                }
            }
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Returning to the screen allows the next row tap to open the view dialog again.
     */
    override fun onResume() {
        super.onResume()
        (requireActivity() as MainActivity).isOpeningBarrier = false
    }
}
