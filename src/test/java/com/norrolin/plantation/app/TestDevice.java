/*
 * Sets up the simulated device through Robolectric shadows and polls for asynchronous results.
 * Tests call setUp first, then writeServerAddress or startServer as needed, and build the activity
 * last, so it starts against the configured GPS, network and address. waitFor is the shared loop
 * for results that background work delivers through the main looper.
 */
package com.norrolin.plantation.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.norrolin.plantation.utils.MEGpsUtils;
import com.norrolin.plantation.utils.MELocationUtils;
import com.norrolin.plantation.utils.MENetworkConnectivityUtils;
import com.norrolin.plantation.utils.MENetworkUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import factoryserver.FactoryServer;

/** Plays the device: its GPS, network, IMEI, storage, and the factory server beside it. */
final class TestDevice {

    static final String IMEI = "356938035643809";

    private TestDevice() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A fresh device: the app's singletons forget the previous test's services. */
    static void setUp(boolean gpsOn, boolean networkOn) throws Exception {
        for (Class<?> type : new Class<?>[] {MEGpsUtils.class, MELocationUtils.class, MENetworkUtils.class,
                MENetworkConnectivityUtils.class}) {
            // The static field named utils is read by reflection in each of the four classes; a
            // class without it makes getDeclaredField throw and fails the test.
            Field field = type.getDeclaredField("utils");
            field.setAccessible(true);
            field.set(null, null);
        }
        // Granting these lets the app read the device id and location without a permission
        // failure.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        setNetwork(networkOn);
    }

    static void setNetwork(boolean networkOn) {
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app().getSystemService(
                Context.CONNECTIVITY_SERVICE));
        NetworkInfo.State state = networkOn ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        // valueOf(state.name()) turns CONNECTED into DetailedState.CONNECTED and DISCONNECTED into
        // DetailedState.DISCONNECTED. The info is registered as mobile, with subtype 0, and
        // available.
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_MOBILE, 0, true, state));
    }

    static void writeServerAddress() throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(""), ".plantation/.ip");
        // The folder is created first because FileWriter does not create missing parent folders.
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("127.0.0.1\n");
        }
    }

    static FactoryServer startServer(File uploads) throws Exception {
        // The data path is relative, so tests must run with the project root as the working
        // directory.
        return new FactoryServer(FactoryServer.PORT, Paths.get("stubs/factory-server/data"), uploads.toPath());
    }

    /** Runs the main looper, letting background tasks finish, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds with a 20 ms sleep each give up after roughly 20 seconds plus idling time.
        for (int i = 0; i < 1000; i++) {
            // Idling first runs whatever background tasks posted back to the main thread, which is
            // how their results become visible to the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
