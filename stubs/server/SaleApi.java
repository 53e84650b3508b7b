// Part of the backend stand-in (see BackendServer): the auction endpoints of the sale area (cscalelib) and the
// auction WebSocket that the live detail page connects to. Records: "auctions" (one per auction round, with its
// seller's uid and list state: quoting, bidding, waiting, unsold, sold) and "bids" (buyers' bids and quotes that
// reach a live auction a given time after a detail page connects to it).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class SaleApi {
    /** A live page that sends nothing (not even its heartbeat, every 5 s) for this long is dropped. */
    static final long IDLE_LIMIT_MS = 7000;

    private final BackendServer server;
    /** Sessions handed out by /auction/querySessionIdDeal: the seller's ticket the socket must name. */
    private final Set<String> sessions = new HashSet<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "auction-socket-timer");
        thread.setDaemon(true);
        return thread;
    });
    private final Set<WebSocket> pages = new HashSet<>();

    private SaleApi(BackendServer server) {
        this.server = server;
    }

    static void install(BackendServer server) {
        SaleApi api = new SaleApi(server);
        server.on("/auctionPublish/offerAuctionPublishList", request -> api.list(request, "quoting"));
        server.on("/auctionPublish/biddingAuctionPublishList", request -> api.list(request, "bidding"));
        server.on("/auctionPublish/waitTransactionList", request -> api.list(request, "waiting"));
        server.on("/auctionPublish/unsettledTransactionList", request -> api.list(request, "unsold"));
        server.on("/auction/queryPublishInfoDetail", api::detail);
        server.on("/auction/querySessionIdDeal", api::session);
        server.on("/tstOrder/makeBargain", request -> api.decide(request, "sold"));
        server.on("/auction/stopPublishingAuction", request -> api.decide(request, "unsold"));
        api.listen("websocket-pc.example", 443, true);
        api.listen("sockettest.example", 80, false);
    }

    // ---------------------------------------------------------------- HTTP

    /** One page of the signed-in seller's auctions in a state, narrowed by a VIN or plate fragment. */
    private Object list(BackendServer.Request request, String state) {
        JSONObject user = HomeApi.user(server, request);
        if (user == null) {
            return result(BackendServer.fail(-1, "请先登录"));
        }
        int pageNum = Math.max(1, request.intParam("pageNum", 1));
        int pageSize = Math.max(1, request.intParam("pageSize", 20));
        String query = request.param("carVINOrCarNumber");
        query = query == null ? "" : query.trim().toUpperCase(Locale.ROOT);
        JSONArray matches = new JSONArray();
        for (JSONObject auction : auctions()) {
            if (state.equals(auction.getString("state")) && user.getString("uid").equals(auction.getString("uid"))
                    && (query.isEmpty()
                    || auction.getString("carVin").toUpperCase(Locale.ROOT).contains(query)
                    || auction.getString("licenseCar").toUpperCase(Locale.ROOT).contains(query))) {
                matches.add(row(auction));
            }
        }
        int total = matches.size();
        JSONObject page = new JSONObject(new LinkedHashMap<>());
        page.put("currentPage", pageNum);
        page.put("pageSize", pageSize);
        page.put("pageSum", (total + pageSize - 1) / pageSize);
        page.put("total", total);
        int from = Math.min(total, (pageNum - 1) * pageSize);
        page.put("datalist", new JSONArray(matches.subList(from, Math.min(total, from + pageSize))));
        return result(BackendServer.ok(page));
    }

    /** The lists and the decisions reply as BaseResult reads them: respCode and errMsg. */
    private static JSONObject result(JSONObject reply) {
        reply.put("respCode", reply.remove("code"));
        reply.put("errMsg", reply.remove("msg"));
        return reply;
    }

    private static JSONObject row(JSONObject auction) {
        JSONObject row = new JSONObject(new LinkedHashMap<>());
        for (String key : new String[]{"publishId", "carId", "carImgUrl", "carVin", "channel", "licenseCar",
                "litCarname", "auctionType", "publishType", "startPriceType", "reservationPrice", "startingPrice",
                "highestBidprice", "tenderHighestPrice", "offerCount", "biddingCount", "changCi", "stopTime"}) {
            row.put(key, auction.get(key));
        }
        row.put("status", auction.getIntValue("havePrincipal"));
        row.put("priceStatus", priceStatus(auction));
        return row;
    }

    /** The auction, its car and the car's earlier rounds that found no buyer. */
    private Object detail(BackendServer.Request request) {
        JSONObject auction = find(request.json().getIntValue("publishId"));
        if (auction == null) {
            return BackendServer.fail(1, "拍卖不存在");
        }
        JSONObject info = new JSONObject(new LinkedHashMap<>());
        putInfo(info, auction);
        JSONObject car = new JSONObject(new LinkedHashMap<>());
        car.put("brandname", auction.get("brandname"));
        car.put("seriesname", auction.get("seriesname"));
        car.put("modelname", auction.get("modelname"));
        car.put("licensenumber", auction.get("licenseCar"));
        car.put("caridentitynumber", auction.get("carVin"));
        car.put("imgUrl", auction.get("carImgUrl"));
        JSONArray records = new JSONArray();
        for (JSONObject earlier : auctions()) {
            if (earlier.getIntValue("carId") == auction.getIntValue("carId")
                    && earlier.getIntValue("publishId") < auction.getIntValue("publishId")
                    && "unsold".equals(earlier.getString("state"))) {
                JSONObject record = new JSONObject(new LinkedHashMap<>());
                putInfo(record, earlier);
                records.add(record);
            }
        }
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put("auctionPublishInfo", info);
        data.put("carSourceService", car);
        data.put("auctionPublishInfoRecordList", records);
        return BackendServer.ok(data);
    }

    private static void putInfo(JSONObject info, JSONObject auction) {
        for (String key : new String[]{"publishId", "auctionType", "publishType", "startPriceType", "havePrincipal",
                "isRelocation", "reservationPrice", "highestBidprice", "tenderHighestPrice", "changCi", "stopTime"}) {
            info.put(key, auction.get(key));
        }
        info.put("carSourceId", auction.get("carId"));
        info.put("startPrice", auction.get("startingPrice"));
        info.put("startTime", auction.get("changCi"));
        info.put("priceStopTime", auction.get("stopTime"));
        info.put("tenderCount", auction.get("offerCount"));
        info.put("bidListCount", auction.get("biddingCount"));
        String state = auction.getString("state");
        info.put("auctionStatus", "sold".equals(state) ? 3 : "unsold".equals(state) ? 2 : 1);
        info.put("priceStatus", priceStatus(auction));
    }

    /** The price phase: 0 quoting, 3 bidding, 2 over (awaiting the seller, or ended). */
    private static int priceStatus(JSONObject auction) {
        switch (auction.getString("state")) {
            case "quoting":
                return 0;
            case "bidding":
                return 3;
            default:
                return 2;
        }
    }

    /**
     * A live session for the ticket of a signed-in seller (a login session); the socket accepts only
     * tickets handed out here.
     */
    private Object session(BackendServer.Request request) {
        String ticket = request.json().getString("sessionId");
        boolean signedIn = server.records("loginSessions").stream()
                .anyMatch(session -> ((JSONObject) session).getString("ticket").equals(ticket));
        if (!signedIn) {
            return BackendServer.fail(2, "请先登录");
        }
        sessions.add(ticket);
        return BackendServer.ok(null);
    }

    /** The seller's decision on an auction of his awaiting it: deal (sold) or no deal (unsold). */
    private Object decide(BackendServer.Request request, String outcome) {
        JSONObject user = HomeApi.user(server, request);
        if (user == null) {
            return result(BackendServer.fail(-1, "请先登录"));
        }
        JSONObject auction = find(request.intParam("publishId", -1));
        if (auction == null || !user.getString("uid").equals(auction.getString("uid"))) {
            return result(BackendServer.fail(1, "拍卖不存在"));
        }
        if (!"waiting".equals(auction.getString("state"))) {
            return result(BackendServer.fail(3, "该车辆不在等待成交状态"));
        }
        auction.put("state", outcome);
        push(auction);
        return result(BackendServer.ok(null));
    }

    private JSONObject find(int publishId) {
        for (JSONObject auction : auctions()) {
            if (auction.getIntValue("publishId") == publishId) {
                return auction;
            }
        }
        return null;
    }

    private List<JSONObject> auctions() {
        List<JSONObject> auctions = new ArrayList<>();
        for (Object auction : server.records("auctions")) {
            auctions.add((JSONObject) auction);
        }
        return auctions;
    }

    // ---------------------------------------------------------------- WebSocket

    /**
     * Serves the auction socket where the app's socket host resolves (wss on 443 for the online host, ws on 80
     * for the test host). The address must be one of the socket's own: the HTTP(S) stand-in holds 80 and 443 of
     * the backend address.
     */
    private void listen(String host, int port, boolean tls) {
        InetAddress address;
        try {
            address = InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            System.err.println("auction socket: " + host + " does not resolve here, not served");
            return;
        }
        if (address.getHostAddress().equals(System.getProperty("backend.ip", "127.0.0.1"))) {
            System.err.println("auction socket: " + host + " resolves to the HTTP stand-in's address, not served");
            return;
        }
        WebSocketServer socket = new WebSocketServer(new InetSocketAddress(address, port)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                conn.setAttachment(new long[]{0, System.currentTimeMillis()});
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                receive(conn, message);
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                synchronized (server) {
                    pages.remove(conn);
                }
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                System.err.println("auction socket: " + ex);
            }

            @Override
            public void onStart() {
            }
        };
        socket.setReuseAddr(true);
        if (tls) {
            SSLContext ssl = sslContext();
            if (ssl == null) {
                return;
            }
            socket.setWebSocketFactory(new DefaultSSLWebSocketServerFactory(ssl));
        }
        socket.start();
        timer.scheduleAtFixedRate(() -> dropIdle(socket), 1, 1, TimeUnit.SECONDS);
    }

    /** The certificate of the HTTPS stand-in (it names every fixed host) serves wss as well. */
    private static SSLContext sslContext() {
        String keystore = System.getProperty("javax.net.ssl.trustStore");
        if (keystore == null || !new File(keystore).exists()) {
            return null;
        }
        try {
            char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) {
                store.load(in, password);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keys.getKeyManagers(), null, null);
            return ssl;
        } catch (Exception e) {
            System.err.println("auction socket: no certificate for wss: " + e);
            return null;
        }
    }

    /**
     * Connection message {publishId, sessionId, isHeartbeat:false, uuid} → {isConnection, failCause}; heartbeat
     * {uuid, isHeartbeat:true} → echoed. Once connected, the bids the records hold for the auction arrive.
     */
    private void receive(WebSocket conn, String message) {
        JSONObject json = JSON.parseObject(message);
        long[] state = conn.getAttachment();
        state[1] = System.currentTimeMillis();
        if (json.getBooleanValue("isHeartbeat")) {
            JSONObject beat = new JSONObject(new LinkedHashMap<>());
            beat.put("isHeartbeat", true);
            beat.put("uuid", json.getString("uuid"));
            conn.send(beat.toJSONString());
            return;
        }
        JSONObject reply = new JSONObject(new LinkedHashMap<>());
        synchronized (server) {
            JSONObject auction = find(json.getIntValue("publishId"));
            String failCause = !sessions.contains(json.getString("sessionId")) ? "会话已失效，请刷新重试"
                    : auction == null ? "拍卖不存在"
                    : !"quoting".equals(auction.getString("state")) && !"bidding".equals(auction.getString("state"))
                    ? "拍卖已结束" : null;
            reply.put("isConnection", failCause == null);
            reply.put("sendRespTime", 0);
            reply.put("failCause", failCause);
            if (failCause == null) {
                state[0] = auction.getIntValue("publishId");
                pages.add(conn);
                scheduleBids(auction.getIntValue("publishId"));
            }
        }
        conn.send(reply.toJSONString());
    }

    /** Each bid not yet placed reaches the auction afterMs after a page connects to it. */
    private void scheduleBids(int publishId) {
        for (Object item : server.records("bids")) {
            JSONObject bid = (JSONObject) item;
            if (bid.getIntValue("publishId") == publishId && !bid.getBooleanValue("placed")) {
                bid.put("placed", true);
                timer.schedule(() -> place(bid), bid.getLongValue("afterMs"), TimeUnit.MILLISECONDS);
            }
        }
    }

    /** A bid raises the highest bid (a quote the highest quote) and its count, and is pushed to the live pages. */
    private void place(JSONObject bid) {
        synchronized (server) {
            JSONObject auction = find(bid.getIntValue("publishId"));
            if (auction == null) {
                return;
            }
            boolean quote = "quote".equals(bid.getString("type"));
            String price = quote ? "tenderHighestPrice" : "highestBidprice";
            String count = quote ? "offerCount" : "biddingCount";
            auction.put(price, Math.max(auction.getDoubleValue(price), bid.getDoubleValue("price")));
            auction.put(count, auction.getIntValue(count) + 1);
            push(auction);
        }
    }

    /** The auction's state as the detail page reads it (SaleSocketServerPushBean), to each page showing it. */
    private void push(JSONObject auction) {
        JSONObject bean = new JSONObject(new LinkedHashMap<>());
        bean.put("publishId", auction.getString("publishId"));
        bean.put("pubBidStatus", pubBidStatus(auction.getString("state")));
        bean.put("sellerHandPrice", auction.getDoubleValue("highestBidprice"));
        bean.put("sellerTendPrice", auction.getDoubleValue("tenderHighestPrice"));
        bean.put("bidListCount", auction.getIntValue("biddingCount"));
        bean.put("restTime", Math.max(0, (int) ((auction.getLongValue("stopTime") - System.currentTimeMillis()) / 1000)));
        bean.put("nowTime", (int) (System.currentTimeMillis() / 1000));
        for (WebSocket page : new HashSet<>(pages)) {
            if (((long[]) page.getAttachment())[0] == auction.getIntValue("publishId") && page.isOpen()) {
                page.send(bean.toJSONString());
            }
        }
    }

    /** 0 quoting, 2 bidding, 5 awaiting the seller, 6 deal, 7 no deal. */
    private static int pubBidStatus(String state) {
        switch (state) {
            case "quoting":
                return 0;
            case "bidding":
                return 2;
            case "waiting":
                return 5;
            case "sold":
                return 6;
            default:
                return 7;
        }
    }

    private void dropIdle(WebSocketServer socket) {
        long now = System.currentTimeMillis();
        for (WebSocket conn : socket.getConnections()) {
            long[] state = conn.getAttachment();
            if (state != null && now - state[1] > IDLE_LIMIT_MS) {
                conn.close(1001, "heartbeat timeout");
            }
        }
    }
}
