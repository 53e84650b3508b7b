/*
 * Walks the network interfaces that java.net lists and returns the text form of the first matching
 * IPv4 address; the context parameter is never read.
 */
package car.wuba.saas.tools;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's own IP address.
 */
public class IPUtils {

    /**
     * The first non-loopback IPv4 address of an interface that is up, else "0.0.0.0".
     */
    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // IPv6 addresses are skipped even on an interface that is up, so an interface
                    // with only IPv6 yields nothing and the search moves on to the next interface.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while listing interfaces or addresses ends the search, and the method
            // falls through to the fixed default.
            Logger.e("IPUtils", "getIpAddress failed", e);
        }
        return "0.0.0.0";
    }
}
