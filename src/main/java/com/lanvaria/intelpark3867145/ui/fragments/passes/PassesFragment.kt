/*
 * Shows the user's passes and lets them delete one. The view model is built in onCreate, and
 * onCreateView inflates the views, borrows the host's animated spinner and observes three results:
 * errors, the loaded list and removal outcomes. Each load or removal first checks the connection
 * through MainActivity and shows the spinner. When offline it offers a retry or closes the host.
 * The id picked for deletion is kept in removedId until the removal result arrives, because that
 * result holds only a success flag and error texts.
 */
package com.lanvaria.intelpark3867145.ui.fragments.passes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lanvaria.intelpark3867145.extensions.isConnected
import com.lanvaria.intelpark3867145.extensions.openAuthActivity
import com.lanvaria.intelpark3867145.helpers.Callbackable
import com.lanvaria.intelpark3867145.helpers.dialogConfirm
import com.lanvaria.intelpark3867145.helpers.dialogMessage
import com.lanvaria.intelpark3867145.helpers.appComponent
import com.lanvaria.intelpark3867145.databinding.FragmentPassesBinding
import com.lanvaria.intelpark3867145.di.viewmodel.ViewModelFactory
import com.lanvaria.intelpark3867145.models.Pass
import com.lanvaria.intelpark3867145.ui.activities.main.MainActivity
import com.lanvaria.intelpark3867145.ui.fragments.passes.adapter.PassListener
import com.lanvaria.intelpark3867145.ui.fragments.passes.adapter.PassesAdapter
import com.linecorp.apng.ApngDrawable
import javax.inject.Inject

class PassesFragment : Fragment(), PassListener {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Set from onCreateView until onDestroyView. Outside that span the getter returns null, so the
     * ?. calls in late callbacks do nothing.
     */
    private var _binding: FragmentPassesBinding? = null
    private val binding get() = _binding

    private lateinit var vm: PassesViewModel

    /**
     * Comes from MainActivity, so the spinner animation is shared with the host. It is started
     * when a request begins and stopped when a result arrives.
     */
    private var drawable: ApngDrawable? = null

    /**
     * Stays -1 until a pass is chosen for deletion.
     */
    private var removedId: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the next line, which needs the injected factory.
        appComponent.inject(this)

        vm = ViewModelProvider(this, viewModelFactory)[PassesViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentPassesBinding.inflate(inflater, container, false)
        // Was just assigned, so it is non-null here.
        val root: View = binding!!.root

        // Needs the binding, so it runs after inflation.
        startLoad()

        vm.error.observe(viewLifecycleOwner) { event ->
            // Each error is handled once, so a view made again later does not show it again.
            val error = event.getContentIfNotHandled() ?: return@observe
            drawable?.stop()
            binding?.progress?.visibility = View.GONE

            // The string "401" means the authorization failed. Stored auth data is cleared and the
            // auth screen opens instead of an error dialog.
            if(error == "401") {
                vm.clearAuthData()
                openAuthActivity()

            } else if (activity != null) {
                dialogMessage("Ошибка", error, requireActivity())
            }
        }

        vm.successGetItems.observe(viewLifecycleOwner) {
            drawable?.stop()
            binding?.progress?.visibility = View.GONE

            setData(it!!)
        }

        vm.successRemoveItem.observe(viewLifecycleOwner) {
            drawable?.stop()
            binding?.progress?.visibility = View.GONE

            // A success removes the row saved in removedId. A failure joins the errors one per
            // line, so ["a","b"] shows "a\nb".
            if(it.result) {
                removeItem(removedId)

            } else {
                var error = ""
                it.errors.forEachIndexed { index, value ->
                    error += value
 
                    if(index != it.errors.lastIndex) {
                        error += "\n"
                    }
                }

                if (activity != null) {
                    dialogMessage("Ошибка", error, requireActivity())
                }
            }
        }

        return root
    }

    fun loadItems() {
        attemptLoadItems()
    }

    fun viewNotifyDone() {
        binding?.apply {
            llNotifyDone.visibility = View.VISIBLE

            // After 2000 ms the banner is hidden again. The binding is read again then, so nothing
            // happens if the view is gone.
            llNotifyDone.postDelayed({
                binding?.llNotifyDone?.visibility = View.GONE
            }, 2000)
        }
    }


            //ТЕХНИЧЕСКИЕ МЕТОДЫ

    fun attemptLoadItems() {
        // Casts the host to MainActivity to reach its connection check.
        if (activity != null
            && (activity as MainActivity).isConnected()) {

            binding?.progress?.visibility = View.VISIBLE
            drawable?.start()

            vm.loadItems()

        } else {
            drawable?.stop()
            binding?.progress?.visibility = View.GONE

            if (activity != null) {
                // Retry runs the whole check again. Cancel finishes the host activity.
                dialogConfirm(
                    "Ошибка",
                    "Нет подключения к сети. Повторить?",
                    requireActivity(),
                    object : Callbackable {
                        override fun ok() {
                            attemptLoadItems()
                        }

                        override fun cancel() {
                            if (activity != null) {
                                requireActivity().finish()
                            }
                        }
                    }
                )
            }
        }
    }

    fun attemptRemoveItem(id: Int) {
        if (activity != null
            && (activity as MainActivity).isConnected()) {

            binding?.progress?.visibility = View.VISIBLE
            drawable?.start()

            vm.removeItem(id)

        } else {
            drawable?.stop()
            binding?.progress?.visibility = View.GONE

            if (activity != null) {
                dialogConfirm(
                    "Ошибка",
                    "Нет подключения к сети. Повторить?",
                    requireActivity(),
                    object : Callbackable {
                        override fun ok() {
                            attemptRemoveItem(id)
                        }

                        override fun cancel() {
                            if (activity != null) {
                                requireActivity().finish()
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Without an activity the drawable stays null, so every later start and stop is skipped.
     */
    private fun startLoad() {
        if(activity != null) {
            drawable = (activity as MainActivity).drawable

            binding?.apply {
                progress.setImageDrawable(drawable)
                progress.scaleType = ImageView.ScaleType.CENTER
            }
        }
    }

    private fun setData(list: List<Pass>) {
        binding?.apply {
            // An empty list shows the empty-state block. Otherwise each call builds a new adapter
            // that replaces the old one.
            if(list.isEmpty()) {
                clEmpty.visibility = View.VISIBLE
                itemsRV.visibility = View.GONE

            } else {
                clEmpty.visibility = View.GONE
                itemsRV.visibility = View.VISIBLE

                itemsRV.isNestedScrollingEnabled = false
                itemsRV.adapter = PassesAdapter(requireContext(), this@PassesFragment, list)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Linear scan for the pass with this id. If several match, the last one wins. If none match,
     * nothing changes. Removing the last row switches to the empty state.
     */
    private fun removeItem(id: Int) {
        binding?.apply {
            if(itemsRV.adapter is PassesAdapter) {
                with((itemsRV.adapter as PassesAdapter)) {
                    var index = -1
                    items.forEachIndexed{ i, value ->
                        if(value.id == id) {
                            index = i
                        }
                    }
                    if(index != -1) {
                        removeItem(index)

                        if(items.isEmpty()) {
                            clEmpty.visibility = View.VISIBLE
                            itemsRV.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }


            //ОБРАБОТЧИКИ

    override fun onRemoveClick(id: Int) {
        // Saved before the dialog so the removal result can find this row. Cancel leaves
        // everything as it was.
        removedId = id
        dialogConfirm(
            "Удаление",
            "Вы действительно хотите удалить пропуск?",
            requireActivity(),
            object : Callbackable{
                override fun ok() {
                    attemptRemoveItem(id)
                }

                override fun cancel() { }
            }
        )
    }
}
