package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server's state, in memory: the emoji data of data/emoji.json (packages, emojis, templates,
 * hot keywords), each app family's own extras from data/&lt;family&gt;.json, and the files it
 * serves (data/files plus uploads).
 */
public class Store {
    public static class Pkg {
        public String id;
        public String title;
        public String cover;
        public long pTime;
        public int likes;
        public List<Long> emojis = new ArrayList<>();
    }

    public static class Emoji {
        public long id;
        public String packageId;
        public String title;
        public String file;
        public int width;
        public int height;
        public long size;
        public long pTime;
        public int likes;
    }

    public static class Template {
        public long id;
        public String code;
        public String file;
        public String type;
        public long pTime;
        public int likes;
        public List<String> texts = new ArrayList<>();
    }

    private static class Data {
        List<Pkg> packages;
        List<Emoji> emojis;
        List<Template> templates;
        List<String> keywords;
    }

    public static final Gson GSON = new Gson();

    /** Packages, emojis and templates, newest first (by pTime). */
    public final List<Pkg> packages;
    public final List<Emoji> emojis;
    public final List<Template> templates;
    public final List<String> keywords;
    public final Map<Long, Emoji> emojiById = new LinkedHashMap<>();
    public final Map<String, Pkg> packageById = new LinkedHashMap<>();
    private final Map<String, JsonObject> families = new HashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private String base = "";

    public Store() {
        Data d = GSON.fromJson(reader("emoji.json"), Data.class);
        packages = d.packages;
        emojis = d.emojis;
        templates = d.templates;
        keywords = d.keywords;
        for (Emoji e : emojis) {
            emojiById.put(e.id, e);
        }
        for (Pkg p : packages) {
            packageById.put(p.id, p);
        }
    }

    private static Reader reader(String name) {
        InputStream in = Store.class.getResourceAsStream("/data/" + name);
        return in == null ? null : new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    void setBase(String base) {
        this.base = base;
    }

    /** The address this server answers on, e.g. http://localhost:8080. */
    public String base() {
        return base;
    }

    /** The address of a served file. */
    public String url(String file) {
        return base + "/files/" + file;
    }

    public List<Emoji> emojisOf(Pkg p) {
        List<Emoji> list = new ArrayList<>();
        for (Long id : p.emojis) {
            list.add(emojiById.get(id));
        }
        return list;
    }

    /** A family's extras (data/&lt;family&gt;.json), an empty object when there are none. */
    public synchronized JsonObject family(String name) {
        return families.computeIfAbsent(name, n -> {
            Reader r = reader(n + ".json");
            return r == null ? new JsonObject() : GSON.fromJson(r, JsonObject.class);
        });
    }

    /** Stores an uploaded file and answers its address. */
    public String upload(String name, byte[] bytes) {
        uploads.put(name, bytes);
        return url(name);
    }

    /** A served file: an upload, else one of data/files; null when there is none. */
    public byte[] file(String name) throws IOException {
        byte[] up = uploads.get(name);
        if (up != null) {
            return up;
        }
        if (name.contains("..")) {
            return null;
        }
        try (InputStream in = Store.class.getResourceAsStream("/data/files/" + name)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
