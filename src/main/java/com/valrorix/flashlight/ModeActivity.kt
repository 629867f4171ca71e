/*
 * Screen for what happens at launch. A switch turns open-at-startup on or off and a radio group
 * picks the mode, each through its own listener object that is given this activity. The switch's
 * starting state comes from the stored "open at startup" flag, which is off when absent.
 */
package com.valrorix.flashlight

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.flashlight.listeners.ModeRadioListener
import app.flashlight.listeners.OpenAtStartupSwitchListener
import com.blankj.utilcode.util.SPUtils
import kotlinx.android.synthetic.main.activity_mode.*

class ModeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mode)

        sw_open_at_start_up.setOnCheckedChangeListener(OpenAtStartupSwitchListener(this))
        rg.setOnCheckedChangeListener(ModeRadioListener(this))
        // Set after the listeners, so that when it is on the switch's listener checks the stored mode.
        sw_open_at_start_up.isChecked = SPUtils.getInstance().getBoolean("open at startup", false)
    }

    fun findCachedViewById(id: Int): View? = findViewById(id)
}
