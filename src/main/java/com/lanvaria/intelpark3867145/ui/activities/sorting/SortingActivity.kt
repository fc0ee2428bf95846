/*
 * Shows the user's parking gates as one draggable list and saves the order they arrange. onCreate
 * injects dependencies, builds the toolbar, starts decoding the loader animation, observes the
 * view model's error and success streams, then asks for the objects. The success stream feeds
 * setData. setData turns every gate of every object into a Barrier row, ordered by the
 * comma-separated id list kept in shared preferences. The same step wires drag handling, so
 * onSortClick can only start a drag after data has arrived. The main button writes the current row
 * order back to that preference and finishes with RESULT_OK.
 */
package com.lanvaria.intelpark3867145.ui.activities.sorting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import com.lanvaria.intelpark3867145.R
import com.lanvaria.intelpark3867145.databinding.ActivitySortingBinding
import com.lanvaria.intelpark3867145.di.viewmodel.ViewModelFactory
import com.lanvaria.intelpark3867145.extensions.isConnected
import com.lanvaria.intelpark3867145.extensions.vibratePhone
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_ORDER
import com.lanvaria.intelpark3867145.helpers.Callbackable
import com.lanvaria.intelpark3867145.helpers.appComponent
import com.lanvaria.intelpark3867145.helpers.dialogConfirm
import com.lanvaria.intelpark3867145.helpers.dialogMessage
import com.lanvaria.intelpark3867145.models.Barrier
import com.lanvaria.intelpark3867145.models.ObjectGates
import com.lanvaria.intelpark3867145.ui.activities.auth.AuthActivity
import com.lanvaria.intelpark3867145.ui.activities.sorting.adapter.BarrierListener
import com.lanvaria.intelpark3867145.ui.activities.sorting.adapter.BarrierVH
import com.lanvaria.intelpark3867145.ui.activities.sorting.adapter.BarriersAdapter
import com.lanvaria.intelpark3867145.ui.activities.sorting.adapter.DragManageAdapter
import com.linecorp.apng.ApngDrawable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class SortingActivity : AppCompatActivity(), BarrierListener {

    /**
     * Filled by appComponent.inject in onCreate; reading it before injection throws, so injection
     * has to come before the view model is created.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var vm: SortingViewModel
    lateinit var binding : ActivitySortingBinding

    /**
     * Stays null until a non-empty list arrives, and the main button does nothing while it is
     * null.
     */
    private var barriersAdapter: BarriersAdapter? = null
    /**
     * Decoded on a background coroutine, so it can still be null when loading starts or stops;
     * every use goes through ?. and simply skips the animation then.
     */
    var drawable: ApngDrawable? = null
    /**
     * Created in setData; onSortClick uses it to begin a drag, and does nothing before data is
     * shown.
     */
    private var helper: ItemTouchHelper? = null
    private val objects = ArrayList<ObjectGates>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySortingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        appComponent.inject(this)
        vm = ViewModelProvider(this, viewModelFactory).get(SortingViewModel::class.java)

        // DISPLAY_SHOW_CUSTOM alone hides the default title, so this view is the only visible
        // title text.
        val toolbarText = TextView(applicationContext)
        toolbarText.layoutParams = RelativeLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT)
        toolbarText.typeface = ResourcesCompat.getFont(applicationContext, R.font.proxima_nova_bold)
        toolbarText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20F)
        toolbarText.setTextColor(resources.getColor(R.color.white))
        toolbarText.letterSpacing = 0.02f
        supportActionBar?.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
        supportActionBar?.customView = toolbarText
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        toolbarText.text = resources.getText(R.string.sorting_title)

        startLoad()

        // Saves the adapter's current order as joined gIds. Rows with gIds 5, 2 and 9 are stored
        // as "5,2,9", the format setData splits on its next load.
        binding.btnMain.setOnClickListener {
            barriersAdapter?.let {
                val items = it.mutableItems
                val newIds = items.map { it.gId }.joinToString(",")
                vm.shPrefs.putStringData(APP_PREFERENCES_ORDER, newIds)
                Timber.e("newIds: $newIds")
                val bundle = Bundle()
                val intent = Intent()
                intent.putExtra("EXTRA_RESULT", bundle)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

        }

        // A "401" message clears stored auth and replaces this screen with AuthActivity. Any other
        // text goes to a message dialog. Both paths stop and hide the loader first.
        vm.error.observe(this, {
            drawable?.stop()
            binding.progress.visibility = View.GONE
            if (it == "401") {
                vm.clearAuthData()
                startActivity(Intent(this, AuthActivity::class.java))
                finish()
            } else dialogMessage("Ошибка", it, this)

        })

        vm.successGetObjects.observe(this, {
            drawable?.stop()
            binding.progress.visibility = View.GONE
            setData(it)
        })

        attemptGetObjects()

    }

    /**
     * When offline, the confirm dialog's ok calls this method again, so the user can retry any
     * number of times. Cancel closes the screen.
     */
    private fun attemptGetObjects() {
        if (isConnected(this)) {
            binding.progress.visibility = View.VISIBLE
            drawable?.start()
            vm.loadObjects()
        } else {
            drawable?.stop()
            binding.progress.visibility = View.GONE
            dialogConfirm("Ошибка", "Нет подключения к сети. Повторить?", this, object : Callbackable {
                override fun ok() {
                    attemptGetObjects()
                }

                override fun cancel() {
                    finish()
                }
            })
        }
    }

    /**
     * An empty list only hides the RecyclerView; the adapter and drag helper stay as they were.
     * Each gate becomes a Barrier that carries its parent object's oid and name.
     */
    private fun setData(items: List<ObjectGates>){
        if (items.isEmpty()) binding.itemsRV.visibility = View.GONE
        else {
            val barriers = ArrayList<Barrier>()
            val sortedBarriers = ArrayList<Barrier>()
            binding.itemsRV.visibility = View.VISIBLE
            for (i in items.indices) {
                val obj = items[i]
                for (j in obj.gates.indices) {
                    val gate = obj.gates[j]
                    val barrier = Barrier(obj.oid, obj.name, gate.gid, gate.name, gate.phone, gate.lat, gate.lng, gate.snapshot, gate.snapshotImage, gate.liveCam, gate.liveUrl, null)
                    barriers.add(barrier)
                }
            }
            // Saved order first, then any barriers not yet in the saved order
            val sortedIds = vm.shPrefs.getStringData(APP_PREFERENCES_ORDER)!!.split(",").toTypedArray()
            // split always yields at least one element, so this check always passes. With a saved
            // "5,2" and barriers 2, 5 and 7, this loop gives 5 and 2. Saved ids that match no
            // barrier are skipped.
            if (sortedIds.isNotEmpty()) {
                for (i in sortedIds.indices) {
                    for (j in barriers.indices) {
                        if (barriers[j].gId == sortedIds[i]) {
                            sortedBarriers.add(barriers[j])
                        }
                    }

                }
            }
            // Appends barriers missing from the saved order in their loaded order, so the 7 above
            // ends up last. Membership is tested with Barrier's equals.
            if (sortedBarriers.size != barriers.size) {
                for (j in barriers.indices) {
                    if (!sortedBarriers.contains(barriers[j])) {
                        sortedBarriers.add(barriers[j])

                    }
                }

            }

            // A new adapter is built on every successful load and replaces the earlier one.
            barriersAdapter = BarriersAdapter(this@SortingActivity, this@SortingActivity, sortedBarriers)
            binding.itemsRV.apply {
                isNestedScrollingEnabled = false
                adapter = barriersAdapter
            }
            barriersAdapter?.let {
                // Rows are dragged up and down; no swipe directions, since onSwiped removes nothing.
                val dragCallback = DragManageAdapter(it,
                    this,
                        ItemTouchHelper.UP or ItemTouchHelper.DOWN, // Drag options
                        0)
                // Attached right after the adapter is set, so drags move rows in this adapter's
                // list. That list is the one the main button reads.
                helper = ItemTouchHelper(dragCallback)
                helper!!.attachToRecyclerView(binding.itemsRV)
            }

        }
    }

    /**
     * If decoding throws, the exception is ignored and drawable stays null, so the progress view
     * shows no animation.
     */
    private fun startLoad() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                drawable = ApngDrawable.decode(resources, R.raw.intelpark_loader)
                // The view is changed on the main thread, since views may not be touched from the
                // IO dispatcher.
                withContext(Dispatchers.Main) {
                    binding.progress.setImageDrawable(drawable)
                    binding.progress.scaleType = ImageView.ScaleType.CENTER
                }

            } catch (e: Exception) {

            }
        }
    }

    /**
     * The close icon acts like back and leaves without setting a result, so no new order is saved.
     */
    override fun onSupportNavigateUp(): Boolean {
        super.onBackPressed()
        return true
    }

    /**
     * Called from a row's sort control: the phone vibrates, then the helper starts a drag on that
     * row's holder.
     */
    override fun onSortClick(item: Barrier, vh: BarrierVH) {
        vibratePhone(this)
        helper?.startDrag(vh)
    }

}
