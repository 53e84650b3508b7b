// Part of the backend stand-in (see BackendServer): the car-sourcing endpoints of the clue area (收车 lists,
// filters and sort options, search suggestions, car detail with recommendations, collections, bids, wholesale
// list, 400 numbers, help-sell list). Records: "carSources" (one per car: infoId, carType 1 great / 2 all /
// 3 wholesale, merid, brand and series values, city, price and assessed range, state "1" on sale...),
// "sortOptions", "filterGroups", "brands", "collections" (infoId, type) and "offers" (bids on a car, with the
// bidder's uid and name from the signed-in session that sent it: HomeApi.user).
// Replies use the app's {respCode, errMsg, respData} envelope.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ClueApi {
    /** Where the detail's own links (recommendations, 400 number) point: the same stand-in. */
    private static final String BASE = "https://api.carsaas.example";

    private final BackendServer server;

    private ClueApi(BackendServer server) {
        this.server = server;
    }

    static void install(BackendServer server) {
        ClueApi api = new ClueApi(server);
        server.on("/esc/collectcar/list/great", request -> api.list(request, "1"));
        server.on("/esc/collectcar/list/all", request -> api.list(request, "2"));
        server.on("/esc/collectcar/list/wholesale", request -> api.list(request, "3"));
        server.on("/esc/collectcar/filter/sort", api::sortOptions);
        server.on("/esc/collectcar/filter/great", request -> api.filterGroups("1"));
        server.on("/esc/collectcar/filter/wc", request -> api.filterGroups("2"));
        server.on("/esc/collectcar/filter/wholesale", request -> api.filterGroups("3"));
        server.on("/esc/collectcar/filter/brand", request -> api.brands());
        server.on("/esc/collectcar/filter/chexi", api::series);
        server.on("/esc/collectcar/detail/data", api::detail);
        server.on("/esc/collectcar/recommend", api::recommend);
        server.on("/esc/collectcar/phone400", api::phone400);
        server.on("/esc/collectcar/addcollect", api::addCollect);
        server.on("/esc/collectcar/deletcollect", api::deleteCollect);
        server.on("/esc/collectcar/getcollect/cars", api::collections);
        server.on("/esc/collectcar/offerprice/add", api::addOffer);
        server.on("/esc/collectcar/offerprice/get", api::offers);
        server.on("/esc/collectcar/user/list/wholesale", api::wholesale);
        server.on("/api/search/suggest/1/29/", api::suggest);
        server.on("/ershouche/cst/merchants/carsource/list", api::bangMai);
    }

    private static JSONObject reply(Object data) {
        JSONObject reply = new JSONObject(new LinkedHashMap<>());
        reply.put("respCode", 0);
        reply.put("errMsg", "");
        if (data != null) {
            reply.put("respData", data);
        }
        return reply;
    }

    private static JSONObject refuse(String message) {
        JSONObject reply = new JSONObject(new LinkedHashMap<>());
        reply.put("respCode", 1);
        reply.put("errMsg", message);
        return reply;
    }

    private JSONObject car(String infoId) {
        for (Object o : server.records("carSources")) {
            JSONObject car = (JSONObject) o;
            if (car.getString("infoId").equals(infoId)) {
                return car;
            }
        }
        return null;
    }

    /** One page of cars as ShouCheListBean's respData. */
    private static JSONObject page(List<JSONObject> cars, int pageNum, int pageSize) {
        int from = Math.min((pageNum - 1) * pageSize, cars.size());
        int to = Math.min(from + pageSize, cars.size());
        JSONArray list = new JSONArray();
        for (JSONObject car : cars.subList(from, to)) {
            list.add(listItem(car));
        }
        JSONObject page = new JSONObject(new LinkedHashMap<>());
        page.put("list", list);
        page.put("pageNum", pageNum);
        page.put("pageSize", pageSize);
        page.put("totalCount", cars.size());
        page.put("totalPage", (cars.size() + pageSize - 1) / pageSize);
        page.put("lastPage", to >= cars.size());
        return page;
    }

    /** The fields a list row shows (ShouCheCarInfoItemBean). */
    private static JSONObject listItem(JSONObject car) {
        JSONObject item = new JSONObject(new LinkedHashMap<>());
        for (String key : new String[]{"infoId", "title", "price", "assessPrice", "cityname", "buyTime", "rundistance",
                "pfbz", "spdz", "pic", "postDate", "state", "userId", "bidCount", "tags"}) {
            if (car.containsKey(key)) {
                item.put(key, car.get(key));
            }
        }
        item.put("brand", car.getString("brandText"));
        item.put("cheXi", car.getString("seriesText"));
        return item;
    }

    /** The car-source lists: type, city, keyword, brand / series and the "more" groups filter; sortfield sorts. */
    private Object list(BackendServer.Request request, String type) {
        List<JSONObject> cars = new ArrayList<>();
        for (Object o : server.records("carSources")) {
            JSONObject car = (JSONObject) o;
            if (type.equals(car.getString("carType")) && matches(car, request.params)) {
                cars.add(car);
            }
        }
        String sort = request.param("sortfield");
        if ("price_asc".equals(sort)) {
            cars.sort(Comparator.comparing(car -> new BigDecimal(car.getString("price"))));
        } else if ("price_desc".equals(sort)) {
            cars.sort(Comparator.comparing((JSONObject car) -> new BigDecimal(car.getString("price"))).reversed());
        } else {
            cars.sort(Comparator.comparing((JSONObject car) -> car.getLongValue("postDate")).reversed());
        }
        return reply(page(cars, request.intParam("pagenum", 1), request.intParam("pagesize", 20)));
    }

    private static boolean matches(JSONObject car, Map<String, String> params) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            String value = param.getValue();
            if (value == null || value.isEmpty()) {
                continue;
            }
            switch (param.getKey()) {
                case "pagenum":
                case "pagesize":
                case "sortfield":
                case "carType":
                    break;
                case "title":
                    if (!car.getString("title").contains(value)) {
                        return false;
                    }
                    break;
                case "localid":
                    if (!value.equals(car.getString("localid"))) {
                        return false;
                    }
                    break;
                case "5866":
                    if (!value.equals(car.getString("brand"))) {
                        return false;
                    }
                    break;
                case "5867":
                    if (!value.equals(car.getString("series"))) {
                        return false;
                    }
                    break;
                default:
                    // a "more" filter group: its id names the car field, the option value its wanted value
                    if (car.containsKey(param.getKey()) && !value.equals(car.getString(param.getKey()))) {
                        return false;
                    }
            }
        }
        return true;
    }

    private Object sortOptions(BackendServer.Request request) {
        return reply(server.records("sortOptions"));
    }

    /** The "more" groups of one list type, as the drop-down menu reads them: [{id, text, option: [...]}]. */
    private Object filterGroups(String type) {
        JSONArray groups = new JSONArray();
        for (Object o : server.records("filterGroups")) {
            JSONObject group = (JSONObject) o;
            if (!group.containsKey("carTypes") || group.getJSONArray("carTypes").contains(type)) {
                JSONObject copy = new JSONObject(new LinkedHashMap<>(group));
                copy.remove("carTypes");
                groups.add(copy);
            }
        }
        return groups;
    }

    private Object brands() {
        JSONArray byLetter = new JSONArray();
        for (Object o : server.records("brands")) {
            JSONObject brand = (JSONObject) o;
            JSONObject letter = null;
            for (Object l : byLetter) {
                if (((JSONObject) l).getString("zimu").equals(brand.getString("zimu"))) {
                    letter = (JSONObject) l;
                }
            }
            if (letter == null) {
                letter = new JSONObject(new LinkedHashMap<>());
                letter.put("zimu", brand.getString("zimu"));
                letter.put("brandList", new JSONArray());
                byLetter.add(letter);
            }
            JSONObject item = new JSONObject(new LinkedHashMap<>());
            item.put("text", brand.getString("text"));
            item.put("value", brand.getInteger("value"));
            item.put("picUrl", brand.getString("picUrl"));
            letter.getJSONArray("brandList").add(item);
        }
        return byLetter;
    }

    private Object series(BackendServer.Request request) {
        JSONArray option = new JSONArray();
        for (Object o : server.records("brands")) {
            JSONObject brand = (JSONObject) o;
            if (String.valueOf(brand.getInteger("value")).equals(request.param("brandvalue"))) {
                option.addAll(brand.getJSONArray("series"));
            }
        }
        JSONObject reply = new JSONObject(new LinkedHashMap<>());
        reply.put("option", option);
        return reply;
    }

    private boolean collected(String infoId) {
        for (Object o : server.records("collections")) {
            if (infoId.equals(((JSONObject) o).getString("infoId"))) {
                return true;
            }
        }
        return false;
    }

    /** Whether the dealer (a HomeApi.user, or null) bid on the car. */
    private boolean offered(String infoId, JSONObject user) {
        for (Object o : server.records("offers")) {
            if (infoId.equals(((JSONObject) o).getString("infoId")) && mine((JSONObject) o, user)) {
                return true;
            }
        }
        return false;
    }

    private static boolean mine(JSONObject bid, JSONObject user) {
        return user != null && user.getString("uid").equals(bid.getString("offerUid"));
    }

    private static JSONObject area(String code, String name, JSONObject body) {
        JSONObject area = new JSONObject(new LinkedHashMap<>());
        area.put("areaCode", code);
        area.put("areaName", name);
        area.put("areaBody", body);
        return area;
    }

    /** The detail page's area cards, built from the car record and the collections and offers. */
    private Object detail(BackendServer.Request request) {
        JSONObject car = car(String.valueOf(request.param("infoId")));
        if (car == null) {
            return refuse("车源不存在");
        }
        String infoId = car.getString("infoId");
        JSONArray areas = new JSONArray();

        JSONObject head = new JSONObject(new LinkedHashMap<>());
        head.put("video", car.getString("spdz") == null ? "" : car.getString("spdz"));
        head.put("pics", car.getJSONArray("pics") == null ? new JSONArray() : car.getJSONArray("pics"));
        JSONArray prices = new JSONArray();
        JSONObject price = new JSONObject(new LinkedHashMap<>());
        price.put("code", "price");
        price.put("title", "车主报价");
        price.put("value", car.getString("price") + "万");
        price.put("url", "");
        price.put("desc", "估价" + car.getString("assessMinPrice") + "-" + car.getString("assessMaxPrice") + "万");
        prices.add(price);
        head.put("dataArray", prices);
        head.put("brandImage", car.getString("brandPic") == null ? "" : car.getString("brandPic"));
        head.put("brandSeries", car.getString("brandText") + " " + car.getString("seriesText"));
        head.put("time", car.getString("postDateStr") == null ? "" : car.getString("postDateStr"));
        head.put("source", car.getString("source") == null ? "" : car.getString("source"));
        head.put("carModel", car.getString("title"));
        areas.add(area("headArea", "基本信息", head));

        if ("3".equals(car.getString("carType"))) {
            areas.add(area("offerPriceArea", "同行出价", new JSONObject()));
        }

        JSONObject status = new JSONObject(new LinkedHashMap<>());
        JSONArray statusList = new JSONArray();
        JSONObject describe = new JSONObject(new LinkedHashMap<>());
        describe.put("code", "status");
        describe.put("title", "车况描述");
        describe.put("value", car.getString("description") == null ? "" : car.getString("description"));
        statusList.add(describe);
        status.put("dataArray", statusList);
        areas.add(area("carStatusArea", "车源描述", status));

        JSONObject business = new JSONObject(new LinkedHashMap<>());
        business.put("businessName", car.getString("merchant") == null ? "" : car.getString("merchant"));
        business.put("saleCarNum", String.valueOf(wholesaleCount(car.getString("merid"))));
        business.put("businessUrl", "yxpseller://jumppage/wholesaleList_nativepage?query="
                + "{\"data\":{\"jumpParameter\":{\"merid\":\"" + car.getString("merid") + "\"}}}");
        if (car.getString("merid") != null) {
            areas.add(area("businessInformation", "商家信息", business));
        }

        JSONObject recommend = new JSONObject(new LinkedHashMap<>());
        recommend.put("sameBrand", BASE + "/esc/collectcar/recommend?by=series&infoId=" + infoId);
        recommend.put("samePrice", BASE + "/esc/collectcar/recommend?by=price&infoId=" + infoId);
        recommend.put("recommendList", new JSONArray());
        areas.add(area("carRecommend", "车源推荐", recommend));

        JSONObject bottom = new JSONObject(new LinkedHashMap<>());
        bottom.put("carType", car.getIntValue("carType"));
        bottom.put("infoId", infoId);
        bottom.put("phone400", BASE + "/esc/collectcar/phone400?infoId=" + infoId);
        bottom.put("thirdUrl", car.getString("thirdUrl") == null ? "" : car.getString("thirdUrl"));
        bottom.put("userId", car.getString("userId") == null ? "" : car.getString("userId"));
        bottom.put("assessMinPrice", car.getString("assessMinPrice"));
        bottom.put("assessMaxPrice", car.getString("assessMaxPrice"));
        bottom.put("offerPriceStatus", offered(infoId, HomeApi.user(server, request)) ? "1" : "0");
        bottom.put("collectStatus", collected(infoId) ? "1" : "0");
        areas.add(area("bottom", "", bottom));
        return reply(areas);
    }

    private int wholesaleCount(String merid) {
        int count = 0;
        for (Object o : server.records("carSources")) {
            JSONObject car = (JSONObject) o;
            if ("3".equals(car.getString("carType")) && merid != null && merid.equals(car.getString("merid"))) {
                count++;
            }
        }
        return count;
    }

    /** Cars of the same series (by=series) or within 20% of the price (by=price), other than the car itself. */
    private Object recommend(BackendServer.Request request) {
        JSONObject car = car(String.valueOf(request.param("infoId")));
        List<JSONObject> cars = new ArrayList<>();
        if (car != null) {
            BigDecimal price = new BigDecimal(car.getString("price"));
            for (Object o : server.records("carSources")) {
                JSONObject other = (JSONObject) o;
                if (other == car) {
                    continue;
                }
                boolean same = "series".equals(request.param("by"))
                        ? car.getString("series").equals(other.getString("series"))
                        : new BigDecimal(other.getString("price")).subtract(price).abs()
                        .compareTo(price.multiply(new BigDecimal("0.2"))) <= 0;
                if (same) {
                    cars.add(other);
                }
            }
        }
        return reply(page(cars, 1, 10));
    }

    private Object phone400(BackendServer.Request request) {
        JSONObject car = car(String.valueOf(request.param("infoId")));
        JSONObject reply = new JSONObject(new LinkedHashMap<>());
        reply.put("result", car == null ? "" : car.getString("phone400"));
        return reply;
    }

    private Object addCollect(BackendServer.Request request) {
        String infoId = request.param("infoId");
        if (infoId == null || car(infoId) == null) {
            return refuse("车源不存在");
        }
        if (!collected(infoId)) {
            JSONObject collection = new JSONObject(new LinkedHashMap<>());
            collection.put("infoId", infoId);
            collection.put("type", request.param("type"));
            collection.put("time", System.currentTimeMillis());
            server.records("collections").add(collection);
        }
        return reply(null);
    }

    /** infoIds: "a,b," (a trailing comma, as the app sends them). */
    private Object deleteCollect(BackendServer.Request request) {
        String ids = request.param("infoIds");
        if (ids == null || ids.replace(",", "").isEmpty()) {
            return refuse("请选择要删除的车源");
        }
        List<String> wanted = List.of(ids.split(","));
        server.records("collections").removeIf(o -> wanted.contains(((JSONObject) o).getString("infoId")));
        return reply(null);
    }

    /** My collected cars of one type, newest collection first. */
    private Object collections(BackendServer.Request request) {
        List<JSONObject> collected = new ArrayList<>();
        for (Object o : server.records("collections")) {
            collected.add((JSONObject) o);
        }
        collected.sort(Comparator.comparing((JSONObject c) -> c.getLongValue("time")).reversed());
        List<JSONObject> cars = new ArrayList<>();
        for (JSONObject collection : collected) {
            JSONObject car = car(collection.getString("infoId"));
            if (car != null && car.getString("carType").equals(request.param("type"))) {
                cars.add(car);
            }
        }
        return reply(page(cars, request.intParam("page", 1), request.intParam("pageSize", 20)));
    }

    /** A signed-in dealer's bid: only on a wholesale car, once, inside the assessed range. */
    private Object addOffer(BackendServer.Request request) {
        JSONObject user = HomeApi.user(server, request);
        if (user == null) {
            return refuse("请先登录");
        }
        JSONObject car = car(String.valueOf(request.param("infoId")));
        if (car == null) {
            return refuse("车源不存在");
        }
        if (offered(car.getString("infoId"), user)) {
            return refuse("您已出价");
        }
        BigDecimal offer;
        try {
            offer = new BigDecimal(request.param("offerPrice"));
        } catch (RuntimeException e) {
            return refuse("出价格式不正确");
        }
        if (offer.compareTo(new BigDecimal(car.getString("assessMinPrice"))) < 0
                || offer.compareTo(new BigDecimal(car.getString("assessMaxPrice"))) > 0) {
            return refuse("出价应在" + car.getString("assessMinPrice") + "-" + car.getString("assessMaxPrice"));
        }
        JSONObject bid = new JSONObject(new LinkedHashMap<>());
        bid.put("id", String.valueOf(server.records("offers").size() + 1));
        bid.put("infoId", car.getString("infoId"));
        bid.put("offerPrice", offer.toPlainString());
        bid.put("price", offer.toPlainString());
        bid.put("addTime", System.currentTimeMillis());
        bid.put("offerUid", user.getLongValue("uid"));
        bid.put("userName", user.getString("name"));
        server.records("offers").add(bid);
        return reply(null);
    }

    /** The bids on a car, newest first, pageSize a page; mine: the requesting dealer's. */
    private Object offers(BackendServer.Request request) {
        JSONObject user = HomeApi.user(server, request);
        String infoId = String.valueOf(request.param("infoId"));
        List<JSONObject> bids = new ArrayList<>();
        for (Object o : server.records("offers")) {
            if (infoId.equals(((JSONObject) o).getString("infoId"))) {
                bids.add(0, (JSONObject) o);
            }
        }
        int pageNum = request.intParam("page", 1);
        int pageSize = request.intParam("pageSize", 3);
        int from = Math.min((pageNum - 1) * pageSize, bids.size());
        int to = Math.min(from + pageSize, bids.size());
        if (bids.isEmpty()) {
            return reply(null);
        }
        JSONArray dataList = new JSONArray();
        for (JSONObject bid : bids.subList(from, to)) {
            JSONObject item = new JSONObject(new LinkedHashMap<>(bid));
            item.put("mine", mine(bid, user));
            dataList.add(item);
        }
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put("dataList", dataList);
        data.put("lastPage", to >= bids.size());
        data.put("pageNum", pageNum);
        data.put("totalCount", bids.size());
        return reply(data);
    }

    /** One merchant's wholesale cars. */
    private Object wholesale(BackendServer.Request request) {
        List<JSONObject> cars = new ArrayList<>();
        for (Object o : server.records("carSources")) {
            JSONObject car = (JSONObject) o;
            if ("3".equals(car.getString("carType")) && String.valueOf(request.param("merid")).equals(car.getString("merid"))) {
                cars.add(car);
            }
        }
        return reply(page(cars, request.intParam("pagenum", 1), request.intParam("pagesize", 20)));
    }

    /** Keyword suggestions: the brands and titles that contain the typed key (SearchBean). */
    private Object suggest(BackendServer.Request request) {
        String key = request.param("key") == null ? "" : request.param("key");
        JSONArray elements = new JSONArray();
        for (Object o : server.records("brands")) {
            JSONObject brand = (JSONObject) o;
            if (!key.isEmpty() && brand.getString("text").contains(key)) {
                JSONObject element = new JSONObject(new LinkedHashMap<>());
                element.put("keyword", brand.getString("text"));
                JSONObject params = new JSONObject();
                params.put("pv", String.valueOf(brand.getInteger("value")));
                element.put("filterParams", params);
                JSONArray logo = new JSONArray();
                logo.add(brand.getString("picUrl") == null ? "" : brand.getString("picUrl"));
                element.put("logo", logo);
                elements.add(element);
            }
        }
        for (Object o : server.records("carSources")) {
            String title = ((JSONObject) o).getString("title");
            if (!key.isEmpty() && title.contains(key) && elements.size() < 10) {
                JSONObject element = new JSONObject(new LinkedHashMap<>());
                element.put("keyword", title);
                elements.add(element);
            }
        }
        JSONObject result = new JSONObject(new LinkedHashMap<>());
        result.put("description", key);
        result.put("oneElementList", elements);
        JSONObject reply = new JSONObject(new LinkedHashMap<>());
        reply.put("code", "0");
        reply.put("result", result);
        return reply;
    }

    /** Help-sell list: the cars of merchants offering the service, pageSize a page. */
    private Object bangMai(BackendServer.Request request) {
        List<JSONObject> items = new ArrayList<>();
        for (Object o : server.records("carSources")) {
            JSONObject car = (JSONObject) o;
            if (car.getBooleanValue("bangMai")) {
                JSONObject item = new JSONObject(new LinkedHashMap<>());
                item.put("firstImg", car.getString("pic"));
                item.put("title", car.getString("title"));
                item.put("cityName", car.getString("cityname"));
                item.put("runDistance", car.getString("rundistance"));
                item.put("shangPaiDate", car.getString("buyTime"));
                items.add(item);
            }
        }
        int pageNum = request.intParam("pageNum", 1);
        int pageSize = request.intParam("pageSize", 10);
        int from = Math.min((pageNum - 1) * pageSize, items.size());
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put("merchantsCarSourceItemInfos", new JSONArray(new ArrayList<>(items.subList(from, Math.min(from + pageSize, items.size())))));
        return reply(data);
    }
}
