package app.flashlight.listeners;

import com.valrorix.flashlight.MainActivity;
import com.valrorix.flashlight.VerticalSwitch;

/**
 * 功能：侦听VerticalSwitch的切换事件，并转发给MainActivity处理
 */
public final class MainSwitchListener implements VerticalSwitch.OnSwitchToggledListener {

    /**
     * The activity that receives every toggle; fixed when the listener is built.
     */
    public final MainActivity activity;

    //构造器，传入MainActivity以用于引用
    public MainSwitchListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Every toggle goes to the activity this listener holds.
     */
    @Override
    public void onSwitchToggled(boolean val) {
        //转发，最终在MainActivity中实现
        activity.setLightOn(val);
    }
}
