package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * The older family: the older code set's API: POST {URL_BASE}/emoji/..., form fields, answers
 * {"returnCode":"200","result":...}; any other returnCode is a failure. Lists are paged by
 * requestPage (from 1) and pageSize and answer {"object":[...]}. Version info and banners come
 * from data/older.json, everything else from the shared emoji data; accounts and likes live in
 * memory.
 */
public final class OlderApi {
    private OlderApi() {
    }

    static void register(HttpServer http, Store store) {
        Map<String, String> accounts = new ConcurrentHashMap<>(); // token -> accountId
        on(http, "/emoji/account/visitorLogin", f -> {
            String token = UUID.randomUUID().toString();
            accounts.put(token, "U" + Math.abs(String.valueOf(f.get("uuid")).hashCode()));
            return ok(map("accountId", accounts.get(token), "token", token));
        });
        on(http, "/emoji/account/getNewLoginInfo", f -> {
            String accountId = accounts.get(String.valueOf(f.get("token")));
            return accountId == null ? fail("401") : ok(accountId);
        });
        on(http, "/emoji/common/base", f -> {
            JsonObject older = store.family("older");
            List<Object> banners = new ArrayList<>();
            for (JsonElement e : older.getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject();
                String value = b.get("value").getAsString();
                banners.add(map("imgUrl", store.url(b.get("imgUrl").getAsString()), "type", b.get("type").getAsString(),
                        "value", "PACKAGE".equals(b.get("type").getAsString()) ? value : store.url(value),
                        "name", b.get("name").getAsString()));
            }
            JsonObject version = older.getAsJsonObject("versionInfoVo").deepCopy();
            version.addProperty("linkUrl", store.url(version.get("linkUrl").getAsString()));
            return ok(map("versionInfoVo", version, "bannerInfoResults", banners, "hotSearchList", store.keywords));
        });
        on(http, "/emoji/getEmojiInfoList", f -> ok(page(store.emojis.stream()
                .filter(e -> matches(store, e, f.get("keyWord"))).map(e -> emoji(store, e)).collect(Collectors.toList()), f)));
        on(http, "/emoji/getPackageInfoList", f -> ok(page(store.packages.stream()
                .filter(p -> contains(p.title, f.get("keyWord")) || store.emojisOf(p).stream().anyMatch(e -> matches(store, e, f.get("keyWord"))))
                .map(p -> pkg(store, p)).collect(Collectors.toList()), f)));
        on(http, "/emoji/getPackageDetail", f -> {
            Store.Pkg p = store.packageById.get(f.get("packageId"));
            return p == null ? fail("404") : ok(store.emojisOf(p).stream().map(e -> emoji(store, e)).collect(Collectors.toList()));
        });
        on(http, "/emoji/search", f -> {
            String word = f.getOrDefault("keyWord", "").trim();
            List<Object> found = new ArrayList<>();
            for (Store.Pkg p : word.isEmpty() ? new ArrayList<Store.Pkg>() : store.packages) {
                List<String> urls = store.emojisOf(p).stream().filter(e -> contains(p.title, word) || contains(e.title, word))
                        .map(e -> store.url(e.file)).collect(Collectors.toList());
                if (!urls.isEmpty()) {
                    found.add(map("packageId", p.id, "title", p.title, "thirdImgUrl", urls));
                }
            }
            return ok(page(found, f));
        });
        on(http, "/emoji/getTopEmojiList", f -> {
            synchronized (store) {
                if ("PACKAGE".equals(f.get("type"))) {
                    return ok(page(store.packages.stream().sorted(Comparator.comparingInt((Store.Pkg p) -> -p.likes))
                            .map(p -> pkg(store, p)).collect(Collectors.toList()), f));
                }
                return ok(page(store.emojis.stream().sorted(Comparator.comparingInt((Store.Emoji e) -> -e.likes))
                        .map(e -> emoji(store, e)).collect(Collectors.toList()), f));
            }
        });
        on(http, "/emoji/template/getAllTemplate", f -> ok(page(store.templates.stream()
                .filter(t -> t.type.equals(f.get("type")))
                .map(t -> map("templateId", String.valueOf(t.id), "outImgUrl", store.url(t.file))).collect(Collectors.toList()), f)));
        on(http, "/emoji/template/getTemplateDetail", f -> store.templates.stream()
                .filter(t -> String.valueOf(t.id).equals(f.get("templateId"))).findFirst()
                .map(t -> ok(map("outImgUrl", store.url(t.file), "templateTexts", t.texts))).orElse(fail("404")));
        on(http, "/emoji/updateLikeCount", f -> {
            String id = String.valueOf(f.get("emojiId"));
            synchronized (store) {
                Store.Emoji e = id.matches("\\d+") ? store.emojiById.get(Long.parseLong(id)) : null;
                return e == null ? fail("404") : ok(++e.likes);
            }
        });
    }

    private static void on(HttpServer http, String path, Function<Map<String, String>, Object> handler) {
        http.createContext(path, ex -> Http.json(ex, handler.apply(Http.form(ex))));
    }

    private static Map<String, Object> ok(Object result) {
        return map("returnCode", "200", "result", result);
    }

    private static Map<String, Object> fail(String code) {
        return map("returnCode", code, "result", null);
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** The requested page of the list: {"object":[...]}. */
    private static Map<String, Object> page(List<?> all, Map<String, String> f) {
        int size = Math.max(1, Integer.parseInt(f.getOrDefault("pageSize", "40")));
        int from = Math.max(0, (Integer.parseInt(f.getOrDefault("requestPage", "1")) - 1) * size);
        return map("object", all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    private static boolean contains(String text, String word) {
        return word == null || word.isEmpty() || text.contains(word);
    }

    private static boolean matches(Store store, Store.Emoji e, String word) {
        return contains(e.title, word) || contains(store.packageById.get(e.packageId).title, word);
    }

    private static Map<String, Object> emoji(Store store, Store.Emoji e) {
        String url = store.url(e.file);
        return map("emojiId", String.valueOf(e.id), "packageId", e.packageId, "packageName",
                store.packageById.get(e.packageId).title, "thirdImgUrl", url, "thirdImgUrlThumbs", url,
                "width", e.width, "height", e.height, "size", e.size);
    }

    private static Map<String, Object> pkg(Store store, Store.Pkg p) {
        List<Object> emojis = store.emojisOf(p).stream().map(e -> emoji(store, e)).collect(Collectors.toList());
        return map("packageId", p.id, "title", p.title, "thirdCoverUrl", store.url(p.cover),
                "emojiCount", emojis.size(), "emojiInfoResults", emojis);
    }
}
