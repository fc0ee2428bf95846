/*
 * Shows the user's cameras as a list fetched through CamerasViewModel, with an animated progress
 * image borrowed from MainActivity, and opens VideoActivity when a camera is tapped. The view
 * model's two LiveData streams drive the screen: successGetItems fills the RecyclerView and the
 * HTML info view, while error either clears stored credentials and opens the login screen on HTTP
 * 401 or shows a message dialog. loadItems first queues startLoad to fetch the drawable, then
 * attemptLoadItems checks the network and either starts the request or offers a retry dialog. The
 * binding is nulled in onDestroyView, so every view access goes through the nullable binding.
 */
package com.lanvaria.intelpark3867145.ui.fragments.cameras

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.lanvaria.intelpark3867145.data.remote.models.CamerasListResponse
import com.lanvaria.intelpark3867145.databinding.FragmentCamerasBinding
import com.lanvaria.intelpark3867145.di.viewmodel.ViewModelFactory
import com.lanvaria.intelpark3867145.extensions.isConnected
import com.lanvaria.intelpark3867145.extensions.openAuthActivity
import com.lanvaria.intelpark3867145.helpers.Callbackable
import com.lanvaria.intelpark3867145.helpers.EXTRA_VIDEO
import com.lanvaria.intelpark3867145.helpers.dialogConfirm
import com.lanvaria.intelpark3867145.helpers.dialogMessage
import com.lanvaria.intelpark3867145.helpers.appComponent
import com.lanvaria.intelpark3867145.models.CameraShort
import com.lanvaria.intelpark3867145.ui.activities.main.MainActivity
import com.lanvaria.intelpark3867145.ui.activities.video.VideoActivity
import com.lanvaria.intelpark3867145.ui.fragments.cameras.adapter.CamerasAdapter
import com.lanvaria.intelpark3867145.ui.fragments.cameras.adapter.CamerasListener
import com.linecorp.apng.ApngDrawable
import java.net.HttpURLConnection
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class CamerasFragment : Fragment(), CamerasListener {
    private var _binding: FragmentCamerasBinding? = null
    private val binding: FragmentCamerasBinding?
        get() = _binding
    /**
     * Set by startLoad from MainActivity and shared with the adapter; it stays null until
     * startLoad's coroutine has run.
     */
    private var drawable: ApngDrawable? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var vm: CamerasViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appComponent.inject(this)
        vm = ViewModelProvider(this, viewModelFactory)[CamerasViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentCamerasBinding.inflate(inflater, container, false)
        // Safe here only because _binding was assigned on the line above.
        val root: View = binding!!.root

        // Observing with viewLifecycleOwner ties the observer to this view, so a recreated view
        // registers a fresh one.
        vm.error.observe(viewLifecycleOwner) { event ->
            // Each error is handled once, so a view made again later does not show it again.
            val error = event.getContentIfNotHandled() ?: return@observe
            // Any error ends loading, so the spinner is stopped before deciding how to report it.
            drawable?.stop()
            _binding?.progress?.visibility = View.GONE
            when (error) {
                // The view model turns a 401 HttpException into exactly the string "401", which
                // this branch compares against.
                HttpURLConnection.HTTP_UNAUTHORIZED.toString() -> {
                    vm.clearAuthData()
                    openAuthActivity()
                }
                else -> {
                    dialogMessage(
                        "Ошибка",
                        error,
                        requireActivity()
                    )
                }
            }
        }
        vm.successGetItems.observe(viewLifecycleOwner) {
            drawable?.stop()
            _binding?.progress?.visibility = View.GONE
            // setData runs before the info message so the list appears even when no message is
            // sent.
            setData(it.list)
            val message = it.message
            if(message != null){
                // The message is treated as HTML and loaded with no base URL, so relative links in
                // it have nothing to resolve against.
                _binding?.tvInfo?.loadDataWithBaseURL(
                    null,
                    message,
                    "text/html",
                    "UTF-8",
                    null
                )
            }
        }

        return root
    }

    fun loadItems() {
        startLoad()
        // Both coroutines go to Dispatchers.Main in order, so startLoad's drawable assignment runs
        // before the drawable?.start() queued here.
        attemptLoadItems()
    }

    fun attemptLoadItems() {
        if (activity != null) {
            val activity = activity
            // The local copy lets the compiler smart-cast activity for isConnected().
            if (activity != null && activity.isConnected()) {

                lifecycleScope.launch(Dispatchers.Main) {
                    _binding?.progress?.visibility = View.VISIBLE
                    drawable?.start()
                }
                vm.loadItems()
            } else {
                drawable?.stop()
                _binding?.progress?.visibility = View.GONE

                // Retrying calls attemptLoadItems again, which can show this dialog again while
                // the network stays down.
                getActivity()?.let {
                    dialogConfirm(
                        "Ошибка",
                        "Нет подключения к сети. Повторить?",
                        it,
                        object : Callbackable {
                            override fun ok() {
                                attemptLoadItems()
                            }

                            override fun cancel() {
                                // Declining the retry closes the host activity rather than leaving
                                // an empty screen.
                                getActivity()?.finish()
                            }
                        }
                    )
                }
            }
        }
    }

    private fun setData(items: List<CamerasListResponse.Camera>) {
        // An empty result only hides the list, so any adapter set by an earlier load stays
        // attached.
        if (items.isEmpty()) {
            binding?.itemsRV?.visibility = View.GONE
        } else {
            val list: MutableList<CameraShort> = ArrayList()
            val binding = binding
            if (binding != null) {
                binding.itemsRV.visibility = View.VISIBLE
                for (i in items.indices) {
                    list.add(
                        CameraShort(
                            items[i].camId,
                            items[i].camName,
                            items[i].objectName,
                            items[i].stream,
                            items[i].streamToken,
                            items[i].streamTokenValidTill,
                            items[i].snapshot
                        )
                    )
                }
                // The adapter is only built once startLoad has supplied the drawable, because
                // CamerasAdapter takes it non-null.
                if (activity != null && drawable != null) {
                    binding.itemsRV.apply {
                        isNestedScrollingEnabled = false
                        adapter = CamerasAdapter(
                            requireActivity(), drawable!!, this@CamerasFragment,
                            list
                        )
                    }
                }
            }
        }
    }

    /**
     * The paused flag lives on MainActivity, so this cast requires the fragment to be hosted
     * there.
     */
    override fun onPause() {
        super.onPause()
        (requireActivity() as MainActivity).pausedCamerasFragment = true
    }

    override fun onResume() {
        super.onResume()
        val activity: MainActivity = requireActivity() as MainActivity
        activity.pausedCamerasFragment = false
        // Rebinds every visible row on return, since the adapter receives no other refresh signal
        // here.
        _binding?.itemsRV?.adapter?.notifyDataSetChanged()
    }

    private fun startLoad() {
        Timber.e("startLoad()")
        lifecycleScope.launch(Dispatchers.Main) {
            val activity: MainActivity = requireActivity() as MainActivity
            drawable = activity.drawable
            _binding?.progress?.setImageDrawable(drawable)
            _binding?.progress?.scaleType = ImageView.ScaleType.CENTER
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Packs the camera's stream URL, token, token expiry, name and id into one bundle stored under
     * EXTRA_VIDEO.
     */
    override fun onItemClick(item: CameraShort) {
        val intent = Intent(requireActivity(), VideoActivity::class.java)
        val b = Bundle()
        b.putString("stream_url", item.stream)
        b.putString("token", item.streamToken)
        b.putInt("token_valid_till", item.streamTokenValidTill)
        b.putString("camera_name", item.camName)
        b.putString("camera_id", item.camId)
        intent.putExtra(EXTRA_VIDEO, b)
        startActivity(intent)
    }
}
