/*
 * Lets the signed-in user edit their delivery address on one screen that combines a map, a country
 * spinner and text fields. Setting up the map leads to onMapReady, which asks for fine location
 * permission; once it is granted, the last network location fills the first address line and the
 * marker, and both the country list and the saved address are requested. Map taps and typing in
 * the first address field each move the marker and update the shared latitude/longitude strings,
 * and fromMap decides which of the two sources the text watcher reacts to. On confirm, valid()
 * checks the fields in order and updateAddressAPI sends them, closing the screen on HTTP 200.
 * Every Rx request is held in one CompositeSubscription that is cleared in onDestroy.
 */
package com.evbemex.lowcal.ui.settings

import android.Manifest
import android.content.Context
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
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.LocationUtils
import com.evbemex.lowcal.utils.SharePreferencesUtils
import com.tbruyelle.rxpermissions.RxPermissions
import kotlinx.android.synthetic.main.activity_udapte_address.*
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import java.io.IOException

class UpdateAddressActivity : AppCompatActivity(), LocationListener, OnMapReadyCallback {
    /**
     * Saved address returned by getAddressAPI; fillCountries reads its country to preselect the
     * spinner when the country list arrives after the address.
     */
    private var data: AddressModel? = null
    /**
     * Server id of the selected country; 0 means the placeholder is selected, which valid()
     * rejects.
     */
    private var country: Int = 0
    private var city: Int = 0
    private var gmap: GoogleMap? = null
    /**
     * Most recent location handed to onLocationChanged.
     */
    private var location: Location? = null
    /**
     * Countries from the server; spinner positions are this list's indices plus one because of the
     * placeholder at position 0.
     */
    private var countryList: ArrayList<ProgramsModel>? = null
    /**
     * Kept as strings because they are sent in the request as is; written by map taps,
     * typed-address geocoding and the device location.
     */
    var latitude: String? = null
    var longitude: String? = null
    /**
     * Country name reverse-geocoded from the device location, matched against googleMapsName when
     * no saved country exists.
     */
    private var countryName = ""
    private var areaCode: String? = null
    /**
     * True while the address text comes from the map, the location or the server, so the text
     * watcher skips geocoding; a click on the first address field sets it false.
     */
    var fromMap = true
    var loaderDialog: LoaderDialog? = null
    private val subscriptions = CompositeSubscription()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.changeLanguage(this, this.window)
        setContentView(R.layout.activity_udapte_address)
        AppUtils.setStatusBarColor(this@UpdateAddressActivity, R.color.white)
        ivClose.setOnClickListener { finish() }
        loaderDialog = LoaderDialog(this@UpdateAddressActivity)
        setupMap()
        // Turns typed text in the first address line into coordinates and a map marker.
        etAddressOne.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Text set in code while fromMap is true is ignored here, so filling the field
                // from a map tap does not start a second lookup.
                if (!fromMap) {

                    // Needs at least four characters: "Main" starts a lookup, "Mai" does not.
                    if (etAddressOne.text.length > 3) {
                        // Geocode the typed address after a short delay and mark it on the map
                        Handler().postDelayed({
                            // Each qualifying keystroke posts its own delayed lookup that reads
                            // the field's text when it runs, so several lookups can be pending and
                            // the last reply to arrive places the marker.
                            GeocodingLocation.getAddressFromLocation(etAddressOne.text.toString(),
                                LowCalApplication.getAppContext(), object : Handler() {
                                    override fun handleMessage(message: Message) {
                                        var addressString = ""
                                        // Only message code 1 is acted on; any other code leaves
                                        // the marker and coordinates unchanged.
                                        when (message.what) {
                                            1 -> {
                                                val bundle = message.data
                                                if (!TextUtils.isEmpty(bundle.getString("address")))
                                                    addressString = bundle.getString("address")!!

                                                if (!TextUtils.isEmpty(addressString)) {
                                                    // The reply holds latitude and longitude separated
                                                    // by a comma, for example "25.2,55.3" gives latitude
                                                    // "25.2" and longitude "55.3".
                                                    val splittedString =
                                                        addressString.split(",".toRegex())
                                                            .toTypedArray()
                                                    latitude = splittedString[0]
                                                    longitude = splittedString[1]
                                                    val latLng = LatLng(
                                                        latitude!!.toDouble(),
                                                        longitude!!.toDouble()
                                                    )
                                                    addMarker(latLng)

                                                }
                                            }
                                        }
                                    }
                                })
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
        // Clicking the field switches to typed mode so later edits are geocoded.
        etAddressOne.setOnClickListener {
            fromMap = false
        }

        btnConfirmPayment.setOnClickListener {
            if (valid()) {
                updateAddressAPI()
            }

        }
    }

    override fun onDestroy() {
        // Unsubscribes all pending requests so their callbacks do not touch views after the screen
        // is gone.
        subscriptions.clear()
        super.onDestroy()
    }

    private fun updateAddressAPI() {
        // A new dialog per request, shown until onError or onNext hides it.
        val loaderDialog = LoaderDialog(this@UpdateAddressActivity)
        loaderDialog.showDialog()
        // Built from the current field values and coordinates; the country id comes from the
        // spinner selection.
        val request = AddressModel(
            country,
            etCity.text.toString(),
            etCountryCode.text.toString(),
            etMobileNumber.text.toString(),
            etAddressOne.text.toString(),
            etAddressTwo.text.toString(),
            latitude,
            longitude
        )
        subscriptions.add(ApiFactory.getApiService().updateAddress(
            AppUtils.getApiLanguage(),
            SharePreferencesUtils.getAccessToken(),
            request
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                rx.Subscriber<Response<ResponseModel<String>>>() {
                // Network or parsing failures only show the exception message; the screen stays
                // open for another try.
                override fun onError(e: Throwable) {
                    loaderDialog.hideDialog()
                    Toast.makeText(
                        this@UpdateAddressActivity,
                        e.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onNext(repsonse: Response<ResponseModel<String>>?) {
                    loaderDialog.hideDialog()
                    // Only HTTP 200 counts as success; any other code passes the raw error body
                    // bytes to AppUtils.errorFromServer.
                    if (repsonse != null && repsonse.code() == 200) {
                        finish()
                    } else {
                        try {
                            AppUtils.errorFromServer(
                                repsonse?.errorBody()!!.bytes(),
                                this@UpdateAddressActivity
                            )
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onCompleted() {

                }
            }))
    }

    /**
     * Checks run in a fixed order and stop at the first failure: connectivity, then each text
     * field (shown as an error on that field), then country, then coordinates.
     */
    private fun valid(): Boolean {
        if (!AppUtils.isNetworkConnected()) {
            Toast.makeText(
                this,
                R.string.wifi_you_are_offline,
                Toast.LENGTH_SHORT
            ).show()
            return false
        }
        if (TextUtils.isEmpty(etAddressOne.text.toString())) {
            etAddressOne.error = getString(R.string.address1_violation_message)
            return false
        }
        if (TextUtils.isEmpty(etAddressTwo.text.toString())) {
            etAddressTwo.error = getString(R.string.address2_violation_message)
            return false
        } else if (TextUtils.isEmpty(etCity.text.toString())) {
            etCity.error = getString(R.string.city_violation_message)
            return false
        } else if (TextUtils.isEmpty(etMobileNumber.text.toString())) {
            etMobileNumber.error = getString(R.string.mobile_violation_message)
            return false
        } else if (TextUtils.isEmpty(etCountryCode.text.toString())) {
            etCountryCode.error = getString(R.string.country_code_violation_message)
            return false
        } else if (country == 0) {
            Toast.makeText(
                this,
                getString(R.string.select_country),
                Toast.LENGTH_SHORT
            ).show()
            return false
        } else if (TextUtils.isEmpty(latitude) && TextUtils.isEmpty(longitude)) {
            Toast.makeText(
                this,
                getString(R.string.location_not_found),
                Toast.LENGTH_SHORT
            ).show()
            return false
        }
        return true
    }

    /**
     * The map fragment is added into mapLayout at runtime; getMapAsync later calls onMapReady,
     * which starts the permission and loading chain.
     */
    private fun setupMap() {
        val mapFragment = SupportMapFragment.newInstance()
        val fm = supportFragmentManager
        fm.beginTransaction().add(R.id.mapLayout, mapFragment)?.commit()
        mapFragment.getMapAsync(this)
    }

    /**
     * Permission is requested only after the map exists, so the marker placed from the device
     * location has a map to draw on.
     */
    override fun onMapReady(gmap: GoogleMap?) {
        this.gmap = gmap
        gmap?.setOnMapClickListener(object : GoogleMap.OnMapClickListener {
            override fun onMapClick(latlng: LatLng) {
                // Set before fillAddresses writes the address text, so the text watcher does not
                // geocode it again.
                fromMap = true
                latitude = latlng.latitude.toString()
                longitude = latlng.longitude.toString()
                addMarker(latlng)
                // Reverse-geocodes the tapped point; a null result makes fillAddresses show a
                // toast and reset the fields.
                fillAddresses(
                    LocationUtils.getCompleteAddressString(
                        latlng.latitude,
                        latlng.longitude
                    )
                )
            }
        })
        checkForPermission()
    }

    /**
     * Clears every existing marker first so only one pin is shown, then centers at zoom 15; does
     * nothing before onMapReady has stored the map.
     */
    fun addMarker(latlong: LatLng) {
        if (gmap != null) {
            val update = CameraUpdateFactory.newLatLngZoom(latlong, 15f)
            gmap?.clear()
            gmap?.addMarker(MarkerOptions().position(latlong))
            gmap?.moveCamera(update)
        }
    }

    private fun checkForPermission() {

        // On grant, location, countries and the saved address are loaded; on denial only a toast
        // is shown, so the spinner and fields stay unfilled.
        RxPermissions.getInstance(this)
            .request(
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            .subscribe({ isGranted ->
                if (isGranted) {
                    setUpLocation()
                    getCountries()
                    getAddressAPI()
                } else {
                    Toast.makeText(
                        this,
                        R.string.permissions_not_granted,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * Uses only the network provider's last known fix and passes it straight to onLocationChanged;
     * nothing here registers for further updates.
     */
    private fun setUpLocation() {
        val locationManager =
            getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (locationManager != null) {
            val lastLocation =
                locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            if (lastLocation != null) {
                onLocationChanged(lastLocation)
            }
        }
    }


    /**
     * Reverse-geocodes the fix, writes its address into the first line, and records the country
     * name used by fillCountries when no saved country exists.
     */
    override fun onLocationChanged(location: Location) {
        val address = LocationUtils.getCompleteAddressString(
            location.latitude,
            location.longitude
        )
        if (address != null) {
            etAddressOne.setText(address.address)
        }
        latitude = location.latitude.toString()
        longitude = location.longitude.toString()
        countryName = address?.country ?: ""
        addMarker(LatLng(location.latitude, location.longitude))
        this.location = location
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
     * Only a body status of 200 fills the spinner; errors are logged and the spinner stays empty.
     */
    private fun getCountries() {

        subscriptions.add(ApiFactory.getApiService().getAllCountries(AppUtils.getApiLanguage())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: ResponseModel<ArrayList<ProgramsModel>> ->
                if (response.status == 200) {
                    countryList = response.result
                    fillCountries(countryList ?: emptyList())
                }
            }, { throwable: Throwable -> Log.e("error", throwable.message ?: "") }))
    }

    /**
     * Position 0 holds the "select" placeholder and country names follow in list order; a null
     * entry shows as an empty name.
     */
    private fun fillCountries(programs: List<ProgramsModel?>) {
        val list = ArrayList<String>()
        list.add(getString(R.string.select))
        for (program in programs) {
            list.add(program?.name ?: "")
        }
        val arrayAdaper = ArrayAdapter<String>(
            LowCalApplication.getAppContext(),
            R.layout.layout_spinner_dropdown_item_text_black,
            list
        )
        arrayAdaper.setDropDownViewResource(R.layout.layout_spinner_dropdown_item)
        spCountry.adapter = arrayAdaper
        spCountry.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View,
                position: Int,
                id: Long
            ) {
                // For example, position 3 maps to programs[2].
                if (position != 0) {
                    // Position 0 is the "select" placeholder, so the list is offset by one
                    country =
                        programs.get(position - 1)?.id ?: 0
                    areaCode = programs.get(position - 1)?.areaCode ?: ""
                    // The code field is editable only when the chosen country has no area code,
                    // e.g. an empty areaCode leaves it enabled and blank.
                    etCountryCode.isEnabled = TextUtils.isEmpty(areaCode)
                    etCountryCode.setText(areaCode)
                } else {
                    country = 0
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // A saved country id takes priority; otherwise the location's country name is matched
        // against googleMapsName. A match at index i selects position i + 1; with no match (-1)
        // the position equals the list size, which is the last country, e.g. 5 countries select
        // position 5.
        val savedCountry = data?.country
        val index =
            if (savedCountry != null) countryList?.indexOfFirst { savedCountry.id == it?.id } ?: 0
            else countryList?.indexOfFirst { countryName == it?.googleMapsName } ?: 0
        if (index != -1) {
            spCountry.setSelection(index + 1)
        } else {
            spCountry.setSelection(countryList?.size ?: 0)
        }
    }

    /**
     * With a result, the address line is replaced and the country is matched by name; with none, a
     * toast is shown, the spinner moves to the last entry and the city is cleared.
     */
    private fun fillAddresses(completeAddressString: MapAddressModel?) {
        if (completeAddressString != null) {
            etAddressOne.setText(completeAddressString.address!!)
            // getIndexFromName already returns a spinner position, so no extra offset is added
            // here.
            if (completeAddressString.country != null) {
                spCountry.setSelection(
                    getIndexFromName(
                        completeAddressString.country!!,
                        countryList,
                        false
                    )
                )
            }
        } else {
            Toast.makeText(
                this,
                getString(R.string.address_not_found),
                Toast.LENGTH_SHORT
            ).show()
            spCountry.setSelection(countryList?.size ?: 0)
            etCity.text.clear()
        }

    }
    /**
     * Returns a spinner position (list index plus one), comparing against googleMapsName and
     * falling back to name when that is null. The last match wins: names A, B, C and "B" give 2.
     * With no match it returns 0 for cities and the list size for countries (0 if the list is
     * null).
     */
    private fun getIndexFromName(
        name: String,
        data: ArrayList<ProgramsModel>?,
        isCity: Boolean
    ): Int {
        var index = 0
        if (data != null) {
            for (position in data.indices) {
                val program = data.get(position)
                val currentName = program?.googleMapsName ?: data.get(position)?.name
                if (currentName == name) {
                    index = position + 1
                }
            }
        }
        if (isCity) {
            return index
        } else {
            if (index == 0) {
                index = data?.size ?: 0
            }
        }
        return index
    }

    /**
     * Fills the form only when the saved address has a mobile number, and stores it in data so
     * fillCountries can preselect its country later.
     */
    private fun getAddressAPI() {
        subscriptions.add(ApiFactory.getApiService().getAddress(
            AppUtils.getApiLanguage(),
            SharePreferencesUtils.getAccessToken()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                rx.Subscriber<Response<ResponseModel<AddressModel>>>() {
                override fun onError(e: Throwable) {
                    Toast.makeText(
                        this@UpdateAddressActivity,
                        e.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onNext(response: Response<ResponseModel<AddressModel>>?) {
                    if (response != null && response.code() == 200) {
                        val data = response.body()
                        if (data?.result?.mobile != null) {
                            etMobileNumber.setText(data?.result?.mobile.toString())
                            etAddressOne.setText(data?.result?.addressLine1)
                            etAddressTwo.setText(data?.result?.addressLine2)
                            etCountryCode.setText(data?.result?.areaCode)
                            etCity.setText(data?.result?.cityName)
                            this@UpdateAddressActivity.data = data?.result
                            // Expects a country whenever a mobile number is present; if the
                            // country list has not arrived yet the index falls back to 0 and
                            // fillCountries reselects it once the list arrives.
                            val index =
                                countryList?.indexOfFirst { data?.result?.country!!.id == it?.id }
                                    ?: 0
                            if (index != -1) {
                                spCountry.setSelection(index + 1)
                            } else {
                                spCountry.setSelection(countryList?.size ?: 0)
                            }
                        }
                    } else {
                        // Non-200 replies hand the error body bytes to AppUtils.errorFromServer;
                        // an IOException while reading them is only printed.
                        try {
                            AppUtils.errorFromServer(
                                response?.errorBody()!!.bytes(),
                                this@UpdateAddressActivity
                            )
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onCompleted() {}
            }))
    }
}
