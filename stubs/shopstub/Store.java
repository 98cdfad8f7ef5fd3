/*
 * Part of the shop server's stand-in (see ShopServer): the in-memory data, seeded from seed.json.
 * Records are JSON objects kept in named tables, so replies can be built from them directly.
 */
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;

    static Store seeded() {
        Store store = new Store();
        JsonObject seed = new JsonParser().parse(new InputStreamReader(
                Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                store.table(table.getKey()).add(row.getAsJsonObject());
            }
        }
        return store;
    }

    /** The rows of a table, created empty on first use. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row whose field equals the value (compared as text), or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (value != null && row.has(field) && !row.get(field).isJsonNull() && value.equals(row.get(field).getAsString())) {
                return row;
            }
        }
        return null;
    }

    /** The rows whose field equals the value (compared as text). */
    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (value != null && row.has(field) && !row.get(field).isJsonNull() && value.equals(row.get(field).getAsString())) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Adds the row to the table under a fresh id (field "id") and returns it. */
    public JsonObject insert(String table, JsonObject row) {
        row.addProperty("id", newId());
        table(table).add(row);
        return row;
    }

    public String newId() {
        return String.valueOf(++nextId);
    }

    /** Issues a new login token for the user; earlier tokens of the user stay valid until expire(). */
    public String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("id").getAsString());
        return token;
    }

    public JsonObject userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : find("users", "id", id);
    }

    /** Makes the tokens of one user stand for another (a WeChat login joined to a phone's account). */
    public void relink(JsonObject from, JsonObject to) {
        tokens.replaceAll((token, id) -> id.equals(from.get("id").getAsString()) ? to.get("id").getAsString() : id);
    }

    /** Makes the token unknown, as the real server does when a token runs out. */
    public void expire(String token) {
        tokens.remove(token);
    }

    /** Issues a six-digit code for the phone (what an SMS would carry) and returns it. */
    public String issueCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("shop server stand-in: SMS code for " + phone + " is " + code);
        return code;
    }

    /** The last code issued for the phone, as its owner would read it from the SMS. */
    public String lastCode(String phone) {
        return codes.get(phone);
    }

    /** True when the code is the one issued for the phone; a used code is spent. */
    public boolean useCode(String phone, String code) {
        if (code != null && code.equals(codes.get(phone))) {
            codes.remove(phone);
            return true;
        }
        return false;
    }

    /** A page of rows: pageNum from 1, pageSize rows. */
    public static List<JsonObject> page(List<JsonObject> rows, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }
}
