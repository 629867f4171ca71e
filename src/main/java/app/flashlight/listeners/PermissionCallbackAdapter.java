/*
 * Turns the permission library's separate granted and denied callbacks into one boolean function,
 * so a Kotlin caller can handle a permission request with a single lambda. Each result invokes the
 * stored function exactly once: true on a grant, false on a denial.
 */
package app.flashlight.listeners;

import com.blankj.utilcode.util.PermissionUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 功能：将权限请求的授予/拒绝回调转发为布尔值回调
 */
public final class PermissionCallbackAdapter implements PermissionUtils.SimpleCallback {
    /**
     * Gets TRUE when the permissions are granted and FALSE when any is denied.
     */
    public final Function1<Boolean, Unit> callback;

    public PermissionCallbackAdapter(Function1<Boolean, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void onGranted() {
        callback.invoke(Boolean.TRUE);
    }

    @Override
    public void onDenied() {
        callback.invoke(Boolean.FALSE);
    }
}
