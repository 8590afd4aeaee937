/*
 * Shows a list of eight test entries whose labels come from string resources, and sends a tap to
 * the test screen along with the device, the tapped position and the UI language. The device
 * arrives on the "bleconnetseivce" bus channel, observed for the life of the view. Until a device
 * has arrived, taps open the BLE scan screen instead. The title is rebuilt on each resume from the
 * stored "car_string" value, and a right-hand navigation bar button opens car selection. The
 * position passed on is the list index, so the order of additions in onViewCreated fixes which
 * test each index means.
 */
package org.devio.`as`.proj.biz_home.home

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.telbenex.otadownload.R
import com.telbenex.otadownload.adapter.ChargeRecyclerViewAdapter
import com.telbenex.otadownload.ble.BleConnetDeviceParams
import com.telbenex.otadownload.callback.OnRecyclerItemClickListener
import com.telbenex.otadownload.common.HiBaseFragment

import java.util.ArrayList

import org.devio.hi.library.util.DataStoreUtils
import org.devio.hi.library.util.HiRes
import org.devio.hi.library.util.LiveDataNoLifeCyleBus
import org.devio.hi.ui.title.HiNavigationBar

class ChargeTestFragment : HiBaseFragment(), OnRecyclerItemClickListener<String> {
    private var adapter: ChargeRecyclerViewAdapter? = null
    var chargeRecycleview:RecyclerView?=null
    /**
     * Latest value from the bus. While it is null, every tap goes to the scan screen, and a null
     * sent later on the channel puts taps back on that path.
     */
    var deviceParams: BleConnetDeviceParams? = null
    var arrayList:ArrayList<String>?=null
    /**
     * Language code of this fragment's resources locale, read in onViewCreated and passed
     * unchanged to the test screen.
     */
    var language: String?=null

    override fun getLayoutId(): Int = R.layout.fragment_charge_test

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<HiNavigationBar>(R.id.nav_bar).apply {
            setBackgroundColor(
                HiRes.getColor(
                    R.color.blue2
                )
            )
        }
        requireView().findViewById<HiNavigationBar>(R.id.nav_bar).apply {
            setTitleColor(
                HiRes.getColor(
                    R.color.white
                )
            )
        }

        chargeRecycleview = view.findViewById(R.id.charge_recycleview)
        // Order matters because each label's index becomes the "position" extra. For example, the
        // DTC entry is position 4 and the vehicle surveillance entry is position 7.
        arrayList = ArrayList<String>()
        arrayList?.add(getString(R.string.get_vinnumber))
        arrayList?.add(getString(R.string.get_protocol_number))
        arrayList?.add(getString(R.string.get_dataflow_number))
        arrayList?.add(getString(R.string.get_freeze_number))
        arrayList?.add(getString(R.string.get_dtc_number))
        arrayList?.add(getString(R.string.get_im_number))
        arrayList?.add(getString(R.string.get_o2_number))
        val locale = resources.configuration.locale
         language = locale.language
        arrayList?.add(getString(R.string.get_vehicle_surveillance_number))
        adapter = ChargeRecyclerViewAdapter(context, arrayList)
        adapter!!.setOnItemClickListener(this)
        chargeRecycleview!!.layoutManager = LinearLayoutManager(context)
        chargeRecycleview!!.adapter = adapter
        // Only the newest device is kept; each emission overwrites deviceParams with no comparison
        // to the previous one.
        LiveDataNoLifeCyleBus.get()
            .with(
                "bleconnetseivce",
                BleConnetDeviceParams::class.java
            )
            .observe(
                viewLifecycleOwner
            ) { it: BleConnetDeviceParams? -> deviceParams = it }

        // Opens the same car selection screen that the first DTC tap opens.
        requireView().findViewById<HiNavigationBar>(R.id.nav_bar).addRightImageView2(
            resources.getDrawable(
                R.mipmap.car_setting
            ), R.id.nav_bar_title2
        ).setOnClickListener {
            ARouter.getInstance()
                .build("/telbenex/selectcar")
                .navigation()
        }


    }

    private fun initView(view: View) {

    }

    fun initData() {

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    /**
     * The title is rebuilt on every resume, so a car picked on the selection screen shows once the
     * user comes back.
     */
    override fun onResume() {
        setTitle()
        super.onResume()
    }

    fun setTitle() {
        // An empty stored value means no car is named, so the title is the plain label. Otherwise
        // the car string is appended in parentheses, as in "Label(X)".
        var  car_string = DataStoreUtils.getSyncData("car_string", "")
        if(""==car_string){
            requireView().findViewById<HiNavigationBar>(R.id.nav_bar).setTitle(getString(R.string.home_share_2))
        }else{
            requireView().findViewById<HiNavigationBar>(R.id.nav_bar).setTitle(getString(R.string.home_share_2)+"("+car_string+")")
        }

    }

    /**
     * bean, the tapped label, is not used; only position and the presence of a device decide the
     * route.
     */
    override fun onRecyclerItemClick(bean: String?, position: Int) {
        if(deviceParams==null){
            ARouter.getInstance()
                .build("/telbenex/scanble")
                .navigation()
        }else{
            // A key of its own: the standard tab clears "first_start" on the app's first start.
            var first_start = DataStoreUtils.getSyncData("first_start_dtc", true)
            // The fifth entry (position 4) opens car selection instead of the test screen only
            // while "first_start_dtc" is still true. The flag is cleared before navigating, so
            // later taps go straight to the test screen.
            if(position==4&&true==first_start){
                DataStoreUtils.putSyncData("first_start_dtc",false)
                ARouter.getInstance()
                    .build("/telbenex/selectcar")
                    .navigation()
            }else{
                // The test screen receives the device as a Parcelable, the list index, and the
                // language code, which may be null if onViewCreated has not run.
                ARouter.getInstance()
                    .build("/telbenex/shengchan")
                    .withParcelable("deviceparams", deviceParams)
                    .withInt("position", position)
                    .withString("language",language)
                    .navigation()
            }




        }
    }
}
