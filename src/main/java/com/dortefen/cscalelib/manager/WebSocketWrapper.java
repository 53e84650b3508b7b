/*
 * A Java-WebSocket client that forwards its four lifecycle events to a Callback. Each event is
 * posted with runOnUiThread, so the Callback always runs on the activity's UI thread and not on
 * the library's socket thread. createSocketUri parses a URL for the constructor, and useTlsSocket
 * replaces the plain socket with a TLS one, so it belongs before connecting.
 */
package com.dortefen.cscalelib.manager;

import android.app.Activity;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

public class WebSocketWrapper extends WebSocketClient {
    /**
     * The Activity is held only to reach its UI thread.
     */
    private Activity context;
    private Callback callback;

    public WebSocketWrapper(Activity context, URI serverURI, Callback callback) {
        super(serverURI);
        this.context = context;
        this.callback = callback;
    }

    public interface Callback {
        void onOpen();
        void onClose();
        void onError(Exception ex);
        void onMessage(String msg);
    }

    @Override
    public void onOpen(ServerHandshake hand) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onOpen();
            }
        });
    }

    @Override
    public void onMessage(final String message) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onMessage(message);
            }
        });
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        // The close code, reason and remote flag are dropped; the Callback learns only that the
        // socket closed.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onClose();
            }
        });
    }

    @Override
    public void onError(final Exception ex) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(ex);
            }
        });
    }

    /**
     * A malformed URL is printed and yields null, so callers must check the result before building
     * a client.
     */
    public static URI createSocketUri(String socketUrl) {
        URI uri = null;
        try {
            uri = new URI(socketUrl);

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return uri;
    }

    public void useTlsSocket() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Uses the platform's default trust managers
            sslContext.init(null, null, new SecureRandom());
            // The socket is left unconnected and the client connects it later. Any failure is
            // printed and swallowed, which leaves the default socket in place.
            Socket socket = sslContext.getSocketFactory().createSocket();
            setSocket(socket);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
