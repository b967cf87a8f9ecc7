/*
 * Lets the user set a postal address with map coordinates and saves it to the server. Once the map
 * fragment reports ready, the activity asks for fine location permission; if granted, it seeds the
 * form from the last known network location, then loads the country list and the saved address.
 * Map taps reverse-geocode a point into the form, and typing in the first address line geocodes it
 * back onto the map. The shared latitude and longitude strings, the selected country id and
 * countryName tie these paths together. Confirming validates the form and posts an AddressModel;
 * on success the activity either finishes or opens PackagesActivity.
 */
package com.evbemex.lowcal.ui.main.subscription

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.evbemex.lowcal.R
import com.evbemex.lowcal.application.LowCalApplication
import com.evbemex.lowcal.base.GeocodingLocation
import com.evbemex.lowcal.network.ApiFactory
import com.evbemex.lowcal.network.models.ResponseModel
import com.evbemex.lowcal.network.models.landing.ProgramsModel
import com.evbemex.lowcal.network.models.profile.MapAddressModel
import com.evbemex.lowcal.network.models.subscription.AddressModel
import com.evbemex.lowcal.ui.dialogs.LoaderDialog
import com.evbemex.lowcal.ui.main.MainActivity
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.LocationUtils
import com.evbemex.lowcal.utils.SharePreferencesUtils
import com.tbruyelle.rxpermissions.RxPermissions
import kotlinx.android.synthetic.main.activity_address.*
import retrofit2.Response
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import java.io.IOException
import java.util.ArrayList
import java.util.Objects

class AddressActivity : AppCompatActivity(), LocationListener, OnMapReadyCallback {
    /**
     * Chooses the title and button texts in onCreate and, after a successful save, whether to
     * finish or move on to PackagesActivity.
     */
    private var isUpdateAddress = false
    /**
     * Coordinates are kept as decimal strings because they go into AddressModel in that form; they
     * are set by the location fix, by map taps and by geocoding typed text.
     */
    var latitude: String? = null
    var longitude: String? = null
    var loaderDialog: LoaderDialog? = null
    var subscriptionId: Int? = null
    private var location: Location? = null
    /**
     * Server country list; spinner positions are one higher than indexes here because position 0
     * is the "select" prompt.
     */
    private var countryList: ArrayList<ProgramsModel>? = null
    private var areaCode: String? = null
    /**
     * Id of the selected country; 0 means nothing is selected, and valid() rejects the form in
     * that case.
     */
    private var country = 0
    private val city = 0
    /**
     * Country name taken from the reverse-geocoded location, used by fillCountries to preselect a
     * spinner entry.
     */
    private var countryName: String = ""
    private var data: AddressModel? = null
    private var gmap: GoogleMap? = null
    /**
     * True while the address text comes from the map or the location fix, so the text watcher does
     * not geocode it again; clicking the address field sets it to false.
     */
    var fromMap = true
    /**
     * Runs setup in this order: language, layout, loader, map, labels, listeners, and then colors
     * picked from the subscription_id extra.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.changeLanguage(this, window)
        setContentView(R.layout.activity_address)

        // Closing goes back to MainActivity and finishes the whole task affinity, not only this
        // screen.
        ivClose.setOnClickListener {
            val intent: Intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finishAffinity()
        }

        loaderDialog = LoaderDialog(this)
        // The map is only requested here; permission, location and both network loads start later
        // from onMapReady.
        setupMap()
        if (isUpdateAddress) {
            updateAddressTv.text = getString(R.string.update_address)
            confirmAddressTv.text = getString(R.string.save)
            tvDescription.visibility = View.GONE
        } else {
            updateAddressTv.text = getString(R.string.edit_address)
            confirmAddressTv.text = getString(R.string.confirm_address)
            tvDescription.visibility = View.VISIBLE
        }

        // Geocodes typed text only after the user has clicked the field and typed more than three
        // characters; every change that passes these checks schedules its own lookup 3 seconds
        // later, so several lookups can run in turn.
        etAddressOne.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (!fromMap) {
                    if (etAddressOne.text.length > 3) {
                        Handler().postDelayed(object : Runnable {
                            override fun run() {
                                GeocodingLocation.getAddressFromLocation(
                                    etAddressOne.text.toString(),
                                    LowCalApplication.getAppContext(),
                                    object : Handler() {
                                        override fun handleMessage(msg: Message) {
                                            // Only message code 1 carrying a non-empty "address"
                                            // entry moves the map; other messages are ignored.
                                            when (msg.what) {
                                                1 -> {
                                                    val bundle: Bundle = msg.data
                                                    if (!TextUtils.isEmpty(bundle.getString("address"))) {
                                                        val addressString: String? = bundle.getString("address")
                                                        // The answer holds "latitude,longitude"
                                                        val arrayLatLong =
                                                            addressString?.split(",".toRegex())!!
                                                                .toTypedArray()

                                                        // For "25.2,55.3" the split gives ["25.2", "55.3"],
                                                        // so latitude becomes "25.2" and longitude "55.3".
                                                        latitude = arrayLatLong[0]
                                                        longitude = arrayLatLong[1]

                                                        val latLng = LatLng(
                                                            latitude!!.toDouble(),
                                                            longitude!!.toDouble()
                                                        )
                                                        // The marker is placed, but the address fields are
                                                        // left as the user typed them.
                                                        addMarker(latLng)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                )
                            }
                        }, 3000)
                    }
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        // Clicking the field switches the text watcher from map-driven text to user-typed text.
        etAddressOne.setOnClickListener {

            fromMap = false
        }


        // The request is sent only when every check in valid() passes.
        btnConfirmPayment.setOnClickListener {
            if (valid()) {
                updateAddressAPI()
            }
        }
        // A missing extra reads as 0, which takes the same colors as the else branch.
        subscriptionId = intent.getIntExtra("subscription_id", 0)
        // 0 and any value other than 2 or 3 share one color; 2 and 3 each have their own color for
        // both the status bar and the root background.
        when (subscriptionId) {
            0 -> {
                AppUtils.setStatusBarColor(this, R.color.color_77d38b)
                rootLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_77d38b
                    )
                )
            }
            2 -> {
                AppUtils.setStatusBarColor(this, R.color.yellow_regular)
                rootLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.yellow_regular
                    )
                )
            }
            3 -> {
                AppUtils.setStatusBarColor(this, R.color.red_regular)
                rootLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.red_regular
                    )
                )
            }
            else ->{
                AppUtils.setStatusBarColor(this, R.color.color_77d38b)
                rootLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_77d38b
                    )
                )
            }
        }
    }

    /**
     * Builds the request from the form fields plus the selected country id and the stored
     * coordinate strings, and shows a loader until a response or error arrives.
     */
    private fun updateAddressAPI() {
        // This local loader hides the loaderDialog field inside this method, so only the one shown
        // here is hidden in the callbacks.
        val loaderDialog = LoaderDialog(this)
        loaderDialog.showDialog()
        val updateAddressModel = AddressModel(
            country,
            etCity.text.toString(),
            etCountryCode.text.toString(),
            etMobileNumber.text.toString(),
            etAddressOne.text.toString(),
            etAddressTwo.text.toString(),
            latitude,
            longitude
        )
        // The call runs on the IO scheduler and its callbacks run on the main thread, so they may
        // touch views directly.
        ApiFactory.getApiService().updateAddress(
            AppUtils.getApiLanguage(),
            SharePreferencesUtils.getAccessToken(),
            updateAddressModel
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Response<ResponseModel<String>>>() {
                override fun onCompleted() {}


                override fun onNext(stringResponseModelResponse: Response<ResponseModel<String>>?) {
                    loaderDialog.hideDialog()
                    // Success means HTTP 200; any other code goes to AppUtils.errorFromServer with
                    // the raw error body.
                    if (stringResponseModelResponse != null && stringResponseModelResponse.code() == 200) {
                        if (isUpdateAddress) {
                            finish()
                        } else {
                            // The source, workout and meal ids are copied from the starting intent
                            // to PackagesActivity, each read as 0 when absent, along with the
                            // subscription id.
                            val sourceId: Int = intent.getIntExtra("source_id", 0)
                            val workoutId: Int = intent.getIntExtra("workout_plan_id", 0)
                            val mealId: Int = intent.getIntExtra("meal_plan_id", 0)

                            val intent = Intent(this@AddressActivity, PackagesActivity::class.java)
                            intent.putExtra("subscription_id", subscriptionId)
                            intent.putExtra("source_id", sourceId)
                            intent.putExtra("workout_plan_id", workoutId)
                            intent.putExtra("meal_plan_id", mealId)
                            startActivity(intent)
                        }
                    } else {
                        // Reading the error body can throw IOException, which is only printed.
                        try {
                            AppUtils.errorFromServer(
                                Objects.requireNonNull(stringResponseModelResponse?.errorBody())?.bytes(),
                                this@AddressActivity
                            )
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }

                // Transport failures also hide the loader, then show the exception message as a
                // toast.
                override fun onError(e: Throwable) {
                    loaderDialog.hideDialog()
                    Toast.makeText(this@AddressActivity, e.message, Toast.LENGTH_SHORT).show()
                }
            })
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one field error or toast
     * shows at a time.
     */
    private fun valid(): Boolean {
        if (!AppUtils.isNetworkConnected()) {
            Toast.makeText(this, R.string.wifi_you_are_offline, Toast.LENGTH_SHORT).show()
            return false
        }
        if (TextUtils.isEmpty(etAddressOne.text.toString())) {
            etAddressOne.error = getString(R.string.address1_violation_message)
            return false
        }
        if (TextUtils.isEmpty(etAddressTwo.text.toString())) {
            etAddressTwo.error = getString(R.string.address2_violation_message)
            return false
        }
        if (TextUtils.isEmpty(etCity.text.toString())) {
            etCity.error = getString(R.string.city_violation_message)
            return false
        }
        if (TextUtils.isEmpty(etMobileNumber.text.toString())) {
            etMobileNumber.error = getString(R.string.mobile_violation_message)
            return false
        }
        if (TextUtils.isEmpty(etCountryCode.text.toString())) {
            etCountryCode.error = getString(R.string.country_code_violation_message)
            return false
        }
        if (country == 0) {
            Toast.makeText(this, getString(R.string.select_country), Toast.LENGTH_SHORT).show()
            return false
        }
        // The location check fails only when both coordinates are empty; one empty value on its
        // own passes.
        if (TextUtils.isEmpty(latitude) && TextUtils.isEmpty(longitude)) {
            Toast.makeText(this, getString(R.string.location_not_found), Toast.LENGTH_SHORT).show()
            return false
        }

        return true
    }

    /**
     * The map fragment is added in code to the mapLayout container, and the map is handed to
     * onMapReady when it is ready.
     */
    private fun setupMap() {
        val mapFragment: SupportMapFragment = SupportMapFragment.newInstance()
        supportFragmentManager.beginTransaction().add(R.id.mapLayout, mapFragment)?.commit()
        mapFragment.getMapAsync(this)
    }

    /**
     * Stores the map so addMarker can work, sets up tap handling, then starts the permission
     * request that leads to the location and network loads.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        gmap = googleMap
        googleMap?.setOnMapClickListener(object : GoogleMap.OnMapClickListener {
            // A tap stores the coordinates, moves the marker and fills the form from the
            // reverse-geocoded address; fromMap is set first so that filling address line one does
            // not start a geocode.
            override fun onMapClick(latLng: LatLng) {
                fromMap = true
                latitude = latLng.latitude.toString()
                longitude = latLng.longitude.toString()
                addMarker(latLng)
                fillAddresses(
                    LocationUtils.getCompleteAddressString(
                        latLng.latitude,
                        latLng.longitude
                    )
                )
            }
        })
        checkForPermission()
    }

    /**
     * Does nothing before onMapReady has set gmap; otherwise it clears every marker, places one at
     * the point and moves the camera there at zoom 15.
     */
    fun addMarker(latlong: LatLng) {
        if (gmap != null) {
            val update: CameraUpdate = CameraUpdateFactory.newLatLngZoom(latlong, 15.0f)
            gmap?.clear()
            gmap?.addMarker(MarkerOptions().position(latlong))
            gmap?.moveCamera(update)
        }
    }

    /**
     * Only on grant are the location fix and both server requests started; on denial a toast is
     * the only result.
     */
    private fun checkForPermission() {
        RxPermissions.getInstance(this)
            .request(Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe { aBoolean ->
                if (aBoolean) {
                    // The location runs before the country request is sent, so countryName is
                    // normally set when fillCountries needs it.
                    setUpLocation()
                    getCountries()
                    getAddressAPI()
                } else {
                    Toast.makeText(
                        this@AddressActivity,
                        R.string.permissions_not_granted,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
    }

    @SuppressLint("MissingPermission")
    private fun setUpLocation() {
        val mManager: LocationManager? =
            getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val recentLocation: Location? =
            mManager?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        if (recentLocation != null) {
            onLocationChanged(recentLocation)
        }
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        TODO("Not yet implemented")
    }

    override fun onProviderEnabled(provider: String) {
        TODO("Not yet implemented")
    }

    override fun onProviderDisabled(provider: String) {
        TODO("Not yet implemented")
    }

    /**
     * The list is stored and shown only when the body status is 200; errors are only logged.
     */
    private fun getCountries() {
        ApiFactory.getApiService().getAllCountries(AppUtils.getApiLanguage())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Action1<ResponseModel<ArrayList<ProgramsModel>>> {
                    override fun call(countries: ResponseModel<ArrayList<ProgramsModel>>) {
                        if (countries.status == 200) {
                            countryList = countries.result
                            fillCountries(countryList ?: emptyList())
                        }
                    }
                }, object : Action1<Throwable> {
                    override fun call(throwable: Throwable) {
                        Log.e("error", throwable.message ?: "")
                    }
                }
            )

    }

    /**
     * Builds the spinner entries as the prompt followed by each country name, using an empty
     * string for null entries, and wires selection to set the country id and area code.
     */
    private fun fillCountries(result: List<ProgramsModel?>) {
        val countryList: MutableList<String?> = ArrayList()
        countryList.add(getString(R.string.select))
        for (index in result) {
            countryList.add(index?.name ?: "")
        }
        val dataAdapter: ArrayAdapter<String?> = ArrayAdapter(
            LowCalApplication.getAppContext(),
            R.layout.layout_spinner_custom_text_address,
            countryList
        )
        dataAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item)
        spCountry?.adapter = dataAdapter
        spCountry?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                p0: AdapterView<*>?,
                view: View,
                position: Int,
                p3: Long
            ) {
                // Position 0 is the prompt, so a country is read at position - 1; for example,
                // position 2 gives result[1].
                if (position != 0) {
                    country = result[position - 1]?.id ?: 0
                    areaCode = result[position - 1]?.areaCode ?: ""
                    // The area code field can be edited only when the chosen country has no area
                    // code.
                    etCountryCode.isEnabled = TextUtils.isEmpty(areaCode)
                    etCountryCode.setText(areaCode)
                } else {
                    country = 0
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        }
        // Preselects the country whose googleMapsName equals the geocoded countryName; with no
        // match, indexOfFirst gives -1 and the last entry is selected (for 3 countries, position
        // 3).
        var index = 0
        this.countryList?.let {
            index = it.indexOfFirst { country ->
                countryName == country?.googleMapsName
            }
        }
        if (index != -1) {
            spCountry?.setSelection(index + 1)
        } else {
            spCountry?.setSelection(this.countryList?.size ?: 0)
        }
    }

    /**
     * Reverse-geocodes the fix into address line one and countryName, stores the coordinates as
     * strings and moves the marker there.
     */
    override fun onLocationChanged(location: Location) {
        val data: MapAddressModel? =
            LocationUtils.getCompleteAddressString(location.latitude, location.longitude)
        if (data != null) {
            etAddressOne.setText(data.address)
        }
        latitude = location.latitude.toString()
        longitude = location.longitude.toString()

        countryName = data?.country ?: ""

        addMarker(LatLng(location.latitude, location.longitude))
        this.location = location
    }

    @SuppressLint("SetTextI18n")
    private fun fillAddresses(
        data: MapAddressModel?
    ) {
        if (data != null) {
            etAddressOne.setText(data.address!!)
            if (data.country != null) {
                spCountry.setSelection(
                    getIndexFromName(
                        data.country, countryList, false
                    )
                )
            }
        } else {
            Toast.makeText(this, getString(R.string.address_not_found), Toast.LENGTH_SHORT).show()
            spCountry.setSelection(countryList?.size ?: 0)
            etCity.text.clear()
        }
    }

    /**
     * Returns a spinner position (list index + 1), matching googleMapsName or, when that is null,
     * name. The loop does not stop at a match, so the last match wins; for [A, B, C] and "B" it
     * returns 2. With no match, the city case returns 0 and the country case returns the list
     * size, which is the last entry.
     */
    private fun getIndexFromName(name: String, list: ArrayList<ProgramsModel>?, city: Boolean): Int {
        var index = 0
        if (list != null) {
            for (i in list.indices) {
                val countryName: String? = if (list[i]?.googleMapsName != null) {
                    list[i]?.googleMapsName
                } else {
                    list[i]?.name
                }

                if (countryName == name) {
                    index = i + 1
                }
            }
        }
        if (city) {
            return index
        } else {
            if (index == 0) index = list?.size ?: 0
            return index
        }
    }

    /**
     * Fills the form from the saved address, and only if it has a mobile number.
     */
    private fun getAddressAPI() {
        ApiFactory.getApiService().getAddress(
            AppUtils.getApiLanguage(),
            SharePreferencesUtils.getAccessToken()
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Response<ResponseModel<AddressModel>>>() {
                override fun onCompleted() {}
                override fun onNext(getAddressModelResponse: Response<ResponseModel<AddressModel>>?) {
                    if (getAddressModelResponse != null && getAddressModelResponse.code() == 200) {
                        val dataAddress: AddressModel? = getAddressModelResponse.body()?.result
                        if (dataAddress?.mobile != null) {
                            etMobileNumber.setText(dataAddress.mobile.toString())
                            etAddressOne.setText(dataAddress.addressLine1)
                            etAddressTwo.setText(dataAddress.addressLine2)
                            etCountryCode.setText(dataAddress.areaCode)
                            etCity.setText(dataAddress.cityName)
                            // The country is matched by id. If the country list has not arrived
                            // yet, index stays 0 and position 1 is selected; if no id matches, the
                            // last entry is selected.
                            var index = 0
                            countryList?.let {
                                index = it.indexOfFirst { country ->
                                    dataAddress.country.id == country?.id
                                }
                            }
                            if (index != -1) {
                                spCountry?.setSelection(index + 1)
                            } else {
                                spCountry?.setSelection(countryList?.size ?: 0)
                            }
                        }
                    } else {
                        // A non-200 answer goes to AppUtils.errorFromServer like in
                        // updateAddressAPI; no loader is used here.
                        try {
                            AppUtils.errorFromServer(
                                Objects.requireNonNull(getAddressModelResponse?.errorBody())?.bytes(),
                                this@AddressActivity
                            )
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    Toast.makeText(this@AddressActivity, e.message, Toast.LENGTH_SHORT).show()
                }
            })

    }
}
