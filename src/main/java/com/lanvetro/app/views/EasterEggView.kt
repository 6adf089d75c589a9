/*
 * Shows a snowfall animation when the device is shaken hard three times, but only while
 * isPromoActive is true. The accelerometer listener is registered in the constructor and on
 * attach, and dropped on detach. onSensorChanged counts strong shakes in a time window and calls
 * startSnowfall on the third. The snowing flag blocks new shakes until the fall stops.
 */
package com.lanvetro.app.views

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.databinding.EasterEggBinding
import java.util.Calendar
import kotlin.math.pow
import kotlin.math.sqrt

class EasterEggView : FrameLayout, SensorEventListener {

    private val binding : EasterEggBinding
    /**
     * Length of one snowfall run, after which the flag is cleared.
     */
    private val snowDurationMs = 8000L

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        val layoutInflater = LayoutInflater.from(context)

        binding = EasterEggBinding.inflate(layoutInflater, this, true)
        registerSensor()
    }

    constructor(context: Context, attrs: AttributeSet?) : this (context, attrs, 0)

    private var sensorManager : SensorManager? = null
    private var shakeCount = 0
    private var lastShakeTime = 0L
    private var snowing = false

    /**
     * Registers only during the promo, so outside it sensorManager stays null and no events
     * arrive.
     */
    private fun registerSensor() {
        if (isPromoActive()) {
            sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            sensorManager?.registerListener(
                this,
                sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                0
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching sets sensorManager to null, so a view that is attached again registers a new
        // listener here.
        if (sensorManager == null) registerSensor()
    }

    override fun onDetachedFromWindow() {
        sensorManager?.unregisterListener(this)
        sensorManager = null
        super.onDetachedFromWindow()
    }

    /**
     * True only after the 19th of December in one fixed year, combined with a brand-list check.
     */
    private fun isPromoActive() : Boolean {
        val isChristmas = Calendar.getInstance().get(Calendar.MONTH).equals(Calendar.DECEMBER) &&
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 19 &&
                Calendar.getInstance().get(Calendar.YEAR).equals(2021)

        val easterEggBrand = listOf(
            "brandalpha",
            "brandbeta",
            "brandgamma",
            "branddelta",
            "brandepsilon",
            "brandzeta",
            "brandeta"
        ).contains("brandalpha")

        return isChristmas && easterEggBrand
    }

    private fun startSnowfall() {
        val snowfallView = binding.snowfallView
        snowing = true
        snowfallView.visibility = View.VISIBLE
        snowfallView.restartFalling()
        // Stops the animation and allows new shakes once snowDurationMs has passed.
        snowfallView.postDelayed({
            snowfallView.stopFalling()
            snowing = false
        }, snowDurationMs)
    }

    override fun onSensorChanged(event: SensorEvent?) {
        // Readings are ignored while snow is falling, so shakes during a run are not counted
        // toward the next one.
        if (event != null && event.sensor != null && event.sensor.type == Sensor.TYPE_ACCELEROMETER && !snowing) {
            // Use milliseconds to represent times.
            val now = System.currentTimeMillis()

            val accelerationTriggerThreshold = 20f  // m/s^2
            // The window is measured from the last counted shake. Each of the three shakes must
            // come within 3 s of the one before it.
            if (now - lastShakeTime > 3000) {
                // Reset count after 3 seconds.
                shakeCount = 0
            }

            // Readings within 200 ms of a counted shake are skipped, so one jolt is not counted
            // several times.
            if (now - lastShakeTime > 200) {
                // Subtracts gravity from the magnitude of the acceleration vector. For example, a
                // magnitude of 30 gives 30 − 9.81 ≈ 20.19, which is above the threshold of 20 and
                // counts as a shake.
                val acceleration = sqrt(
                    event.values[0].toDouble().pow(2.0) +
                            event.values[1].toDouble().pow(2.0) +
                            event.values[2].toDouble().pow(2.0)
                ) - SensorManager.GRAVITY_EARTH
                if (acceleration > accelerationTriggerThreshold) {
                    lastShakeTime = now
                    shakeCount++
                    if (shakeCount == 3) {
                        startSnowfall()
                        shakeCount = 0
                    }
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }
}
