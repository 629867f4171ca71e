/*
 * Builds a row of five star images and grows them in from nothing one after another, followed by a
 * spacer view. It gives each star its index as a tag and its own touch listener. Every animation
 * it starts is collected in one list so that an owner can cancel them all. scaleStar adds more
 * animations to that list. A Function1 slot stores an index callback for other code.
 */
package app.flashlight.listeners;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valrorix.flashlight.R;

import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.SizeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 五颗星星的动画控制
 */
public final class StarRatingView extends RelativeLayout {

    /**
     * Entries are added and never removed, so the list grows with each scaleStar call.
     */
    public final List<Animation> animations;
    /**
     * Only stored and returned here. No code in this class calls it.
     */
    public Function1<? super Integer, Unit> starTouchListener;

    /**
     * Scales the view from 1 to scale around its centre over 200 ms. fillAfter keeps the final
     * size. Only a return to full size (scale == 1) gets an end listener, carrying the star's index.
     */
    public static final void scaleStar(StarRatingView starRatingView, View view, float scale, int index) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, scale, 1.0f, scale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        starRatingView.animations.add(scaleAnimation);
        scaleAnimation.setDuration(200L);
        scaleAnimation.setFillAfter(true);
        view.startAnimation(scaleAnimation);
        if (scale == 1.0f) {
            scaleAnimation.setAnimationListener(new StarCheckAnimationListener(starRatingView, index));
        }
    }

    public final Function1<Integer, Unit> getOnTouchListener() {
        return (Function1<Integer, Unit>) this.starTouchListener;
    }

    /**
     * This overloads View.setOnTouchListener with a Function1 parameter rather than overriding it.
     * It only stores the function, so the layout itself gets no View.OnTouchListener.
     */
    public final void setOnTouchListener(Function1<? super Integer, Unit> function) {
        this.starTouchListener = function;
    }

    public StarRatingView(Context context, AttributeSet attributeSet, int defStyle, int defaultsMask) {
        // The attribute set is always replaced with null. Bit 4 of defaultsMask forces defStyle to
        // 0.
        super(context, null, (defaultsMask & 4) != 0 ? 0 : defStyle);
        animations = new ArrayList<>();

        // 这里添加了 5 个星星的 ImageView 到 RelativeLayout 中
        for (int i = 0; i <= 4; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.ic_star_checked);
            // The stars start hidden so they do not flash at full size before their grow
            // animation.
            imageView.setVisibility(View.INVISIBLE);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // The margins are rounded separately. At density 2, star 2 sits at 32 + 96 × 2 = 224
            // px.
            layoutParams.leftMargin = SizeUtils.dp2px(16f) + SizeUtils.dp2px(48f) * i;
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

            addView(imageView, layoutParams);
        }

        // 在第五颗星之后添加一个 view
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                SizeUtils.dp2px(16f), 100);
        // The spacer is added after the stars, so getChildAt(0..4) below still returns only stars.
        // Its 16 dp width past 48 dp × 5 widens the layout on the right.
        layoutParams.leftMargin = SizeUtils.dp2px(48f) * 5;

        View view = new View(context);
        view.setLayoutParams(layoutParams);
        addView(view);


        for (int i = 0; i <= 4; i++) {
            // 设置当前 ImageView 可见
            View childAt = getChildAt(i);
            // The star is made visible just before its animation starts. At scale 0, the start
            // offset keeps it invisible until its turn.
            childAt.setVisibility(View.VISIBLE);

            // 自己的动画
            ScaleAnimation scaleAnimation = new ScaleAnimation(
                    0.0f, 1.0f,
                    0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            animations.add(scaleAnimation);
            // Star i starts at i × 100 ms and runs 600 ms, so star 4 ends at 400 + 600 = 1000 ms,
            // the last to finish.
            scaleAnimation.setDuration(600L);

            // 每次动画延迟:100
            scaleAnimation.setStartOffset(i * 100L);
            // 当前星的动画
            childAt.startAnimation(scaleAnimation);

            // 当是最后一个时 : 动画结束的监听
            if (i == 4) {
                // Only the final star gets the listener, so it fires once, after the whole
                // sequence.
                scaleAnimation.setAnimationListener(new StarResetAnimationListener(this));
            }
        }

        // 给每一个星的 ImageView 添加触摸的监听
        for (int index = 0; index <= 4; index++) {
            View childAt = getChildAt(index);
            // The tag carries the star's index, 0 to 4, for its listener. Each star gets its own
            // listener instance bound to this view.
            childAt.setTag(index);
            childAt.setOnTouchListener(new StarTouchListener(this));
        }

    }

}
