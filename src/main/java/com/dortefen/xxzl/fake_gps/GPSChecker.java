package com.dortefen.xxzl.fake_gps;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Signs of a faked location: the developer "mock location" setting, and whether the last known
 * location came from a mock provider.
 */
public class GPSChecker {
    private final Context context;

    public GPSChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    /** 1 when the mock-location setting is on, else 0. */
    public int getMockResult() {
        String mock = Settings.Secure.getString(context.getContentResolver(), "mock_location");
        return "1".equals(mock) ? 1 : 0;
    }

    /** "lat,lng,provider" of the last known location, or "" when there is none or no permission. */
    public String getGPSCheckResult() {
        Location location = lastLocation();
        return location == null ? "" : location.getLatitude() + "," + location.getLongitude() + "," + location.getProvider();
    }

    /** 1 when the last known location came from a mock provider, 0 when not, -1 when there is none. */
    public int getMockProvider() {
        Location location = lastLocation();
        if (location == null) {
            return -1;
        }
        return location.isFromMockProvider() ? 1 : 0;
    }

    private Location lastLocation() {
        if (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return best;
        } catch (SecurityException e) {
            return null;
        }
    }
}
