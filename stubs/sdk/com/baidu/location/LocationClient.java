// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location.LocationClient): a device
// stand-in. Each start() reports, on the main thread, the device position set with
// setDevicePosition as a GPS fix, or a TypeCriteriaException failure when no position is set.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {

    /** The device's position (already in the client's coordinate system), null when unknown. */
    private static volatile double[] devicePosition;

    /** Sets the position the device reports from now on. */
    public static void setDevicePosition(double latitude, double longitude) {
        devicePosition = new double[]{latitude, longitude};
    }

    /** Forgets the position: later fixes fail with TypeCriteriaException. */
    public static void clearDevicePosition() {
        devicePosition = null;
    }

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * The option is ignored here; in the Baidu SDK it sets the mode, coordinate type and scan span
     * the client locates with.
     */
    public void setLocOption(LocationClientOption option) {
    }

    /** Makes one fix and hands it to every registered listener on the main thread. */
    public void start() {
        double[] position = devicePosition;
        final BDLocation location;
        if (position == null) {
            location = new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE);
        } else {
            location = new BDLocation(BDLocation.TypeGpsLocation, position[0], position[1]);
        }
        final List<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : targets) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
