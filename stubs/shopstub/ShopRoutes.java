/*
 * Part of the shop server's stand-in (see ShopServer): the shop side. The community home page
 * (adverts, hot goods, community stores), cities, function pages, trade areas, goods classes,
 * search, store pages, goods detail, evaluations and ranks, and each user's collections of stores
 * and goods. Seed tables: districts, tradeAreas, stores, goodsClasses, goods, adverts, evaluations.
 */
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static shopstub.AccountRoutes.now;
import static shopstub.AccountRoutes.text;

/**
 * Shop paths of api/SupermarketApi, and the views of stores and goods that OrderRoutes shares.
 */
class ShopRoutes {

    /** Order states whose goods count as sold (paid up to finished). */
    static final String SOLD_STATES = "2345";

    static void register(ShopServer server) {
        // Community home page: the chosen community store, else the nearest one in the city.
        server.route("scsj-baseinfo/appPage/selectMiniHomepage", c -> {
            Store s = c.store();
            JsonObject store = s.find("stores", "id", c.str("storeId"));
            if (store == null) {
                List<JsonObject> near = communities(c, null);
                store = near.isEmpty() ? null : near.get(0);
            }
            JsonObject data = new JsonObject();
            if (store != null) {
                JsonObject head = new JsonObject();
                head.addProperty("id", text(store, "id"));
                head.addProperty("storeName", text(store, "name"));
                head.addProperty("distance", distance(c, store));
                data.add("miniHeadVo", head);
                JsonArray classes = new JsonArray();
                for (JsonObject parent : storeClasses(s, store)) {
                    classes.add(named(text(parent, "id"), text(parent, "name")));
                }
                data.add("goodsClassList", classes);
                JsonArray seckill = new JsonArray();
                for (JsonObject g : goodsOf(s, text(store, "id"))) {
                    if ("2".equals(text(g, "activityType")) && sellable(g)) {
                        seckill.add(goodsEntry(s, g));
                    }
                }
                data.add("goodsSeckillList", seckill);
            }
            JsonArray slides = new JsonArray();
            for (JsonObject ad : s.where("adverts", "page", "home")) {
                JsonObject slide = new JsonObject();
                slide.addProperty("advertisingUrlToken", text(ad, "pic"));
                slide.addProperty("targetType", text(ad, "targetType"));
                slide.addProperty("targetUrl", text(ad, "targetUrl"));
                slide.addProperty("advertisingSpaceTemplate", text(ad, "advertisingSpaceTemplate"));
                slide.addProperty("urlTargetExplain", text(ad, "urlTargetExplain"));
                slide.addProperty("advertisingTitle", text(ad, "title"));
                slides.add(slide);
            }
            data.add("slideshowList", slides);
            return data;
        });
        // Hot goods of the community store (all stores without one), best sellers first.
        server.route("scsj-baseinfo/appPage/selectMiniHomepageHotGoods", c -> {
            String storeId = c.str("storeId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : c.store().table("goods")) {
                if ((storeId == null || storeId.equals(text(g, "storeId"))) && sellable(g)) {
                    rows.add(g);
                }
            }
            rows.sort(Comparator.comparingInt((JsonObject g) -> sold(c.store(), g)).reversed());
            return page(c, rows, g -> goodsEntry(c.store(), g));
        });
        // Community stores of the city by distance, searched by store or community name.
        server.route("scsj-baseinfo/appPage/selectMiniStoreList", c -> page(c, communities(c, c.str("storeSearchName")), store -> {
            JsonObject row = storeEntry(c, store);
            JsonObject brief = named(text(store, "id"), text(store, "name"));
            brief.add("storeType", store.get("storeType"));
            row.add("store", brief);
            return row;
        }));
        server.route("scsj-base/districtManage/selectAllCity", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject city : c.store().where("districts", "level", "city")) {
                JsonObject row = new JsonObject();
                row.add("district", named(text(city, "id"), text(city, "name")));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        // Function pages: the seed adverts of the page by space (sort), plus computed spaces.
        server.route("scsj-baseinfo/appPage/selectAppLinkAdvertisingSpace", c -> {
            Store s = c.store();
            String template = c.need("advertisingSpaceTemplate");
            String explain = c.str("urlTargetExplain");
            Map<Integer, JsonArray> spaces = new LinkedHashMap<>();
            for (JsonObject ad : s.where("adverts", "page", template + ":" + explain)) {
                spaces.computeIfAbsent(ad.get("sort").getAsInt(), k -> new JsonArray()).add(advertVo(s, ad));
            }
            if ("rush_to_purchase".equals(template) || "link_target_class".equals(template)) {
                // Rush pages list the city's seckill goods, class pages the goods of the class.
                JsonArray goods = new JsonArray();
                for (JsonObject g : s.table("goods")) {
                    JsonObject store = s.find("stores", "id", text(g, "storeId"));
                    boolean fits = "rush_to_purchase".equals(template) ? "2".equals(text(g, "activityType")) && inCity(c, store)
                            : explain != null && (explain.equals(text(g, "classId")) || explain.equals(parentClass(s, g)));
                    if (fits && sellable(g)) {
                        JsonObject ad = new JsonObject();
                        ad.addProperty("title", text(g, "goodsName"));
                        ad.addProperty("pic", text(g, "pic"));
                        ad.addProperty("targetType", "shop_goods");
                        ad.addProperty("targetUrl", "");
                        ad.addProperty("urlTargetExplain", text(g, "id"));
                        ad.addProperty("advertisingSpaceTemplate", template);
                        ad.addProperty("goodsId", text(g, "id"));
                        goods.add(advertVo(s, ad));
                    }
                }
                spaces.put("rush_to_purchase".equals(template) ? 2 : 5, goods);
            }
            JsonArray data = new JsonArray();
            for (Map.Entry<Integer, JsonArray> space : spaces.entrySet()) {
                JsonObject row = new JsonObject();
                JsonObject sort = new JsonObject();
                sort.addProperty("sort", space.getKey());
                row.add("advertisingSpace", sort);
                row.add("appAdvertisingVoList", space.getValue());
                data.add(row);
            }
            return data;
        });
        server.route("scsj-baseinfo/appPage/selectMyAdvertisingSpace", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject ad : c.store().where("adverts", "page", c.need("versions"))) {
                list.add(advertVo(c.store(), ad));
            }
            JsonObject data = new JsonObject();
            data.add("appAdvertisingVoList", list);
            return data;
        });
        // Trade areas: nearby (with their stores), detail, stores and goods of one area.
        server.route("scsj-baseinfo/appTradeArea/selectNearbyTradeArea", c -> {
            Store s = c.store();
            String word = c.str("name");
            List<JsonObject> areas = new ArrayList<>();
            for (JsonObject area : s.table("tradeAreas")) {
                Double km = km(c, area);
                if ((km == null || km <= 50) && (word == null || word.isEmpty() || text(area, "name").contains(word))) {
                    areas.add(area);
                }
            }
            areas.sort(Comparator.comparingDouble(a -> km(c, a) == null ? 0 : km(c, a)));
            JsonArray data = new JsonArray();
            for (JsonObject area : areas) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"id", "name", "state", "phone", "latitude", "longitude"}) {
                    row.add(key, area.get(key));
                }
                JsonArray stores = new JsonArray();
                for (JsonObject store : s.where("stores", "tradeAreaId", text(area, "id"))) {
                    JsonObject brief = named(text(store, "id"), text(store, "name"));
                    for (String key : new String[]{"address", "latitude", "longitude"}) {
                        brief.add(key, store.get(key));
                    }
                    brief.addProperty("colligateScores", Double.parseDouble(score(s, store)) * 2); // of 10, as the map's stars read it
                    brief.addProperty("goodsNum", goodsOf(s, text(store, "id")).size());
                    brief.add("facadeResourceInfo", picture(text(store, "facade")));
                    brief.add("logoInfo", picture(text(store, "logo")));
                    stores.add(brief);
                }
                row.add("simpleStoreInfoList", stores);
                data.add(row);
            }
            return data;
        });
        server.route("scsj-baseinfo/appTradeArea/selectTradeAreaDetails", c -> {
            JsonObject area = area(c, c.need("id"));
            JsonObject data = new JsonObject();
            for (String key : new String[]{"notice", "name", "address", "phone"}) {
                data.add(key, area.get(key));
            }
            List<JsonObject> stores = c.store().where("stores", "tradeAreaId", text(area, "id"));
            int orders = 0;
            for (JsonObject store : stores) {
                orders += soldOrders(c.store(), text(store, "id"));
            }
            data.addProperty("storeNum", stores.size());
            data.addProperty("orderNum", orders);
            data.add("tradeAreaImgInfo", picture(text(area, "logo")));
            return data;
        });
        server.route("scsj-baseinfo/appTradeArea/selectStoreInThisTradeArea", c -> {
            JsonObject area = area(c, c.need("id"));
            String word = c.str("name");
            List<JsonObject> stores = new ArrayList<>();
            for (JsonObject store : c.store().where("stores", "tradeAreaId", text(area, "id"))) {
                if (word == null || word.isEmpty() || text(store, "name").contains(word)) {
                    stores.add(store);
                }
            }
            return page(c, stores, store -> {
                JsonObject row = storeEntry(c, store);
                row.addProperty("id", text(store, "id"));
                row.addProperty("name", text(store, "name"));
                // The list shows half a star a point: a score out of ten.
                row.addProperty("colligateScores", String.valueOf(Double.parseDouble(score(c.store(), store)) * 2));
                row.addProperty("grossSales", soldOrders(c.store(), text(store, "id")));
                row.addProperty("isPayBond", text(store, "isPayBond"));
                row.addProperty("storeType", text(store, "storeType"));
                row.addProperty("deliveryBossType", text(store, "deliveryBossType"));
                row.addProperty("originPrice", text(store, "originPrice"));
                row.add("logoInfo", picture(text(store, "logo")));
                return row;
            });
        });
        // The app sends the trade area's id under the key "".
        server.route("scsj-baseinfo/appTradeArea/selectGoodsInThisTradeArea", c -> {
            JsonObject area = area(c, c.need(""));
            String word = c.str("name");
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject store : c.store().where("stores", "tradeAreaId", text(area, "id"))) {
                for (JsonObject g : goodsOf(c.store(), text(store, "id"))) {
                    if (sellable(g) && (word == null || word.isEmpty() || text(g, "goodsName").contains(word))) {
                        goods.add(g);
                    }
                }
            }
            return page(c, goods, g -> {
                JsonObject row = goodsView(c.store(), g);
                row.add("goodsImageInfo", picture(text(g, "pic")));
                row.addProperty("storeName", text(c.store().find("stores", "id", text(g, "storeId")), "name"));
                row.addProperty("monthSellNum", String.valueOf(sold(c.store(), g)));
                row.addProperty("collectNum", String.valueOf(c.store().where("goodsCollects", "goodsId", text(g, "id")).size()));
                return row;
            });
        });
        // Goods classes: parents, the children of one parent.
        server.route("scsj-baseinfo/appPage/selectAppParentGoodsClassPt", c -> {
            JsonArray data = new JsonArray();
            for (JsonObject cls : c.store().table("goodsClasses")) {
                if (text(cls, "parentId") == null) {
                    JsonObject pt = named(text(cls, "id"), text(cls, "name"));
                    pt.addProperty("title", text(cls, "title"));
                    JsonObject row = new JsonObject();
                    row.add("goodsClassPt1", pt);
                    data.add(row);
                }
            }
            return data;
        });
        server.route("scsj-baseinfo/appPage/selectAppSonGoodsClassPt", c -> {
            JsonArray data = new JsonArray();
            for (JsonObject cls : c.store().where("goodsClasses", "parentId", c.need("id"))) {
                JsonObject row = new JsonObject();
                row.add("goodsClassPt2", named(text(cls, "id"), text(cls, "name")));
                row.add("resourceInfoSmall", picture(text(cls, "pic")));
                data.add(row);
            }
            return data;
        });
        // Search: stores whose name has the word, or that sell goods of the word / of the class.
        server.route("scsj-baseinfo/appSearch/appSelectStoreAndGoods", c -> {
            String word = c.str("searchName") == null ? "" : c.str("searchName").trim();
            return search(c, store -> !word.isEmpty() && text(store, "name").contains(word),
                    g -> text(g, "goodsName").contains(word));
        });
        server.route("scsj-baseinfo/appSearch/appSelectStoreAndGoodsByGoodsClassPt", c -> {
            String cls = c.need("goodsClassPtId");
            return search(c, store -> false, g -> cls.equals(text(g, "classId")) || cls.equals(parentClass(c.store(), g)));
        });
        // Store page: head, left classes; right goods of a class or of an activity.
        server.route("scsj-baseinfo/appPageIntoStore/appStoreInializeRewrite", c -> {
            Store s = c.store();
            JsonObject store = storeById(s, c.need("id"));
            JsonObject user = viewer(c);
            List<JsonObject> goods = goodsOf(s, text(store, "id"));
            JsonObject head = new JsonObject();
            head.addProperty("storeCollent", user != null && collected(s, "storeCollects", user, "storeId", text(store, "id")) ? 1 : 0);
            head.add("resourceInfos", pictures(text(store, "logo")));
            head.addProperty("tgNum", String.valueOf(goods.size()));
            JsonObject brief = new JsonObject();
            for (String key : new String[]{"name", "notice", "isPayBond", "storeType", "originPrice", "freePrice", "storePhone"}) {
                brief.add(key, store.get(key));
            }
            head.add("stores", brief);
            head.addProperty("monthlySales", String.valueOf(soldOrders(s, text(store, "id"))));
            JsonObject data = new JsonObject();
            data.add("appHeadStoreVo", head);
            data.addProperty("seckillType", hasActivity(goods, "2") || hasActivity(goods, "3") ? 1 : 0);
            data.addProperty("promotionType", hasActivity(goods, "1") ? 1 : 0);
            JsonArray left = new JsonArray();
            for (JsonObject parent : storeClasses(s, store)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", text(parent, "id"));
                row.add("goodsclasslist", named(text(parent, "id"), text(parent, "name")));
                left.add(row);
            }
            data.add("appLeftFirstClassifyVo", left);
            return data;
        });
        server.route("scsj-baseinfo/appPageIntoStore/queryTypeIntoSon", c -> {
            Store s = c.store();
            JsonObject store = storeById(s, c.need("id"));
            String cls = c.need("fatherBySonId");
            // The virtual classes the store page adds carry their names as ids.
            String activity = "秒杀".equals(cls) ? "2" : "促销".equals(cls) ? "1" : "折扣".equals(cls) ? "3" : null;
            JsonObject user = viewer(c);
            JsonArray list = new JsonArray();
            for (JsonObject g : goodsOf(s, text(store, "id"))) {
                boolean fits = activity != null ? activity.equals(text(g, "activityType"))
                        : cls.equals(parentClass(s, g)) || cls.equals(text(g, "classId"));
                if (fits && sellable(g)) {
                    JsonObject row = goodsView(s, g);
                    row.add("resourceInfos", pictures(text(g, "pic")));
                    int inCart = user == null ? 0 : OrderRoutes.cartCount(s, user, text(g, "id"));
                    row.addProperty("cartNum", inCart > 0 ? String.valueOf(inCart) : null);
                    row.addProperty("goodsStorage", String.valueOf(g.get("goodsStorage").getAsInt()));
                    list.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        // Goods detail, evaluations (with grades and star tags) and the ranked evaluation list.
        server.route("scsj-baseinfo/appPage/selectAppGoodsDetails", c -> {
            Store s = c.store();
            JsonObject g = goodsById(s, c.need("urlTargetExplain"));
            JsonObject store = s.find("stores", "id", text(g, "storeId"));
            JsonObject user = viewer(c);
            JsonObject data = new JsonObject();
            data.addProperty("isCollect", user != null && collected(s, "goodsCollects", user, "goodsId", text(g, "id")));
            int inCart = 0;
            if (user != null) {
                for (JsonObject line : s.where("carts", "userId", text(user, "id"))) {
                    inCart += line.get("buyNum").getAsInt();
                }
            }
            data.addProperty("goodsNum", String.valueOf(inCart));
            data.add("resourceSecondaryInfoList", sizedPictures(g.getAsJsonArray("pics")));
            data.add("resourceDescInfoList", sizedPictures(g.getAsJsonArray("descPics")));
            data.add("goods", goodsView(s, g));
            JsonObject brief = new JsonObject();
            brief.addProperty("id", text(store, "id"));
            brief.addProperty("storePhone", text(store, "storePhone"));
            brief.addProperty("freePrice", text(store, "freePrice"));
            data.add("store", brief);
            data.addProperty("goodsMonthlySales", String.valueOf(sold(s, g)));
            return data;
        });
        server.route("scsj-baseinfo/appCommodity/appCommodityEvaluation", c -> {
            JsonObject filter = c.body.has("goodsEvaluationDetail") && c.body.get("goodsEvaluationDetail").isJsonObject()
                    ? c.body.getAsJsonObject("goodsEvaluationDetail") : c.body;
            List<JsonObject> rows = evaluations(c.store(), text(filter, "storeId"), text(filter, "goodsId"));
            JsonObject data = new JsonObject();
            JsonObject list = new JsonObject();
            list.addProperty("total", rows.size());
            list.add("list", evaluationList(c.store(), rows));
            data.add("appCommodityEvaluationVo", list);
            int good = 0;
            double goods = 0;
            double biz = 0;
            double delivery = 0;
            for (JsonObject row : rows) {
                good += row.get("score").getAsInt() >= 8 ? 1 : 0;
                goods += row.get("score").getAsDouble();
                biz += row.get("storeScore").getAsDouble();
                delivery += row.get("deliveryScore").getAsDouble();
            }
            int n = Math.max(1, rows.size());
            JsonObject percentage = new JsonObject();
            percentage.addProperty("reputablyPercentage", rows.isEmpty() ? null : String.valueOf(good * 100 / rows.size()));
            data.add("appCommondityPercentageVo", percentage);
            JsonObject grades = new JsonObject();
            grades.addProperty("goodsGrade", Math.round(goods / n));
            grades.addProperty("bizGrade", Math.round(biz / n));
            grades.addProperty("deliveryGrade", Math.round(delivery / n));
            grades.addProperty("synthesizeGrade", Math.round((goods + biz + delivery) / 3 / n));
            data.add("appCommodityBizDeliveryVo", grades);
            JsonArray tags = new JsonArray();
            for (String tag : TAGS) {
                int count = 0;
                for (JsonObject row : rows) {
                    count += tagged(row, tag) ? 1 : 0;
                }
                JsonObject t = new JsonObject();
                t.addProperty("startLevel", tag);
                t.addProperty("startLevelNum", count);
                tags.add(t);
            }
            data.add("appCommodityStartVo", tags);
            return data;
        });
        server.route("scsj-baseinfo/appCommodity/selectAppRank", c -> {
            String flag = c.str("flag") == null ? TAGS[0] : c.str("flag");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : evaluations(c.store(), c.str("storeId"), c.str("goodsId"))) {
                if (tagged(row, flag)) {
                    rows.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", evaluationList(c.store(), rows));
            return data;
        });
        // Collections, per user: stores (collect toggles) and goods.
        server.route("scsj-baseinfo/collent/storeCollent", c -> {
            JsonObject user = c.user();
            JsonObject store = storeById(c.store(), c.need("storeId"));
            if (!uncollect(c.store(), "storeCollects", user, "storeId", text(store, "id"))) {
                collect(c.store(), "storeCollects", user, "storeId", text(store, "id"));
            }
            return null;
        });
        server.route("scsj-baseinfo/collent/selectCollectByUser", c -> {
            Store s = c.store();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject mark : s.where("storeCollects", "userId", text(c.user(), "id"))) {
                JsonObject store = s.find("stores", "id", text(mark, "storeId"));
                JsonObject row = named(text(store, "id"), text(store, "name"));
                row.addProperty("score", score(s, store));
                row.addProperty("monthlySales", String.valueOf(soldOrders(s, text(store, "id"))));
                row.addProperty("originPrice", text(store, "originPrice"));
                row.addProperty("minDeliveryFee", text(store, "deliveryFee"));
                row.add("resourceInfos", pictures(text(store, "logo")));
                rows.add(0, row);
            }
            JsonObject data = new JsonObject();
            data.add("list", Store.array(rows));
            return data;
        });
        server.route("scsj-baseinfo/goodsCollect/addGoodsfavorite", c -> {
            JsonObject user = c.user();
            JsonObject g = goodsById(c.store(), c.need("goodsId"));
            if (collected(c.store(), "goodsCollects", user, "goodsId", text(g, "id"))) {
                throw new ShopServer.Fail(400, "已收藏该商品");
            }
            collect(c.store(), "goodsCollects", user, "goodsId", text(g, "id"));
            return null;
        });
        server.route("scsj-baseinfo/goodsCollect/delGoodsfavorite", c -> {
            if (!uncollect(c.store(), "goodsCollects", c.user(), "goodsId", c.need("goodsId"))) {
                throw new ShopServer.Fail(400, "未收藏该商品");
            }
            return null;
        });
        server.route("scsj-baseinfo/goodsCollect/myCollectGoods", c -> {
            Store s = c.store();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject mark : s.where("goodsCollects", "userId", text(c.user(), "id"))) {
                JsonObject g = s.find("goods", "id", text(mark, "goodsId"));
                JsonObject row = new JsonObject();
                row.add("resourceInfos", pictures(text(g, "pic")));
                row.addProperty("goodsName", text(g, "goodsName"));
                row.addProperty("monthlySales", String.valueOf(sold(s, g)));
                row.addProperty("goodsPrice", text(g, "goodsPromotionPrice"));
                row.addProperty("goodsId", text(g, "id"));
                rows.add(0, row);
            }
            JsonObject data = new JsonObject();
            data.add("list", Store.array(rows));
            return data;
        });
    }

    /** Star tags of the evaluation lists, and which evaluations each one holds. */
    static final String[] TAGS = {"全部", "好评", "中评", "差评", "有图"};

    private static boolean tagged(JsonObject evaluation, String tag) {
        int score = evaluation.get("score").getAsInt();
        switch (tag) {
            case "好评":
                return score >= 8;
            case "中评":
                return score >= 4 && score < 8;
            case "差评":
                return score < 4;
            case "有图":
                return evaluation.getAsJsonArray("pics").size() > 0;
            default:
                return true;
        }
    }

    /** Evaluations of the goods, else of the store, newest first. */
    private static List<JsonObject> evaluations(Store s, String storeId, String goodsId) {
        List<JsonObject> rows = goodsId != null && !goodsId.isEmpty() ? s.where("evaluations", "goodsId", goodsId)
                : s.where("evaluations", "storeId", storeId);
        List<JsonObject> newest = new ArrayList<>();
        rows.forEach(row -> newest.add(0, row));
        return newest;
    }

    private static JsonArray evaluationList(Store s, List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject item = new JsonObject();
            item.addProperty("nickname", text(row, "nickname"));
            JsonObject details = new JsonObject();
            details.addProperty("gevalContent", text(row, "content"));
            details.addProperty("createTime", text(row, "createTime"));
            details.addProperty("gevalScoresGoods", text(row, "score"));
            item.add("goodsEvaluationDetails", details);
            JsonArray pics = new JsonArray();
            for (JsonElement url : row.getAsJsonArray("pics")) {
                pics.add(picture(url.getAsString()));
            }
            item.add("goodsResourceInfo", pics);
            item.add("userResourceInfo", picture(text(row, "avatar")));
            list.add(item);
        }
        return list;
    }

    /** Stores matching the search, best first by sortingType, each with its matching goods. */
    private static JsonObject search(ShopServer.Call c, Predicate<JsonObject> storeMatches, Predicate<JsonObject> goodsMatches) {
        Store s = c.store();
        String activity = c.str("activityType");
        double floor = c.dbl("floorPrice", 0);
        double top = c.dbl("topPrice", 0);
        boolean filtered = activity != null && !activity.isEmpty() || floor > 0 || top > 0;
        List<JsonObject> stores = new ArrayList<>();
        Map<String, JsonArray> found = new LinkedHashMap<>();
        for (JsonObject store : s.table("stores")) {
            boolean byName = storeMatches.test(store);
            JsonArray goods = new JsonArray();
            for (JsonObject g : goodsOf(s, text(store, "id"))) {
                double price = Double.parseDouble(text(g, "goodsPromotionPrice"));
                if (sellable(g) && (byName || goodsMatches.test(g)) && (activity == null || activity.isEmpty() || activity.equals(text(g, "activityType")))
                        && price >= floor && (top <= 0 || price <= top)) {
                    JsonObject entry = new JsonObject();
                    entry.add("resourceMasterInfo", picture(text(g, "pic")));
                    entry.add("goods", goodsView(s, g));
                    goods.add(entry);
                }
            }
            if (goods.size() > 0 || byName && !filtered) {
                stores.add(store);
                found.put(text(store, "id"), goods);
            }
        }
        String sorting = c.str("sortingType") == null ? "1" : c.str("sortingType");
        Comparator<JsonObject> byScore = Comparator.comparingDouble(store -> -Double.parseDouble(score(s, store)));
        Comparator<JsonObject> bySales = Comparator.comparingInt(store -> -soldOrders(s, text(store, "id")));
        switch (sorting) {
            case "2":
                stores.sort(byScore);
                break;
            case "3":
                stores.sort(Comparator.comparingDouble(store -> Double.parseDouble(text(store, "originPrice"))));
                break;
            case "4":
                stores.sort(Comparator.comparingDouble(store -> km(c, store) == null ? 0 : km(c, store)));
                break;
            case "5":
                stores.sort(bySales);
                break;
            default:
                stores.sort(byScore.thenComparing(bySales));
        }
        return page(c, stores, store -> {
            JsonObject row = storeEntry(c, store);
            row.addProperty("storeId", text(store, "id"));
            JsonObject brief = new JsonObject();
            for (String key : new String[]{"name", "isPayBond", "storeType", "freePrice", "originPrice"}) {
                brief.add(key, store.get(key));
            }
            row.add("store", brief);
            row.addProperty("storeMonthlySales", String.valueOf(soldOrders(s, text(store, "id"))));
            row.add("appGoodsAndResourceVos", found.get(text(store, "id")));
            return row;
        });
    }

    /** What the store lists share: logo, delivery type, distance, score and base delivery fee. */
    private static JsonObject storeEntry(ShopServer.Call c, JsonObject store) {
        JsonObject row = new JsonObject();
        row.add("resourceLogoInfo", picture(text(store, "logo")));
        row.add("deliveryBossType", store.get("deliveryBossType"));
        row.addProperty("distance", distance(c, store));
        row.addProperty("storeScore", score(c.store(), store));
        row.addProperty("minDeliveryFee", text(store, "deliveryFee"));
        return row;
    }

    /** Community stores of the request's city (all when none is given) matching the word, nearest first. */
    private static List<JsonObject> communities(ShopServer.Call c, String word) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject store : c.store().table("stores")) {
            if (store.has("community") && inCity(c, store) && (word == null || word.isEmpty()
                    || text(store, "name").contains(word) || text(store, "community").contains(word))) {
                rows.add(store);
            }
        }
        rows.sort(Comparator.comparingDouble(store -> km(c, store) == null ? 0 : km(c, store)));
        return rows;
    }

    private static boolean inCity(ShopServer.Call c, JsonObject store) {
        String city = c.str("cityName");
        return city == null || city.isEmpty() || city.equals(text(store, "cityName"));
    }

    /** Parent classes of the store's goods, in class order. */
    private static List<JsonObject> storeClasses(Store s, JsonObject store) {
        List<JsonObject> parents = new ArrayList<>();
        for (JsonObject cls : s.table("goodsClasses")) {
            if (text(cls, "parentId") == null) {
                for (JsonObject g : goodsOf(s, text(store, "id"))) {
                    if (text(cls, "id").equals(parentClass(s, g)) && !parents.contains(cls)) {
                        parents.add(cls);
                    }
                }
            }
        }
        return parents;
    }

    private static String parentClass(Store s, JsonObject g) {
        return text(s.find("goodsClasses", "id", text(g, "classId")), "parentId");
    }

    private static boolean hasActivity(List<JsonObject> goods, String activity) {
        for (JsonObject g : goods) {
            if (activity.equals(text(g, "activityType")) && sellable(g)) {
                return true;
            }
        }
        return false;
    }

    /** An advert as the advert lists read it; adverts of goods carry the goods as well. */
    private static JsonObject advertVo(Store s, JsonObject ad) {
        JsonObject advertising = new JsonObject();
        for (String key : new String[]{"title", "targetType", "targetUrl", "urlTargetExplain", "advertisingSpaceTemplate"}) {
            advertising.addProperty(key, text(ad, key));
        }
        JsonObject vo = new JsonObject();
        vo.add("advertising", advertising);
        JsonObject pic = picture(text(ad, "pic"));
        pic.addProperty("width", text(ad, "width") == null ? "710" : text(ad, "width"));
        pic.addProperty("height", text(ad, "height") == null ? "198" : text(ad, "height"));
        vo.add("resourceInfo", pic);
        JsonObject g = s.find("goods", "id", text(ad, "goodsId"));
        if (g != null) {
            vo.add("goods", goodsView(s, g));
            vo.add("resourceMasterInfo", picture(text(g, "pic")));
            vo.addProperty("storeName", text(s.find("stores", "id", text(g, "storeId")), "name"));
            vo.addProperty("goodsIntroduce", text(g, "goodsIntroduce"));
            vo.addProperty("goodsMonthlySales", String.valueOf(sold(s, g)));
            vo.addProperty("collect", String.valueOf(s.where("goodsCollects", "goodsId", text(g, "id")).size()));
        }
        return vo;
    }

    /** Goods with its main picture, as the home lists read them. */
    private static JsonObject goodsEntry(Store s, JsonObject g) {
        JsonObject row = new JsonObject();
        row.add("resourceMasterInfo", picture(text(g, "pic")));
        row.add("goods", goodsView(s, g));
        return row;
    }

    /** The goods fields the beans read (prices as text, goodsPrice the market price). */
    static JsonObject goodsView(Store s, JsonObject g) {
        JsonObject v = new JsonObject();
        for (String key : new String[]{"id", "storeId", "goodsName", "goodsIntroduce", "goodsUnit", "activityType",
                "goodsPromotionPrice", "goodsMarketPrice", "goodsStorage", "isValid", "goodsState", "goodsVerify"}) {
            v.add(key, g.get(key));
        }
        v.addProperty("goodsPrice", text(g, "goodsMarketPrice"));
        if ("2".equals(text(g, "activityType"))) {
            // A seckill runs through the current day.
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            v.addProperty("seckillBeginTime", today + " 00:00:00");
            v.addProperty("seckillEndTime", today + " 23:59:59");
            v.addProperty("seckillTotalNum", text(g, "seckillTotalNum"));
            int before = g.has("seckillPayNum") ? g.get("seckillPayNum").getAsInt() : 0;
            v.addProperty("seckillTotalPayNum", String.valueOf(before + sold(s, g) - g.get("sales").getAsInt()));
        }
        return v;
    }

    /** On sale: valid, listed and verified (stock is checked separately). */
    static boolean sellable(JsonObject g) {
        return g.get("isValid").getAsInt() == 1 && g.get("goodsState").getAsInt() == 1 && g.get("goodsVerify").getAsInt() == 1;
    }

    static List<JsonObject> goodsOf(Store s, String storeId) {
        return s.where("goods", "storeId", storeId);
    }

    static JsonObject goodsById(Store s, String id) {
        JsonObject g = s.find("goods", "id", id);
        if (g == null) {
            throw new ShopServer.Fail(400, "商品不存在");
        }
        return g;
    }

    static JsonObject storeById(Store s, String id) {
        JsonObject store = s.find("stores", "id", id);
        if (store == null) {
            throw new ShopServer.Fail(400, "店铺不存在");
        }
        return store;
    }

    private static JsonObject area(ShopServer.Call c, String id) {
        JsonObject area = c.store().find("tradeAreas", "id", id);
        if (area == null) {
            throw new ShopServer.Fail(400, "商圈不存在");
        }
        return area;
    }

    /** Units sold: the seed's earlier sales plus those of paid orders. */
    static int sold(Store s, JsonObject g) {
        int sold = g.has("sales") ? g.get("sales").getAsInt() : 0;
        for (JsonObject order : s.table("orders")) {
            if (SOLD_STATES.contains(text(order, "orderState"))) {
                for (JsonElement line : order.getAsJsonArray("goods")) {
                    if (text(g, "id").equals(text(line.getAsJsonObject(), "goodsId"))) {
                        sold += line.getAsJsonObject().get("buyNum").getAsInt();
                    }
                }
            }
        }
        return sold;
    }

    /** Orders of the store: the seed's earlier ones plus paid orders. */
    static int soldOrders(Store s, String storeId) {
        JsonObject store = s.find("stores", "id", storeId);
        int count = store != null && store.has("monthlySales") ? store.get("monthlySales").getAsInt() : 0;
        for (JsonObject order : s.where("orders", "storeId", storeId)) {
            count += SOLD_STATES.contains(text(order, "orderState")) ? 1 : 0;
        }
        return count;
    }

    /** Store score out of 5: the seed's until evaluated, then the evaluations' average. */
    static String score(Store s, JsonObject store) {
        List<JsonObject> rows = s.where("evaluations", "storeId", text(store, "id"));
        if (rows.isEmpty()) {
            return text(store, "score");
        }
        double sum = 0;
        for (JsonObject row : rows) {
            sum += row.get("storeScore").getAsDouble();
        }
        return BigDecimal.valueOf(sum / rows.size() / 2).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    /** Kilometres from the request's latitude/longitude to the row, null when the request has none. */
    static Double km(ShopServer.Call c, JsonObject row) {
        double lat = c.dbl("latitude", 0);
        double lng = c.dbl("longitude", 0);
        return lat == 0 && lng == 0 ? null : km(lat, lng, row.get("latitude").getAsDouble(), row.get("longitude").getAsDouble());
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.toRadians(lat1);
        double b = Math.toRadians(lat2);
        double cos = Math.sin(a) * Math.sin(b) + Math.cos(a) * Math.cos(b) * Math.cos(Math.toRadians(lng2 - lng1));
        return 6371 * Math.acos(Math.min(1, Math.max(-1, cos)));
    }

    private static String distance(ShopServer.Call c, JsonObject row) {
        Double km = km(c, row);
        return km == null ? null : BigDecimal.valueOf(km).setScale(3, RoundingMode.HALF_UP).toPlainString();
    }

    /** The logged-in user when the call carries a known token, else null (pages open to all). */
    private static JsonObject viewer(ShopServer.Call c) {
        return c.store().userByToken(c.token);
    }

    private static boolean collected(Store s, String table, JsonObject user, String field, String id) {
        for (JsonObject mark : s.where(table, "userId", text(user, "id"))) {
            if (id.equals(text(mark, field))) {
                return true;
            }
        }
        return false;
    }

    private static void collect(Store s, String table, JsonObject user, String field, String id) {
        JsonObject mark = new JsonObject();
        mark.addProperty("userId", text(user, "id"));
        mark.addProperty(field, id);
        mark.addProperty("createTime", now());
        s.insert(table, mark);
    }

    /** Removes the user's mark; false when there was none. */
    private static boolean uncollect(Store s, String table, JsonObject user, String field, String id) {
        for (JsonObject mark : s.where(table, "userId", text(user, "id"))) {
            if (id.equals(text(mark, field))) {
                s.table(table).remove(mark);
                return true;
            }
        }
        return false;
    }

    static JsonObject named(String id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        return o;
    }

    /** A picture resource; the beans read one or the other of its two URL fields. */
    static JsonObject picture(String url) {
        JsonObject o = new JsonObject();
        o.addProperty("urlFrameCapture", url);
        o.addProperty("urlToken", url);
        return o;
    }

    private static JsonArray pictures(String url) {
        JsonArray array = new JsonArray();
        if (url != null) {
            array.add(picture(url));
        }
        return array;
    }

    private static JsonArray sizedPictures(JsonArray urls) {
        JsonArray array = new JsonArray();
        for (JsonElement url : urls == null ? new JsonArray() : urls) {
            JsonObject pic = picture(url.getAsString());
            pic.addProperty("width", "750");
            pic.addProperty("height", "750");
            array.add(pic);
        }
        return array;
    }

    /** One page of rows (pageInfo.pageNum/pageSize, from 1, 10 a page), each shown by the view. */
    static JsonObject page(ShopServer.Call c, List<JsonObject> rows, java.util.function.Function<JsonObject, JsonObject> view) {
        JsonObject info = c.body.has("pageInfo") && c.body.get("pageInfo").isJsonObject() ? c.body.getAsJsonObject("pageInfo") : c.body;
        int pageNum = Math.max(1, number(info, "pageNum", 1));
        int pageSize = Math.max(1, number(info, "pageSize", 10));
        int pages = (rows.size() + pageSize - 1) / pageSize;
        JsonArray list = new JsonArray();
        for (JsonObject row : Store.page(rows, pageNum, pageSize)) {
            list.add(view.apply(row));
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageNum", pageNum);
        data.addProperty("pageSize", pageSize);
        data.addProperty("total", rows.size());
        data.addProperty("pages", pages);
        data.addProperty("hasNextPage", pageNum < pages);
        data.add("list", list);
        return data;
    }

    private static int number(JsonObject o, String key, int def) {
        String v = text(o, key);
        try {
            return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new ShopServer.Fail(400, "参数错误" + key);
        }
    }
}
