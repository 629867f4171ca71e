/*
 * Shows a centred rating prompt that cannot be cancelled, with title and body text built from the
 * app name and an animated five-star StarRatingView in the middle. The stars view is built lazily
 * from the activity the first time it is asked for, and onCreate places it in the layout's
 * FrameLayout. onStart then sizes the window, and onDetachedFromWindow cancels every animation the
 * stars view has recorded. The close icon and the stars get listener objects built from this
 * dialog.
 */
package app.flashlight.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.valrorix.flashlight.R;

import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 5星评价提示框
 */
public final class RateDialog extends Dialog {

    /**
     * Used as the source of the app-name string and as the Context for the stars view, so it must
     * outlive the dialog.
     */
    public final Activity activity;

    /**
     * The constructor narrows the caller's Function1<? super Boolean, Unit> to this type with an
     * unchecked cast. This works because a function that accepts any supertype of Boolean can be
     * called with a Boolean. Nothing in this class invokes it.
     */
    public final Function1<Boolean, Unit> onClickListener;

    /**
     * The kotlin lazy holds off building the StarRatingView until getStarsView is first called.
     * Every later call returns that same instance.
     */
    public final Lazy<StarRatingView> starsLazy;

    /**
     * 星星布局
     */
    public final StarRatingView getStarsView() {
        return starsLazy.getValue();
    }

    public RateDialog(Activity activity, Function1<? super Boolean, Unit> onClickListener) {
        super(activity);
        this.activity = activity;
        this.onClickListener = (Function1<Boolean, Unit>) onClickListener;
        this.starsLazy = LazyKt.lazy(new StarsViewFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups find
        // nothing.
        setContentView(R.layout.dialog_rate);

        // 关闭按钮的点击监听
        findViewById(ViewIds.iv_close).setOnClickListener(new RateLaterClickListener(this));
        TextView tvTitle = findViewById(ViewIds.tv_title);
        tvTitle.setText("Enjoy " + activity.getString(R.string.app_name) + "?");
        TextView tvContent = findViewById(ViewIds.tv_content);
        tvContent.setText("If you enjoy " + activity.getString(R.string.app_name) + ", please give us 5-stars to encourage us.");

        ((FrameLayout) findViewById(ViewIds.fl)).addView(getStarsView());
        getStarsView().setOnTouchListener(new RatingCallback(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 取消 view.startAnimation(animation)
        Iterator<Animation> iterator = this.getStarsView().animations.iterator();
        while (iterator.hasNext()) {
            iterator.next().cancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.round_7);
        }

        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }

        WindowManager.LayoutParams attributes = window != null ? window.getAttributes() : null;

        // 宽度的设置
        if (attributes != null) {
            WindowManager windowManager = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
            int width;
            if (windowManager == null) {
                width = -1;
            } else {
                Point point = new Point();
                windowManager.getDefaultDisplay().getRealSize(point);
                width = point.x;
            }
            // 左右有21的边距
            attributes.width = width - SizeUtils.dp2px(21f) * 2;
        }

        // 高度的设置:的height: WRAP_CONTENT
        if (attributes != null) {
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        // 在设置回去
        if (window != null) {
            // The attributes were changed in place. Passing them back is what makes the window
            // apply the new size.
            window.setAttributes(attributes);
        }

        // With both flags off, neither the back key nor a touch outside dismisses the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private final class StarsViewFactory implements Function0<StarRatingView> {
        @Override
        public StarRatingView invoke() {

            // With mask 6, bit 4 is set, so the view ignores the 0 passed as defStyle and uses 0
            // anyway.
            return new StarRatingView(activity, null, 0, 6);
        }
    }
}
