/*
 * Runs the main flashlight screen: a switch turns the camera torch on or off, a Handler drives an
 * SOS-style blink loop, and icons open DetailActivity or SettingsActivity. setLightOn is the entry
 * point for lighting: it may play a click sound, asks for CAMERA permission before turning on, and
 * then either starts the blink loop or lights steadily. handleMessage alternates the torch while
 * blinking is true, and onDestroy releases the shared camera in AppUtils unless it should stay lit
 * in the background.
 */
package com.valrorix.flashlight

import android.hardware.Camera
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.flashlight.listeners.MainSwitchCheckedListener
import app.flashlight.listeners.MainSwitchListener
import app.flashlight.listeners.PermissionCallbackAdapter
import app.flashlight.listeners.RateAppPromptHandler
import app.flashlight.listeners.RateDialog
import app.flashlight.listeners.SoundPoolHolder
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import core.app.shared.utils.AppUtils
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity(), Handler.Callback {

    // Sends every message to handleMessage, and only message 0 is ever sent.
    private val handler = Handler(this)
    // When true, setLightOn starts the blink loop instead of a steady light, and handleMessage
    // stops rescheduling once it turns false.
    var blinking = false
    // Counts the blink loop's off-phases; it sets the 1 s pause and limits the rate dialog to
    // blinkCount 0.
    var blinkCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The sound is loaded once, and its id is kept for setLightOn to play.
        SoundPoolHolder.soundId = SoundPoolHolder.getSoundPool().load(this, R.raw.sound, 1)

        // With "open at startup" set, mode "Flashlight" (also the default when unset) lights the
        // torch at once, and any other mode opens DetailActivity with type "light".
        if (SPUtils.getInstance().getBoolean("open at startup", false)) {
            if ("Flashlight" == SPUtils.getInstance().getString("mode", "Flashlight")) {
                setLightOn(true)
            } else {
                ActivityUtils.startActivity(bundleOf("type" to "light"), DetailActivity::class.java)
            }
        }

        // Set before the listener is attached, so restoring the state does not fire
        // MainSwitchListener.
        sw_switch.isChecked = isTorchOn
        sw_switch.setOnCheckedChangeListener(MainSwitchListener(this))
        cb_sos.setOnCheckedChangeListener(MainSwitchCheckedListener(this))
        iv_flash.setOnClickListener { ActivityUtils.startActivity(bundleOf("type" to "flash"), DetailActivity::class.java) }
        iv_light.setOnClickListener { ActivityUtils.startActivity(bundleOf("type" to "light"), DetailActivity::class.java) }
        iv_colorful.setOnClickListener { ActivityUtils.startActivity(bundleOf("type" to "colorful"), DetailActivity::class.java) }
        iv_settings.setOnClickListener { ActivityUtils.startActivity(SettingsActivity::class.java) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The camera is kept only when "background process" is on and the torch is still lit;
        // otherwise it is released and both AppUtils fields are cleared.
        if (!SPUtils.getInstance().getBoolean("background process", false) || !isTorchOn) {
            val camera = AppUtils.camera
            if (camera != null) {
                camera.release()
                AppUtils.cameraParameters = null
                AppUtils.camera = null
            }
        }
        // Drops pending blink messages so that handleMessage no longer runs after destruction.
        handler.removeCallbacksAndMessages(null)
        SoundPoolHolder.getSoundPool().release()
    }

    fun findCachedViewById(id: Int): View? = findViewById(id)

    fun setLightOn(isChecked: Boolean) {
        if (SPUtils.getInstance().getBoolean("sound", false)) {
            val mAudioManager = getSystemService(AUDIO_SERVICE) as AudioManager
            // Each channel gets the music stream's current level over its maximum, so 6 of 15
            // gives 0.4.
            val leftVolume =
                mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1.0f / mAudioManager.getStreamMaxVolume(
                    AudioManager.STREAM_MUSIC
                )
            val rightVolume =
                mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1.0f / mAudioManager.getStreamMaxVolume(
                    AudioManager.STREAM_MUSIC
                )
            SoundPoolHolder.getSoundPool().play(SoundPoolHolder.soundId, leftVolume, rightVolume, 1, 0, 1.0f)
        }
        if (isChecked) {
            // The torch turns on only inside the permission callback; a denial unchecks the switch
            // instead.
            PermissionUtils.permission("CAMERA")
                .callback(PermissionCallbackAdapter { granted ->
                    if (granted) {
                        if (blinking) {
                            // Message 0 starts handleMessage, which first turns the torch on if it
                            // is off.
                            handler.sendEmptyMessage(0)
                        } else {
                            runCatching { setTorch(true) }
                            iv_lighting.visibility = View.VISIBLE
                        }
                    } else {
                        sw_switch.isChecked = false
                    }
                })
                .request()
        } else {
            // Turning the light off also ends SOS by unchecking its box.
            cb_sos.isChecked = false
            runCatching { setTorch(false) }
            iv_lighting.visibility = View.GONE
        }
    }

    private fun setTorch(isChecked: Boolean) {
        runCatching {
            AppUtils.toggleCamera(isChecked)
            // The rate dialog appears only if toggling did not throw, on a steady light or the
            // first SOS on-phase (blinkCount 0), and while "enableRate" is true, its default.
            if (isChecked && blinkCount == 0 && SPUtils.getInstance().getBoolean("enableRate", true)) {
                RateDialog(this, RateAppPromptHandler(this)).apply { show() }
            }
        }.onFailure { it.printStackTrace() }
    }

    override fun handleMessage(msg: Message): Boolean {
        // Once blinking is cleared, no further message is posted and the loop ends.
        if (!blinking) return true
        // 闪烁：亮灭交替，每熄灭四次后停顿 1 秒
        if (isTorchOn) {
            blinkCount++
            runCatching { setTorch(false) }
            iv_lighting.visibility = View.GONE
            // After every fourth off-phase the gap is 1000 ms, otherwise 100 ms: blinkCount 4 and
            // 8 pause, while 1 to 3 do not.
            handler.sendEmptyMessageDelayed(0, if (blinkCount % 4 == 0) 1000L else 100L)
        } else {
            iv_lighting.visibility = View.VISIBLE
            runCatching { setTorch(true) }
            handler.sendEmptyMessageDelayed(0, 100L)
        }
        return true
    }

    // True only when AppUtils reports the camera open and its flash mode is FLASH_MODE_TORCH; null
    // parameters or any exception give false.
    private val isTorchOn: Boolean
        get() = runCatching {
            return@runCatching if (AppUtils.isCameraOpen()) Camera.Parameters.FLASH_MODE_TORCH == AppUtils.camera?.parameters?.flashMode else false
        }
            .onFailure { it.printStackTrace() }
            .getOrDefault(false)
}
