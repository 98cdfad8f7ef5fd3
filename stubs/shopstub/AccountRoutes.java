/*
 * Part of the shop server's stand-in (see ShopServer): the account side. Sign-up, login (password
 * or SMS code), token refresh, forgotten and changed passwords, SMS codes, nickname, avatar, phone
 * change and bind, real name, WeChat login and its phone binding, feedback, upload tokens, the
 * upload host (multipart pictures) and the app version. Users are rows of the "users" table.
 */
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Account paths of api/SupermarketApi, and the helpers the money side shares (codes, pages, text).
 */
class AccountRoutes {

    /** Where uploaded pictures are said to live (the upload host the app logs). */
    static final String IMAGE_HOST = "http://upload-z1.qiniup.com/";

    static void register(ShopServer server) {
        server.route("scsj-user/auth/sendRegisterCode", c -> {
            String phone = c.need("phone");
            if (byPhone(c.store(), phone) != null) {
                throw new ShopServer.Fail(400, "该手机号已注册");
            }
            c.store().issueCode(phone);
            return null;
        });
        server.route("scsj-base/sms/sendSmsCode", c -> {
            c.store().issueCode(c.need("phone"));
            return null;
        });
        server.route("scsj-user/auth/register", c -> {
            String phone = c.need("username");
            String password = c.need("password");
            if (byPhone(c.store(), phone) != null) {
                throw new ShopServer.Fail(400, "该手机号已注册");
            }
            JsonObject inviter = null;
            if (c.str("promoCode") != null && !c.str("promoCode").isEmpty()) {
                inviter = c.store().find("users", "promoCode", c.str("promoCode"));
                if (inviter == null) {
                    throw new ShopServer.Fail(400, "邀请码不存在");
                }
            }
            checkCode(c.store(), phone, c.need("smscode"), true);
            JsonObject user = newUser(c.store(), "用户" + phone.substring(Math.max(0, phone.length() - 4)), null);
            setPhone(user, phone);
            user.addProperty("password", password);
            if (inviter != null) {
                user.addProperty("inviterId", text(inviter, "id"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", text(user, "id"));
            data.addProperty("token", c.store().login(user));
            return data;
        });
        server.route("scsj-user/auth/login", c -> {
            String phone = c.need("username");
            JsonObject user = byPhone(c.store(), phone);
            if (c.str("password") != null && !c.str("password").isEmpty()) {
                if (user == null || !c.str("password").equals(text(user, "password"))) {
                    throw new ShopServer.Fail(400, "账号或密码错误");
                }
            } else {
                if (user == null) {
                    throw new ShopServer.Fail(400, "该手机号未注册");
                }
                checkCode(c.store(), phone, c.need("smscode"), true);
            }
            return profile(user, c.store().login(user));
        });
        server.route("scsj-user/auth/getNewToken", c -> {
            // The app refreshes with the stored user name only (its token has run out).
            JsonObject user = c.store().find("users", "username", c.need("username"));
            if (user == null) {
                throw new ShopServer.Fail(400, "用户不存在");
            }
            return profile(user, c.store().login(user));
        });
        server.route("scsj-user/user/getForgetPasswordCode", c -> {
            String phone = c.need("phone");
            if (byPhone(c.store(), phone) == null) {
                throw new ShopServer.Fail(400, "该手机号未注册");
            }
            c.store().issueCode(phone);
            return null;
        });
        server.route("scsj-user/user/forgetPassword", c -> {
            String phone = c.need("phone");
            JsonObject user = byPhone(c.store(), phone);
            if (user == null) {
                throw new ShopServer.Fail(400, "该手机号未注册");
            }
            String password = c.need("newPassword");
            checkCode(c.store(), phone, c.need("code"), true);
            user.addProperty("password", password);
            return null;
        });
        server.route("scsj-user/user/updatePassword", c -> {
            JsonObject user = c.user();
            if (!c.need("oldPassword").equals(text(user, "password"))) {
                throw new ShopServer.Fail(400, "原密码错误");
            }
            user.addProperty("password", c.need("newPassword"));
            return null;
        });
        server.route("scsj-user/user/updateUserNickName", c -> {
            c.user().addProperty("nickname", c.need("nickname"));
            return null;
        });
        server.route("scsj-user/user/AppUpdateUserProfilePicture", c -> {
            JsonObject user = c.user();
            JsonObject resource = c.store().find("resources", "id", c.need("resourceInfoId"));
            if (resource == null) {
                throw new ShopServer.Fail(400, "图片不存在");
            }
            user.addProperty("avatar", text(resource, "urlFrameCapture"));
            return null;
        });
        // Phone change: a code to the old phone, checked alone first, then with the new phone's code.
        server.route("scsj-user/user/getChangeBindPhoneCode", c -> {
            JsonObject user = c.user();
            String phone = c.need("phone");
            JsonObject owner = byPhone(c.store(), phone);
            if (owner != null && owner != user) {
                throw new ShopServer.Fail(400, "该手机号已注册");
            }
            c.store().issueCode(phone);
            return null;
        });
        server.route("scsj-user/user/changeBindPhone", c -> {
            JsonObject user = c.user();
            String oldPhone = text(user, "phone");
            String newPhone = c.str("newPhone");
            if (newPhone == null || newPhone.isEmpty()) {
                checkCode(c.store(), oldPhone, c.need("oldCode"), false);
                return null;
            }
            if (byPhone(c.store(), newPhone) != null) {
                throw new ShopServer.Fail(400, "该手机号已注册");
            }
            checkCode(c.store(), oldPhone, c.need("oldCode"), false);
            checkCode(c.store(), newPhone, c.need("newCode"), true);
            checkCode(c.store(), oldPhone, c.need("oldCode"), true);
            setPhone(user, newPhone);
            return null;
        });
        // Binding the phone of the payment member account (used for bank cards).
        server.route("scsj-user/user/sendVerificationCode", c -> {
            c.user();
            c.store().issueCode(c.need("phone"));
            return null;
        });
        server.route("scsj-user/user/bindPhone", c -> {
            JsonObject user = c.user();
            String phone = c.need("phone");
            checkCode(c.store(), phone, c.need("verificationCode"), true);
            user.addProperty("memberPhone", phone);
            return null;
        });
        server.route("scsj-user/user/trueNameSet", c -> {
            JsonObject user = c.user();
            String idcard = c.need("idcard");
            if (!idcard.matches("\\d{15}|\\d{17}[\\dXx]")) {
                throw new ShopServer.Fail(400, "身份证号格式错误");
            }
            user.addProperty("truename", c.need("truename"));
            user.addProperty("idcard", idcard);
            return null;
        });
        server.route("scsj-user/user/cancelTrueNameSet", c -> {
            JsonObject user = c.user();
            if (text(user, "truename") == null) {
                throw new ShopServer.Fail(400, "未实名认证");
            }
            user.remove("truename");
            user.remove("idcard");
            return null;
        });
        // WeChat: login by unionId; a WeChat user without a phone binds one afterwards.
        server.route("scsj-wechat/auto/login", c -> {
            JsonObject info = c.body.has("miniUserInfo") && c.body.get("miniUserInfo").isJsonObject()
                    ? c.body.getAsJsonObject("miniUserInfo") : new JsonObject();
            String unionId = text(info, "unionId");
            if (unionId == null || unionId.isEmpty()) {
                throw new ShopServer.Fail(400, "缺少参数unionId");
            }
            JsonObject user = c.store().find("users", "unionId", unionId);
            if (user == null) {
                user = newUser(c.store(), text(info, "nickName"), text(info, "avatarUrl"));
                user.addProperty("unionId", unionId);
            }
            JsonObject data = profile(user, c.store().login(user));
            data.addProperty("phoneBind", text(user, "phone") == null ? 0 : 1);
            return data;
        });
        server.route("scsj-user/user/selectIsRegisterByPhone", c -> {
            String phone = c.need("phone");
            String unionId = c.need("unionId");
            checkCode(c.store(), phone, c.need("code"), false);
            JsonObject owner = byPhone(c.store(), phone);
            JsonObject data = new JsonObject();
            if (owner == null) {
                data.addProperty("isRegister", "0");
                return data;
            }
            if (text(owner, "unionId") != null && !unionId.equals(text(owner, "unionId"))) {
                throw new ShopServer.Fail(1005, "该手机号已经绑定微信");
            }
            checkCode(c.store(), phone, c.need("code"), true);
            JsonObject wechatUser = c.store().find("users", "unionId", unionId);
            if (wechatUser != null && wechatUser != owner) {
                // The WeChat login's tokens now stand for the phone's account.
                c.store().relink(wechatUser, owner);
                c.store().table("users").remove(wechatUser);
            }
            owner.addProperty("unionId", unionId);
            data.addProperty("isRegister", "1");
            return bound(owner, data);
        });
        server.route("scsj-user/user/updatePhoneAndPasswordByUnionId", c -> {
            String phone = c.need("phone");
            JsonObject user = c.store().find("users", "unionId", c.need("unionId"));
            if (user == null) {
                throw new ShopServer.Fail(400, "微信用户不存在");
            }
            if (byPhone(c.store(), phone) != null) {
                throw new ShopServer.Fail(400, "该手机号已注册");
            }
            String password = c.need("password");
            checkCode(c.store(), phone, c.need("code"), true);
            setPhone(user, phone);
            user.addProperty("password", password);
            return bound(user, new JsonObject());
        });
        server.route("scsj-baseinfo/feedback/addFeedBack", c -> {
            JsonObject row = new JsonObject();
            row.addProperty("userId", text(c.user(), "id"));
            row.addProperty("type", c.need("type"));
            row.addProperty("content", c.need("content"));
            row.addProperty("sourceFrom", c.str("sourceFrom"));
            row.add("resourceInfos", c.body.get("resourceInfos"));
            row.addProperty("createTime", now());
            c.store().insert("feedbacks", row);
            return null;
        });
        server.route("scsj-base/resource/getUploadToken", c -> uploadToken(c.store(), c.body));
        // The upload host, where the app's UploadManager sends a picture when shop.baseUrl points
        // it here: a multipart form (file, key, token) with a token issued above for that key.
        // The picture is kept with its resource; the reply is the token policy's returnBody.
        server.route("", c -> {
            // The real upload host expands variables written as $(name) in a policy's returnBody
            // before it replies. This route parses the returnBody and sends it back exactly as
            // uploadToken stored it, with the resource id and key already filled in, and it
            // accepts only tokens whose signature sign produces.
            String key = c.need("key");
            String[] token = c.need("token").split(":");
            JsonObject policy = token.length == 3 && token[2].length() > 0 && token[1].equals(sign(token[2]))
                    ? new JsonParser().parse(new String(Base64.getUrlDecoder().decode(token[2]),
                    StandardCharsets.UTF_8)).getAsJsonObject() : null;
            if (policy == null || !("shop:" + key).equals(text(policy, "scope"))
                    || policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
                throw new ShopServer.Fail(401, "invalid token");
            }
            c.store().find("resources", "key", key).addProperty("file", c.need("file"));
            return new ShopServer.Bare(new JsonParser().parse(text(policy, "returnBody")).getAsJsonObject());
        });
        server.route("scsj-base/resource/getUploadTokenList", c -> {
            // The app posts a JSON array, one entry per picture.
            JsonArray list = new JsonArray();
            JsonElement array = c.body.get("array");
            if (array != null && array.isJsonArray()) {
                for (JsonElement entry : array.getAsJsonArray()) {
                    list.add(uploadToken(c.store(), entry.isJsonObject() ? entry.getAsJsonObject() : new JsonObject()));
                }
            }
            return list;
        });
        server.route("scsj-baseinfo/appVersion/selectLastAppVersion", c -> {
            List<JsonObject> versions = c.store().table("appVersions");
            return versions.isEmpty() ? new JsonObject() : versions.get(versions.size() - 1);
        });
    }

    /** A new user row (with its own promotion code and an empty wallet). */
    private static JsonObject newUser(Store store, String nickname, String avatar) {
        JsonObject user = new JsonObject();
        user.addProperty("nickname", nickname);
        user.addProperty("avatar", avatar);
        user.addProperty("balance", "0.00");
        user.addProperty("createTime", now());
        store.insert("users", user);
        user.addProperty("promoCode", "SC" + text(user, "id"));
        return user;
    }

    private static void setPhone(JsonObject user, String phone) {
        user.addProperty("phone", phone);
        user.addProperty("username", phone);
    }

    static JsonObject byPhone(Store store, String phone) {
        return store.find("users", "phone", phone);
    }

    /** The user and token as LoginBean/WXLoginBean read them. */
    private static JsonObject profile(JsonObject user, String token) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"id", "username", "nickname", "phone", "truename", "idcard", "avatar", "unionId"}) {
            data.addProperty(key, text(user, key));
        }
        data.addProperty("token", token);
        if (text(user, "avatar") != null) {
            JsonObject resource = new JsonObject();
            resource.addProperty("urlFrameCapture", text(user, "avatar"));
            resource.addProperty("relationId", text(user, "id"));
            data.add("resource", resource);
        }
        return data;
    }

    /** Adds what WXBindBean/WXIsRegisterByPhoneBean read. */
    private static JsonObject bound(JsonObject user, JsonObject data) {
        for (String key : new String[]{"id", "unionId", "nickname", "phone"}) {
            data.addProperty(key, text(user, key));
        }
        return data;
    }

    /**
     * Refuses unless the code is the one sent to the phone. spend=false only looks (the app checks a
     * code on one screen and sends it again with the next).
     */
    static void checkCode(Store store, String phone, String code, boolean spend) {
        boolean ok = spend ? store.useCode(phone, code) : code.equals(store.lastCode(phone));
        if (!ok) {
            throw new ShopServer.Fail(400, "验证码错误");
        }
    }

    /** Upload key and a token in the upload host's format; its policy's returnBody carries the picture id. */
    private static JsonObject uploadToken(Store store, JsonObject request) {
        String suffix = text(request, "suffixType") == null ? "png" : text(request, "suffixType");
        String key = "type" + (text(request, "fileType") == null ? "0" : text(request, "fileType")) + "/"
                + UUID.randomUUID().toString().replace("-", "") + "." + suffix;
        JsonObject resource = new JsonObject();
        resource.addProperty("key", key);
        resource.addProperty("urlFrameCapture", IMAGE_HOST + key);
        store.insert("resources", resource);
        JsonObject returned = new JsonObject();
        returned.addProperty("id", text(resource, "id"));
        returned.addProperty("key", key);
        JsonObject returnBody = new JsonObject();
        returnBody.add("data", returned);
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "shop:" + key);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        policy.addProperty("returnBody", returnBody.toString());
        String encoded = Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject data = new JsonObject();
        data.addProperty("uploadKey", key);
        // The upload host's tokens have three parts joined by colons: the access key, the
        // signature of the encoded policy, and the encoded policy. Here the first part is a fixed
        // word and the signature comes from sign's own key, so only the route on the empty path
        // can check it.
        data.addProperty("uploadToken", "standin:" + sign(encoded) + ":" + encoded);
        return data;
    }

    /** HMAC-SHA1 of the text with the stand-in's own key, URL-safe Base64. */
    static String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec("shop-stand-in".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A page of rows, newest first, as the list beans read it (pageInfo.pageNum/pageSize or pageNum/pageSize). */
    static JsonObject page(ShopServer.Call c, List<JsonObject> rows) {
        JsonObject info = c.body.has("pageInfo") && c.body.get("pageInfo").isJsonObject() ? c.body.getAsJsonObject("pageInfo") : c.body;
        int pageNum = Math.max(1, number(info, "pageNum", 1));
        int pageSize = Math.max(1, number(info, "pageSize", 10));
        List<JsonObject> newest = new ArrayList<>(rows);
        Collections.reverse(newest);
        int pages = (newest.size() + pageSize - 1) / pageSize;
        JsonObject data = new JsonObject();
        data.addProperty("pageNum", pageNum);
        data.addProperty("pageSize", pageSize);
        data.addProperty("total", newest.size());
        data.addProperty("pages", pages);
        data.addProperty("hasNextPage", pageNum < pages);
        data.add("list", Store.array(Store.page(newest, pageNum, pageSize)));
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

    /** The field as text, or null when missing or null. */
    static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
