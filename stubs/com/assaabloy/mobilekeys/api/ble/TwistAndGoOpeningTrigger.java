/* Stand-in for the mobile-keys SDK (not served): the twist-and-go trigger. While scanning runs it
 * watches the phone's rotation with the gyroscope; a twist (a quick turn about the phone's long
 * axis) opens the closest seen reader in motion range, as a motion opening. */
package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.mobilekey.LorvoTorFactory;

public class TwistAndGoOpeningTrigger extends ManualOpeningTrigger implements SensorEventListener {
    /** Rotation rate about the long axis, in radians per second, from which a turn is a twist. */
    static final float TWIST_RATE = 4f;
    private final SensorManager sensorManager;
    /** False from a twist until the phone turns slowly again, so that one twist opens once. */
    private boolean armed = true;

    public TwistAndGoOpeningTrigger(Context context) {
        sensorManager = context.getApplicationContext().getSystemService(SensorManager.class);
    }

    @Override
    public void onStart() {
        armed = true;
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onStop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        boolean twist = Math.abs(event.values[1]) >= TWIST_RATE;
        if (twist && armed) {
            Reader closest = LorvoTorFactory.getInstance().getReaderController().getClosestReader(Reader::isInMotionRange);
            if (closest != null) {
                openReader(closest, OpeningType.MOTION);
            }
        }
        armed = !twist;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
