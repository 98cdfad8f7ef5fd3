/*
 * Part of the shop server's stand-in (see ShopServer): the order side. Each user's cart, the
 * submit-order data built from chosen cart lines or one goods (buy now), orders made from it and
 * their pay (balance with the pay password, cash coupon with an SMS code; the WeChat, Alipay and
 * bank-card channels are stand-ins that never confirm, so such orders stay unpaid), order lists,
 * counts, detail, process, cancel, receive, refunds, evaluations, and delivery addresses.
 * Tables: carts, orders, evaluations, addresses.
 */
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static shopstub.AccountRoutes.now;
import static shopstub.AccountRoutes.text;
import static shopstub.ShopRoutes.goodsById;
import static shopstub.ShopRoutes.goodsView;
import static shopstub.ShopRoutes.picture;
import static shopstub.ShopRoutes.storeById;

/**
 * Cart, order and address paths of api/SupermarketApi. Order states as the app reads them: 1
 * unpaid, 2 paid, 3 accepted by the shop, 4 on its way, 5 received, 6 refunded, 7 cancelled;
 * refund states 1 applied, 5 refunded, 6 withdrawn. {@link #advance} and {@link #approveRefund}
 * stand for the shop and its delivery staff, which the app has no screens for (tests call them).
 */
public class OrderRoutes {

    static final String MONEY = "MONEY";
    static final String CASHCOUPON = "CASHCOUPON";

    static void register(ShopServer server) {
        // Cart.
        server.route("scsj-order/appShopCart/selectGoodsByShopCart", c -> {
            Map<String, JsonArray> byStore = new LinkedHashMap<>();
            for (JsonObject line : newest(c.store().where("carts", "userId", text(c.user(), "id")))) {
                byStore.computeIfAbsent(text(line, "storeId"), k -> new JsonArray()).add(cartLine(c.store(), line));
            }
            JsonArray data = new JsonArray();
            for (Map.Entry<String, JsonArray> entry : byStore.entrySet()) {
                JsonObject store = c.store().find("stores", "id", entry.getKey());
                JsonObject row = new JsonObject();
                row.add("store", ShopRoutes.named(entry.getKey(), text(store, "name")));
                row.add("appFindGoodsByShopCartVoList", entry.getValue());
                data.add(row);
            }
            return data;
        });
        server.route("scsj-order/appShopCart/selectGoodsByShopCartStore", c -> {
            String storeId = c.need("shopStoreId");
            JsonArray lines = new JsonArray();
            int count = 0;
            BigDecimal money = BigDecimal.ZERO;
            for (JsonObject line : newest(c.store().where("carts", "userId", text(c.user(), "id")))) {
                if (storeId.equals(text(line, "storeId"))) {
                    lines.add(cartLine(c.store(), line));
                    int n = line.get("buyNum").getAsInt();
                    count += n;
                    money = money.add(price(c.store().find("goods", "id", text(line, "goodsId"))).multiply(BigDecimal.valueOf(n)));
                }
            }
            JsonObject data = new JsonObject();
            data.add("appFindGoodsByShopCartVos", lines);
            data.addProperty("sumTotal", count);
            data.addProperty("totalPrices", money(money));
            return data;
        });
        server.route("scsj-order/appShopCart/addOrSubtractShopCartGooods", c -> {
            JsonObject user = c.user();
            JsonObject g = goodsById(c.store(), c.need("goodsId"));
            String storeId = c.str("shopStoreId");
            if (storeId != null && !storeId.isEmpty() && !storeId.equals(text(g, "storeId"))) {
                throw new ShopServer.Fail(400, "商品不属于该店铺");
            }
            int state = c.num("state", 0);
            JsonObject line = cartLine(c.store(), user, text(g, "id"));
            int n = line == null ? 0 : line.get("buyNum").getAsInt();
            if (state > 0) {
                if (!ShopRoutes.sellable(g)) {
                    throw new ShopServer.Fail(400, "商品已失效");
                }
                if (n + 1 > g.get("goodsStorage").getAsInt()) {
                    throw new ShopServer.Fail(400, "库存不足");
                }
                if (line == null) {
                    line = new JsonObject();
                    line.addProperty("userId", text(user, "id"));
                    line.addProperty("storeId", text(g, "storeId"));
                    line.addProperty("goodsId", text(g, "id"));
                    line.addProperty("createTime", now());
                    c.store().insert("carts", line);
                }
                line.addProperty("buyNum", n + 1);
            } else if (state < 0) {
                if (line == null) {
                    throw new ShopServer.Fail(400, "购物车中没有该商品");
                }
                if (n <= 1) {
                    c.store().table("carts").remove(line);
                } else {
                    line.addProperty("buyNum", n - 1);
                }
            } else {
                throw new ShopServer.Fail(400, "参数错误state");
            }
            return null;
        });
        server.route("scsj-order/appShopCart/delGoodsById", c -> {
            List<JsonObject> lines = myLines(c, "shopCartIdList");
            c.store().table("carts").removeAll(lines);
            return null;
        });
        // Submit-order data: from chosen cart lines, or one goods bought at once.
        server.route("scsj-order/appShopCart/confirmShopCart", c -> {
            JsonObject user = c.user();
            Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
            for (JsonObject line : myLines(c, "shopCharIds")) {
                groups.computeIfAbsent(text(line, "storeId"), k -> new ArrayList<>())
                        .add(item(text(line, "id"), text(line, "goodsId"), line.get("buyNum").getAsInt()));
            }
            return submitData(c.store(), user, groups);
        });
        server.route("scsj-order/appShopCart/directProductionOrder", c -> {
            JsonObject user = c.user();
            JsonObject g = goodsById(c.store(), c.need("goodsId"));
            String storeId = c.str("shopStoreId");
            if (storeId != null && !storeId.isEmpty() && !storeId.equals(text(g, "storeId"))) {
                throw new ShopServer.Fail(400, "商品不属于该店铺");
            }
            Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
            groups.put(text(g, "storeId"), new ArrayList<>());
            groups.get(text(g, "storeId")).add(item(null, text(g, "id"), c.num("goodsNum", 0)));
            return submitData(c.store(), user, groups);
        });
        // Orders: one per store of the submitted data, paid together.
        server.route("scsj-order/appShopOrder/addShopOrder", c -> addOrders(c));
        server.route("scsj-order/appShopOrder/payForShopOrder", c -> pay(c));
        server.route("scsj-order/appShopOrder/getShopOrderListByTypeForBuyer", c -> {
            int tab = c.num("orderType", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject order : newest(c.store().where("orders", "userId", text(c.user(), "id")))) {
                if (tab == 0 || inTab(order, tab)) {
                    rows.add(order);
                }
            }
            return ShopRoutes.page(c, rows, OrderRoutes::listView);
        });
        server.route("scsj-order/appShopOrder/getOrderListSumForBuyer", c -> {
            List<JsonObject> orders = c.store().where("orders", "userId", text(c.user(), "id"));
            JsonArray data = new JsonArray();
            for (int tab = 1; tab <= 5; tab++) {
                int sum = 0;
                for (JsonObject order : orders) {
                    sum += inTab(order, tab) ? 1 : 0;
                }
                JsonObject row = new JsonObject();
                row.addProperty("orderState", tab);
                row.addProperty("orderSum", sum);
                data.add(row);
            }
            return data;
        });
        server.route("scsj-order/appShopOrder/getShopOrderInfoForBuyer", c -> detailView(mine(c, c.need("orderId"))));
        server.route("scsj-order/appShopOrder/getOrderProcedure", c -> {
            JsonObject order = mine(c, c.need("orderId"));
            JsonObject shopOrder = new JsonObject();
            shopOrder.add("orderState", order.get("orderState"));
            shopOrder.add("createTime", order.get("createDate"));
            JsonObject times = new JsonObject();
            for (String key : new String[]{"payTime", "receiveTime", "deliveryBeginTime", "arriveTime"}) {
                times.addProperty(key, text(order, key));
            }
            JsonObject data = new JsonObject();
            data.add("shopOrder", shopOrder);
            data.add("shopOrderAddressDetail", times);
            if (order.has("refund")) {
                data.add("refundOrder", order.get("refund"));
            }
            for (String key : new String[]{"dispatcherOrderState", "dispatcherUserName", "dispatcherUserPhone"}) {
                data.add(key, order.get(key));
            }
            return data;
        });
        server.route("scsj-order/appShopOrder/cancelShopOrder", c -> {
            JsonObject order = mine(c, c.need("orderId"));
            if (state(order) != 1) {
                throw new ShopServer.Fail(400, "只能取消待付款的订单");
            }
            restock(c.store(), order);
            order.addProperty("orderState", 7);
            order.addProperty("cancelTime", now());
            return null;
        });
        server.route("scsj-order/appShopOrder/finishOrder", c -> {
            JsonObject order = mine(c, c.need("orderId"));
            if (state(order) != 4) {
                throw new ShopServer.Fail(400, "订单尚未配送，不能确认收货");
            }
            order.addProperty("orderState", 5);
            order.addProperty("arriveTime", now());
            return null;
        });
        // Refunds: applied for while the order waits to be shipped, withdrawn while applied.
        server.route("scsj-order/appShopOrder/addRefundOrder", c -> {
            JsonObject order = mine(c, c.need("orderId"));
            String reason = c.need("refundReason");
            if (state(order) != 2 && state(order) != 3) {
                throw new ShopServer.Fail(400, "该订单不能申请退款");
            }
            if (refundState(order) == 1) {
                throw new ShopServer.Fail(400, "退款申请处理中");
            }
            JsonObject refund = new JsonObject();
            refund.addProperty("refundState", 1);
            refund.addProperty("applyDate", now());
            refund.addProperty("updateTime", now());
            refund.addProperty("refundReason", reason);
            refund.addProperty("refundAmount", text(order, "orderAmount"));
            order.add("refund", refund);
            return null;
        });
        server.route("scsj-order/appShopOrder/cancelRefundOrder", c -> {
            JsonObject order = mine(c, c.need("orderId"));
            if (refundState(order) != 1) {
                throw new ShopServer.Fail(400, "没有处理中的退款申请");
            }
            order.getAsJsonObject("refund").addProperty("refundState", 6);
            order.getAsJsonObject("refund").addProperty("updateTime", now());
            return null;
        });
        server.route("scsj-order/appRefundOrder/getRefundOrderInfoForBuyer", c -> {
            // The app sends the order's id as the refund's.
            JsonObject order = mine(c, c.need("id"));
            if (!order.has("refund")) {
                throw new ShopServer.Fail(400, "该订单没有退款");
            }
            JsonObject refund = order.getAsJsonObject("refund");
            JsonObject data = new JsonObject();
            data.addProperty("refundAmount", text(refund, "refundAmount"));
            data.addProperty("paymentType", text(order, "paymentType"));
            data.addProperty("finnshedTime", text(refund, "finnshedTime"));
            data.addProperty("applyDate", text(refund, "applyDate"));
            return data;
        });
        server.route("scsj-order/appShopOrder/evaluateOrder", c -> evaluate(c));
        // Delivery addresses, per user, one of them the default.
        server.route("scsj-order/appAddress/getOwnDeliveryAddressList", c -> {
            JsonArray data = new JsonArray();
            for (JsonObject address : addresses(c.store(), c.user())) {
                data.add(addressView(address));
            }
            return data;
        });
        server.route("scsj-order/appAddress/addUserDeliveryAddress", c -> {
            JsonObject user = c.user();
            JsonObject address = new JsonObject();
            address.addProperty("userId", text(user, "id"));
            address.addProperty("isDefult", addresses(c.store(), user).isEmpty() ? 1 : 0);
            fillAddress(c, address, new JsonObject());
            c.store().insert("addresses", address);
            return null;
        });
        server.route("scsj-order/appAddress/updateUserDeliveryAddress", c -> {
            JsonObject address = myAddress(c);
            fillAddress(c, address, address.getAsJsonObject("location"));
            return null;
        });
        server.route("scsj-order/appAddress/delUserDeliveryAddress", c -> {
            JsonObject address = myAddress(c);
            c.store().table("addresses").remove(address);
            List<JsonObject> rest = addresses(c.store(), c.user());
            if (address.get("isDefult").getAsInt() == 1 && !rest.isEmpty()) {
                rest.get(0).addProperty("isDefult", 1);
            }
            return null;
        });
        server.route("scsj-order/appAddress/updateAddressIsDefult", c -> {
            JsonObject address = myAddress(c);
            for (JsonObject other : addresses(c.store(), c.user())) {
                other.addProperty("isDefult", other == address ? 1 : 0);
            }
            return null;
        });
    }

    /** The shop and its delivery staff: moves a paid order one step on (accept, pick, take away). */
    public static JsonObject advance(Store s, String orderId) {
        JsonObject order = s.find("orders", "id", orderId);
        if (order == null || state(order) < 2 || state(order) > 4 || refundState(order) == 1) {
            throw new IllegalStateException("order " + orderId + " can't be moved on");
        }
        if (state(order) == 2) {
            order.addProperty("orderState", 3);
            order.addProperty("receiveTime", now());
        } else if (state(order) == 3) {
            order.addProperty("orderState", 4);
            order.addProperty("dispatcherOrderState", 1);
            order.addProperty("dispatcherUserName", "配送员王师傅");
            order.addProperty("dispatcherUserPhone", "13800000001");
            order.addProperty("deliveryBeginTime", now());
        } else if (order.get("dispatcherOrderState").getAsInt() == 1) {
            order.addProperty("dispatcherOrderState", 3);
        } else {
            throw new IllegalStateException("order " + orderId + " is on its way; the buyer receives it");
        }
        return order;
    }

    /** The shop grants an applied refund: the money goes back the way it came, the goods to stock. */
    public static JsonObject approveRefund(Store s, String orderId) {
        JsonObject order = s.find("orders", "id", orderId);
        if (order == null || refundState(order) != 1) {
            throw new IllegalStateException("order " + orderId + " has no applied refund");
        }
        JsonObject user = s.find("users", "id", text(order, "userId"));
        BigDecimal amount = new BigDecimal(text(order, "orderAmount"));
        if (CASHCOUPON.equals(text(order, "state"))) {
            JsonObject account = couponAccount(s, user, text(order, "storeId"));
            account.addProperty("balance", money(new BigDecimal(text(account, "balance")).add(amount)));
            couponRecord(s, account, "REFUND", "订单退款", amount, orderId);
        } else {
            MoneyRoutes.move(s, user, amount, 3, "订单退款" + orderId);
        }
        restock(s, order);
        JsonObject refund = order.getAsJsonObject("refund");
        refund.addProperty("refundState", 5);
        refund.addProperty("updateTime", now());
        refund.addProperty("finnshedTime", now());
        order.addProperty("orderState", 6);
        return order;
    }

    /** How many of the goods the user has in the cart. */
    static int cartCount(Store s, JsonObject user, String goodsId) {
        JsonObject line = cartLine(s, user, goodsId);
        return line == null ? 0 : line.get("buyNum").getAsInt();
    }

    private static JsonObject cartLine(Store s, JsonObject user, String goodsId) {
        for (JsonObject line : s.where("carts", "userId", text(user, "id"))) {
            if (goodsId.equals(text(line, "goodsId"))) {
                return line;
            }
        }
        return null;
    }

    /** A cart line as the cart beans read it. */
    private static JsonObject cartLine(Store s, JsonObject line) {
        JsonObject g = s.find("goods", "id", text(line, "goodsId"));
        JsonObject row = new JsonObject();
        row.addProperty("shopCartId", text(line, "id"));
        row.add("buyNum", line.get("buyNum"));
        row.add("goods", goodsView(s, g));
        row.add("resourceMasterInfo", picture(text(g, "pic")));
        return row;
    }

    /** The user's cart lines with the ids of the request's list; refuses an unknown one. */
    private static List<JsonObject> myLines(ShopServer.Call c, String key) {
        JsonElement ids = c.body.get(key);
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            throw new ShopServer.Fail(400, "请选择商品");
        }
        String me = text(c.user(), "id");
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject line = c.store().find("carts", "id", id.isJsonNull() ? null : id.getAsString());
            if (line == null || !me.equals(text(line, "userId"))) {
                throw new ShopServer.Fail(400, "购物车商品不存在");
            }
            lines.add(line);
        }
        return lines;
    }

    private static JsonObject item(String cartId, String goodsId, int buyNum) {
        JsonObject item = new JsonObject();
        item.addProperty("shopCartId", cartId);
        item.addProperty("goodsId", goodsId);
        item.addProperty("buyNum", buyNum);
        return item;
    }

    /**
     * The submit-order data: per store its goods, goods money and delivery fee ("-2" when the
     * default address is beyond the store's range), the total, and the user's default address.
     */
    private static JsonObject submitData(Store s, JsonObject user, Map<String, List<JsonObject>> groups) {
        JsonObject address = defaultAddress(s, user);
        JsonObject location = address == null ? null : address.getAsJsonObject("location");
        Map<String, Integer> wanted = new HashMap<>();
        String mode = null;
        BigDecimal total = BigDecimal.ZERO;
        JsonArray stores = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> group : groups.entrySet()) {
            JsonObject store = storeById(s, group.getKey());
            mode = samePay(mode, store);
            JsonArray lines = new JsonArray();
            BigDecimal goodsMoney = BigDecimal.ZERO;
            for (JsonObject item : group.getValue()) {
                JsonObject g = goodsById(s, text(item, "goodsId"));
                int n = item.get("buyNum").getAsInt();
                checkStock(g, n, wanted);
                goodsMoney = goodsMoney.add(price(g).multiply(BigDecimal.valueOf(n)));
                JsonObject line = new JsonObject();
                line.addProperty("shopCartId", text(item, "shopCartId"));
                line.addProperty("goodsPrice", price(g));
                line.addProperty("buyNum", n);
                JsonObject brief = new JsonObject();
                brief.addProperty("id", text(g, "id"));
                brief.addProperty("goodsName", text(g, "goodsName"));
                line.add("goods", brief);
                line.add("resourceMasterInfo", picture(text(g, "pic")));
                lines.add(line);
            }
            JsonObject brief = ShopRoutes.named(text(store, "id"), text(store, "name"));
            brief.addProperty("state", text(store, "payState"));
            JsonObject row = new JsonObject();
            row.add("store", brief);
            row.add("resourceLogoInfo", picture(text(store, "logo")));
            BigDecimal storeMoney = goodsMoney;
            if (tooFar(store, location)) {
                row.addProperty("deliveryMoney", "-2");
            } else {
                BigDecimal fee = deliveryFee(store, goodsMoney);
                row.addProperty("deliveryMoney", money(fee));
                storeMoney = storeMoney.add(fee);
            }
            row.addProperty("storeMoney", money(storeMoney));
            row.add("appFindGoodsByShopCartVoList", lines);
            stores.add(row);
            total = total.add(storeMoney);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalMoney", money(total));
        if (address != null) {
            JsonObject vo = new JsonObject();
            for (String key : new String[]{"id", "tag", "receiverName", "receiverPhone"}) {
                vo.addProperty(key, text(address, key));
            }
            data.add("appUserDeliveryAddressVo", vo);
            data.add("receiverLocation", location);
        }
        data.add("appSubmitOrderStoreVoList", stores);
        return data;
    }

    /** Makes one unpaid order per store of the request's list and answers their ids and total. */
    private static JsonObject addOrders(ShopServer.Call c) {
        Store s = c.store();
        JsonObject user = c.user();
        String receiverName = c.str("receiverName");
        String receiverPhone = c.str("receiverPhone");
        JsonElement loc = c.body.get("receiverLocation");
        JsonObject location = loc != null && loc.isJsonObject() ? loc.getAsJsonObject() : null;
        if (receiverName == null || receiverPhone == null || location == null || text(location, "address") == null) {
            throw new ShopServer.Fail(400, "您还未选择收货地址");
        }
        JsonElement list = c.body.get("list");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            throw new ShopServer.Fail(400, "没有要提交的商品");
        }
        // Everything is checked before any order is made.
        Map<String, Integer> wanted = new HashMap<>();
        String mode = null;
        List<JsonObject> usedLines = new ArrayList<>();
        for (JsonElement entry : list.getAsJsonArray()) {
            JsonObject part = entry.getAsJsonObject();
            JsonObject store = storeById(s, text(part, "storeId"));
            mode = samePay(mode, store);
            if (tooFar(store, location)) {
                throw new ShopServer.Fail(400, text(store, "name") + "超出最大配送距离");
            }
            JsonElement items = part.get("shopCartList");
            if (items == null || !items.isJsonArray() || items.getAsJsonArray().size() == 0) {
                throw new ShopServer.Fail(400, "没有要提交的商品");
            }
            for (JsonElement e : items.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                JsonObject g = goodsById(s, text(item, "goodsId"));
                if (!text(store, "id").equals(text(g, "storeId"))) {
                    throw new ShopServer.Fail(400, "商品不属于该店铺");
                }
                checkStock(g, number(item, "buyNum"), wanted);
                String cartId = text(item, "id");
                if (cartId != null && !cartId.isEmpty()) {
                    JsonObject line = s.find("carts", "id", cartId);
                    if (line == null || !text(user, "id").equals(text(line, "userId")) || !text(g, "id").equals(text(line, "goodsId"))) {
                        throw new ShopServer.Fail(400, "购物车商品不存在");
                    }
                    usedLines.add(line);
                }
            }
        }
        JsonArray orderIds = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement entry : list.getAsJsonArray()) {
            JsonObject part = entry.getAsJsonObject();
            JsonObject store = s.find("stores", "id", text(part, "storeId"));
            JsonObject order = new JsonObject();
            order.addProperty("userId", text(user, "id"));
            order.addProperty("storeId", text(store, "id"));
            order.addProperty("storeName", text(store, "name"));
            order.addProperty("senderPhone", text(store, "storePhone"));
            order.add("deliveryBossType", store.get("deliveryBossType"));
            order.addProperty("state", text(store, "payState"));
            order.addProperty("orderState", 1);
            order.addProperty("evaluationState", 0);
            order.addProperty("dispatcherOrderState", 0);
            JsonArray lines = new JsonArray();
            BigDecimal goodsMoney = BigDecimal.ZERO;
            BigDecimal weight = BigDecimal.ZERO;
            int count = 0;
            for (JsonElement e : part.getAsJsonArray("shopCartList")) {
                JsonObject g = s.find("goods", "id", text(e.getAsJsonObject(), "goodsId"));
                int n = number(e.getAsJsonObject(), "buyNum");
                g.addProperty("goodsStorage", g.get("goodsStorage").getAsInt() - n);
                JsonObject line = new JsonObject();
                line.addProperty("id", s.newId());
                line.addProperty("goodsId", text(g, "id"));
                line.addProperty("goodsName", text(g, "goodsName"));
                line.addProperty("goodsPrice", money(price(g)));
                line.addProperty("buyNum", n);
                line.addProperty("pic", text(g, "pic"));
                lines.add(line);
                goodsMoney = goodsMoney.add(price(g).multiply(BigDecimal.valueOf(n)));
                weight = weight.add(new BigDecimal(text(g, "weight")).multiply(BigDecimal.valueOf(n)));
                count += n;
            }
            BigDecimal fee = deliveryFee(store, goodsMoney);
            order.add("goods", lines);
            order.addProperty("goodsSum", count);
            order.addProperty("weightSum", weight.stripTrailingZeros().toPlainString());
            order.addProperty("deliveryFee", money(fee));
            order.addProperty("discountAmount", "0.00");
            order.addProperty("orderAmount", money(goodsMoney.add(fee)));
            order.addProperty("receiverName", receiverName);
            order.addProperty("receiverPhone", receiverPhone);
            order.add("location", location);
            order.addProperty("buyerNotes", text(part, "buyerNotes"));
            order.addProperty("orderFrom", c.str("orderFrom"));
            order.addProperty("createDate", now());
            s.insert("orders", order);
            orderIds.add(text(order, "id"));
            total = total.add(goodsMoney.add(fee));
        }
        s.table("carts").removeAll(usedLines);
        JsonObject data = new JsonObject();
        data.add("orderIds", orderIds);
        data.addProperty("price", money(total));
        data.addProperty("state", mode);
        return data;
    }

    /**
     * Pays the request's unpaid orders: payType 1 from the balance (pay password), 12 from the
     * store's cash coupon (SMS code); 4 WeChat, 5 Alipay and 8 bank card answer what the app hands
     * its pay stand-ins, which never confirm, so those orders stay unpaid.
     */
    private static Object pay(ShopServer.Call c) {
        Store s = c.store();
        JsonObject user = c.user();
        JsonElement ids = c.body.get("orderIds");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            throw new ShopServer.Fail(400, "缺少参数orderIds");
        }
        List<JsonObject> orders = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        String mode = null;
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject order = mine(c, id.getAsString());
            if (state(order) != 1) {
                throw new ShopServer.Fail(400, "订单" + text(order, "id") + "不是待付款状态");
            }
            if (mode != null && !mode.equals(text(order, "state"))) {
                throw new ShopServer.Fail(400, "现金券订单须单独支付");
            }
            mode = text(order, "state");
            orders.add(order);
            total = total.add(new BigDecimal(text(order, "orderAmount")));
        }
        int payType = c.num("payType", 0);
        if ((payType == 12) != CASHCOUPON.equals(mode)) {
            throw new ShopServer.Fail(400, CASHCOUPON.equals(mode) ? "该订单只能使用现金券支付" : "该订单不能使用现金券支付");
        }
        String tradeNo = "PO" + System.currentTimeMillis() + s.newId();
        switch (payType) {
            case 1:
                MoneyRoutes.checkPayPassword(user, c.need("password"));
                MoneyRoutes.move(s, user, total.negate(), 1, "订单支付" + ids.getAsJsonArray().toString().replaceAll("[\\[\\]\"]", ""));
                paid(orders, "余额");
                return new JsonObject();
            case 12:
                String phone = text(user, "phone");
                if (phone == null) {
                    throw new ShopServer.Fail(400, "请先绑定手机号");
                }
                AccountRoutes.checkCode(s, phone, c.need("code"), false);
                Map<String, BigDecimal> perStore = new LinkedHashMap<>();
                for (JsonObject order : orders) {
                    perStore.merge(text(order, "storeId"), new BigDecimal(text(order, "orderAmount")), BigDecimal::add);
                }
                for (Map.Entry<String, BigDecimal> need : perStore.entrySet()) {
                    JsonObject account = couponAccount(s, user, need.getKey());
                    if (account == null || new BigDecimal(text(account, "balance")).compareTo(need.getValue()) < 0) {
                        throw new ShopServer.Fail(400, "现金券余额不足");
                    }
                }
                AccountRoutes.checkCode(s, phone, c.need("code"), true);
                for (JsonObject order : orders) {
                    JsonObject account = couponAccount(s, user, text(order, "storeId"));
                    BigDecimal amount = new BigDecimal(text(order, "orderAmount"));
                    account.addProperty("balance", money(new BigDecimal(text(account, "balance")).subtract(amount)));
                    couponRecord(s, account, "CONSUME", "订单支付", amount, text(order, "id"));
                }
                paid(orders, "现金券");
                return new JsonObject();
            case 4:
                for (JsonObject order : orders) {
                    order.addProperty("payTradeNo", tradeNo);
                }
                JsonObject wx = new JsonObject();
                wx.addProperty("appid", "wx-stand-in");
                wx.addProperty("partnerid", "stand-in");
                wx.addProperty("prepayid", "wx" + tradeNo);
                wx.addProperty("package", "Sign=WXPay");
                wx.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.addProperty("sign", AccountRoutes.sign(wx.toString()));
                return wx;
            case 5:
                for (JsonObject order : orders) {
                    order.addProperty("payTradeNo", tradeNo);
                }
                // Eleven fields; the app moves the ninth (sign) to the end before paying.
                String[] fields = {"app_id=stand-in", "biz_content={\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\"" + money(total)
                        + "\",\"subject\":\"订单支付\"}", "charset=utf-8", "format=json", "method=alipay.trade.app.pay",
                        "notify_url=http://127.0.0.1/notify", "return_url=success", "sign_type=RSA2", null,
                        "timestamp=" + now(), "version=1.0"};
                StringBuilder unsigned = new StringBuilder();
                for (String field : fields) {
                    if (field != null) {
                        unsigned.append(unsigned.length() == 0 ? "" : "&").append(field);
                    }
                }
                fields[8] = "sign=" + AccountRoutes.sign(unsigned.toString());
                return String.join("&", fields);
            case 8:
                String cardNo = c.need("bankCardNo");
                boolean bound = false;
                for (JsonObject card : s.where("bankCards", "userId", text(user, "id"))) {
                    bound |= cardNo.equals(text(card, "bankCardNo"));
                }
                if (!bound) {
                    throw new ShopServer.Fail(400, "银行卡未绑定");
                }
                for (JsonObject order : orders) {
                    order.addProperty("payTradeNo", tradeNo);
                }
                return new JsonObject();
            default:
                throw new ShopServer.Fail(400, "不支持的支付方式");
        }
    }

    private static void paid(List<JsonObject> orders, String paymentType) {
        for (JsonObject order : orders) {
            order.addProperty("orderState", 2);
            order.addProperty("payTime", now());
            order.addProperty("paymentType", paymentType);
        }
    }

    /** Comments on a received order: one per goods line, with scores of the store and delivery. */
    private static Object evaluate(ShopServer.Call c) {
        Store s = c.store();
        JsonObject user = c.user();
        JsonObject order = mine(c, c.need("orderId"));
        if (state(order) != 5 || order.get("evaluationState").getAsInt() != 0) {
            throw new ShopServer.Fail(400, state(order) != 5 ? "订单完成后才能评价" : "该订单已评价");
        }
        int storeScore = score(c.need("evaluateStoreScore"));
        int deliveryScore = score(c.need("evaluateDeliveryScore"));
        JsonElement list = c.body.get("appEvaluateGoodsReqVoList");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            throw new ShopServer.Fail(400, "请评价商品");
        }
        boolean anonymous = "1".equals(c.str("evaluateAnonymous"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject line = null;
            for (JsonElement l : order.getAsJsonArray("goods")) {
                if (l.getAsJsonObject().get("id").getAsString().equals(text(item, "orderGoodsId"))) {
                    line = l.getAsJsonObject();
                }
            }
            if (line == null || text(item, "goodsId") != null && !text(item, "goodsId").equals(text(line, "goodsId"))) {
                throw new ShopServer.Fail(400, "订单中没有该商品");
            }
            String content = text(item, "evaluateGoodsNote");
            if (content == null || content.trim().isEmpty()) {
                throw new ShopServer.Fail(400, "请填写完整的商品评价");
            }
            JsonArray pics = new JsonArray();
            JsonElement ids = item.get("resourceIds");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    JsonObject resource = s.find("resources", "id", id.getAsString());
                    if (resource == null) {
                        throw new ShopServer.Fail(400, "图片不存在");
                    }
                    pics.add(text(resource, "urlFrameCapture"));
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("orderId", text(order, "id"));
            row.addProperty("orderGoodsId", text(line, "id"));
            row.addProperty("goodsId", text(line, "goodsId"));
            row.addProperty("storeId", text(order, "storeId"));
            row.addProperty("userId", text(user, "id"));
            row.addProperty("nickname", anonymous ? "匿名用户" : text(user, "nickname"));
            row.addProperty("avatar", anonymous ? null : text(user, "avatar"));
            row.addProperty("score", score(text(item, "evaluateGoodsScore")));
            row.addProperty("content", content.trim());
            row.add("pics", pics);
            row.addProperty("storeScore", storeScore);
            row.addProperty("deliveryScore", deliveryScore);
            row.addProperty("createTime", now());
            rows.add(row);
        }
        for (JsonObject row : rows) {
            s.insert("evaluations", row);
        }
        order.addProperty("evaluationState", 1);
        return null;
    }

    /** A score out of 10 (the app sends stars times two). */
    private static int score(String value) {
        try {
            long score = Math.round(Double.parseDouble(value));
            if (score < 0 || score > 10) {
                throw new NumberFormatException();
            }
            return (int) score;
        } catch (NumberFormatException | NullPointerException e) {
            throw new ShopServer.Fail(400, "评分错误");
        }
    }

    /** Whether the order shows under the tab: 1 unpaid, 2 to ship, 3 to receive, 4 to comment, 5 refunds. */
    private static boolean inTab(JsonObject order, int tab) {
        int state = state(order);
        int refund = refundState(order);
        switch (tab) {
            case 1:
                return state == 1;
            case 2:
                return (state == 2 || state == 3) && refund != 1;
            case 3:
                return state == 4;
            case 4:
                return state == 5 && order.get("evaluationState").getAsInt() == 0;
            case 5:
                return refund >= 1 && refund <= 5;
            default:
                return false;
        }
    }

    private static JsonObject listView(JsonObject order) {
        JsonObject row = new JsonObject();
        row.addProperty("orderId", text(order, "id"));
        for (String key : new String[]{"orderState", "storeName", "storeId", "goodsSum", "evaluationState", "state"}) {
            row.add(key, order.get(key));
        }
        row.addProperty("orderAmount", new BigDecimal(text(order, "orderAmount")));
        JsonObject refund = new JsonObject();
        refund.addProperty("refundState", refundState(order));
        row.add("refundOrder", refund);
        row.add("shopOrderGoodsDetailsList", goodsLines(order));
        return row;
    }

    private static JsonObject detailView(JsonObject order) {
        JsonObject data = new JsonObject();
        data.addProperty("orderId", text(order, "id"));
        for (String key : new String[]{"storeName", "orderState", "state", "evaluationState", "deliveryFee", "discountAmount",
                "weightSum", "goodsSum", "orderAmount", "receiverName", "receiverPhone", "deliveryBossType", "createDate",
                "paymentType", "buyerNotes", "senderPhone"}) {
            data.add(key, order.get(key));
        }
        JsonObject location = new JsonObject();
        location.addProperty("address", text(order.getAsJsonObject("location"), "address"));
        data.add("location", location);
        data.add("shopOrderGoodsDetailsList", goodsLines(order));
        return data;
    }

    private static JsonArray goodsLines(JsonObject order) {
        JsonArray lines = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("goods")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "goodsId", "goodsName", "buyNum"}) {
                row.add(key, line.get(key));
            }
            row.addProperty("goodsPrice", new BigDecimal(text(line, "goodsPrice")));
            row.add("resourceInfo", picture(text(line, "pic")));
            lines.add(row);
        }
        return lines;
    }

    /** The user's order of the id, or a refusal. */
    private static JsonObject mine(ShopServer.Call c, String orderId) {
        JsonObject order = c.store().find("orders", "id", orderId);
        if (order == null || !text(c.user(), "id").equals(text(order, "userId"))) {
            throw new ShopServer.Fail(400, "订单不存在");
        }
        return order;
    }

    private static int state(JsonObject order) {
        return order.get("orderState").getAsInt();
    }

    private static int refundState(JsonObject order) {
        return order.has("refund") ? order.getAsJsonObject("refund").get("refundState").getAsInt() : 0;
    }

    private static void restock(Store s, JsonObject order) {
        for (JsonElement e : order.getAsJsonArray("goods")) {
            JsonObject g = s.find("goods", "id", text(e.getAsJsonObject(), "goodsId"));
            g.addProperty("goodsStorage", g.get("goodsStorage").getAsInt() + e.getAsJsonObject().get("buyNum").getAsInt());
        }
    }

    /** Refuses goods off sale, a count below one, or more than the stock (summed over the request). */
    private static void checkStock(JsonObject g, int n, Map<String, Integer> wanted) {
        if (!ShopRoutes.sellable(g)) {
            throw new ShopServer.Fail(400, text(g, "goodsName") + "已失效");
        }
        if (n < 1) {
            throw new ShopServer.Fail(400, "购买数量错误");
        }
        int total = wanted.merge(text(g, "id"), n, Integer::sum);
        if (total > g.get("goodsStorage").getAsInt()) {
            throw new ShopServer.Fail(400, text(g, "goodsName") + "库存不足");
        }
    }

    /** A store that takes only cash coupons can't be ordered from together with the others. */
    private static String samePay(String mode, JsonObject store) {
        String pay = text(store, "payState");
        if (mode != null && !mode.equals(pay)) {
            throw new ShopServer.Fail(400, "现金券店铺的商品须单独结算");
        }
        return pay;
    }

    private static BigDecimal price(JsonObject g) {
        return new BigDecimal(text(g, "goodsPromotionPrice")).setScale(2, RoundingMode.HALF_UP);
    }

    /** The store's delivery fee, nothing from its free-delivery amount up. */
    private static BigDecimal deliveryFee(JsonObject store, BigDecimal goodsMoney) {
        String free = text(store, "freePrice");
        if (free != null && goodsMoney.compareTo(new BigDecimal(free)) >= 0) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(text(store, "deliveryFee"));
    }

    /** True when the location has coordinates farther from the store than it delivers. */
    private static boolean tooFar(JsonObject store, JsonObject location) {
        double lat = location == null ? 0 : number(text(location, "latitude"));
        double lng = location == null ? 0 : number(text(location, "longitude"));
        return (lat != 0 || lng != 0) && ShopRoutes.km(lat, lng, store.get("latitude").getAsDouble(),
                store.get("longitude").getAsDouble()) > store.get("deliveryKm").getAsDouble();
    }

    private static double number(String value) {
        try {
            return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int number(JsonObject o, String key) {
        return (int) number(text(o, key));
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static JsonObject couponAccount(Store s, JsonObject user, String storeId) {
        for (JsonObject account : s.where("cashCoupons", "userId", text(user, "id"))) {
            if (storeId.equals(text(account, "storeId"))) {
                return account;
            }
        }
        return null;
    }

    /** A line of the cash coupon's records (read by the coupon detail screen). */
    private static void couponRecord(Store s, JsonObject account, String type, String remarks, BigDecimal amount, String orderId) {
        JsonObject record = new JsonObject();
        record.addProperty("cashCouponId", text(account, "id"));
        record.addProperty("type", type);
        record.addProperty("remarks", remarks);
        record.addProperty("happenTime", now());
        record.addProperty("balance", money(amount));
        record.addProperty("associatedNo", orderId);
        s.insert("cashCouponRecords", record);
    }

    private static JsonObject defaultAddress(Store s, JsonObject user) {
        List<JsonObject> all = addresses(s, user);
        return all.isEmpty() ? null : all.get(0);
    }

    /** The user's addresses, the default first. */
    private static List<JsonObject> addresses(Store s, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject address : s.where("addresses", "userId", text(user, "id"))) {
            if (address.get("isDefult").getAsInt() == 1) {
                rows.add(0, address);
            } else {
                rows.add(address);
            }
        }
        return rows;
    }

    private static JsonObject addressView(JsonObject address) {
        JsonObject head = new JsonObject();
        for (String key : new String[]{"id", "receiverName", "receiverPhone", "tag", "isDefult"}) {
            head.add(key, address.get(key));
        }
        JsonObject row = new JsonObject();
        row.add("userDeliveryAddress", head);
        row.add("location", address.get("location"));
        return row;
    }

    /** The user's address of the request's userDeliveryAddress.id. */
    private static JsonObject myAddress(ShopServer.Call c) {
        JsonObject head = part(c, "userDeliveryAddress");
        JsonObject address = c.store().find("addresses", "id", text(head, "id"));
        if (address == null || !text(c.user(), "id").equals(text(address, "userId"))) {
            throw new ShopServer.Fail(400, "地址不存在");
        }
        return address;
    }

    /** Copies the request's receiver and location into the address, checking them first. */
    private static void fillAddress(ShopServer.Call c, JsonObject address, JsonObject location) {
        JsonObject head = part(c, "userDeliveryAddress");
        JsonObject place = part(c, "location");
        String name = text(head, "receiverName");
        String phone = text(head, "receiverPhone");
        if (name == null || name.trim().isEmpty()) {
            throw new ShopServer.Fail(400, "请填写收货人");
        }
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new ShopServer.Fail(400, "收货人手机号格式错误");
        }
        if (text(place, "address") == null || text(place, "address").trim().isEmpty()) {
            throw new ShopServer.Fail(400, "请选择收货地址");
        }
        address.addProperty("receiverName", name.trim());
        address.addProperty("receiverPhone", phone);
        address.addProperty("tag", text(head, "tag"));
        if (!location.has("id")) {
            location.addProperty("id", c.store().newId());
        }
        for (String key : new String[]{"address", "province", "city", "district", "business", "street", "streetNumber"}) {
            location.addProperty(key, text(place, key));
        }
        location.addProperty("latitude", number(text(place, "latitude")));
        location.addProperty("longitude", number(text(place, "longitude")));
        address.add("location", location);
    }

    private static JsonObject part(ShopServer.Call c, String key) {
        JsonElement part = c.body.get(key);
        if (part == null || !part.isJsonObject()) {
            throw new ShopServer.Fail(400, "缺少参数" + key);
        }
        return part.getAsJsonObject();
    }

    /** The rows newest first. */
    private static List<JsonObject> newest(List<JsonObject> rows) {
        List<JsonObject> list = new ArrayList<>();
        rows.forEach(row -> list.add(0, row));
        return list;
    }
}
