/*
 * Scans for a Bluetooth LE scale through the WBY service base class, lists the scales it finds,
 * and registers the chosen one with the server before returning RESULT_OK to the caller. In
 * onCreate, if the network is up, it asks for location permission and then for Bluetooth. The
 * search button starts a timed scan, and getAicareDevice feeds each result into setDevice, which
 * keeps one entry per address in listValues for DeviceAdapter. A tap on an entry goes to
 * setProblem, which connects, stores the address and posts it in intentToMain. The user built by
 * getProfileApi is synced by initData from the scale callbacks.
 */
package com.evbemex.lowcal.ui.main.activity_logs

import aicare.net.cn.iweightlibrary.bleprofile.BleProfileServiceReadyActivity
import aicare.net.cn.iweightlibrary.entity.BodyFatData
import aicare.net.cn.iweightlibrary.entity.User
import aicare.net.cn.iweightlibrary.entity.WeightData
import aicare.net.cn.iweightlibrary.utils.AicareBleConfig.SettingStatus
import aicare.net.cn.iweightlibrary.utils.L
import aicare.net.cn.iweightlibrary.utils.ParseData
import aicare.net.cn.iweightlibrary.wby.WBYService

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.evbemex.lowcal.R
import com.evbemex.lowcal.application.LowCalApplication
import com.evbemex.lowcal.network.ApiFactory
import com.evbemex.lowcal.network.models.ResponseModel
import com.evbemex.lowcal.network.models.profile.LanguagesModel
import com.evbemex.lowcal.network.models.profile.UserDataModel
import com.evbemex.lowcal.notifiers.MeasurementsNotifier
import com.evbemex.lowcal.ui.dialogs.LoaderDialog
import com.evbemex.lowcal.ui.settings.adapter.DeviceAdapter
import com.evbemex.lowcal.ui.settings.interactors.ProblemsInteractor
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.SharePreferencesUtils
import com.evbemex.lowcal.utils.device.ExtendedBluetoothDevice
import com.evbemex.lowcal.utils.device.T
import com.tbruyelle.rxpermissions.RxPermissions

import java.io.IOException

import kotlinx.android.synthetic.main.activity_pair_device.*

import org.greenrobot.eventbus.EventBus

import retrofit2.Response

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PairDeviceActivity : BleProfileServiceReadyActivity<WBYService.WBYBinder>() , ProblemsInteractor {

    /**
     * Scan timeout in milliseconds: 30000 ms is 30 seconds, converted to Long for
     * Handler.postDelayed.
     */
    val SCAN_DURATION = 30000
    private var adapter: DeviceAdapter? = null
    /**
     * Read by the search timeout and set to true in setDevice. Once any device has been reported,
     * the timeout neither stops the scan nor hides the loader.
     */
    private var deviceFound = false
    var loaderDialog: LoaderDialog? = null
    /**
     * A single instance is reused for every lookup in setDevice. Its address is overwritten before
     * listValues.indexOf, which compares list entries against it.
     */
    private val comparator: ExtendedBluetoothDevice.AddressComparator = ExtendedBluetoothDevice.AddressComparator()
    /**
     * Shared with DeviceAdapter, so positions passed back to setProblem index directly into this
     * list.
     */
    private val listValues = ArrayList<ExtendedBluetoothDevice>()
    /**
     * Stays null until getProfileApi gets a 200 response, so initData calls made before then pass
     * null to syncUser.
     */
    private var user: User? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.changeLanguage(this, window)
        setContentView(R.layout.activity_pair_device)

        backIv.setOnClickListener {
            this@PairDeviceActivity.finish()
        }

        // Offline, the activity only shows a toast: no permission request or Bluetooth prompt is
        // made, but the search button is still wired below.
        if (AppUtils.isNetworkConnected()) {
            checkForPermission()
        } else {
            Toast.makeText(this@PairDeviceActivity, getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show()
        }

        loaderDialog = LoaderDialog(this)
        initViews()

        // Each tap shows the loader, starts a scan and schedules a check SCAN_DURATION later. If
        // nothing was found by then, the scan is stopped and the user is asked to search again.
        btnSearch.setOnClickListener {
            loaderDialog?.showDialog()
            startScan()


            // A no-argument Handler binds to the current thread's looper, which is the main thread
            // inside a click listener.
            Handler().postDelayed({
                if (!deviceFound) {
                    stopScan()
                    loaderDialog?.hideDialog()
                    Toast.makeText(this@PairDeviceActivity, getString(R.string.no_device_found_search_again), Toast.LENGTH_SHORT).show()
                }
            }, SCAN_DURATION.toLong())
        }

        // Runs regardless of connectivity or permission, so the user is usually ready before a
        // scale starts sending data.
        getProfileApi()
    }

    /**
     * DeviceAdapter calls this with the tapped position, because the activity passes itself as the
     * ProblemsInteractor. The address and the is_device_paired flag are saved locally before the
     * server confirms the pairing.
     */
    override fun setProblem(position: Int) {
        val extendedBluetoothDevice = listValues.get(position)
        val aicareDevice = extendedBluetoothDevice.device
        startConncet(aicareDevice.address)
        listValues.get(position).showImage = true
        // Redraws the list so the entry flagged with showImage is shown as selected.
        adapter!!.notifyDataSetChanged()
        SharePreferencesUtils.saveDevice(extendedBluetoothDevice.device.address)
        SharePreferencesUtils.saveBoolean("is_device_paired", true)

        val macAddress: String = extendedBluetoothDevice.device.address

        intentToMain(macAddress)
    }

    /**
     * Posts the address as MacAddress to updatePairedDevice. The call runs on the io scheduler and
     * results arrive on the main thread, where the loader shown here is hidden on every path
     * except onCompleted.
     */
    private fun intentToMain(macAddress: String) {
        val params: HashMap<String, String> = HashMap()
        params["MacAddress"] = macAddress

        loaderDialog?.showDialog()

        ApiFactory.getApiService().updatePairedDevice(
                AppUtils.getApiLanguage(),
                SharePreferencesUtils.getAccessToken(),
                AppUtils.getDeviceToken(),
                params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Response<ResponseModel<ArrayList<LanguagesModel>>>>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        loaderDialog?.hideDialog()
                        Log.d("error", e.message ?: "")
                        Toast.makeText(this@PairDeviceActivity, e.message, Toast.LENGTH_SHORT).show()
                    }

                    override fun onNext(responseModelResponse: Response<ResponseModel<ArrayList<LanguagesModel>>>?) {
                        // Only HTTP 200 counts as success. Any other code, or a null response,
                        // goes to the error branch.
                        if (responseModelResponse != null && responseModelResponse!!.code() == 200) {
                            runOnUiThread {
                                // Waits 3000 ms before querying the scale and finishing, giving
                                // the connection started in setProblem time to proceed.
                                Handler().postDelayed({
                                    loaderDialog?.hideDialog()
                                    // The binder is stored by onServiceBinded and stays null if
                                    // the service has not bound yet, in which case the version
                                    // query is skipped.
                                    if (LowCalApplication.getBinder() != null) {
                                        LowCalApplication.getBinder().queryBleVersion()
                                    }
                                    initData()
                                    val resultIntent = Intent()
                                    // RESULT_OK tells the calling screen that pairing was accepted
                                    // by the server.
                                    setResult(Activity.RESULT_OK, resultIntent)
                                    finish()
                                }, 3000)
                            }
                        } else {
                            loaderDialog?.hideDialog()
                            try {
                                // The raw error body is passed to AppUtils.errorFromServer for
                                // display. An IOException while reading it is only printed.
                                AppUtils.errorFromServer(responseModelResponse?.errorBody()!!.bytes(), this@PairDeviceActivity)
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                    }
                })
    }

    private fun initViews() {
        // Found devices are laid out in a horizontal row.
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvDevice.layoutManager = layoutManager
        adapter = DeviceAdapter(this, listValues, this)
        rvDevice.adapter = adapter
    }

    override fun onServiceUnbinded() {

    }

    override fun onStateChanged(deviceAddress: String?, state: Int) {
        super.onStateChanged(deviceAddress, state)



        // Only state 0 (disconnected) and state 2 (services discovered) are logged. Other states
        // go only to the base class.
        when (state) {
            // disconnected
            0 -> {
                val status = getString(R.string.state_disconnected)
                showInfo(status)
            }

            // services discovered
            2 -> {
                val status = getString(R.string.state_service_discovered)
                showInfo(status)

            }
        }
    }

    /**
     * The weight reading itself is not used here. It only triggers a user sync, run on the UI
     * thread.
     */
    override fun onGetWeightData(weightData: WeightData?) {
        runOnUiThread {
            initData()
        }

    }

    /**
     * Kept application-wide so the shared binder can still be used by intentToMain's delayed block
     * and by other screens.
     */
    override fun onServiceBinded(binder: WBYService.WBYBinder?) {
        LowCalApplication.setBinder(binder)
    }

    override fun onGetSettingStatus(status: SettingStatus?) {

        // Every status, including null, syncs the user first. The when below only logs, with
        // failures at error level.
        initData()

        if (status != null) {
            when (status) {
                SettingStatus.NORMAL -> Log.d("Status", "normal")
                SettingStatus.LOW_POWER -> Log.e("Status", "low power")
                SettingStatus.LOW_VOLTAGE -> Log.e("Status", "low voltage")
                SettingStatus.ERROR -> Log.e("Status", "error")
                SettingStatus.TIME_OUT -> Log.e("Status", "time out")
                SettingStatus.UNSTABLE -> Log.e("Status", "unstable")

                SettingStatus.SET_UNIT_SUCCESS -> Log.d("Status", "set unit success")
                SettingStatus.SET_UNIT_FAILED -> Log.e("Status", "set unit failed")
                SettingStatus.SET_TIME_SUCCESS -> Log.d("Status", "set time success")
                SettingStatus.SET_TIME_FAILED -> Log.e("Status", "set time failed")
                SettingStatus.SET_USER_SUCCESS -> Log.d("Status", "set user success")
                SettingStatus.SET_USER_FAILED -> Log.e("Status", "set user failed")
                SettingStatus.UPDATE_USER_LIST_SUCCESS -> Log.d("Status", "update user list success")
                SettingStatus.UPDATE_USER_LIST_FAILED -> Log.e("Status", "update user list failed")
                SettingStatus.UPDATE_USER_SUCCESS -> Log.d("Status", "update user success")
                SettingStatus.UPDATE_USER_FAILED -> Log.e("Status", "update user failed")

                SettingStatus.NO_HISTORY -> Log.d("Status", "no history")
                SettingStatus.HISTORY_START_SEND -> Log.d("Status", "history start send")
                SettingStatus.HISTORY_SEND_OVER -> Log.d("Status", "history send over")

                SettingStatus.NO_MATCH_USER -> Log.e("Status", "no match user")

                SettingStatus.ADC_MEASURED_ING -> Log.e("Status", "adc measured ind")
                SettingStatus.ADC_ERROR -> Log.e("Status", "adc error")
                SettingStatus.UNKNOWN -> Log.e("Status", "unknown")
            }
        }

    }

    override fun onGetResult(index: Int, result: String?) {
        initData()
        // Index 1 is the scale date, 2 its time, 3 the user id and 4 the ADC value. Any other
        // index only syncs the user.
        when (index) {
            1 -> {
                val date = getString(R.string.mcu_date, result)
                showInfo(date)
            }
            2 -> {
                val time = getString(R.string.mcu_time, result)
                showInfo(time)
            }
            4 -> {
                val adc = getString(R.string.adc, result)
                showInfo(adc)
            }
            3 -> {
                val user_id = getString(R.string.user_id, result)
                showInfo(user_id)
            }
        }
    }

    override fun onGetFatData(isHistory: Boolean, bodyFatData: BodyFatData?) {
        runOnUiThread {
            Log.d("SETTINGSACTIVITY", "onGetFatData")
            // The event is posted as sticky, so a subscriber that registers later still receives
            // the latest MeasurementsNotifier.
            EventBus.getDefault().postSticky(MeasurementsNotifier(bodyFatData))
        }
    }

    override fun onError(msg: String?, errorCode: Int) {
        val error = getString(R.string.state_error, msg, errorCode)
        showInfo(error)
    }

    /**
     * Prefixes the message with the current time and a blank line, then only writes it to the log.
     * Nothing is shown on screen.
     */
    private fun showInfo(str: String) {
        val info = StringBuilder().append(ParseData.getCurrentTime()).append("\n\n").append(str)
        L.e("MainActivity", info.toString())
    }

    internal fun initData() {
        LowCalApplication.syncUser(user)
    }

    override fun getAicareDevice(device: BluetoothDevice?, rssi: Int) {
        // Scan results are moved to the UI thread because setDevice changes views and the adapter.
        runOnUiThread {
            setDevice(ExtendedBluetoothDevice(device, device?.name, rssi))
        }
    }

    /**
     * Any report hides the loader and the placeholder image and shows the list. For example, first
     * device A is added, the count reads 1 and search is hidden. A later report from A only
     * updates its rssi. A new device B raises the count to 2.
     */
    fun setDevice(device: ExtendedBluetoothDevice) {
        deviceFound = true
        rvDevice.visibility = View.VISIBLE
        loaderDialog?.hideDialog()
        deviceIv.visibility = View.GONE
        /* Scanning */
        comparator.address = device.device.address
        val indexOf = listValues.indexOf(comparator)
        if (indexOf >= 0) {
            listValues[indexOf].rssi = device.rssi
            adapter?.notifyDataSetChanged()
        } else {
            listValues.add(device)
            adapter?.notifyDataSetChanged()
            btnSearch.visibility = View.GONE
            // The count comes from the adapter, so it follows listValues after the add.
            devicesNumberTv.text = String.format(getString(R.string.devices_found), adapter?.getItemCount())
        }
    }

    override fun onResume() {
        super.onResume()
        // The language is applied again on resume, so a change made on another screen shows up
        // when returning here.
        AppUtils.changeLanguage(this, window)

    }

    override fun onDestroy() {
        // Ends any scan that is still running before the base class tears down.
        stopScan()
        EventBus.getDefault().unregister(this);
        super.onDestroy()
    }

    private fun openBLEDialog() {
        // On a device without BLE support this only shows a toast; the enabled check below still
        // runs.
        if (!ensureBLESupported()) {
            T.showShort(this@PairDeviceActivity, R.string.not_support_ble)
        }
        if (!isBLEEnabled()) {
            showBLEDialog()
        }
    }

    /**
     * Coarse location is requested because Android requires location permission for Bluetooth LE
     * scans. The Bluetooth check runs only once it is granted.
     */
    private fun checkForPermission() {
        val rxPermissions = RxPermissions.getInstance(this@PairDeviceActivity)
        rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe({ granted ->
                    if (granted) {
                        openBLEDialog()
                    } else {
                        Toast.makeText(this, R.string.permissions_not_granted, Toast.LENGTH_SHORT).show()
                    }
                })
    }

    /**
     * Loads the profile used to build the scale User. Network errors are ignored, and failures go
     * through errorFromServer.
     */
    private fun getProfileApi() {
        ApiFactory.getApiService().getUserData(
                AppUtils.getApiLanguage(),
                SharePreferencesUtils.getAccessToken(),
                AppUtils.getDeviceToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Response<ResponseModel<UserDataModel>>>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onNext(responseModelResponse: Response<ResponseModel<UserDataModel>>?) {

                        if (responseModelResponse != null && responseModelResponse!!.code() == 200) {
                            val result = responseModelResponse.body()?.result!!

                            val id = result.id
                            // Falls back to 0 when the profile has no gender.
                            val genderId: Int = result.gender?.id ?: 0
                            val age = result.age
                            val height = result.startingHeight
                            // Starting weight is multiplied by ten before it goes into User, so a
                            // weight of 72 becomes 720.
                            val weight = (result.startingWeight!! * 10)

                            user = User(
                                    id, genderId, age, height,
                                    weight, 528
                            )

                        } else {
                            try {
                                AppUtils.errorFromServer(responseModelResponse?.errorBody()!!.bytes(), this@PairDeviceActivity)

                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }

                    }
                })
    }


}
