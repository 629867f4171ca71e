/*
 * Saves a toggle's checked state under the "sound" key through SPUtils' default instance. One
 * stateless shared INSTANCE can serve every button.
 */
package app.flashlight.listeners;

import android.widget.CompoundButton;

import com.blankj.utilcode.util.SPUtils;

public final class SoundToggleListener implements CompoundButton.OnCheckedChangeListener {
    public static final SoundToggleListener INSTANCE = new SoundToggleListener();

    /**
     * 是否开启喇叭
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SPUtils.getInstance().put("sound", isChecked);
    }
}
