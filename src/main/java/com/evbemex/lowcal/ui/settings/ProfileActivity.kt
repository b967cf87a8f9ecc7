/*
 * Loads the signed-in user's profile from the server into an editable form, lets the user pick a
 * new picture and birthday, validates the form and sends the changes back. onCreate starts
 * getProfileApi, whose response fills the fields, the picture and the gender spinner. The save
 * button takes one of two paths. If a gallery image was picked, it uploads that image first and,
 * on success, chains to updateUserProfileData; otherwise it calls updateUserProfileData directly.
 * The loader dialog is shown before each request chain and stays up until an error or the final
 * response. myCalendar is shared by the loaded birthday, the date picker and onDateSet.
 */
package com.evbemex.lowcal.ui.settings

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.evbemex.lowcal.R
import com.evbemex.lowcal.application.LowCalApplication
import com.evbemex.lowcal.network.ApiFactory
import com.evbemex.lowcal.network.models.ResponseModel
import com.evbemex.lowcal.network.models.profile.UserDataModel
import com.evbemex.lowcal.network.models.settings.ProfilePictureModel
import com.evbemex.lowcal.network.models.settings.UserProfileUpdateModel
import com.evbemex.lowcal.ui.dialogs.LoaderDialog
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.SharePreferencesUtils
import com.tbruyelle.rxpermissions.RxPermissions
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import kotlinx.android.synthetic.main.activity_profile.*
import retrofit2.Response
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ProfileActivity : AppCompatActivity(), DatePickerDialog.OnDateSetListener {
    /**
     * Request code passed to startActivityForResult when the gallery picker is launched.
     */
    private val RESULT_LOAD_IMAGE = 1
    /**
     * Formats and parses birthdays as day/month/year, for example 5 March 2001 becomes
     * "05/03/2001". The same pattern writes picked dates into etDob and parses the birthday loaded
     * from the server.
     */
    val dateFormatter = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)

    /**
     * Holds the date the picker opens on. It is set from the loaded birthday and again on each
     * onDateSet.
     */
    private val myCalendar = Calendar.getInstance()

    var loaderDialog: LoaderDialog? = null
    private var selectedImage: Bitmap? = null
    /**
     * Profile returned by getProfileApi. It stays null until that response arrives, and
     * setupGender reads it.
     */
    private var data: UserDataModel? = null

    /**
     * Becomes true only in onActivityResult after a picked image is read. It decides whether
     * saving uploads the picture before the text fields.
     */
    private var imageHasChanged = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.changeLanguage(this, window)

        setContentView(R.layout.activity_profile)

        ivClose.setOnClickListener { finish() }

        loaderDialog = LoaderDialog(this)
        // Runs after loaderDialog is assigned because getProfileApi shows it through a safe call.
        // With a null dialog, the show would be silently skipped.
        getProfileApi()
        profileIv.setOnClickListener {
            checkForPermission()
        }
        etDob.setOnClickListener {
            val date = DatePickerDialog(this, this,
                    myCalendar.get(Calendar.YEAR),
                    myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH))

            // Capping the picker at the current moment prevents choosing a birthday in the future.
            date.datePicker.maxDate = Calendar.getInstance().timeInMillis
            date.show()
        }
        btnSave.setOnClickListener {
            if (AppUtils.isNetworkConnected()) {
                if (isValid()) {
                    // On the image path the dialog stays visible through both requests, because
                    // the upload's success handler starts the profile update and only that update
                    // hides it.
                    if (imageHasChanged) {
                        loaderDialog?.showDialog()
                        updateProfileImage(selectedImage)
                    } else {
                        loaderDialog?.showDialog()
                        updateUserProfileData(getUserData())
                    }
                }
            } else {
                Toast.makeText(this, this.getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Compresses the bitmap into memory as JPEG at quality 90, then Base64 encodes the bytes with
     * DEFAULT flags. If the bitmap is null, nothing is written and the encoded result is that of
     * an empty byte array.
     */
    fun bitmapTobase64(bitmap: Bitmap?): String? {
        val stream = ByteArrayOutputStream()
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 90, stream)
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
    }

    private fun updateProfileImage(selectedImage: Bitmap?) {
        val param: HashMap<String, String> = HashMap()
        param["Base64Image"] = bitmapTobase64(selectedImage) ?: ""

        ApiFactory.getApiService().uploadProfilePicture(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken(), param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Response<ResponseModel<ProfilePictureModel>>?>() {
                    override fun onNext(t: Response<ResponseModel<ProfilePictureModel>>?) {
                        // On 200 the returned image URL is stored in the cached user data before
                        // the text fields are sent. The cached picture is therefore updated even
                        // if the following request fails.
                        if (t != null && t.code() == 200) {
                            val userData = SharePreferencesUtils.getUserData()
                            userData.userImage = t.body()!!.result!!.imageURL
                            SharePreferencesUtils.saveUserData(userData)
                            updateUserProfileData(getUserData())
                        } else {
                            // On a non-200 reply the chain stops here, so the dialog is hidden and
                            // the error body is handed to AppUtils.errorFromServer.
                            loaderDialog?.hideDialog()
                            AppUtils.errorFromServer(t!!.errorBody()!!.bytes(), this@ProfileActivity)
                        }
                    }

                    override fun onCompleted() {}

                    override fun onError(e: Throwable) {
                        loaderDialog?.hideDialog()
                        Log.d("error", e.message ?: "")
                        Toast.makeText(this@ProfileActivity, e.message, Toast.LENGTH_SHORT).show()
                    }
                })
    }

    private fun getUserData(): UserProfileUpdateModel {
        // Spinner positions 0 and 1 become gender ids 1 and 2, matching setupGender, which selects
        // position 0 only for id 1.
        val genderId = spGender.selectedItemPosition + 1
        val birthday = etDob.text.toString()
        val fullname = etFullName.text.toString()
        // toInt relies on isValid having already accepted the height and weight text.
        val height = etHeight.text.toString().toInt()
        val weight = etWeight.text.toString().toInt()
        return UserProfileUpdateModel(genderId, birthday, fullname, height, weight)
    }

    private fun checkForPermission() {
        // The subscriber receives one combined boolean, which is true only when both storage and
        // camera permissions are granted.
        RxPermissions.getInstance(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe { aBoolean ->
            if (aBoolean) {
                openGallery()
            } else {
                Toast.makeText(this@ProfileActivity, R.string.permissions_not_granted, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun openGallery() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        // The picked image comes back through onActivityResult.
        startActivityForResult(intent, RESULT_LOAD_IMAGE)
    }

    private fun getProfileApi() {
        loaderDialog?.showDialog()
        ApiFactory.getApiService().getUserData(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Response<ResponseModel<UserDataModel>>?>() {
                    override fun onCompleted() {}

                    override fun onError(e: Throwable) {
                        loaderDialog?.hideDialog()
                        Toast.makeText(this@ProfileActivity, e.message, Toast.LENGTH_SHORT).show()
                    }

                    override fun onNext(t: Response<ResponseModel<UserDataModel>>?) {
                        // Hiding the dialog before any branch closes it for both success and error
                        // replies.
                        loaderDialog?.hideDialog()
                        try {
                            if (t != null && t.code() == 200) {
                                data = t.body()?.result
                                val imageUrl = data?.userImage ?: ""
                                // The picture is chosen in order: the server URL if one is
                                // present, then the male placeholder for gender id 1, then the
                                // female placeholder in every other case, including a missing
                                // gender.
                                if (imageUrl.isNotEmpty()) {
                                    AppUtils.setImageFromURLCircular(imageUrl, profileIv)
                                } else if (data?.gender != null && data!!.gender!!.id == 1) {
                                    AppUtils.setImage(R.mipmap.male_placeholder, profileIv)
                                } else {
                                    AppUtils.setImage(R.mipmap.female_placeholder, profileIv)
                                }
                                etFullName.setText(data?.fullName)
                                // data!! assumes that a 200 reply always carries a result.
                                etHeight.setText("${data!!.startingHeight}")
                                etWeight.setText("${data!!.startingWeight}")
                                val birthday = data?.birthday?.toString() ?: ""
                                etDob.setText(birthday)
                                // The text is parsed with dateFormatter so the picker opens on the
                                // stored birthday. This assumes the server sends it as dd/MM/yyyy.
                                if (birthday.isNotEmpty()) {
                                    myCalendar.timeInMillis = AppUtils.convertStringDateToDate(birthday, dateFormatter).time
                                }

                                setupGender()
                            } else {
                                AppUtils.errorFromServer(t!!.errorBody()!!.bytes(), this@ProfileActivity)
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }

                    // The order of the gender string array must match the id mapping used in
                    // getUserData and below.
                    private fun setupGender() {
                        val genderAdapter = ArrayAdapter<String>(LowCalApplication.getAppContext(),
                                R.layout.layout_spinner_custom_text_gender, this@ProfileActivity.resources.getStringArray(R.array.gender))
                        genderAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item)
                        spGender.adapter = genderAdapter

                        // Position 1 is chosen whenever the profile or its gender is missing or
                        // the id is anything but 1. Only id 1 selects position 0.
                        if (data == null || data!!.gender == null || data!!.gender!!.id != 1) {
                            spGender.setSelection(1)
                        } else {
                            spGender.setSelection(0)
                        }
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not compared, so any OK result that carries a data URI is treated as the
        // picked image.
        if (resultCode == Activity.RESULT_OK) {
            try {
                val targetUri = data?.data
                if (targetUri != null) {
                    // openInputStream can throw FileNotFoundException, which the catch below turns
                    // into a toast.
                    val imageStream = contentResolver.openInputStream(targetUri)!!
                    // use closes the stream after decoding, even if decoding throws.
                    selectedImage = imageStream.use { BitmapFactory.decodeStream(it) }
                    profileIv.setImageBitmap(selectedImage)
                    imageHasChanged = true
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onDateSet(datePicker: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        myCalendar.set(Calendar.YEAR, year)
        myCalendar.set(Calendar.MONTH, monthOfYear)
        // The picker's month is zero-based like Calendar.MONTH, so it is stored unchanged. For
        // example, picking 9 January 1990 gives monthOfYear 0 and the text "09/01/1990".
        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth); etDob.setText(dateFormatter.format(myCalendar.time))
    }

    /**
     * The checks run in order, and the first failure shows its toast and returns false. Only the
     * name field also gets an error marker. Height and weight must parse to a value above zero, so
     * "0" fails.
     */
    private fun isValid(): Boolean {
        if (TextUtils.isEmpty(etFullName.text.toString())) {
            Toast.makeText(this, this.getString(R.string.fullname_validation), Toast.LENGTH_SHORT).show()
            etFullName.error = ""
            return false
        } else if (TextUtils.isEmpty(etHeight.text.toString())) {
            Toast.makeText(this, this.getString(R.string.height_validation), Toast.LENGTH_SHORT).show()
            return false
        } else if (TextUtils.isEmpty(etWeight.text.toString())) {
            Toast.makeText(this, this.getString(R.string.weight_validation), Toast.LENGTH_SHORT).show()
            return false
        } else if (etHeight.text.toString().toInt() <= 0) {
            Toast.makeText(this, this.getString(R.string.height_greater_than_zero), Toast.LENGTH_SHORT).show()
            return false
        } else if (etWeight.text.toString().toInt() <= 0) {
            Toast.makeText(this, this.getString(R.string.weight_greater_than_zero), Toast.LENGTH_SHORT).show()
            return false
        } else if (TextUtils.isEmpty(etDob.text.toString())) {
            Toast.makeText(this, this.getString(R.string.birthday), Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    /**
     * Final step of both save paths. Every reply hides the dialog, and the screen closes only when
     * the server answers 200.
     */
    private fun updateUserProfileData(userData: UserProfileUpdateModel) {
        ApiFactory.getApiService().updatePersonalInformation(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken(), userData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Response<ResponseModel<String>>?>() {
                    override fun onNext(t: Response<ResponseModel<String>>?) {
                        loaderDialog?.hideDialog()
                        if (t != null && t.code() == 200) {
                            finish()
                        } else {
                            AppUtils.errorFromServer(t!!.errorBody()!!.bytes(), this@ProfileActivity)
                        }
                    }

                    override fun onCompleted() {}

                    override fun onError(e: Throwable) {
                        loaderDialog?.hideDialog()
                        Log.d("error", e.message ?: "")
                        Toast.makeText(this@ProfileActivity, e.message, Toast.LENGTH_SHORT).show()
                    }
                })
    }
}
