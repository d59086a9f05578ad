/*
 * Draws a verification code over other apps (the caller checks the overlay permission first): the
 * expanded code layout with its own copy and close buttons, at the top of the screen. It takes
 * itself down when the countdown lapses, on copy or close, or when clear is called. Window work
 * runs on the main thread, whatever thread calls in.
 */
package app.core

import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.Chronometer
import android.widget.TextView
import ir.rentalix.app.R

class OverlayPresenter(private val helper: NotificationHelper) {
    private val main = Handler(Looper.getMainLooper())
    private val windows get() = helper.context.getSystemService(WindowManager::class.java)!!
    private val timeout = Runnable { remove() }

    /** The code view on screen, or null. */
    var shown: View? = null
        private set

    /** Replaces any code on screen; high priority also gives the spotlight channel's 60 ms buzz. */
    fun showCode(
        code: String,
        title: String,
        countdown: Int,
        highPriority: Boolean,
        colors: ThemeColors,
        onCopy: () -> Unit,
        copyLabel: String,
        closeLabel: String,
    ) {
        main.post { add(code, title, countdown, highPriority, colors, onCopy, copyLabel, closeLabel) }
    }

    private fun add(code: String, title: String, countdown: Int, highPriority: Boolean, colors: ThemeColors, onCopy: () -> Unit, copyLabel: String, closeLabel: String) {
        remove()
        val view = LayoutInflater.from(helper.context).inflate(R.layout.notification_otp_code, null)
        view.setBackgroundColor(colors.deep)
        view.findViewById<TextView>(R.id.otp_app)!!.setTextColor(colors.primary)
        view.findViewById<TextView>(R.id.otp_sender)!!.apply { text = title; setTextColor(colors.softText) }
        code.take(8).forEachIndexed { index, digit ->
            view.findViewById<TextView>(AppHelper.OTP_FIELD_IDS[index])!!.apply {
                text = digit.toString()
                setTextColor(colors.softText)
                visibility = View.VISIBLE
            }
        }
        val timer = view.findViewById<Chronometer>(R.id.otp_countdown)!!
        if (countdown > 0) {
            timer.base = SystemClock.elapsedRealtime() + countdown * 1_000L
            timer.isCountDown = true
            timer.start()
            main.postDelayed(timeout, countdown * 1_000L)
        } else {
            timer.visibility = View.GONE
        }
        view.findViewById<Button>(R.id.otp_copy)!!.apply { text = copyLabel; setOnClickListener { onCopy(); remove() } }
        view.findViewById<Button>(R.id.otp_close)!!.apply { text = closeLabel; setOnClickListener { remove() } }
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT,
        ).apply { gravity = Gravity.TOP }
        windows.addView(view, params)
        shown = view
        if (highPriority) {
            runCatching { helper.context.getSystemService(Vibrator::class.java)!!.vibrate(VibrationEffect.createOneShot(60, VibrationEffect.DEFAULT_AMPLITUDE)) }
        }
    }

    /** Takes the code off the screen, if one is shown. */
    fun clear() {
        main.post(::remove)
    }

    private fun remove() {
        main.removeCallbacks(timeout)
        shown?.let { runCatching { windows.removeView(it) } }
        shown = null
    }
}
