/*
 * Finishes a star tap: when the animation ends, children 0 through rating of the StarRatingView
 * get the checked drawable, and 100 ms later, on the main thread, its onTouchListener (if set)
 * receives rating.
 */
package app.flashlight.listeners

import android.view.animation.Animation
import android.widget.ImageView
import com.blankj.utilcode.util.ThreadUtils
import com.valrorix.flashlight.R

/**
 * @Description 动画结束后将被点击的星星及其之前的星星设为选中状态，随后延迟回调评分
 * @param rating 被点击的星星
 */
internal class StarCheckAnimationListener(private val starRating: StarRatingView, private val rating: Int) :
    Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation) {}
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        // Only indices up to rating change, so rating 2 checks children 0, 1 and 2.
        for (i in 0..5) {
            if (i <= rating) {
                val star = starRating.getChildAt(i) as ImageView
                star.setImageResource(R.drawable.ic_star_checked)
            }
        }
        ThreadUtils.getMainHandler().postDelayed({
            starRating.onTouchListener?.let { it(rating) }
        }, 100L)
    }
}
