/*
 * Watches accelerometer and magnetometer readings through a lifecycle-bound LiveData and turns the
 * roll angle into whole degrees. While a fixed portrait or landscape orientation is requested and
 * the device is tilted near a threshold, it asks the listener to switch to user-controlled
 * rotation. attach creates the sensor LiveData and observes it with the owner; detach removes that
 * observer and clears both references. Sensors are registered only while the LiveData has an
 * active observer. The threshold fields are shared mutable state, reset from the display rotation
 * and configuration just before each comparison.
 */
package app.favorite

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.provider.Settings
import android.view.Surface
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.view.binding.FollowsRotation
import jp.co.valvilio.nba.NbaApplication

/**
 * Turns device roll into orientation requests, but only while the owner is resumed, auto-rotate is
 * on, and the container holds a FollowsRotation-annotated child.
 */
class OrientationController(
    private val listener: OrientationListener,
    private val playbackContainer: FrameLayout,
) {
    /**
     * Set by attach and cleared by detach; onSensorData does nothing while lifecycleOwner is null.
     */
    private var sensorLiveData: RotationSensorLiveData? = null
    private var lifecycleOwner: LifecycleOwner? = null

    // === Threshold ranges (degrees) ===
    private var minAngleB: Int = 0
    /**
     * B bounds serve a requested portrait orientation and A bounds a requested landscape one;
     * adjustRangesForRotation overwrites them, keeping the previous values when rotation or
     * configuration orientation matches none of its cases.
     */
    private var maxAngleB: Int = 180
    private var minAngleA: Int = -90
    private var maxAngleA: Int = 90

    /**
     * Read from the system setting on every access; a missing setting counts as 0, which means
     * off.
     */
    private val isAutoRotateEnabled: Boolean
        get() = Settings.System.getInt(
            NbaApplication.appContext.contentResolver,
            Settings.System.ACCELEROMETER_ROTATION,
            0,
        ) == 1

    /**
     * Guards run in order: owner at least RESUMED, non-null reading, auto-rotate on; only the
     * first annotated child triggers a degree update, once per reading.
     */
    private fun onSensorData(orientation: Orientation?) {
        lifecycleOwner?.takeIf { it.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) } ?: return
        val data = orientation ?: return
        if (!isAutoRotateEnabled) return

        // Rotation is only handled while the container holds a child whose class is annotated with FollowsRotation.
        for (i in 0 until playbackContainer.childCount) {
            val child = playbackContainer.getChildAt(i)
            // The check uses the child's runtime class as seen by Kotlin reflection.
            val hasKeep = child.javaClass.kotlin.annotations.any { it is FollowsRotation }
            if (hasKeep) {
                onDegreeChanged(rollToDegrees(data.roll))
                return
            }
        }
    }

    private fun rollToDegrees(roll: Float): Int {
        // Roll is in radians and floor rounds toward negative infinity, e.g. -0.5 rad is -28.65
        // degrees, giving -29, which onDegreeChanged turns into 29 with abs.
        return kotlin.math.floor(Math.toDegrees(roll.toDouble())).toInt()
    }

    private fun applyLandscapeRanges() {
        minAngleB = 90
        maxAngleB = -90
        minAngleA = 0
        maxAngleA = 180
    }

    private fun applyPortraitRanges() {
        minAngleB = 0
        maxAngleB = 180
        minAngleA = 90
        maxAngleA = -90
    }

    /**
     * At rotation 0 or 180 the configuration orientation picks the matching range set; at 90 or
     * 270 it picks the opposite one, e.g. a portrait configuration at ROTATION_90 applies the
     * landscape ranges. A null WindowManager or display leaves the ranges unchanged.
     */
    private fun adjustRangesForRotation() {
        val context = NbaApplication.appContext
        val resources = context.resources
        val activityRotation = (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)
            ?.defaultDisplay?.rotation

        val rot0or2 = activityRotation == Surface.ROTATION_0 || activityRotation == Surface.ROTATION_180
        val rot1or3 = activityRotation == Surface.ROTATION_90 || activityRotation == Surface.ROTATION_270

        when {
            rot0or2 -> {
                when (resources.configuration.orientation) {
                    Configuration.ORIENTATION_PORTRAIT -> applyPortraitRanges()
                    Configuration.ORIENTATION_LANDSCAPE -> applyLandscapeRanges()
                    else -> {}
                }
            }
            rot1or3 -> {
                when (resources.configuration.orientation) {
                    Configuration.ORIENTATION_PORTRAIT -> applyLandscapeRanges()
                    Configuration.ORIENTATION_LANDSCAPE -> applyPortraitRanges()
                    else -> {}
                }
            }
        }
    }

    /**
     * Only a requested fixed portrait or landscape value can lead to a request; any other value,
     * or null, falls through both branches.
     */
    private fun onDegreeChanged(degree: Int) {
        val absDegree = kotlin.math.abs(degree)
        val requested = listener.requestedOrientation

        val isFixedOrientation =
            requested == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ||
                requested == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT ||
                requested == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                requested == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE

        // Ranges are recomputed from the display only when a fixed orientation is requested
        if (isFixedOrientation) {
            adjustRangesForRotation()
        }

        if (
            requested == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ||
            requested == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        ) {
            // block B
            if ((absDegree <= minAngleB - 15 || absDegree >= minAngleB + 15) &&
                (absDegree <= maxAngleB - 15 || absDegree >= maxAngleB + 15)
            ) {
                // Returns without requesting when absDegree lies at least 15 away from both
                // minAngleB and maxAngleB. With portrait ranges (0, 180), 10 degrees is inside the
                // band around 0, so USER is requested, while 90 returns.
                return
            }
            listener.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_USER)
        } else if (
            requested == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
            requested == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
        ) {
            // block A
            if ((absDegree < minAngleA - 15 || absDegree > minAngleA + 15) &&
                (absDegree <= maxAngleA - 15 || absDegree >= maxAngleA + 15)
            ) {
                // The band around minAngleA includes its edges and the band around maxAngleA
                // excludes them. With landscape ranges (0, 180), exactly 15 or 170 leads to a USER
                // request, while 90 returns.
                return
            }
            listener.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_USER)
        }
    }

    /**
     * Observers are removed only when both owner and LiveData are set; losing its last observer
     * makes the LiveData inactive, which unregisters the sensors.
     */
    fun detach() {
        val owner = lifecycleOwner
        val liveData = sensorLiveData
        if (owner != null && liveData != null) {
            liveData.removeObservers(owner)
        }
        lifecycleOwner = null
        sensorLiveData = null
    }

    /**
     * Overwrites any earlier owner and LiveData without removing their observer, so a later detach
     * reaches only this pair.
     */
    fun attach(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
        sensorLiveData = RotationSensorLiveData().also { liveData ->
            liveData.observe(lifecycleOwner) { orientation -> onSensorData(orientation) }
        }
    }

    interface OrientationListener {
        fun requestOrientation(requestedOrientation: Int)

        val requestedOrientation: Int?
    }

    private class RotationSensorLiveData : LiveData<Orientation?>(), SensorEventListener {
        private val sensorManager =
            NbaApplication.nbaApplication.getSystemService(Context.SENSOR_SERVICE) as SensorManager

        private val accelerometer: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        /**
         * If the magnetic field lookup throws, the accelerometer is used in its place.
         */
        private val magnetometer: Sensor? = try {
            sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        } catch (e: Exception) {
            sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        }

        // === buffers ===
        private val accelerometerValues = FloatArray(3)
        private val magneticValues = FloatArray(3)
        private val rotationMatrix = FloatArray(9)
        private val orientationAngles = FloatArray(3)

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            // no-op
        }

        override fun onActive() {
            super.onActive()
            // Unregistering first keeps a repeated activation from registering the same listener
            // twice.
            sensorManager.unregisterListener(this)
            // SENSOR_DELAY_NORMAL with a maximum report latency of 500 ms
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL, 500_000)
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL, 500_000)
        }

        override fun onInactive() {
            super.onInactive()
            sensorManager.unregisterListener(this)
        }

        /**
         * Builds the rotation matrix from the latest stored accelerometer and magnetic readings,
         * then extracts azimuth, pitch and roll in radians into orientationAngles.
         */
        private fun getRotationMatrix() {
            SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magneticValues)
            SensorManager.getOrientation(rotationMatrix, orientationAngles)
        }

        override fun onSensorChanged(event: SensorEvent?) {
            val evt = event ?: return
            // Each event refreshes only its own sensor's buffer; the other keeps its last value,
            // which is zero until its first event.
            if (evt.sensor == accelerometer) {
                System.arraycopy(evt.values, 0, accelerometerValues, 0, accelerometerValues.size)
            } else if (evt.sensor == magnetometer) {
                System.arraycopy(evt.values, 0, magneticValues, 0, magneticValues.size)
            }
            getRotationMatrix()
            // Setting value directly needs the main thread, where these callbacks arrive when
            // registered without a Handler.
            value = Orientation(
                azimuth = orientationAngles[0],
                pitch = orientationAngles[1],
                roll = orientationAngles[2],
            )
        }
    }

    companion object
}
