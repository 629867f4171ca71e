/*
 * Shows the sound and background-process switches from their stored booleans, both off when
 * absent, and then attaches shared listener instances that store later changes. The mode row opens
 * ModeActivity. These are the same keys the main-screen tests set to enable the click sound and to
 * keep the torch lit after the main screen is destroyed.
 */
package com.valrorix.flashlight

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.flashlight.listeners.BackgroundProcessSwitchListener
import app.flashlight.listeners.SoundToggleListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import kotlinx.android.synthetic.main.activity_settings.*

class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        // The stored values are shown before the listeners are set, so showing them stores nothing.
        sw_sound.isChecked = SPUtils.getInstance().getBoolean("sound", false)
        sw_background_process.isChecked = SPUtils.getInstance().getBoolean("background process", false)
        sw_sound.setOnCheckedChangeListener(SoundToggleListener.INSTANCE)
        sw_background_process.setOnCheckedChangeListener(BackgroundProcessSwitchListener.instance)
        tv_mode.setOnClickListener { ActivityUtils.startActivity(ModeActivity::class.java) }
    }
}
