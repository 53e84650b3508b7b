// Part of the backend stand-in (see BackendServer): the clue-lead services of api.carsaas.example
// (coupons, each dealer's own; subscription conditions and push phones with their SMS codes, lead lists and
// counts, brands, series and cities, the quick buy/sell market). Legacy envelope {respCode, errMsg, respData};
// records in seed/clueleads.json. The limits the screens show (10 conditions, 5 phones) are the app's:
// this service stores what it is sent.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

final class ClueLeadsApi {

    /** Quick posts a dealer may publish; what is left is this minus the posts stored for them. */
    private static final int QUICK_POST_QUOTA = 5;

    private static final Random RANDOM = new Random();

    private ClueLeadsApi() {
    }

    static void install(BackendServer s) {
        // coupons
        s.on("/ershouche/coupon/getList", r -> {
            int state = r.intParam("couPonState", 1);
            int type = r.intParam("couPonType", -1);
            JSONObject user = HomeApi.user(s, r);
            JSONArray list = new JSONArray();
            for (JSONObject c : each(mine(s.records("coupons"), user == null ? "" : user.getString("uid")))) {
                boolean typeOk = type != 101 && type != 201 || c.getIntValue("type") == type || c.getIntValue("type") == 0;
                if (c.getIntValue("state") == state && typeOk) {
                    list.add(c);
                }
            }
            return reply(0, "", page(list, r.intParam("pageNum", 1), r.intParam("pageSize", 20)));
        });
        s.on("/ershouche/coupon/exchange", r -> {
            String code = r.param("reDeemCode");
            JSONObject found = find(s.records("coupon_codes"), "reDeemCode", code);
            if (found == null) {
                return reply(1, "兑换码不存在", null);
            }
            if (find(mine(s.records("coupons"), r.param("uid")), "reDeemCode", code) != null) {
                return reply(2, "兑换码已使用", null);
            }
            JSONObject coupon = new JSONObject(new LinkedHashMap<>(found));
            coupon.put("couponId", "c" + (s.records("coupons").size() + 1));
            coupon.put("uid", r.param("uid"));
            coupon.put("state", 1);
            s.records("coupons").add(coupon);
            return reply(0, "", null);
        });

        // car-sourcing (收车) push conditions and phones, keyed by uid
        s.on("/ershouche/cluelist", r -> reply(0, "", mine(s.records("clue_conditions"), r.param("uid"))));
        s.on("/ershouche/clueadd", r -> {
            JSONObject c = new JSONObject(new LinkedHashMap<>());
            c.put("id", String.valueOf(nextId(s.records("clue_conditions"), "id")));
            c.put("uid", r.param("uid"));
            c.put("state", 0);
            c.put("cityName", cityName(s, r.param("cityid")));
            c.put("brandName", "-1".equals(r.param("brand")) ? "" : nameOf(s.records("lead_brands"), r.param("brand")));
            String chexi = r.param("chexi");
            c.put("chexiName", chexi == null || "-1".equals(chexi) ? "" : nameOf(s.records("series"), chexi));
            c.put("price", r.param("price"));
            c.put("rundistance", r.param("rundistance"));
            c.put("year", r.param("year"));
            c.put("count", r.intParam("count", 0));
            s.records("clue_conditions").add(c);
            return reply(0, "", null);
        });
        s.on("/ershouche/clueupdate", r -> {
            JSONObject c = find(s.records("clue_conditions"), "id", r.param("id"));
            if (c == null) {
                return reply(1, "条件不存在", null);
            }
            c.put("state", r.intParam("state", 0));
            return reply(0, "", null);
        });
        s.on("/ershouche/cluedel", r -> remove(s.records("clue_conditions"), "id", r.param("id"))
                ? reply(0, "", null) : reply(1, "条件不存在", null));
        s.on("/ershouche/carphonelist", r -> reply(0, "", mine(s.records("clue_phones"), r.param("uid"))));
        s.on("/ershouche/carphonesendcode", r -> {
            String phone = r.param("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return reply(1, "手机号格式不正确", null);
            }
            remove(s.records("sms_codes"), "phone", phone);
            JSONObject code = new JSONObject(new LinkedHashMap<>());
            code.put("phone", phone);
            code.put("code", String.format(Locale.US, "%06d", RANDOM.nextInt(1000000)));
            s.records("sms_codes").add(code);
            return reply(0, "", null);
        });
        s.on("/ershouche/carphoneadd", r -> addPhone(s, "clue_phones", r.param("uid"), r.param("phone"), r.param("code"), "id"));
        s.on("/ershouche/carphonedelbyphone", r -> {
            for (JSONObject p : each(s.records("clue_phones"))) {
                if (p.getString("phone").equals(r.param("phone")) && Objects.equals(p.getString("uid"), r.param("uid"))) {
                    s.records("clue_phones").remove(p);
                    return reply(0, "", null);
                }
            }
            return reply(1, "电话不存在", null);
        });

        // buy-request (求购) push conditions and phones
        s.on("/buyclue/condition/getList", r -> reply(0, "", s.records("qg_conditions")));
        s.on("/buyclue/condition/add", r -> {
            JSONObject c = new JSONObject(new LinkedHashMap<>());
            c.put("propertiesId", String.valueOf(nextId(s.records("qg_conditions"), "propertiesId")));
            c.put("state", 1);
            c.put("cityName", r.param("cityName"));
            c.put("brand", "-1".equals(r.param("brand")) ? "不限品牌" : r.param("brand"));
            c.put("price", "-1".equals(r.param("price")) ? "不限" : r.param("price"));
            c.put("pushCount", r.intParam("pushCount", 0));
            s.records("qg_conditions").add(c);
            return reply(0, "", null);
        });
        s.on("/buyclue/condition/update", r -> {
            JSONObject c = find(s.records("qg_conditions"), "propertiesId", r.param("propertiesId"));
            if (c == null) {
                return reply(1, "条件不存在", null);
            }
            int state = r.intParam("state", 1);
            if (state == 3) {
                s.records("qg_conditions").remove(c);
            } else {
                c.put("state", state);
            }
            return reply(0, "", null);
        });
        s.on("/buyclue/condition/getPhoneList", r -> reply(0, "", s.records("qg_phones")));
        s.on("/buyclue/condition/addPhone", r -> addPhone(s, "qg_phones", null, r.param("phone"), r.param("verifycode"), "phoneId"));
        s.on("/buyclue/condition/deletePhone", r -> remove(s.records("qg_phones"), "phoneId", r.param("phoneId"))
                ? reply(0, "", null) : reply(1, "电话不存在", null));

        // leads
        s.on("/ershouche/cluecountinfo", r -> {
            JSONObject account = find(s.records("lead_accounts"), "uid", r.param("uid"));
            JSONObject counts = new JSONObject(new LinkedHashMap<>());
            counts.put("freecount", account == null ? 0 : account.getIntValue("freecount"));
            counts.put("paycount", account == null ? 0 : account.getIntValue("paycount"));
            counts.put("consumecount", s.records("pushed_leads").size());
            return reply(0, "", counts);
        });
        s.on("/ershouche/newClueSendList", r -> reply(0, "", page(s.records("pushed_leads"),
                r.intParam("pagenum", 1), r.intParam("pagesize", 20))));
        s.on("/clue/subscribe/list", r -> {
            JSONObject data = new JSONObject(new LinkedHashMap<>());
            JSONArray paid = new JSONArray();
            for (JSONObject l : each(s.records("buy_leads"))) {
                if ("1".equals(l.getString("isPay"))) {
                    paid.add(l);
                }
            }
            data.put("consumeCount", String.valueOf(paid.size()));
            data.put("tcCount", String.valueOf(s.records("buy_leads").size() - paid.size()));
            data.put("result", page(paid, r.intParam("pageNum", 1), r.intParam("pageSize", 20)));
            return reply(0, "", data);
        });
        s.on("/clue/personalcar/list", r -> reply(0, "", page(leads(s.records("personal_leads"), r),
                r.intParam("pageNum", 1), r.intParam("pageSize", 20))));
        s.on("/clue/personalcar/detail", r -> reply(0, "", one(s.records("personal_leads"), r.param("clueId"))));
        s.on("/clue/buy/list", r -> reply(0, "", page(leads(s.records("buy_leads"), r),
                r.intParam("pageNum", 1), r.intParam("pageSize", 20))));
        s.on("/clue/buy/detail", r -> reply(0, "", one(s.records("buy_leads"), r.param("clueId"))));

        // brands, series, cities
        s.on("/ershouche/brand", r -> reply(0, "", s.records("lead_brands")));
        s.on("/ershouche/chexi", r -> reply(0, "", series(s, r.param("i"))));
        s.on("/ershouche/subparam", r -> {
            JSONObject data = new JSONObject(new LinkedHashMap<>());
            data.put("chexi", series(s, r.param("i")));
            return reply(0, "", data);
        });
        s.on("/misc/citylist", r -> {
            JSONObject provinces = new JSONObject(new LinkedHashMap<>());
            for (JSONObject c : each(s.records("cities"))) {
                JSONArray cities = provinces.getJSONArray(c.getString("province"));
                if (cities == null) {
                    cities = new JSONArray();
                    provinces.put(c.getString("province"), cities);
                }
                JSONObject city = new JSONObject(new LinkedHashMap<>());
                city.put("id", c.getIntValue("id"));
                city.put("nm", c.getString("nm"));
                cities.add(city);
            }
            return reply(0, "", provinces);
        });

        // quick buy/sell market
        s.on("/ershouche/jqjs/list", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject p : each(s.records("quick_posts"))) {
                String city = r.param("city");
                if (p.getIntValue("cate_id") == r.intParam("type", 0)
                        && (city == null || city.isEmpty() || city.equals(p.getString("cityId")))) {
                    list.add(p);
                }
            }
            return reply(0, "", page(list, r.intParam("page", 1), r.intParam("size", 20)));
        });
        s.on("/ershouche/jqjs/manage", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject p : each(s.records("quick_posts"))) {
                if (Objects.equals(p.getString("userId"), r.param("uid")) && p.getIntValue("cate_id") == r.intParam("type", 0)) {
                    list.add(p);
                }
            }
            return reply(0, "", page(list, r.intParam("page", 1), r.intParam("size", 35)));
        });
        s.on("/ershouche/jqjs/getremain", r -> {
            int used = 0;
            for (JSONObject p : each(s.records("quick_posts"))) {
                if (Objects.equals(p.getString("userId"), r.param("uid"))) {
                    used++;
                }
            }
            return reply(0, "", String.valueOf(Math.max(0, QUICK_POST_QUOTA - used)));
        });
        s.on("/ershouche/jqjs/refresh", r -> {
            JSONObject p = find(s.records("quick_posts"), "infoId", r.param("infoid"));
            if (p == null || !Objects.equals(p.getString("userId"), r.param("uid"))) {
                return reply(1, "信息不存在", null);
            }
            p.put("timeStamp", System.currentTimeMillis());
            p.put("postDate", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            return reply(0, "", null);
        });
        s.on("/ershouche/jqjs/del", r -> {
            JSONObject p = find(s.records("quick_posts"), "infoId", r.param("infoid"));
            if (p == null || !Objects.equals(p.getString("userId"), r.param("uid"))) {
                return reply(1, "信息不存在", null);
            }
            s.records("quick_posts").remove(p);
            return reply(0, "", null);
        });
        s.on("/ershouche/share/ordinary", r -> {
            JSONObject p = find(s.records("quick_posts"), "infoId", r.param("infoId"));
            if (p == null) {
                return BackendServer.fail(1, "信息不存在");
            }
            JSONObject share = new JSONObject(new LinkedHashMap<>());
            share.put("title", p.getString("name") + "（" + p.getString("city") + "）");
            share.put("shareUrl", "https://m.carsaas.example/jqjs/" + p.getString("infoId"));
            share.put("picUrl", p.getString("pic_url"));
            share.put("desc", p.getString("content"));
            return share;
        });
    }

    private static JSONObject reply(int code, String msg, Object data) {
        JSONObject reply = new JSONObject(new LinkedHashMap<>());
        reply.put("respCode", code);
        reply.put("errMsg", msg);
        reply.put("respData", data);
        return reply;
    }

    /** A copy of the records, so an endpoint may change them while it walks them. */
    private static List<JSONObject> each(JSONArray records) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            list.add(records.getJSONObject(i));
        }
        return list;
    }

    private static JSONObject find(JSONArray records, String key, String value) {
        for (int i = 0; i < records.size(); i++) {
            JSONObject o = records.getJSONObject(i);
            if (value != null && value.equals(o.getString(key))) {
                return o;
            }
        }
        return null;
    }

    private static boolean remove(JSONArray records, String key, String value) {
        JSONObject o = find(records, key, value);
        return o != null && records.remove(o);
    }

    private static int nextId(JSONArray records, String key) {
        int max = 0;
        for (int i = 0; i < records.size(); i++) {
            max = Math.max(max, records.getJSONObject(i).getIntValue(key));
        }
        return max + 1;
    }

    private static JSONArray mine(JSONArray records, String uid) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < records.size(); i++) {
            if (Objects.equals(records.getJSONObject(i).getString("uid"), uid)) {
                list.add(records.getJSONObject(i));
            }
        }
        return list;
    }

    private static JSONArray page(JSONArray list, int pageNum, int pageSize) {
        JSONArray page = new JSONArray();
        for (int i = Math.max(0, (pageNum - 1) * pageSize); i < list.size() && page.size() < pageSize; i++) {
            page.add(list.get(i));
        }
        return page;
    }

    /** A lead list filtered as the list screens ask: city, brand, series, price range, paid status. */
    private static JSONArray leads(JSONArray records, BackendServer.Request r) {
        JSONArray list = new JSONArray();
        String city = r.param("cityName");
        String brand = r.param("brandValue");
        String series = r.param("chexiValue");
        String price = r.param("priceQJ");
        boolean paid = "1".equals(r.param("status"));
        for (int i = 0; i < records.size(); i++) {
            JSONObject l = records.getJSONObject(i);
            if (city != null && !city.isEmpty() && !city.equals(l.getString("cityName"))
                    || brand != null && !brand.isEmpty() && !brand.equals(l.getString("brandValue"))
                    || series != null && !series.isEmpty() && !series.equals(l.getString("chexiValue"))
                    || paid != "1".equals(l.getString("isPay"))) {
                continue;
            }
            if (price != null && price.contains("_")) {
                String[] range = price.split("_");
                double p = l.getDoubleValue("infoPrice");
                if (p < Double.parseDouble(range[0]) || p > Double.parseDouble(range[1])) {
                    continue;
                }
            }
            list.add(l);
        }
        return list;
    }

    private static JSONArray one(JSONArray records, String clueId) {
        JSONArray list = new JSONArray();
        JSONObject lead = find(records, "clueId", clueId);
        if (lead != null) {
            list.add(lead);
        }
        return list;
    }

    private static JSONArray series(BackendServer s, String brandId) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < s.records("series").size(); i++) {
            JSONObject o = s.records("series").getJSONObject(i);
            if (Objects.equals(o.getString("brandId"), brandId)) {
                list.add(o);
            }
        }
        return list;
    }

    private static String nameOf(JSONArray records, String vid) {
        JSONObject o = find(records, "V", vid);
        return o == null ? "" : o.getString("text");
    }

    private static String cityName(BackendServer s, String id) {
        JSONObject o = find(s.records("cities"), "id", id);
        return o == null ? "" : o.getString("nm");
    }

    /** Adds a push phone once its SMS code checks out; the code is used up. */
    private static JSONObject addPhone(BackendServer s, String kind, String uid, String phone, String code, String idKey) {
        JSONObject sent = find(s.records("sms_codes"), "phone", phone);
        if (sent == null || !sent.getString("code").equals(code)) {
            return reply(1, "验证码错误", null);
        }
        s.records("sms_codes").remove(sent);
        for (JSONObject p : each(s.records(kind))) {
            if (p.getString("phone").equals(phone) && (uid == null || uid.equals(p.getString("uid")))) {
                return reply(2, "该电话已添加", null);
            }
        }
        JSONObject p = new JSONObject(new LinkedHashMap<>());
        p.put(idKey, String.valueOf(nextId(s.records(kind), idKey)));
        p.put("uid", uid);
        p.put("phone", phone);
        s.records(kind).add(p);
        return reply(0, "", null);
    }
}
