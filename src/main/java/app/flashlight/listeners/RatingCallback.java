/*
 * Dismisses its dialog, then tells the dialog's onClickListener whether the rating is at least 3:
 * a rating of 3 gives true, 2 gives false.
 */
package app.flashlight.listeners;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 功能：评分回调。关闭对话框，评分不低于 3 时回调 true，否则回调 false
 */
public final class RatingCallback implements Function1<Integer, Unit> {
    public final RateDialog dialog;

    public RatingCallback(RateDialog dialog) {
        this.dialog = dialog;
    }

    //覆盖 Function1<Integer, Unit> 接口
    @Override
    public Unit invoke(Integer rating) {
        dialog.dismiss();
        dialog.onClickListener.invoke(rating >= 3);
        return Unit.INSTANCE;
    }
}
