/*
 * Collects a battery description from form fields, checks that each required field is filled, then
 * saves it as the current selection in DataStoreUtils and as a row through NewBatteryViewModel.
 * The create button drives the whole path: validation, the stored "select_*" keys, a navigation
 * bar title rebuilt from the stored title, and then either an insert (stored id -1) or an update
 * of the stored id. The other clicks open the pickers for type, in/out and stand. The stand picker
 * refuses to open until a type is chosen, so the fields must be filled in that order.
 */
package org.devio.`as`.proj.biz_home.home

import android.view.View
import android.view.animation.Animation
import android.widget.Toast
import androidx.lifecycle.Observer
import com.telbenex.otadownload.R
import com.telbenex.otadownload.bean.NewBatteryBean
import com.telbenex.otadownload.bean.StandTestBean
import com.telbenex.otadownload.callback.OnButtonClickListener
import com.telbenex.otadownload.common.HiBaseFragment
import com.telbenex.otadownload.fragment.ShowEnjoyDialogFragment
import com.telbenex.otadownload.fragment.WriteandNotifyCallBack
import com.telbenex.otadownload.view.FormatAutoCompleteTextView
import com.telbenex.otadownload.viewmodel.NewBatteryViewModel
import com.maning.library.MClearEditText
import java.util.HashMap

import org.devio.hi.library.util.DataStoreUtils
import org.devio.hi.ui.title.HiNavigationBar

/**
 * Acts as its own click listener, and only the view ids matched in onClick have any effect; any
 * other id falls into the empty else branch.
 */
class StandTestDeleteFragment : HiBaseFragment(),OnButtonClickListener<StandTestBean> ,WriteandNotifyCallBack,View.OnClickListener,ShowEnjoyDialogFragment.EnsureListener {
    /**
     * Holds -1 when DataStoreUtils has no "select_batteryid", which selects the insert path, and 0
     * while a new row is being inserted; otherwise it holds the stored row id.
     */
    private var batteryid = 0
    private var nar_title: String? = null
    private var editBatteryName: MClearEditText? = null
    private var editChenei: MClearEditText? = null
    private var editBatteryType: MClearEditText? = null
    private var editBatteryStand: FormatAutoCompleteTextView? = null
    private var editShuzi: MClearEditText? = null
    private var editShuziJis: MClearEditText? = null
    private var shake: Animation? = null
    /**
     * When true, the check that rejects capacities under 10 is skipped, and the flag is passed on
     * to the stand picker.
     */
    private var isMotoBattery = false
    private var mNewBatteryViewModel: NewBatteryViewModel? = null
    /**
     * Maps a stand key to its shown label; findStandKey searches it backwards, from label to key.
     */
    private var typeListMap = HashMap<String, String>()



    /**
     * The create button handler checks fields top to bottom and stops at the first empty one,
     * shaking it and showing a message. The try blocks keep a getString failure, which occurs when
     * the fragment is detached, from escaping the handler.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.btn_quick_create ->{

                //表型号必填
                if(editBatteryName!!.text.toString().trim().length == 0){
                    editBatteryName!!.startAnimation(shake)
                    try {
                        showToast(getString(R.string.feikong_name))
                    }catch (e:Exception){

                    }
                    return
                }
                //电池型号必填
                if(editBatteryType!!.text.toString().trim().length == 0){
                    editBatteryType!!.startAnimation(shake)
                    showToast(getString(R.string.feikong_type))
                    return
                }

                //车内外
                if(editChenei!!.text.toString().trim().length == 0){
                    editChenei!!.startAnimation(shake)
                    try {
                        showToast(getString(R.string.please_select_chenei))
                    }catch (e:Exception){

                    }
                    return
                }
                //电池类型必填
                if(editBatteryStand!!.text.toString().trim().length == 0){
                    editBatteryStand!!.startAnimation(shake);
                    try {
                        showToast(getString(R.string.feikong_stand))
                    }catch (e:Exception){

                    }
                    return
                }

                //电池容量
                if(editShuzi!!.text.toString().trim().length == 0){
                    // The capacity fields only count as required while visible, so a hidden empty
                    // field passes this check.
                    if(editShuzi!!.visibility == View.VISIBLE){
                        editShuzi!!.startAnimation(shake)
                        try {
                            showToast(getString(R.string.feikong_shuzi))
                        }catch (e:Exception){

                        }
                        return
                    }
                }

                //电池容量CCA
                if(editShuziJis!!.text.toString().trim().length == 0){
                    if(editShuziJis!!.visibility == View.VISIBLE){
                        editShuziJis!!.startAnimation(shake)
                        try {
                            showToast(getString(R.string.feikong_shuzi))
                        }catch (e:Exception){

                        }
                        return
                    }
                }

                // For example, "8" is rejected when isMotoBattery is false, while "60" passes;
                // when isMotoBattery is true there is no lower bound.
                if(Integer.valueOf(editShuzi!!.text.toString()) < 10 && !isMotoBattery){
                    editShuzi!!.startAnimation(shake)
                    try {
                        showToast(getString(R.string.feikong_xiaoyu400))
                    }catch (e:Exception){

                    }
                    return
                }
                // The stored id decides the branch below: -1 means nothing is selected yet, so a
                // new row is inserted; any other value is updated in place.
                batteryid = DataStoreUtils.getSyncData("select_batteryid",-1)
                hideRlMenuView();
                // The type field shows a label, so it is turned back into its key; an unknown
                // label falls back to "0".
                var standza = findStandKey(editBatteryType!!.text.toString().trim())
                val chenei = Integer.parseInt(findCheneiStandKey(editChenei!!.text.toString().trim()))
                // This bean carries the stored id and is used only by the update branch; the
                // insert branch builds its own bean with id 0.
                val bean = NewBatteryBean(
                    batteryid,
                    editBatteryName!!.text.toString(),
                    standza,
                    editBatteryStand!!.text.toString(),
                    editShuzi!!.text.toString(),
                    0,
                    chenei
                )
                val batterynum = batteryid
                val batteryname = editBatteryName!!.text.toString()
                val batterytypenum = editBatteryStand!!.text.toString()
                val batteryzi = editShuzi!!.text
                // The stored title is key/stand/capacity, e.g. key "3", stand "S" and capacity
                // "60" give "3/S/60"; it is kept raw and only turned into labels for display
                // below.
                var batterytitle = standza+"/"+batterytypenum+"/"+batteryzi;
                DataStoreUtils.putSyncData("select_batteryid",batterynum)
                DataStoreUtils.putSyncData("select_batterytitle",batterytitle)
                DataStoreUtils.putSyncData("select_cheneiwai",chenei)
                DataStoreUtils.putSyncData("select_batteryname",""+batteryname)
                // Reads the title back, with the select-battery prompt as default; only a title
                // containing "/" is reformatted, so the prompt is shown as it is.
                var oldtitle = DataStoreUtils.getSyncData(
                    "select_batterytitle",
                    getString(R.string.stand_select_battery)
                )
                // The cast narrows oldtitle to String for contains and split, and throws
                // ClassCastException if the stored value has another type.
                oldtitle as String
                if(oldtitle.contains("/")){
                    val map = java.util.HashMap<String,String>()
                    // A key outside "0" to "5" gives null from this map, which the string template
                    // prints as "null".
                    map["5"] = getString(R.string.quick_dianchiselect_motuoche)
                    map["0"] = getString(R.string.quick_dianchiselect_putong)
                    map["3"] = getString(R.string.quick_dianchiselect_agmpb)
                    map["2"] = getString(R.string.quick_dianchiselect_agmjl)
                    map["1"] = getString(R.string.quick_dianchiselect_gel)
                    map["4"] = getString(R.string.quick_liselect)
                    val list = oldtitle.split("/")
                    //旧标准
                    var oldstand = map[list[0]];
                    // For a JIS stand the third part comes from getStrings(list) instead of the
                    // raw capacity; otherwise "3/S/60" shows as the label for "3" followed by
                    // "/S/60".
                    if("JIS" == list[1]){
                        //新标准
                        var newstand = getStrings(list);
                        oldtitle = "$oldstand/${list[1]}/$newstand";
                    }else{
                        oldtitle = "$oldstand/${list[1]}/${list[2]}";
                    }
                }
                nar_title = oldtitle
                // Two trailing spaces are added to the title, which is then styled with blue text,
                // padding, a border background and a right-hand arrow.
                requireView().findViewById<HiNavigationBar>(R.id.nav_bar_stand).setTitle("$nar_title  ")
                //设置文字属性
                requireView().findViewById<HiNavigationBar>(R.id.nav_bar_stand).getTitle().setTextColor(
                    resources.getColor(R.color.holo_blue)
                )
                requireView().findViewById<HiNavigationBar>(R.id.nav_bar_stand).getTitle().setPadding(30,15,30,15)
                requireView().findViewById<HiNavigationBar>(R.id.nav_bar_stand).getTitle().background =resources.getDrawable(R.drawable.textview_border)

                val drawableRight = resources.getDrawable( R.drawable.ic_iv_rightselect)
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its minimum size first.
                drawableRight.setBounds(0, 0, drawableRight.minimumWidth, drawableRight.minimumHeight)
                requireView().findViewById<HiNavigationBar>(R.id.nav_bar_stand).getTitle().setCompoundDrawables(null,null,drawableRight,null)

                if (batteryid == -1) {
                    // Each non-null value from firstWord writes that bean's id to
                    // select_batteryid, so the 0 written at the end of this branch can be replaced
                    // by a real row id.
                    mNewBatteryViewModel!!.firstWord!!.observe(viewLifecycleOwner, Observer {//监听liveData对象的数据变化
                            newBattery ->
                        if(newBattery!=null){
                            batteryid = newBattery.getBatteryid()
                            DataStoreUtils.putSyncData("select_batteryid",batteryid)
                        }
                    })
                    val batteryname = editBatteryName!!.text.toString()
                    val batterytypenum = editBatteryStand!!.text.toString()
                    val batteryzi = editShuzi!!.text.toString()
                    val bean = NewBatteryBean(
                        0,
                        batteryname,
                        standza,
                        batterytypenum,
                        batteryzi,
                        0,
                        chenei
                    )
                    // 0 is the id given to a row not yet inserted, and it is what gets stored as
                    // select_batteryid until firstWord delivers an id.
                    batteryid = 0

                    mNewBatteryViewModel!!.insert(bean)

                    val batterynum = batteryid


                    val batterytypenum1 = editBatteryStand!!.text.toString()
                    val batteryzi1 = editShuzi!!.text
                    var batterytitle = standza+"/"+batterytypenum1+"/"+batteryzi1;
                    DataStoreUtils.putSyncData("select_batteryid",batterynum)
                    DataStoreUtils.putSyncData("select_batterytitle",batterytitle)
                    DataStoreUtils.putSyncData("select_cheneiwai",chenei)
                    DataStoreUtils.putSyncData("select_batteryname",""+batteryname)
                } else {
                    // With a stored id the firstWord observer is not needed, so all observers on
                    // that LiveData for this view owner are dropped before the update.
                    mNewBatteryViewModel!!.firstWord!!.removeObservers(viewLifecycleOwner)


                    val batterynum = batteryid

                    val batteryname1 = editBatteryName!!.text.toString()
                    val batterytypenum1 = editBatteryStand!!.text.toString()
                    val batteryzi1 = editShuzi!!.text
                    var batterytitle = standza+"/"+batterytypenum1+"/"+batteryzi1;
                    // These writes repeat the ones made above, with the same values.
                    DataStoreUtils.putSyncData("select_batteryid",batterynum)
                    DataStoreUtils.putSyncData("select_batterytitle",batterytitle)
                    DataStoreUtils.putSyncData("select_cheneiwai",chenei)
                    DataStoreUtils.putSyncData("select_batteryname",""+batteryname1)

                    // Updates the row using the bean built earlier with the stored id.
                    mNewBatteryViewModel!!.updateNewBatteryBean(bean)
                }
            }
            R.id.edit_battery_type ->//选择电池类型
                onSelectBatteryType()
            R.id.edit_chenei -> onSelectCheneiType()
            R.id.edit_battery_stand -> {
                // The stand picker depends on the chosen battery type, so an empty type stops here
                // with a message.
                if ("" == editBatteryType!!.getText()!!.toString()) {
                    try {
                        Toast.makeText(activity, getString(R.string.quick_test_pleasebatterytype), Toast.LENGTH_SHORT).show()
                    }catch (e:Exception){

                    }
                    return
                }
                onSelectBatteryStand(isMotoBattery)
            }

            R.id.edit_shuzijis -> {
                // The JIS capacity picker opens only when the stand field reads exactly "JIS";
                // otherwise the click does nothing.
                if("JIS" == editBatteryStand!!.getText().toString())
                    onSelectBatteryStandJIS()
            }
            // Closing hides both the keyboard and the menu panel, while a tap on rlMenu only hides
            // the keyboard.
            R.id.iv_close -> {
                hideInput();
                hideRlMenuView();
            }
            R.id.rlMenu -> {
                hideInput();
            }
            else -> {}
        }
    }



    /**
     * Linear search of typeListMap values; if several keys share a label, the one reached first in
     * HashMap order is returned.
     */
    private fun findStandKey(value:String):String{
        for (entry in typeListMap.entries) {
            if(entry.value.toString() == value){
                return entry.key.toString()
            }
        }
        // "0" is also the result for an unknown or empty label, so such input is stored under key
        // "0".
        return "0";
    }
}
