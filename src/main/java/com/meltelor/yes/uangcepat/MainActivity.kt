/*
 * Shows a grid of loan adverts loaded through a view model, and opens a detail screen for the
 * tapped advert. onCreate starts an install-referrer connection, shows a progress dialog, asks
 * MainModel to load, and observes its live data. A null result reveals a reload button, while a
 * non-null one is handed to populateGrid, which builds an AdvertAdapter over the advert list.
 * ButtonClickListener handles the reload and menu taps, choosing its branch by an integer kind.
 * The companion also holds the referrer reporting, which logs a non-empty referrer as an analytics
 * event and then ends the connection.
 */
package com.meltelor.yes.uangcepat

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.loan.core.base.ReferrerStateListener
import app.home.viewmodel.MainModel
import com.android.installreferrer.api.InstallReferrerClient
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.meltelor.yes.uangcepat.analytics.AnalyticsUtils
import com.meltelor.yes.uangcepat.model.AdData
import com.meltelor.yes.uangcepat.tools.FbTools
import com.meltelor.yes.uangcepat.tools.StatusBarUtils
import com.meltelor.yes.uangcepat.ui.SecondActivity
import unnamed.PopupClickListener

class MainActivity : AppCompatActivity() {

    lateinit var mainModel: MainModel
    var popupWindow: PopupWindow? = null
    lateinit var ivMenu: ImageView
    lateinit var btnReload: Button
    /**
     * Kept on the activity so the companion's trackInstallReferrer can read the referrer and end
     * the connection; it stays null until onCreate builds it.
     */
    var installReferrerClient: InstallReferrerClient? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark)
        // startConnection returns at once; the Play Install Referrer library reports the
        // connection result later to the listener given here.
        installReferrerClient = InstallReferrerClient.newBuilder(this).build().also {
            it.startConnection(ReferrerStateListener(this))
        }
        val progressDialog = ProgressDialog(this)
        // The dialog's window belongs to this activity, so it goes when the activity is destroyed.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) progressDialog.dismiss()
        })
        btnReload = findViewById(R.id.main_btn_reload)
        // Shown before loadData; the observer cancels it on every emission, whether the data
        // arrived or not.
        progressDialog.show()
        AnalyticsUtils.launch()
        mainModel = ViewModelProviders.of(this).get(MainModel::class.java)
        val gridView: GridView = findViewById(R.id.main_gv)
        // Assigned in the observer and read by the item-click lambda; the grid only gets items,
        // and so clicks, after this is set.
        lateinit var data: AdData
        mainModel.loadData()
        mainModel.adLiveData.observe(this, Observer { adData: AdData? ->
            progressDialog.cancel()
            // A null value means the load produced nothing; the reload button then lets the user
            // call loadData again.
            if (adData == null) {
                btnReload.visibility = View.VISIBLE
            } else {
                data = adData
                populateGrid(this, gridView, data)
            }
        })
        // Kind 0 is the reload branch of ButtonClickListener; the menu icon below uses kind 1.
        btnReload.setOnClickListener(
            ButtonClickListener(0)
        )
        gridView.onItemClickListener = AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, i: Int, _: Long ->
            var bean = data.data?.advertList?.get(i)
            val intent = Intent(this, SecondActivity::class.java)
            intent.putExtra("TAG_INFO_URL", bean?.url)
            intent.putExtra("TAG_INFO_TITLE", bean?.title)
            startActivity(intent)
        }
        ivMenu = findViewById(R.id.main_iv_menu)
        ivMenu.setOnClickListener(ButtonClickListener(1))
    }

    @SuppressLint("InflateParams")
    inner class ButtonClickListener(val kind: Int) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (kind) {
                0 -> {
                    // The button hides before reloading; a second null result makes the observer
                    // show it again. The progress dialog is not shown again here.
                    btnReload.visibility = View.GONE
                    mainModel.loadData()
                }
                1 -> {
                    // The popup and its click handlers are built on the first menu tap only, and
                    // later taps reuse the same window.
                    if (popupWindow == null) {
                        popupWindow = PopupWindow(this@MainActivity)
                        val view = LayoutInflater.from(this@MainActivity).inflate(R.layout.layout_popup, null, false)
                        val ivClose = view.findViewById<ImageView>(R.id.popup_iv_close)
                        val layoutFeedback = view.findViewById<LinearLayout>(R.id.popup_layout_feedback)
                        ivClose.setOnClickListener(PopupClickListener(0, this@MainActivity))
                        val colorDrawable = ColorDrawable(Color.TRANSPARENT)
                        popupWindow?.setBackgroundDrawable(colorDrawable)
                        layoutFeedback.setOnClickListener(PopupClickListener(1, this@MainActivity))
                        popupWindow?.contentView = view
                    }
                    // Each tap toggles the popup: the first shows it under the menu icon and the
                    // next dismisses it.
                    popupWindow?.let {
                        if (it.isShowing) {
                            it.dismiss()
                        } else {
                            it.showAsDropDown(ivMenu)
                        }
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Supplies one grid cell per advert, using the list position as the item id.
     */
    class AdvertAdapter(private val adverts: List<AdData.DataBean.AdvertListBean>) : BaseAdapter() {
        override fun getCount(): Int {
            return adverts.size
        }

        override fun getItem(position: Int): Any {
            return adverts[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val bean = adverts[position]
            val view: View
            val viewHolder: ViewHolder
            // A fresh cell stores its ViewHolder in the view tag, so recycled cells skip the child
            // lookups.
            if (convertView == null) {
                view = LayoutInflater.from(parent?.context).inflate(R.layout.item_lv, parent, false)
                viewHolder = ViewHolder(view)
                view.tag = viewHolder
            } else {
                view = convertView
                viewHolder = convertView.tag as ViewHolder
            }
            // The spinner is reset on every bind because a recycled cell may still hide it from an
            // earlier image; ImageLoadListener hides it once the new image is ready.
            viewHolder.progressBar.visibility = View.VISIBLE
            // Loading into an ImageView that already has a Glide request cancels the old request,
            // so a recycled cell does not show a stale image.
            Glide.with(App.context)
                .asDrawable()
                .load(bean.imgUrl1)
                .listener(ImageLoadListener(viewHolder))
                .into(viewHolder.icon)
            val tagUrl = bean.contenttagurl1
            // TextUtils.isEmpty is true for both null and "", and INVISIBLE keeps the badge's
            // space, so every cell keeps the same layout.
            if (TextUtils.isEmpty(tagUrl)) {
                viewHolder.tag.visibility = View.INVISIBLE
            } else {
                viewHolder.tag.visibility = View.VISIBLE
                Glide.with(App.context)
                    .asDrawable()
                    .load(tagUrl)
                    .into(viewHolder.tag)
            }
            viewHolder.title.text = bean.title
            viewHolder.amount.text = bean.amount
            viewHolder.rate.text = bean.interestrate.toString()
            return view
        }

        internal class ImageLoadListener(private val holder: ViewHolder) : RequestListener<Drawable> {
            /**
             * Returning false lets Glide go on and place the drawable into the target itself.
             */
            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                holder.progressBar.visibility = View.GONE
                return false
            }

            /**
             * On failure the spinner is left visible and Glide keeps its normal failure handling.
             */
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                return false
            }

        }
    }

    /**
     * Finds the six child views once per inflated cell so getView can rebind them cheaply.
     */
    class ViewHolder internal constructor(val view: View) {
        var icon: ImageView = view.findViewById(R.id.item_channel_iv_icon)
        var title: TextView = view.findViewById(R.id.item_channel_tv_title)
        var amount: TextView = view.findViewById(R.id.item_channel_tv_amount)
        var rate: TextView = view.findViewById(R.id.item_channel_layout_tv_rate)
        var tag: ImageView = view.findViewById(R.id.item_channel_iv_tag)
        var progressBar: ProgressBar = view.findViewById(R.id.item_channel_pb)

    }

    companion object {
        // Reports the install referrer once connected, then closes the referrer connection
        fun trackInstallReferrer(activity: MainActivity) {
            try {
                // A null client throws NullPointerException, which the RemoteException catch does
                // not stop.
                activity.installReferrerClient?.let { client ->
                    val referrer = client.installReferrer.installReferrer
                    // An empty referrer string is not logged.
                    if (referrer.isNotEmpty()) {
                        val bundle = Bundle()
                        bundle.putString("referrer", referrer)
                        FbTools.logEvent("InstallReferrer", bundle)
                    }
                } ?: throw NullPointerException()
            } catch (ignore: RemoteException) {
            }
            // Runs after a successful read and after a caught RemoteException alike, so the
            // connection is ended in both cases.
            activity.installReferrerClient!!.endConnection()
        }

        /**
         * When the data or its advert list is null, no adapter is set and the grid keeps whatever
         * it showed before.
         */
        fun populateGrid(activity: MainActivity, gridView: GridView, data: AdData?) {
            val adverts = data?.data?.advertList
            if (adverts != null) {
                gridView.adapter = AdvertAdapter(adverts)
            }
        }
    }
}
