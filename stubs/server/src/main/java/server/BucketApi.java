package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.ToLongFunction;

/**
 * The bucketdiagram family: POST /bucketdiagram with the form fields c (controller), a (action)
 * and the request's own fields; answers {"code":"E00000000","data":...}. A wrong parameter answers
 * code E00000001, an unknown c/a code E00000404, both without data.
 * Lists are newest first (pTime descending); a cursor (ptime, pt) asks for the items older than
 * it, an empty one for the first page; numbered pages (page) start at 1.
 */
public final class BucketApi {
    static final String OK = "E00000000";
    static final int PAGE = 20;
    static final int NEW_TEMPLATES_PAGE = 40;
    private static final Random RANDOM = new Random();

    private BucketApi() {
    }

    static void register(HttpServer http, Store store) {
        http.createContext("/bucketdiagram", ex -> {
            Map<String, String> form = Http.form(ex);
            Map<String, Object> answer = new LinkedHashMap<>();
            try {
                Object data = answer(store, form);
                answer.put("code", data == null ? "E00000404" : OK);
                answer.put("data", data);
            } catch (IllegalArgumentException e) {
                answer.put("code", "E00000001");
                answer.put("msg", e.getMessage());
            }
            Http.json(ex, answer);
        });
    }

    /** The data of the answer; null for an unknown c/a. */
    private static Object answer(Store store, Map<String, String> f) {
        String call = f.get("c") + "/" + f.get("a");
        switch (call) {
            case "sys/set": {
                JsonObject item = store.family("bucketdiagram").getAsJsonObject("floatButton").deepCopy();
                item.addProperty("iconUrl", store.url(item.get("iconUrl").getAsString()));
                item.addProperty("iconOpenUrl", store.url(item.get("iconOpenUrl").getAsString()));
                JsonObject data = new JsonObject();
                data.add("floatButton", item);
                return data;
            }
            case "emoji/newpackage":
                return map(after(byTime(store.packages, p -> p.pTime), p -> p.pTime, f.get("ptime"), PAGE), p -> pkg(store, p));
            case "top/keywords":
                return store.keywords;
            case "top/topdoutu": {
                List<Store.Emoji> hot = new ArrayList<>();
                for (Store.Emoji e : store.emojis) {
                    if (e.likes > 0) {
                        hot.add(e);
                    }
                }
                return map(after(byTime(hot, e -> e.pTime), e -> e.pTime, f.get("pt"), PAGE), e -> emoji(store, e));
            }
            case "emoji/doutu":
                return map(after(byTime(store.emojis, e -> e.pTime), e -> e.pTime, f.get("pt"), PAGE), e -> emoji(store, e));
            case "top/package": {
                List<Store.Pkg> list = byTime(store.packages, p -> p.pTime);
                list.sort(Comparator.comparingInt((Store.Pkg p) -> -p.likes));
                return map(page(list, f.get("page"), PAGE), p -> pkg(store, p));
            }
            case "emoji/pkgemoji":
                return map(store.emojisOf(pkgOf(store, f.get("pkgid"))), e -> emoji(store, e));
            case "emoji/pkgcount": {
                Store.Pkg p = pkgOf(store, f.get("pkgid"));
                if ("1".equals(f.get("type"))) {
                    synchronized (store) {
                        p.likes++;
                    }
                }
                return new JsonObject();
            }
            case "diy/hot": {
                List<Store.Template> list = templates(store, "HOT");
                list.sort(Comparator.comparingInt((Store.Template t) -> -t.likes));
                return map(page(list, f.get("page"), PAGE), t -> template(store, t));
            }
            case "diy/new":
                return map(after(templates(store, "NEW"), t -> t.pTime, f.get("ptime"), NEW_TEMPLATES_PAGE), t -> template(store, t));
            case "diy/keywords":
                return scripts(templateOf(store, f.get("tempcode")));
            case "diy/random": {
                Store.Template t = store.templates.get(RANDOM.nextInt(store.templates.size()));
                Map<String, Object> item = template(store, t);
                item.put("script", scripts(t));
                return List.of(item);
            }
            case "diy/zan": {
                Store.Template t = templateOf(store, f.get("tempcode"));
                synchronized (store) {
                    t.likes++;
                }
                return new JsonObject();
            }
            default:
                return null;
        }
    }

    private static Map<String, Object> pkg(Store store, Store.Pkg p) {
        JsonObject extras = store.family("bucketdiagram");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", p.title);
        m.put("pkgCode", p.id);
        m.put("pTime", String.valueOf(p.pTime));
        m.put("shareTitle", p.title);
        m.put("shareText", extras.get("shareText").getAsString());
        m.put("shareLogoUrl", store.url(p.cover));
        m.put("shareSkinUrl", store.url(extras.get("sharePage").getAsString()));
        m.put("emoji", map(store.emojisOf(p), e -> emoji(store, e)));
        return m;
    }

    private static Map<String, Object> emoji(Store store, Store.Emoji e) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", e.id);
        m.put("imageUrl", store.url(e.file));
        m.put("title", store.packageById.get(e.packageId).title);
        m.put("pkgCode", e.packageId);
        m.put("pTime", String.valueOf(e.pTime));
        return m;
    }

    private static Map<String, Object> template(Store store, Store.Template t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", t.id);
        m.put("tempCode", t.code);
        m.put("gifUrl", store.url(t.file));
        m.put("pTime", String.valueOf(t.pTime));
        return m;
    }

    private static List<Map<String, String>> scripts(Store.Template t) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String text : t.texts) {
            list.add(Map.of("words", text));
        }
        return list;
    }

    private static Store.Pkg pkgOf(Store store, String id) {
        Store.Pkg p = id == null ? null : store.packageById.get(id);
        if (p == null) {
            throw new IllegalArgumentException("no package " + id);
        }
        return p;
    }

    private static Store.Template templateOf(Store store, String code) {
        for (Store.Template t : store.templates) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        throw new IllegalArgumentException("no template " + code);
    }

    private static List<Store.Template> templates(Store store, String type) {
        List<Store.Template> list = new ArrayList<>();
        for (Store.Template t : store.templates) {
            if (t.type.equals(type)) {
                list.add(t);
            }
        }
        return byTime(list, t -> t.pTime);
    }

    private static <T> List<T> byTime(List<T> list, ToLongFunction<T> time) {
        List<T> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparingLong(time).reversed());
        return sorted;
    }

    /** Up to size items older than the cursor (a pTime); an empty cursor starts at the newest. */
    private static <T> List<T> after(List<T> newestFirst, ToLongFunction<T> time, String cursor, int size) {
        long before = Long.MAX_VALUE;
        if (cursor != null && !cursor.isEmpty()) {
            try {
                before = Long.parseLong(cursor);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("bad cursor " + cursor);
            }
        }
        List<T> page = new ArrayList<>();
        for (T item : newestFirst) {
            if (time.applyAsLong(item) < before && page.size() < size) {
                page.add(item);
            }
        }
        return page;
    }

    /** Numbered page (1 = first; missing or 0 is taken as 1). */
    private static <T> List<T> page(List<T> list, String page, int size) {
        int n;
        try {
            n = page == null || page.isEmpty() ? 1 : Math.max(1, Integer.parseInt(page));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("bad page " + page);
        }
        int from = Math.min(list.size(), (n - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static <T> List<Map<String, Object>> map(List<T> list, java.util.function.Function<T, Map<String, Object>> f) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (T item : list) {
            out.add(f.apply(item));
        }
        return out;
    }
}
