/*
 * Checks that the device id SDK registers a device once and reuses the same id on a later start.
 * Each start runs init and then runs the service init starts, synchronously, while the test counts
 * the backend's device records around the calls.
 */
package com.dortefen.xxzl.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {

    /** One app start: DeviceIdSDK.init, then the service it starts. */
    private static void start(Application app) {
        DeviceIdSDK.init(app, "YOUR_DEVICE_ID_APP_KEY", "10001");
        // Robolectric records the started service without running it; the test checks it is
        // HttpService and then creates it and calls onHandleIntent on the test thread.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(HttpService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(HttpService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void deviceIdIsCreatedOnceAndKeptAcrossStarts() {
        BackendServer server = BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Records already in the backend are counted, so the checks below allow exactly one new
        // registration.
        int registered = server.records("devices").size();
        start(app);
        String id = DeviceIdSDK.getDeviceId(app);
        assertFalse(id.isEmpty());
        assertEquals(registered + 1, server.records("devices").size());

        start(app);
        assertEquals(id, DeviceIdSDK.getDeviceId(app));
        // The second start returns the same id and adds no device record.
        assertEquals(registered + 1, server.records("devices").size());
    }
}
