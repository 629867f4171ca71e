/*
 * When its animation ends, puts the unchecked drawable back on children 0 to 4 of the
 * StarRatingView, each of which must be an ImageView or the cast throws.
 */
package app.flashlight.listeners

import android.view.animation.Animation
import android.widget.ImageView
import com.valrorix.flashlight.R

/**
 * @Description 重置所有星星为未评分状态
 */
internal class StarResetAnimationListener(private val starRating: StarRatingView) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation) {}
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        for (i in 0..4) {
            val img = starRating.getChildAt(i) as ImageView
            img.setImageResource(R.drawable.ic_star_normal)
        }
    }
}
