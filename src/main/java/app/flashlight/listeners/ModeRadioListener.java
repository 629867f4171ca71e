/*
 * Reacts to the default-mode radio group: checking the flashlight or screen-light button stores
 * that name under "mode" in SPUtils and turns the activity's open-at-startup switch on, while any
 * other id turns the switch off and leaves the stored mode unchanged.
 */
package app.flashlight.listeners;

import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.valrorix.flashlight.ModeActivity;
import com.valrorix.flashlight.R;

import com.blankj.utilcode.util.SPUtils;

/**
 * 功能：侦听默认模式（flashlight、screen light）单选变化，存储并同步“启动时打开”开关
 */
public final class ModeRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final ModeActivity activity;

    public ModeRadioListener(ModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        SwitchCompat swOpenAtStartUp;
        switch (checkedId) {
            case R.id.rb_flashlight:
                SPUtils.getInstance().put("mode", "Flashlight");
                break;
            case R.id.rb_screen_light:
                SPUtils.getInstance().put("mode", "Screen light");
                break;
            //default，即除了上述情况之外的情况
            default:
                // Reached for -1, which RadioGroup reports after clearCheck; returning here skips
                // the switch-on step below.
                swOpenAtStartUp = (SwitchCompat) activity.findCachedViewById(ViewIds.sw_open_at_start_up);
                swOpenAtStartUp.setChecked(false);
                return;
        }
        swOpenAtStartUp = (SwitchCompat) activity.findCachedViewById(ViewIds.sw_open_at_start_up);
        swOpenAtStartUp.setChecked(true);
    }
}
