/*
 * Adapts PromptDialog's two buttons to one boolean callback: onPositive passes true and onNegative
 * passes false to the stored Function1, whose return value is ignored.
 */
package app.flashlight.listeners;

import app.common.util.helpers.PromptDialog;
import kotlin.jvm.functions.Function1;

/**
 * 功能：将对话框的确认/取消回调转发为布尔值回调
 */
public final class RateDialogCallbackAdapter implements PromptDialog.Callback {
    public final Function1 callback;

    //构造器，传入回调
    public RateDialogCallbackAdapter(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void onPositive() {
        callback.invoke(Boolean.TRUE);

    }

    @Override
    public void onNegative() {
        callback.invoke(Boolean.FALSE);
    }
}
