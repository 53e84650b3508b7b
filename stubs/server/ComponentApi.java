// Part of the backend stand-in (see BackendServer): the image verification-code server that the web
// pages' imageVerify component asks for a picture. Each request makes a new 4-digit code for its
// platform (kept as a "verifyCodes" record) and answers the address of the code's picture; the
// picture endpoint draws that code as a PNG (seven-segment digits, so no fonts are needed).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.LinkedHashMap;

import javax.imageio.ImageIO;

final class ComponentApi {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Segments a-g of each digit, as bits 0-6. */
    private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    private ComponentApi() {
    }

    static void install(BackendServer server) {
        server.on("/platform/getVerifyCode", request -> newCode(server, request));
        server.on("/platform/verifyImage", request -> picture(server, request));
    }

    /** {respCode:0, respData:{validCodeUrl}}; respCode 1 with errMsg when the platform is missing. */
    private static Object newCode(BackendServer server, BackendServer.Request request) {
        JSONObject reply = new JSONObject(new LinkedHashMap<>());
        String platform = request.param("platform");
        if (platform == null || platform.isEmpty()) {
            reply.put("respCode", 1);
            reply.put("errMsg", "缺少业务标识");
            return reply;
        }
        JSONArray codes = server.records("verifyCodes");
        JSONObject record = new JSONObject(new LinkedHashMap<>());
        synchronized (codes) {
            record.put("id", codes.size() + 1);
            record.put("platform", platform);
            record.put("code", String.format("%04d", RANDOM.nextInt(10000)));
            codes.add(record);
        }
        JSONObject data = new JSONObject();
        data.put("validCodeUrl", "https://verify-api.example/platform/verifyImage?id=" + record.get("id"));
        reply.put("respCode", 0);
        reply.put("respData", data);
        return reply;
    }

    private static Object picture(BackendServer server, BackendServer.Request request) throws Exception {
        int id = request.intParam("id", 0);
        JSONArray codes = server.records("verifyCodes");
        if (id < 1 || id > codes.size()) {
            return BackendServer.fail(404, "no such code");
        }
        String code = codes.getJSONObject(id - 1).getString("code");
        BufferedImage image = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 120, 44);
        g.setColor(new Color(0x333333));
        for (int i = 0; i < code.length(); i++) {
            drawDigit(g, DIGITS[code.charAt(i) - '0'], 10 + i * 27, 8);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        BackendServer.Reply reply = new BackendServer.Reply(png.toByteArray());
        reply.headers.put("Content-Type", "image/png");
        return reply;
    }

    /** One digit 18 wide and 28 high at (x, y). */
    private static void drawDigit(Graphics2D g, int segments, int x, int y) {
        int[][] bars = {{x + 2, y, 14, 3}, {x + 15, y + 2, 3, 12}, {x + 15, y + 14, 3, 12}, {x + 2, y + 25, 14, 3},
                {x, y + 14, 3, 12}, {x, y + 2, 3, 12}, {x + 2, y + 12, 14, 3}};
        for (int s = 0; s < 7; s++) {
            if ((segments & (1 << s)) != 0) {
                g.fillRect(bars[s][0], bars[s][1], bars[s][2], bars[s][3]);
            }
        }
    }
}
