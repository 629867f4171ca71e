/*
 * Turns touches on a star into scaling: ACTION_DOWN enlarges it to 1.6 and ACTION_UP returns it to
 * 1.0, both passing the view's Int tag as its index to StarRatingView.scaleStar; other actions are
 * consumed unchanged.
 */
package app.flashlight.listeners

import android.view.MotionEvent
import android.view.View

/**
 * @Description 自定义星星点击事件监听器
 */
internal class StarTouchListener(private val starRating: StarRatingView) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val scaleAndIndex = if (event.action == MotionEvent.ACTION_DOWN) Pair(1.6f, v.tag as Int)
        else {
            when (event.action) {
                MotionEvent.ACTION_UP -> Pair(1.00f, v.tag as Int)
                else -> return true
            }
        }
        StarRatingView.scaleStar(starRating, v, scaleAndIndex.first, scaleAndIndex.second)
        return true
    }
}
