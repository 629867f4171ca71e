/*
 * Writes the switch's new checked state to the default SPUtils store under the "background
 * process" key on every change.
 */
package app.flashlight.listeners;

import android.widget.CompoundButton;

import com.blankj.utilcode.util.SPUtils;

/**
 * 功能：侦听Background process开关变化，并存储
 */
public final class BackgroundProcessSwitchListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Stateless, so one shared instance serves any switch.
     */
    public static final BackgroundProcessSwitchListener instance = new BackgroundProcessSwitchListener();

    //重写CompoundButton.OnCheckedChangeListener
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
        SPUtils.getInstance().put("background process", isChecked);

    }
}
