/*
 * Part of the shop server's stand-in (see ShopServer): the money side. Wallet balance and pay
 * password, trade records, recharge (its pay channels are stand-ins that never pay, so a recharge
 * stays in progress), withdrawal and its records, scan-and-pay, bank cards, cash and discount
 * coupons, promotion (code, invitees, commission) and cooperation applications (circle master,
 * store check-in, delivery recruit) with their records.
 */
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import static shopstub.AccountRoutes.checkCode;
import static shopstub.AccountRoutes.now;
import static shopstub.AccountRoutes.page;
import static shopstub.AccountRoutes.text;

/**
 * Money paths of api/SupermarketApi. {@link #move} and {@link #checkPayPassword} are what any path
 * that pays from the balance uses.
 */
class MoneyRoutes {

    /** Withdrawal fee, a share of the amount. */
    static final BigDecimal WITHDRAW_RATE = new BigDecimal("0.006");
    /** Promotion commission, a share of each paid order of a user's invitees. */
    static final BigDecimal COMMISSION_RATE = new BigDecimal("0.05");
    /** Tables of the shop side (ShopRoutes) read here. */
    static final String STORES = "stores";
    static final String TRADE_AREAS = "tradeAreas";
    /** What a store check-in or a delivery-man enrolment replies; the app shows it. */
    static final String RECEIVED = "申请已提交，请等待审核";

    static void register(ShopServer server) {
        // Wallet and pay password.
        server.route("scsj-treasure/appTreasure/getOwnTreasureInfo", c -> {
            JsonObject user = c.user();
            settle(c.store(), user);
            JsonObject data = new JsonObject();
            data.addProperty("balance", balance(user).toPlainString());
            data.addProperty("isSet", text(user, "payPassword") == null ? "0" : "1");
            data.addProperty("rate", WITHDRAW_RATE.toPlainString());
            return data;
        });
        server.route("scsj-treasure/appTreasure/updatePassword", c -> {
            JsonObject user = c.user();
            if (text(user, "payPassword") == null) {
                throw new ShopServer.Fail(400, "未设置支付密码");
            }
            if (!c.need("oldPassword").equals(text(user, "payPassword"))) {
                throw new ShopServer.Fail(400, "原支付密码错误");
            }
            user.addProperty("payPassword", sixDigits(c.need("newPassword")));
            return null;
        });
        server.route("scsj-treasure/appTreasure/getBackPasswordCode", c -> {
            c.store().issueCode(phoneOf(c.user()));
            return null;
        });
        server.route("scsj-treasure/appTreasure/getBackPassword", c -> {
            // Sent twice: with the code alone (checked, kept), then with the new password.
            JsonObject user = c.user();
            String newPassword = c.str("newPassword");
            if (newPassword == null || newPassword.isEmpty()) {
                checkCode(c.store(), phoneOf(user), c.need("code"), false);
                return null;
            }
            String password = sixDigits(newPassword);
            checkCode(c.store(), phoneOf(user), c.need("code"), true);
            user.addProperty("payPassword", password);
            return null;
        });
        server.route("scsj-treasure/tradeRecord/getTradeRecordList", c -> {
            settle(c.store(), c.user());
            String type = c.str("tradeType");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : mine(c, "tradeRecords")) {
                if (type == null || type.isEmpty() || type.equals(text(row, "tradeType"))) {
                    rows.add(row);
                }
            }
            return page(c, rows);
        });
        // Withdrawal to the Alipay account the user types; the balance pays amount and fee at once.
        server.route("scsj-treasure/takeAway/takeAwayMoney", c -> {
            JsonObject user = c.user();
            BigDecimal amount = amount(c, "amount");
            String payee = c.need("payeeAccount");
            checkPayPassword(user, c.need("password"));
            BigDecimal fee = amount.multiply(WITHDRAW_RATE).setScale(2, RoundingMode.HALF_UP);
            move(c.store(), user, amount.add(fee).negate(), 5, "提现至" + payee);
            JsonObject row = owned(user);
            row.addProperty("cashState", 1);
            row.addProperty("cashAmount", amount);
            row.addProperty("fee", fee);
            row.addProperty("payeeAccount", payee);
            row.addProperty("cashCreateDate", now());
            c.store().insert("withdrawals", row);
            return null;
        });
        server.route("scsj-treasure/appTakeCash/appSelectTakeCash", c -> {
            int state = c.num("cashState", 0);
            String month = c.str("selectDate");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : mine(c, "withdrawals")) {
                if ((state == 0 || state == row.get("cashState").getAsInt()) && inMonth(text(row, "cashCreateDate"), month)) {
                    rows.add(row);
                }
            }
            return page(c, rows);
        });
        server.route("scsj-treasure/appTreasure/ewmPay", c -> {
            JsonObject user = c.user();
            BigDecimal amount = amount(c, "payBalance");
            JsonObject seller = c.store().find("users", "id", c.str("sellerUserId"));
            if (seller == user) {
                throw new ShopServer.Fail(400, "不能向自己付款");
            }
            JsonObject shop = c.store().find(STORES, "id", c.str("relationId"));
            if (shop == null) {
                throw new ShopServer.Fail(400, "商家不存在");
            }
            checkPayPassword(user, c.need("password"));
            String store = name(shop);
            move(c.store(), user, amount.negate(), 1, "扫码付款" + store);
            if (seller != null) {
                move(c.store(), seller, amount, 2, "扫码收款" + store);
            }
            return null;
        });
        // Recharge: the order is recorded in progress (status 3); the pay stand-ins never confirm it.
        server.route("scsj-treasure/appRechargePay/appWeCahtRechargePay", c -> {
            JsonObject order = recharge(c, "wechat");
            JsonObject data = new JsonObject();
            data.addProperty("appid", "wx-stand-in");
            data.addProperty("partnerid", "stand-in");
            data.addProperty("prepayid", "wx" + text(order, "orderNo"));
            data.addProperty("package", "Sign=WXPay");
            data.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.addProperty("sign", AccountRoutes.sign(data.toString()));
            return data;
        });
        server.route("scsj-treasure/appRechargePay/appAlipayRechargePay", c -> {
            JsonObject order = recharge(c, "alipay");
            String info = "out_trade_no=" + text(order, "orderNo") + "&total_amount=" + text(order, "tradeTrueAmount") + "&subject=余额充值";
            return info + "&sign=" + AccountRoutes.sign(info);
        });
        server.route("scsj-treasure/appRechargePay/allinpayDepositApply", c -> {
            // The bank-card channel's payment page (the app opens it in a web view); it never pays.
            JsonObject order = recharge(c, "allinpay");
            return "https://pay.allinpay.example/deposit?orderNo=" + text(order, "orderNo") + "&amount=" + text(order, "tradeTrueAmount");
        });
        server.route("scsj-treasure/rechargePay/getRechargePayList", c -> {
            int status = c.num("status", 0);
            double start = c.dbl("startTime", 0);
            double end = c.dbl("endTime", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : mine(c, "recharges")) {
                long at = row.get("createdAt").getAsLong();
                if ((status == 0 || status == row.get("status").getAsInt()) && (start <= 0 || at >= start) && (end <= 0 || at <= end)) {
                    rows.add(row);
                }
            }
            return page(c, rows);
        });
        // Bank cards, payment-member way: card BIN, apply (SMS code to the card's phone), bind.
        server.route("scsj-allinpay/memberService/getCardBin", c -> {
            JsonObject returnValue = new JsonObject();
            returnValue.add("cardBinInfo", cardBin(c.store(), c.need("cardNo")));
            JsonObject data = new JsonObject();
            data.add("returnValue", returnValue);
            return data;
        });
        // The card check of the app's add-card screen (another service's reply shape, no envelope).
        server.route("validateAndCacheCardInfo.json", c -> {
            JsonObject reply = new JsonObject();
            JsonArray messages = new JsonArray();
            try {
                JsonObject bin = binOf(c.store(), c.need("cardNo"));
                reply.addProperty("bank", text(bin, "abbr"));
                // The cardType here is only ever CC or DC, because a cardBins row of type 2 gives
                // CC and any other type gives DC. Alipay's own card check also answers SCC for
                // semi-credit cards and PC for prepaid cards.
                reply.addProperty("cardType", bin.get("cardType").getAsInt() == 2 ? "CC" : "DC");
            } catch (ShopServer.Fail e) {
                JsonObject message = new JsonObject();
                message.addProperty("errorCodes", "CARD_BIN_NOT_MATCH");
                message.addProperty("name", "cardNo");
                messages.add(message);
            }
            reply.addProperty("key", c.str("cardNo"));
            reply.addProperty("validated", messages.size() == 0);
            reply.add("messages", messages);
            reply.addProperty("stat", "ok");
            return new ShopServer.Bare(reply);
        });
        server.route("scsj-user/allinpayBindBankCard/applyBindBankCard", c -> {
            JsonObject user = c.user();
            String cardNo = c.need("cardNo");
            JsonObject bin = cardBin(c.store(), cardNo);
            notBound(c.store(), cardNo);
            JsonObject apply = owned(user);
            apply.addProperty("tranceNum", UUID.randomUUID().toString().replace("-", ""));
            apply.addProperty("transDate", new SimpleDateFormat("yyyyMMdd").format(new Date()));
            apply.addProperty("bankCardNo", cardNo);
            apply.addProperty("bankName", text(bin, "bankName"));
            apply.addProperty("cardType", bin.get("cardType").getAsInt());
            apply.addProperty("bankCode", text(bin, "bankCode"));
            apply.addProperty("phone", c.need("phone"));
            apply.addProperty("holder", c.str("name"));
            if (bin.get("cardType").getAsInt() == 2) { // a credit card goes with its validity and security code
                apply.addProperty("validate", c.need("validate"));
                apply.addProperty("cvv2", c.need("cvv2"));
            }
            c.store().insert("bankCardApplies", apply);
            c.store().issueCode(c.need("phone"));
            return trance(apply);
        });
        server.route("scsj-user/allinpayBindBankCard/bindBankCard", c -> {
            JsonObject user = c.user();
            JsonObject apply = c.store().find("bankCardApplies", "tranceNum", c.need("tranceNum"));
            if (apply == null || !text(user, "id").equals(text(apply, "userId"))) {
                throw new ShopServer.Fail(400, "绑卡申请不存在");
            }
            checkCode(c.store(), text(apply, "phone"), c.need("verificationCode"), true);
            notBound(c.store(), text(apply, "bankCardNo"));
            c.store().table("bankCardApplies").remove(apply);
            addCard(c.store(), user, text(apply, "bankCardNo"), text(apply, "bankName"), apply.get("cardType").getAsInt(),
                    text(apply, "phone"), text(apply, "holder"), null);
            return trance(apply);
        });
        // Bank cards, wallet way: the card's details and an SMS code to its phone.
        server.route("scsj-treasure/appUserBankCard/sendBindBankCardCode", c -> {
            c.user();
            c.store().issueCode(text(card(c), "phone"));
            return null;
        });
        server.route("scsj-treasure/appUserBankCard/bindBankCard", c -> {
            JsonObject user = c.user();
            JsonObject card = card(c);
            String cardNo = text(card, "bankCardNo");
            if (cardNo == null || text(card, "phone") == null) {
                throw new ShopServer.Fail(400, "缺少参数userBankCard");
            }
            notBound(c.store(), cardNo);
            checkCode(c.store(), text(card, "phone"), c.need("verificationCode"), true);
            addCard(c.store(), user, cardNo, text(card, "accountOpening"), card.has("bankCardPro") ? card.get("bankCardPro").getAsInt() : 1,
                    text(card, "phone"), text(card, "userName"), text(card, "accountOpeningBranch"));
            return null;
        });
        server.route("scsj-user/allinpayBindBankCard/queryBankCard", c -> {
            JsonArray cards = new JsonArray();
            for (JsonObject row : mine(c, "bankCards")) {
                JsonObject card = new JsonObject();
                card.addProperty("bankName", text(row, "bankName"));
                card.add("cardType", row.get("cardType"));
                card.addProperty("bankCardNo", text(row, "bankCardNo"));
                cards.add(card);
            }
            JsonObject data = new JsonObject();
            data.add("bindCardList", cards);
            return data;
        });
        server.route("scsj-user/allinpayBindBankCard/unbindBankCard", c -> {
            JsonObject user = c.user();
            if (!c.need("password").equals(text(user, "password"))) {
                throw new ShopServer.Fail(400, "登录密码错误");
            }
            String cardNo = c.need("cardNo");
            for (JsonObject row : mine(c, "bankCards")) {
                if (cardNo.equals(text(row, "bankCardNo"))) {
                    c.store().table("bankCards").remove(row);
                    return null;
                }
            }
            throw new ShopServer.Fail(400, "银行卡未绑定");
        });
        // Cash coupons: a balance per store, topped up by exchange codes (seed table cashCouponCodes).
        server.route("scsj-treasure/cashCoupon/selectCashCoupon", c -> {
            JsonObject user = c.user();
            Set<String> storeIds = new LinkedHashSet<>();
            for (JsonObject code : c.store().table("cashCouponCodes")) {
                storeIds.add(text(code, "storeId"));
            }
            for (JsonObject account : mine(c, "cashCoupons")) {
                storeIds.add(text(account, "storeId"));
            }
            List<JsonObject> rows = new ArrayList<>();
            for (String storeId : storeIds) {
                JsonObject account = cashCoupon(c.store(), user, storeId);
                JsonObject store = c.store().find(STORES, "id", storeId);
                JsonObject row = new JsonObject();
                row.addProperty("cashCouponId", account == null ? "" : text(account, "id"));
                row.addProperty("storeId", storeId);
                row.addProperty("storeName", name(store));
                row.addProperty("balance", account == null ? "0.00" : text(account, "balance"));
                JsonObject logo = new JsonObject();
                logo.addProperty("urlFrameCapture", text(store, "logo"));
                row.add("storeLogo", logo);
                rows.add(0, row);
            }
            return page(c, rows);
        });
        server.route("scsj-treasure/cashCoupon/exCashCoupon", c -> {
            JsonObject user = c.user();
            String exCode = ShopServer.decrypt(c.need("exCode"));
            JsonObject code = c.store().find("cashCouponCodes", "code", exCode);
            if (code == null) {
                throw new ShopServer.Fail(400, "兑换码无效");
            }
            if (text(code, "usedBy") != null) {
                throw new ShopServer.Fail(400, "兑换码已使用");
            }
            JsonObject account = cashCoupon(c.store(), user, text(code, "storeId"));
            if (account == null) {
                account = owned(user);
                account.addProperty("storeId", text(code, "storeId"));
                account.addProperty("balance", "0.00");
                c.store().insert("cashCoupons", account);
            }
            BigDecimal amount = new BigDecimal(text(code, "amount"));
            account.addProperty("balance", new BigDecimal(text(account, "balance")).add(amount).setScale(2).toPlainString());
            code.addProperty("usedBy", text(user, "id"));
            JsonObject record = new JsonObject();
            record.addProperty("cashCouponId", text(account, "id"));
            record.addProperty("type", "RECHARGE");
            record.addProperty("remarks", "兑换");
            record.addProperty("happenTime", now());
            record.addProperty("balance", amount.setScale(2).toPlainString());
            record.addProperty("associatedNo", exCode);
            c.store().insert("cashCouponRecords", record);
            return null;
        });
        server.route("scsj-treasure/cashCoupon/selectCashCouponDetail", c -> {
            JsonObject account = c.store().find("cashCoupons", "id", c.need("id"));
            if (account == null || !text(c.user(), "id").equals(text(account, "userId"))) {
                throw new ShopServer.Fail(400, "消费券不存在");
            }
            return page(c, c.store().where("cashCouponRecords", "cashCouponId", text(account, "id")));
        });
        // Discount coupons (seed table discountCoupons; rows without userId are every user's).
        server.route("scsj-treasure/discountCoupon/selectByPrimaryKey", c -> {
            String me = text(c.user(), "id");
            String state = c.str("state");
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject coupon : c.store().table("discountCoupons")) {
                String owner = text(coupon, "userId");
                if (owner != null && !owner.equals(me)) {
                    continue;
                }
                JsonElement usedBy = coupon.get("usedBy");
                boolean used = usedBy != null && usedBy.isJsonArray() && usedBy.getAsJsonArray().toString().contains("\"" + me + "\"");
                String couponState = used ? "1" : text(coupon, "endTime").compareTo(today) < 0 ? "2" : "0";
                if (state == null || state.isEmpty() || state.equals(couponState)) {
                    JsonObject row = coupon.deepCopy();
                    row.remove("usedBy");
                    row.addProperty("storeName", name(c.store().find(STORES, "id", text(coupon, "storeId"))));
                    rows.add(0, row);
                }
            }
            return page(c, rows);
        });
        // Promotion: each user's code, the users who signed up with it, and commission on their orders.
        server.route("scsj-user/user/getPromoCode", c -> {
            JsonObject data = new JsonObject();
            data.addProperty("promoCode", text(c.user(), "promoCode"));
            return data;
        });
        server.route("scsj-user/user/getInviteesList", c -> {
            List<JsonObject> invitees = c.store().where("users", "inviterId", text(c.user(), "id"));
            JsonArray list = new JsonArray();
            for (JsonObject invitee : invitees) {
                JsonObject user = new JsonObject();
                user.addProperty("nickname", text(invitee, "nickname"));
                String phone = text(invitee, "phone");
                user.addProperty("phone", phone == null || phone.length() < 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7));
                user.addProperty("createTime", text(invitee, "createTime"));
                JsonObject resource = new JsonObject();
                resource.addProperty("urlFrameCapture", text(invitee, "avatar"));
                resource.addProperty("urlToken", text(invitee, "avatar"));
                JsonObject row = new JsonObject();
                row.add("user", user);
                row.add("resourceInfo", resource);
                row.addProperty("inviteesNumber", String.valueOf(c.store().where("users", "inviterId", text(invitee, "id")).size()));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("inviteesNumber", String.valueOf(invitees.size()));
            data.add("list", list);
            return data;
        });
        server.route("scsj-order/appOrderSettle/selectMyCommission", c -> {
            JsonObject user = c.user();
            settle(c.store(), user);
            BigDecimal settled = BigDecimal.ZERO.setScale(2);
            int settledNum = 0;
            int noSettledNum = 0;
            for (JsonObject row : commissions(c.store(), user)) {
                if ("1".equals(text(row, "settlementStatus"))) {
                    settled = settled.add(new BigDecimal(text(row, "commission")));
                    settledNum++;
                } else {
                    noSettledNum++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("settledBigDecimal", settled.toPlainString());
            data.addProperty("settledNum", String.valueOf(settledNum));
            data.addProperty("noSettledNum", String.valueOf(noSettledNum));
            return data;
        });
        server.route("scsj-order/appOrderSettle/selectMyCommissionList", c -> {
            String type = c.str("type");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : commissions(c.store(), c.user())) {
                if (type == null || type.isEmpty() || type.equals(text(row, "settlementStatus"))) {
                    rows.add(row);
                }
            }
            return page(c, rows);
        });
        // Cooperation: circle master (trade area) applications.
        server.route("scsj-baseinfo/appTradeArea/selectNearbyTradeAreaForRegister", c -> {
            String word = c.str("name");
            JsonArray list = new JsonArray();
            for (JsonObject area : nearby(c)) {
                if (word == null || word.isEmpty() || name(area).contains(word)) {
                    list.add(area);
                }
            }
            return list;
        });
        server.route("scsj-baseinfo/appTradeAreaApply/tradeAreaApply", c -> {
            JsonObject user = c.user();
            JsonObject apply = c.body.has("tradeAreaApply") && c.body.get("tradeAreaApply").isJsonObject()
                    ? c.body.getAsJsonObject("tradeAreaApply") : new JsonObject();
            String areaId = text(apply, "tradeAreaId");
            if (c.store().find(TRADE_AREAS, "id", areaId) == null) {
                throw new ShopServer.Fail(400, "商圈不存在");
            }
            for (JsonObject row : mine(c, "tradeAreaApplies")) {
                if (areaId.equals(text(row, "tradeAreaId")) && "0".equals(text(row, "applyState"))) {
                    throw new ShopServer.Fail(400, "您已申请该商圈，请等待审核");
                }
            }
            JsonObject row = owned(user);
            row.addProperty("tradeAreaId", areaId);
            row.addProperty("spreaderId", c.str("spreaderId"));
            row.add("userBankCardForApply", c.body.get("userBankCardForApply"));
            row.addProperty("applyState", "0");
            row.addProperty("updateTime", now());
            c.store().insert("tradeAreaApplies", row);
            return null;
        });
        server.route("scsj-baseinfo/appTradeAreaApply/selectTradeAreaApplyRecord", c -> {
            String state = c.str("applyState");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject apply : mine(c, "tradeAreaApplies")) {
                if (state == null || state.isEmpty() || state.equals(text(apply, "applyState"))) {
                    JsonObject area = c.store().find(TRADE_AREAS, "id", text(apply, "tradeAreaId"));
                    JsonObject row = new JsonObject();
                    row.add("tradeArea", named(name(area)));
                    JsonObject state2 = new JsonObject();
                    state2.addProperty("applyState", text(apply, "applyState"));
                    state2.addProperty("updateTime", text(apply, "updateTime"));
                    row.add("tradeAreaApply", state2);
                    row.add("logoResourceInfo", picture(text(area, "logo")));
                    rows.add(row);
                }
            }
            return page(c, rows);
        });
        // Store check-in applications.
        server.route("scsj-baseinfo/appStoreApply/storeApply", c -> {
            JsonObject user = c.user();
            JsonObject store = c.body.has("store") && c.body.get("store").isJsonObject() ? c.body.getAsJsonObject("store") : null;
            if (store == null || text(store, "name") == null || text(store, "name").isEmpty()) {
                throw new ShopServer.Fail(400, "请填写店铺名称");
            }
            JsonObject row = c.body.deepCopy();
            row.addProperty("userId", text(user, "id"));
            row.addProperty("state", "0");
            row.addProperty("updateTime", now());
            c.store().insert("storeApplies", row);
            return RECEIVED;
        });
        server.route("scsj-baseinfo/appStoreApply/selectStoreApplyRecord", c -> {
            String state = c.str("state");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject apply : mine(c, "storeApplies")) {
                if (state == null || state.isEmpty() || state.equals(text(apply, "state"))) {
                    JsonObject row = new JsonObject();
                    row.add("store", named(text(apply.getAsJsonObject("store"), "name")));
                    JsonObject state2 = new JsonObject();
                    state2.addProperty("state", text(apply, "state"));
                    state2.addProperty("updateTime", text(apply, "updateTime"));
                    row.add("storeApply", state2);
                    JsonElement logo = apply.get("logoResourceInfo");
                    JsonObject resource = logo != null && logo.isJsonObject()
                            ? c.store().find("resources", "id", text(logo.getAsJsonObject(), "id")) : null;
                    row.add("logoResourceInfo", picture(text(resource, "urlFrameCapture")));
                    rows.add(row);
                }
            }
            return page(c, rows);
        });
        // Delivery recruit (registration in a trade area, with an SMS code).
        server.route("scsj-baseinfo/registrationInfo/selectTradeAreald", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject area : nearby(c)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", text(area, "id"));
                row.addProperty("name", name(area));
                rows.add(0, row);
            }
            return page(c, rows);
        });
        server.route("scsj-baseinfo/registrationInfo/sendSms", c -> {
            c.store().issueCode(c.need("phone"));
            return null;
        });
        server.route("scsj-baseinfo/registrationInfo/registration", c -> {
            String phone = c.need("phone");
            String name = c.need("name");
            String areaId = c.need("tradeAreaId");
            if (c.store().find(TRADE_AREAS, "id", areaId) == null) {
                throw new ShopServer.Fail(400, "商圈不存在");
            }
            checkCode(c.store(), phone, c.need("code"), true);
            JsonObject row = new JsonObject();
            row.addProperty("userId", text(c.store().userByToken(c.token), "id"));
            row.addProperty("name", name);
            row.addProperty("sex", c.str(""));
            row.addProperty("phone", phone);
            row.addProperty("tradeAreaId", areaId);
            row.addProperty("createTime", now());
            c.store().insert("enrolments", row);
            return RECEIVED;
        });
    }

    /**
     * Changes the user's balance (refused below zero) and records it as a trade of the type (1
     * consumption, 2 settlement, 3 refund, 4 recharge, 5 withdrawal, 6 distribution), after paying
     * in commission that has come due.
     */
    static void move(Store store, JsonObject user, BigDecimal delta, int tradeType, String note) {
        settle(store, user);
        change(store, user, delta, tradeType, note);
    }

    private static void change(Store store, JsonObject user, BigDecimal delta, int tradeType, String note) {
        BigDecimal balance = balance(user).add(delta);
        if (balance.signum() < 0) {
            throw new ShopServer.Fail(400, "余额不足");
        }
        user.addProperty("balance", balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
        JsonObject record = owned(user);
        record.addProperty("tradeType", tradeType);
        record.addProperty("note", note);
        record.addProperty("finnshedTime", now());
        record.addProperty("tradeTrueAmount", (delta.signum() > 0 ? "+" : "") + delta.setScale(2, RoundingMode.HALF_UP).toPlainString());
        store.insert("tradeRecords", record);
    }

    /**
     * Commission on the paid orders (states 2 to 5) of the user's invitees, oldest first: settled
     * ("1") once the order is received (5), else not yet ("2").
     */
    private static List<JsonObject> commissions(Store store, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject invitee : store.where("users", "inviterId", text(user, "id"))) {
            for (JsonObject order : store.where("orders", "userId", text(invitee, "id"))) {
                int state = order.get("orderState").getAsInt();
                if (state >= 2 && state <= 5) {
                    JsonObject row = new JsonObject();
                    row.addProperty("nickname", text(invitee, "nickname"));
                    row.addProperty("orderNo", text(order, "id"));
                    row.addProperty("commission", new BigDecimal(text(order, "orderAmount")).multiply(COMMISSION_RATE)
                            .setScale(2, RoundingMode.HALF_UP).toPlainString());
                    row.addProperty("createTime", text(order, "payTime"));
                    row.addProperty("settlementStatus", state == 5 ? "1" : "2");
                    rows.add(row);
                }
            }
        }
        rows.sort((a, b) -> String.valueOf(text(a, "createTime")).compareTo(String.valueOf(text(b, "createTime"))));
        return rows;
    }

    /** Pays each settled commission into the user's balance once (trade type 6). */
    private static void settle(Store store, JsonObject user) {
        for (JsonObject row : commissions(store, user)) {
            if ("1".equals(text(row, "settlementStatus")) && store.find("commissionsPaid", "orderNo", text(row, "orderNo")) == null) {
                JsonObject paid = owned(user);
                paid.addProperty("orderNo", text(row, "orderNo"));
                store.insert("commissionsPaid", paid);
                change(store, user, new BigDecimal(text(row, "commission")), 6, "推广佣金" + text(row, "orderNo"));
            }
        }
    }

    /**
     * Refuses unless the pay password is set and the one sent (the app RSA-encrypts it with the
     * stand-in's public key when shop.rsaPublicKey points it there).
     */
    static void checkPayPassword(JsonObject user, String sent) {
        sent = ShopServer.decrypt(sent);
        String password = text(user, "payPassword");
        if (password == null) {
            throw new ShopServer.Fail(400, "请先设置支付密码");
        }
        if (!password.equals(sent)) {
            throw new ShopServer.Fail(400, "支付密码错误");
        }
    }

    static BigDecimal balance(JsonObject user) {
        String balance = text(user, "balance");
        return new BigDecimal(balance == null ? "0" : balance).setScale(2, RoundingMode.HALF_UP);
    }

    /** A positive amount of money from the request. */
    private static BigDecimal amount(ShopServer.Call c, String key) {
        BigDecimal amount = BigDecimal.valueOf(c.dbl(key, 0)).setScale(2, RoundingMode.HALF_UP);
        if (amount.signum() <= 0) {
            throw new ShopServer.Fail(400, "金额错误");
        }
        return amount;
    }

    private static String sixDigits(String password) {
        if (!password.matches("\\d{6}")) {
            throw new ShopServer.Fail(400, "支付密码须为6位数字");
        }
        return password;
    }

    private static String phoneOf(JsonObject user) {
        String phone = text(user, "phone");
        if (phone == null) {
            throw new ShopServer.Fail(400, "请先绑定手机号");
        }
        return phone;
    }

    /** The logged-in user's rows of the table. */
    private static List<JsonObject> mine(ShopServer.Call c, String table) {
        return c.store().where(table, "userId", text(c.user(), "id"));
    }

    /** A new row belonging to the user. */
    private static JsonObject owned(JsonObject user) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", text(user, "id"));
        return row;
    }

    /** True when the date ("yyyy-MM-dd ...") is in the month ("yyyy-M" or "yyyy-MM"); an empty month matches all. */
    private static boolean inMonth(String date, String month) {
        if (month == null || month.isEmpty()) {
            return true;
        }
        String[] ym = month.split("-");
        return ym.length == 2 && date.startsWith(String.format("%04d-%02d", Integer.parseInt(ym[0].trim()), Integer.parseInt(ym[1].trim())));
    }

    private static JsonObject recharge(ShopServer.Call c, String channel) {
        JsonObject row = owned(c.user());
        row.addProperty("orderNo", "CZ" + System.currentTimeMillis() + c.store().newId());
        row.addProperty("channel", channel);
        row.addProperty("status", 3);
        row.addProperty("tradeTrueAmount", amount(c, "amount").toPlainString());
        row.addProperty("finnshedTime", now());
        row.addProperty("createdAt", System.currentTimeMillis());
        return c.store().insert("recharges", row);
    }

    /** Bank, type (1 debit, 2 credit) and bank code of a card number. */
    private static JsonObject cardBin(Store store, String cardNo) {
        JsonObject found = binOf(store, cardNo);
        JsonObject info = new JsonObject();
        info.add("cardType", found.get("cardType"));
        info.addProperty("bankName", text(found, "bankName"));
        info.addProperty("bankCode", text(found, "bankCode"));
        return info;
    }

    /** The seed table cardBins' row of a card number (its longest matching prefix); refuses a wrong number. */
    private static JsonObject binOf(Store store, String cardNo) {
        int sum = 0;
        for (int i = 0; i < cardNo.length(); i++) {
            int d = cardNo.charAt(cardNo.length() - 1 - i) - '0';
            if (d < 0 || d > 9) {
                throw new ShopServer.Fail(400, "银行卡号错误");
            }
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        if (cardNo.length() < 12 || sum % 10 != 0) {
            throw new ShopServer.Fail(400, "银行卡号错误");
        }
        JsonObject found = null;
        for (JsonObject bin : store.table("cardBins")) {
            if (cardNo.startsWith(text(bin, "bin")) && (found == null || text(bin, "bin").length() > text(found, "bin").length())) {
                found = bin;
            }
        }
        if (found == null) {
            throw new ShopServer.Fail(400, "暂不支持该银行卡");
        }
        return found;
    }

    private static void notBound(Store store, String cardNo) {
        if (store.find("bankCards", "bankCardNo", cardNo) != null) {
            throw new ShopServer.Fail(400, "该银行卡已绑定");
        }
    }

    private static void addCard(Store store, JsonObject user, String cardNo, String bankName, int cardType, String phone, String holder, String branch) {
        JsonObject card = owned(user);
        card.addProperty("bankCardNo", cardNo);
        card.addProperty("bankName", bankName);
        card.addProperty("cardType", cardType);
        card.addProperty("phone", phone);
        card.addProperty("holder", holder);
        card.addProperty("branch", branch);
        card.addProperty("bindTime", now());
        store.insert("bankCards", card);
    }

    private static JsonObject trance(JsonObject apply) {
        JsonObject data = new JsonObject();
        data.addProperty("tranceNum", text(apply, "tranceNum"));
        data.addProperty("transDate", text(apply, "transDate"));
        return data;
    }

    /** The userBankCard object of the request. */
    private static JsonObject card(ShopServer.Call c) {
        JsonElement card = c.body.get("userBankCard");
        if (card == null || !card.isJsonObject()) {
            throw new ShopServer.Fail(400, "缺少参数userBankCard");
        }
        return card.getAsJsonObject();
    }

    private static JsonObject cashCoupon(Store store, JsonObject user, String storeId) {
        for (JsonObject account : store.where("cashCoupons", "userId", text(user, "id"))) {
            if (storeId.equals(text(account, "storeId"))) {
                return account;
            }
        }
        return null;
    }

    /** Trade areas by distance from the request's latitude/longitude, those within 50 km when given. */
    private static List<JsonObject> nearby(ShopServer.Call c) {
        double lat = c.dbl("latitude", 0);
        double lng = c.dbl("longitude", 0);
        List<JsonObject> areas = new ArrayList<>();
        for (JsonObject area : c.store().table(TRADE_AREAS)) {
            if (lat == 0 && lng == 0 || km(lat, lng, area) <= 50) {
                areas.add(area);
            }
        }
        areas.sort((a, b) -> Double.compare(km(lat, lng, a), km(lat, lng, b)));
        return areas;
    }

    private static double km(double lat, double lng, JsonObject area) {
        double aLat = Math.toRadians(area.get("latitude").getAsDouble());
        double bLat = Math.toRadians(lat);
        double dLng = Math.toRadians(area.get("longitude").getAsDouble() - lng);
        double cos = Math.sin(aLat) * Math.sin(bLat) + Math.cos(aLat) * Math.cos(bLat) * Math.cos(dLng);
        return 6371 * Math.acos(Math.min(1, Math.max(-1, cos)));
    }

    private static String name(JsonObject row) {
        String name = text(row, "name");
        return name == null ? "" : name;
    }

    private static JsonObject named(String name) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        return o;
    }

    private static JsonObject picture(String url) {
        JsonObject o = new JsonObject();
        o.addProperty("urlFrameCapture", url);
        return o;
    }
}
