package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The current family: the current code set's API (Retrofit ApiService: resources, user, login),
 * POST /&lt;group&gt;/&lt;METHOD&gt;. The header "head" and the body's "vs" are AES/ECB/PKCS5 +
 * Base64 with the app's two keys; answers are {"success":true,"result":...}, or success false
 * for a page past the end, a wrong login code or an unknown account. Home functions, banner and
 * the user centre's index come from data/current.json, where the accounts, feedback and
 * submissions are kept too; packages and emojis from the shared data. A login code is printed.
 */
public final class CurrentApi {
    static final String HEADER_KEY = "ASKIJHUJGJUJ88r8";
    static final String BODY_KEY = "ASKIJHUJGJUJ9999";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Store store;
    private final JsonObject data;
    private final Map<String, String> codes = new HashMap<>();

    private CurrentApi(Store store) {
        this.store = store;
        this.data = store.family("current");
    }

    static void register(HttpServer http, Store store) {
        CurrentApi api = new CurrentApi(store);
        for (String group : new String[]{"/resources/", "/user/", "/login/"}) {
            http.createContext(group, api::handle);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            JsonObject answer;
            synchronized (this) {
                answer = answer(path.substring(path.lastIndexOf('/') + 1), ex);
            }
            Http.json(ex, answer);
        } catch (RuntimeException e) {
            Http.send(ex, 400, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(String method, HttpExchange ex) throws IOException {
        if (method.equals("REQUEST_HEAD")) {
            Multipart.File file = Multipart.file(ex, Http.body(ex), "multipartFile");
            return ok(store.upload(System.nanoTime() + "_" + file.name, file.bytes));
        }
        JsonObject body = body(Http.body(ex));
        switch (method) {
            case "LIST_HOME_PAGE":
                JsonObject home = data.getAsJsonObject("home").deepCopy();
                for (JsonElement item : home.getAsJsonArray("list")) {
                    links(item.getAsJsonObject());
                }
                links(home.getAsJsonObject("emojiHomePageBannerResult"));
                return ok(home);
            case "PAG_LIST_EMOJI_PACKAGE":
                return page(store.packages, body, false);
            case "SEARCH":
                String word = str(body, "keyWord");
                return page(store.packages.stream().filter(p -> p.title.contains(word)
                        || store.emojisOf(p).stream().anyMatch(e -> e.title.contains(word))).toList(), body, true);
            case "EMOJI_PACKAGE_DETAIL": {
                Store.Pkg p = pkg(body);
                JsonObject detail = new JsonObject();
                detail.addProperty("packageId", p.id);
                detail.addProperty("title", p.title);
                detail.addProperty("packageSize", p.emojis.size());
                return ok(detail);
            }
            case "EMOJI_INFO_LIST": {
                JsonArray list = new JsonArray();
                for (Store.Emoji e : store.emojisOf(pkg(body))) {
                    JsonObject emoji = new JsonObject();
                    emoji.addProperty("emojiId", String.valueOf(e.id));
                    emoji.addProperty("url", store.url(e.file));
                    list.add(emoji);
                }
                return ok(object(list));
            }
            case "ADD_EMOJI":
                data.getAsJsonArray("submissions").add(body);
                return ok(null);
            case "FEED_BACK":
                data.getAsJsonArray("feedback").add(body);
                return ok(null);
            case "GET_INDEX": {
                JsonObject index = data.getAsJsonObject("index").deepCopy();
                index.getAsJsonObject("personalFreeVos").getAsJsonArray("personalAreaVos").forEach(a -> links(a.getAsJsonObject()));
                index.getAsJsonArray("personalServiceVos").forEach(s -> links(s.getAsJsonObject()));
                return ok(index);
            }
            case "SEND_CODE": {
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                codes.put(str(body, "mobile"), code);
                System.out.println("[current] login code for " + str(body, "mobile") + ": " + code);
                return ok(null);
            }
            case "LOGIN": {
                String mobile = str(body, "mobile");
                if (!str(body, "code").equals(codes.get(mobile))) {
                    return fail();
                }
                codes.remove(mobile);
                JsonObject account = find("mobile", mobile);
                if (account == null) {
                    account = new JsonObject();
                    account.addProperty("accountId", String.valueOf(10001 + data.getAsJsonArray("accounts").size()));
                    account.addProperty("mobile", mobile);
                    data.getAsJsonArray("accounts").add(account);
                }
                account.addProperty("token", Long.toHexString(RANDOM.nextLong()));
                JsonObject result = new JsonObject();
                result.add("token", account.get("token"));
                result.add("accountId", account.get("accountId"));
                return ok(result);
            }
            case "GET_NEW_ACCOUNT": {
                JsonObject head = head(ex);
                JsonObject account = head.has("token") ? find("token", str(head, "token")) : find("accountId", str(body, "accountId"));
                return account == null ? fail() : ok(account.get("accountId"));
            }
        }
        JsonObject account = find("accountId", str(body, "accountId"));
        if (account == null) {
            return fail();
        }
        switch (method) {
            case "USER_INFO":
                return ok(account);
            case "EDIT_USER_INFO":
                for (String key : new String[]{"nickName", "headImg"}) {
                    if (body.has(key)) {
                        account.add(key, body.get(key));
                    }
                }
                return ok(account);
            case "CANCEL_ACCOUNT": {
                account.addProperty("applyCancelTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                JsonObject result = new JsonObject();
                result.add("applyTime", account.get("applyCancelTime"));
                result.add("mobile", account.get("mobile"));
                return ok(result);
            }
            case "LOGIN_OUT":
                account.remove("token");
                return ok(null);
            default:
                throw new IllegalArgumentException("no such method: " + method);
        }
    }

    /** One page of packages (pageSize, requestPage from 1): title, id, size and the emojis' (or, for a search, thirdImgUrl) addresses. */
    private JsonObject page(List<Store.Pkg> all, JsonObject body, boolean search) {
        int size = body.get("pageSize").getAsInt();
        int from = (body.get("requestPage").getAsInt() - 1) * size;
        if (from > 0 && from >= all.size()) {
            return fail();
        }
        JsonArray list = new JsonArray();
        for (Store.Pkg p : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
            JsonObject o = new JsonObject();
            JsonArray urls = new JsonArray();
            store.emojisOf(p).forEach(e -> urls.add(store.url(e.file)));
            o.addProperty("title", p.title);
            o.addProperty("packageId", p.id);
            o.addProperty("packageSize", p.emojis.size());
            o.add(search ? "thirdImgUrl" : "emojiUrls", urls);
            list.add(o);
        }
        return ok(object(list));
    }

    private Store.Pkg pkg(JsonObject body) {
        Store.Pkg p = store.packageById.get(str(body, "packageId"));
        if (p == null) {
            throw new IllegalArgumentException("no such package");
        }
        return p;
    }

    private JsonObject find(String key, String value) {
        for (JsonElement a : data.getAsJsonArray("accounts")) {
            if (value.equals(str(a.getAsJsonObject(), key))) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    /** A logo's file name becomes its address; {base} in a link becomes this server's address. */
    private void links(JsonObject item) {
        if (item.has("logo")) {
            item.addProperty("logo", store.url(str(item, "logo")));
        }
        if (item.has("jumpUrl")) {
            item.addProperty("jumpUrl", str(item, "jumpUrl").replace("{base}", store.base()));
        }
    }

    private static JsonObject object(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("object", list);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject ok(Object result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("result", result instanceof JsonElement ? (JsonElement) result : Store.GSON.toJsonTree(result));
        return answer;
    }

    private static JsonObject fail() {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        return answer;
    }

    private static JsonObject head(HttpExchange ex) {
        String head = ex.getRequestHeaders().getFirst("head");
        return head == null ? new JsonObject() : JsonParser.parseString(decrypt(head, HEADER_KEY)).getAsJsonObject();
    }

    /** The body's fields: {"vs": encrypted JSON} decrypted, else the JSON as it came. */
    private static JsonObject body(byte[] bytes) {
        JsonObject body = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonElement vs = body.get("vs");
        if (vs != null && vs.isJsonPrimitive() && vs.getAsJsonPrimitive().isString()) {
            return JsonParser.parseString(decrypt(vs.getAsString(), BODY_KEY)).getAsJsonObject();
        }
        return body;
    }

    static String decrypt(String base64, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot decrypt", e);
        }
    }
}
