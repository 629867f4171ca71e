/*
 * Handles the rate-app prompt's answer: both answers store enableRate as false, then true opens
 * the app's market page and false shows a short "Success!" toast.
 */
package app.flashlight.listeners;

import android.content.Intent;
import android.net.Uri;

import com.valrorix.flashlight.MainActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 功能：评分提示的回调。选择评分时跳转到应用市场，否则提示 Success!
 */
public final class RateAppPromptHandler implements Function1<Boolean, Unit> {
    public final MainActivity activity;

    //构造器，传入MainActivity以用于引用
    public RateAppPromptHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(Boolean positive) {
        SPUtils.getInstance().put("enableRate", false);
        if (positive) {
            // The market URI carries this app's package name, so the store opens this app's
            // details page.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityUtils.startActivity(intent);
        } else {
            ToastUtils.showShort("Success!");
        }
        // Unit.INSTANCE is the Kotlin void value that Function1 must return.
        return Unit.INSTANCE;
    }
}
