package app.flashlight.listeners;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 功能：评分回调。关闭对话框，评分不低于 3 时回调 true，否则回调 false
 */
public final class RatingCallback extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final RateDialog dialog;

    public RatingCallback(RateDialog dialog) {
        // Arity 1 matches the single rating argument.
        super(1);
        this.dialog = dialog;
    }

    //覆盖 Function1<Integer, Unit> 接口
    @Override
    public Unit invoke(Integer p1) {
        // p1 must be a Number; a null or any other type throws.
        final int rating = ((Number) p1).intValue();
        // The dialog is closed before the result is passed on, so the callback runs with it
        // already gone.
        dialog.dismiss();
        // Ratings of 3 or more count as positive: 3 gives true, 2 gives false.
        dialog.onClickListener.invoke(rating >= 3);
        return Unit.INSTANCE;
    }
}
