/*
 * Turns accelerometer events into shake reports. start registers the detector at game rate, and
 * each onSensorChanged adds a sample to a sliding half-second window. hearShake fires once that
 * window spans at least a quarter second and holds enough loud samples. stop unregisters the
 * detector.
 */
package co.norrilin.performance.util

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Reports a shake when, over the last half second, at least three quarters of the accelerometer
 * samples exceed 13 m/s² (gravity alone is about 9.8).
 */
class ShakeDetector(private val listener: Listener) : SensorEventListener {

    interface Listener {
        fun hearShake()
    }

    private val samples = ArrayDeque<Sample>()
    private var sensorManager: SensorManager? = null

    /**
     * Returns false when the device has no accelerometer; nothing is reported then.
     */
    fun start(sensorManager: SensorManager): Boolean {
        val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return false
        this.sensorManager = sensorManager
        return sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME)
    }

    fun stop() {
        sensorManager?.unregisterListener(this)
        sensorManager = null
    }

    override fun onSensorChanged(event: SensorEvent) {
        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]
        // Squared magnitudes are compared, so no square root is needed: (10, 8, 0) gives 164,
        // under 169, so that sample counts as quiet.
        val accelerating = x * x + y * y + z * z > ACCELERATION_THRESHOLD * ACCELERATION_THRESHOLD

        samples.addLast(Sample(event.timestamp, accelerating))
        // The newest sample is always kept, so first() below never sees an empty deque.
        while (samples.size > 1 && event.timestamp - samples.first().timestamp > WINDOW_NANOS) {
            samples.removeFirst()
        }

        val span = event.timestamp - samples.first().timestamp
        val acceleratingCount = samples.count { it.accelerating }
        // With 8 samples, 6 loud gives 24 >= 24 and fires. Clearing then makes the next shake fill
        // a new quarter second on its own.
        if (span >= MIN_WINDOW_NANOS && samples.size >= MIN_SAMPLES && acceleratingCount * 4 >= samples.size * 3) {
            samples.clear()
            listener.hearShake()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    private class Sample(val timestamp: Long, val accelerating: Boolean)

    companion object {
        private const val ACCELERATION_THRESHOLD = 13f
        private const val WINDOW_NANOS = 500_000_000L
        private const val MIN_WINDOW_NANOS = 250_000_000L
        private const val MIN_SAMPLES = 4
    }
}
