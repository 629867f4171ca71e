/*
 * On click, stores enableRate as false in SPUtils so the rating prompt stays off, then dismisses
 * the dialog it was built with.
 */
package app.flashlight.listeners;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;

/**
 * 功能：点击后关闭评分对话框，并不再提示评分
 */
public final class RateLaterClickListener implements View.OnClickListener {

    public final RateDialog dialog;


    public RateLaterClickListener(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        SPUtils.getInstance().put("enableRate", false);
        dialog.dismiss();
    }

}
