/*
 * Fills the activity with one plain view and repaints its background from a colour list picked by
 * the "type" extra; a missing or unknown type leaves white alone. A self-sending handler message
 * drives the painting: onCreate sends the first message, handleMessage paints and sends another
 * every 500 ms while there is more than one colour, and onDestroy drops pending messages so
 * painting stops with the screen.
 */
package com.valrorix.flashlight

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * The screen as a light, by the extra "type": "light" keeps it white and steady, "flash" turns it
 * lit and dark in turn, and "colorful" steps through a few colours.
 */
class DetailActivity : AppCompatActivity(), Handler.Callback {

    // Each message paints the next colour and, while there is more than one, schedules the next.
    private val handler = Handler(this)
    private lateinit var screen: View
    private var colors = intArrayOf(Color.WHITE)
    private var step = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screen = View(this)
        setContentView(screen)
        when (intent.getStringExtra("type")) {
            "flash" -> colors = intArrayOf(Color.WHITE, Color.BLACK)
            "colorful" -> colors = intArrayOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA)
        }
        handler.sendEmptyMessage(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    override fun handleMessage(msg: Message): Boolean {
        // step counts paints, so two colours give white, black, white over steps 0, 1 and 2.
        screen.setBackgroundColor(colors[step++ % colors.size])
        if (colors.size > 1) handler.sendEmptyMessageDelayed(0, 500L)
        return true
    }
}
