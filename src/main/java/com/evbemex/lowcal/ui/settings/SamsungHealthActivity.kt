/*
 * Declares an activity that holds two arrow rotation angles and no behavior.
 */
package com.evbemex.lowcal.ui.settings

import androidx.appcompat.app.AppCompatActivity

class SamsungHealthActivity : AppCompatActivity() {

    private val ROTATED_POSITION = -180f
    private var INITIAL_POSITION = 0.0f

}
