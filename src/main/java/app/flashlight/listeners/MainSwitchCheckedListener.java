package app.flashlight.listeners;

import android.widget.CompoundButton;

import com.valrorix.flashlight.MainActivity;
import com.valrorix.flashlight.VerticalSwitch;

/**
 * 功能：侦听复选按钮的选中变化，同步到MainActivity及VerticalSwitch
 */
public final class MainSwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * The activity whose fields this listener writes on every change.
     */
    public final MainActivity activity;

    //构造器，传入MainActivity以用于引用
    public MainSwitchCheckedListener(MainActivity activity) {
        this.activity = activity;
    }

    //重写CompoundButton.OnCheckedChangeListener
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Both fields are set before the switch is touched, so setLightOn or the switch's own
        // change handling sees the new option and a tick count of 0.
        activity.setBlinking(isChecked);
        activity.setBlinkCount(0);
        //与VerticalSwitch当前状态相同时，setChecked不会触发变化，需要手动刷新
        if (isChecked == ((VerticalSwitch) activity.findCachedViewById(ViewIds.sw_switch)).checked) {
            activity.setLightOn(true);
        }
        ((VerticalSwitch) activity.findCachedViewById(ViewIds.sw_switch)).setChecked(isChecked);
    }
}
