/*
 * Runs a sign-up wizard whose first screen and colours depend on the goal type in the launching
 * intent. Each Next tap checks the topmost fragment in the frame container and stacks the next
 * step: goal, gender, birthday, height, then weight. Step fragments report answers through the
 * public setters, and registerData packs those fields into a RegisterModel. After the weight step,
 * that model goes to QuestionsCompletedActivity as JSON.
 */
package com.evbemex.lowcal.ui.registration_on_boarding

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import butterknife.ButterKnife

import com.google.gson.Gson
import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.models.landing.DiabetesTypeModel
import com.evbemex.lowcal.network.models.register.RegisterModel
import com.evbemex.lowcal.ui.register.QuestionsCompletedActivity
import com.evbemex.lowcal.ui.registration_on_boarding.gain_muscles.GainMusclesFragment
import com.evbemex.lowcal.ui.registration_on_boarding.get_fitter.GetFitterFragment
import com.evbemex.lowcal.ui.registration_on_boarding.lose_weight.LoseWeightFragment
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.Constants

class ProblemsActivity : AppCompatActivity() {

    private var birthday: String? = null
    /**
     * These defaults are sent if the height or weight screen never calls its setter, for example
     * when a picker is left untouched.
     */
    private var height: Int = 170
    private var weight: Int = 60
    private var problemAreas: ArrayList<Int>? = null
    private var diabetes: DiabetesTypeModel? = null

    /**
     * Step fragments such as WeightFragment read this to colour themselves like the activity
     * theme.
     */
    var type: Int = 0
    var programId = 1
    var gender = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.changeLanguage(this, window)
        setContentView(R.layout.activity_problems)
        ButterKnife.bind(this)

        // With no extras, type keeps its initial 0. With extras but no landing_type key, it falls
        // back to TYPE_LOSE_WEIGHT.
        if (intent.extras != null) {
            type = intent.getIntExtra("landing_type", Constants.TYPE_LOSE_WEIGHT)
        }

        // Created before any step fragment runs, because the diabetes setters dereference it with
        // !! and would throw otherwise.
        diabetes = DiabetesTypeModel()

        if (type == Constants.TYPE_LOSE_WEIGHT) {
            // On recreation the fragment manager restores existing fragments, so the first step is
            // added only on a fresh start, which avoids a duplicate. The theme is reapplied every
            // time because the views are new. Keeping this step off the back stack means Back from
            // it leaves the activity.
            if (savedInstanceState == null) replaceFrag(LoseWeightFragment(), false)
            setLoseWeightTheme()
        } else if (type == Constants.TYPE_GAIN_MUSCLE) {
            if (savedInstanceState == null) replaceFrag(GainMusclesFragment(), false)
            setGainMuscleTheme()
        } else {
            if (savedInstanceState == null) replaceFrag(GetFitterFragment(), false)
            setEatHealthyTheme()
        }

        findViewById<FrameLayout>(R.id.btnNext).setOnClickListener {
            // Because replaceFrag adds rather than replaces, earlier steps stay in the container.
            // This lookup returns the most recently added one, which is the visible step.
            val currentFragment = supportFragmentManager.findFragmentById(R.id.frameLayout)

            when (currentFragment) {
                is LoseWeightFragment, is GainMusclesFragment, is GetFitterFragment -> replaceFrag(GenderFragment())

                is GenderFragment -> replaceFrag(BirthdayFragment())

                is BirthdayFragment -> replaceFrag(HeightFragment())

                is HeightFragment -> replaceFrag(WeightFragment())

                is WeightFragment -> {
                    val intent = Intent(this, QuestionsCompletedActivity::class.java)
                    intent.putExtra("sign_up_data", Gson().toJson(registerData()))
                    startActivity(intent)
                }
            }
        }

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            // Pops the newest step, revealing the previous one still in the container. With
            // nothing left on the back stack, the activity closes.
            onBackPressed()
        }

    }

    private fun setLoseWeightTheme() {

        AppUtils.setStatusBarColor(this, R.color.green_light)

        findViewById<RelativeLayout>(R.id.rootView).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.green_light
            )
        )

        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.lose_weight)

        // Tints the Next button's background with the darker shade of the theme colour. The red
        // and blue theme methods follow the same pattern.
        findViewById<FrameLayout>(R.id.btnNext).background.setColorFilter(
            ContextCompat.getColor(
                this,
                R.color.green_dark
            ), PorterDuff.Mode.SRC_OVER
        )

    }

    private fun setGainMuscleTheme() {

        AppUtils.setStatusBarColor(this, R.color.red_regular)

        findViewById<RelativeLayout>(R.id.rootView).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.red_regular
            )
        )

        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.gain_muscle)


        findViewById<FrameLayout>(R.id.btnNext).background.setColorFilter(
            ContextCompat.getColor(
                this,
                R.color.red_dark
            ), PorterDuff.Mode.SRC_OVER
        )

    }

    private fun setEatHealthyTheme() {

        AppUtils.setStatusBarColor(this, R.color.blue)

        findViewById<RelativeLayout>(R.id.rootView).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.blue
            )
        )

        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.get_fitter)


        findViewById<FrameLayout>(R.id.btnNext).background.setColorFilter(
            ContextCompat.getColor(
                this,
                R.color.blue_dark
            ), PorterDuff.Mode.SRC_OVER
        )

    }

    /**
     * Despite the name, the fragment is added on top of those already in frameLayout, so earlier
     * steps stay attached. With addToBackStack, each step can be popped individually.
     */
    private fun replaceFrag(fragment: Fragment, addToBackStack: Boolean = true) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.frameLayout, fragment, "")
        if (addToBackStack) fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    fun setBirthday(_birthday: String?) {
        birthday = _birthday
    }

    fun setHeight(_height: Int) {
        height = _height
    }

    fun setWeight(_weight: Int) {
        weight = _weight
    }

    fun setProblemAreas(_problems: ArrayList<Int>?) {
        problemAreas = _problems
    }

    /**
     * These four setters each write one field of the shared diabetes model, and they throw
     * NullPointerException if called before onCreate.
     */
    fun setDiabetes(diabetes: Int) {
        this.diabetes!!.diabetesType = diabetes
    }

    fun setGlucoseLevel(glucose: Int) {
        this.diabetes!!.glucoseLevel = glucose
    }

    fun setGlucoseValue(value: Int) {
        this.diabetes!!.glucoseValue = value
    }

    fun setMedicationType(value: Int) {
        this.diabetes!!.medicationType = value
    }

    fun setProgramID(id: Int) {
        programId = id
    }

    /**
     * Arguments are positional, so their order must match RegisterModel's constructor. Device data
     * is captured when Next is pressed on the weight step.
     */
    private fun registerData(): RegisterModel {
        val builder = RegisterModel(
            programId,
            gender,
            birthday,
            "",
            "",
            "",
            height,
            weight,
            "",
            problemAreas,
            diabetes,
            AppUtils.getDeviceData()
        )
        return builder
    }
}
