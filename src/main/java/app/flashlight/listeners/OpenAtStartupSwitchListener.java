/*
 * Saves the open-at-startup switch under "open at startup" in SPUtils and mirrors it onto the
 * activity's mode radio group: when on, it checks the button for the stored mode; when off, it
 * clears the group's selection without erasing the stored mode.
 */
package app.flashlight.listeners;

import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.valrorix.flashlight.ModeActivity;
import com.valrorix.flashlight.R;

import com.blankj.utilcode.util.SPUtils;

/**
 * 功能：侦听“启动时打开”开关变化，存储设置并同步默认模式的单选项
 */
public final class OpenAtStartupSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ModeActivity activity;

    public OpenAtStartupSwitchListener(ModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
        // Saved first, for both states, before the radio group is changed.
        SPUtils.getInstance().put("open at startup", isChecked);
        if (isChecked) {
            // With no stored mode the default "Flashlight" applies, so a first enable checks the
            // flashlight button.
            String mode = SPUtils.getInstance().getString("mode", "Flashlight");
            if (mode != null) {
                // Any stored value other than the two known names leaves the radio group as it is.
                switch (mode) {
                    case "Flashlight":
                        ((RadioGroup) activity.findCachedViewById(ViewIds.rg)).check(R.id.rb_flashlight);
                        break;

                    case "Screen light":
                        ((RadioGroup) activity.findCachedViewById(ViewIds.rg)).check(R.id.rb_screen_light);
                        break;
                }
            }
        } else {
            ((RadioGroup) activity.findCachedViewById(ViewIds.rg)).clearCheck();
        }
    }
}
