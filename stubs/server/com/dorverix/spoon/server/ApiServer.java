/*
 * Stand-in for the app's REST back end (the service behind util/ApiService): a small HTTP server on
 * the JDK's com.sun.net.httpserver, state in memory. It serves /api/v2 plus every ApiService path and,
 * under /files/, the files it stores (avatars, help pages, files a test puts there).
 * In tests: new ApiServer(0).start(), baseUrl(), stop(). Standalone: main(port), see README.
 */
package com.dorverix.spoon.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiServer {
    static final long DAY = 24L * 3600 * 1000;

    static class User {
        String id, nickname, email, password, token, avatar;
        boolean defPrivate;
        Fav defFav;
        Set<User> following = new LinkedHashSet<>();
        List<Sharing> recent = new ArrayList<>();
        List<String> pushIds = new ArrayList<>();
        Date exploreSeen = new Date(0);
    }
    static class Fav { String id, name; User owner; int priority; }
    static class Sharing {
        String id, url, content; User user; Fav fav; int visible, clicks; Date created = new Date();
        Set<User> thumbups = new LinkedHashSet<>();
    }
    static class Comment { String id, content; User user; Sharing sharing; Date created = new Date(); }
    static class Msg { String kind, content; User to, from; Sharing sharing; Date created = new Date(); boolean read; }
    static class Fail extends RuntimeException { final int code; Fail(int code) { super("HTTP " + code); this.code = code; } }

    private final HttpServer http;
    private final List<User> users = new ArrayList<>();
    private final List<Sharing> sharings = new ArrayList<>();
    private final List<Fav> favs = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<Msg> msgs = new ArrayList<>();
    private final Map<String, String> resourceIds = new HashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private int nextId = 1;
    private Matcher m;

    public ApiServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        BufferedImage icon = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(icon, "png", png);
        files.put("icon.png", png.toByteArray());
        String[] help = {"如何收藏?", "私密收藏", "修改收藏", "公开->私密"};
        for (int i = 0; i < help.length; i++) {
            files.put("help" + (i + 1) + ".html", ("<html><body><h1>" + help[i] + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("API stand-in at " + server.baseUrl());
    }

    public ApiServer start() { http.start(); return this; }
    public void stop() { http.stop(0); }
    public String baseUrl() { return host() + "/api/v2"; }
    String host() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    /** Stores a file served at the returned URL (e.g. an APK to download). */
    public synchronized String putFile(String name, byte[] data) { files.put(name, data); return host() + "/files/" + name; }

    /** Signs up like POST /signup and returns the new user's token. */
    public String signup(String nickname, String email, String password) throws Exception {
        return call("POST", "/signup", null, "nickname", nickname, "email", email, "password", password)
                .getJSONObject("user").getString("token");
    }

    /** Ages a sharing (e.g. for the trash rule). */
    public synchronized void setCreatedAt(String sharingId, Date date) { sharing(sharingId).created = date; }

    public synchronized List<String> getPushIds(String nickname) { return new ArrayList<>(byNick(nickname).pushIds); }

    /** Runs one API request without HTTP, e.g. call("GET", "/sharings?user=1", token): what the app would read. */
    public synchronized JSONObject call(String method, String pathAndQuery, String token, String... form) throws Exception {
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i + 1 < form.length; i += 2) {
            p.put(form[i], form[i + 1]);
        }
        String[] pq = pathAndQuery.split("\\?", 2);
        if (pq.length > 1) parse(pq[1], p);
        return handle(method, pq[0], p, token == null ? null : tokenUser(token), null);
    }

    private void serve(HttpExchange ex) {
        int code = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                if (path.startsWith("/files/")) {
                    out = files.get(path.substring(7));
                    if (out == null) throw new Fail(404);
                    type = path.endsWith(".html") ? "text/html; charset=utf-8" : path.endsWith(".png") ? "image/png" : "application/octet-stream";
                } else {
                    if (!path.startsWith("/api/v2/")) throw new Fail(404);
                    Map<String, String> p = new HashMap<>();
                    parse(ex.getRequestURI().getRawQuery(), p);
                    String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                    byte[] file = null;
                    if (ct.startsWith("multipart/")) {
                        // one file part, as Retrofit's @Multipart sends it
                        String s = new String(body, StandardCharsets.ISO_8859_1);
                        int start = s.indexOf("\r\n\r\n") + 4;
                        file = s.substring(start, s.indexOf("\r\n--" + ct.replaceAll(".*boundary=", ""), start)).getBytes(StandardCharsets.ISO_8859_1);
                    } else {
                        parse(new String(body, StandardCharsets.UTF_8), p);
                    }
                    String auth = ex.getRequestHeaders().getFirst("Authorization");
                    User me = auth != null && auth.startsWith("Bearer ") ? tokenUser(auth.substring(7)) : null;
                    out = handle(ex.getRequestMethod(), path.substring(7), p, me, file).toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Fail f) {
            code = f.code;
            out = ("{\"error\":\"" + code + "\"}").getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = "{\"error\":\"服务器错误\"}".getBytes(StandardCharsets.UTF_8);
        }
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, out.length);
            ex.getResponseBody().write(out);
        } catch (Exception ignored) {
        }
        ex.close();
    }

    private boolean is(String route, String request) { m = Pattern.compile(route).matcher(request); return m.matches(); }

    private JSONObject handle(String method, String path, Map<String, String> p, User me, byte[] file) throws Exception {
        String r = method + " " + path;
        boolean open = r.matches("POST /sign(up|in)|GET /(explore|help_urls)|GET /users/.*|GET /sharings.*|GET /favourites|POST /sharings/[^/]+/click");
        if (me == null && !open) throw new Fail(401);
        if (is("POST /signup", r)) {
            for (User u : users) {
                if (u.nickname.equals(p.get("nickname"))) return error("该昵称已被使用");
                if (u.email.equalsIgnoreCase(p.get("email"))) return error("该邮箱已被注册");
            }
            User u = new User();
            u.id = id(); u.nickname = p.get("nickname"); u.email = p.get("email"); u.password = p.get("password");
            u.token = UUID.randomUUID().toString();
            u.defFav = fav(u, "未读列表");
            u.defFav.priority = 99;
            users.add(u);
            return new JSONObject().put("user", user(u, u).put("token", u.token));
        }
        if (is("POST /signin", r)) {
            for (User u : users) {
                if (u.email.equalsIgnoreCase(p.get("username")) && u.password.equals(p.get("password")))
                    return new JSONObject().put("user", user(u, u).put("token", u.token));
            }
            throw new Fail(401);
        }
        if (is("GET /me", r)) return new JSONObject().put("user", user(me, me).put("token", me.token));
        if (is("POST /(un)?register_jpush_id", r)) {
            me.pushIds.remove(p.get("registerID"));
            if (m.group(1) == null) me.pushIds.add(p.get("registerID"));
            return ok();
        }
        if (is("GET /users/([^/]+)", r)) return new JSONObject().put("user", user(byNick(m.group(1)), me));
        if (is("POST /users/([^/]+)/(un)?follow", r)) {
            User u = byNick(m.group(1));
            if (u == me) return error("不能关注自己");
            if (m.group(2) == null) me.following.add(u); else me.following.remove(u);
            return ok();
        }
        if (is("GET /users/([^/]+)/followers", r)) {
            User u = byNick(m.group(1));
            return users(users.stream().filter(x -> x.following.contains(u)).collect(Collectors.toList()), p, me);
        }
        if (is("GET /users/([^/]+)/followings", r)) return users(new ArrayList<>(byNick(m.group(1)).following), p, me);
        if (is("POST /change_avatar", r)) {
            me.avatar = putFile("avatar-" + me.id + "-" + id() + ".jpg", file);
            return new JSONObject().put("success", me.avatar);
        }
        if (is("POST /change_nickname", r)) {
            for (User u : users) {
                if (u != me && u.nickname.equals(p.get("nickname"))) return error("该昵称已被使用");
            }
            me.nickname = p.get("nickname");
            return ok();
        }
        if (is("POST /change_password", r)) {
            if (!me.password.equals(p.get("old_password"))) return error("旧密码错误");
            me.password = p.get("password");
            me.token = UUID.randomUUID().toString();
            return ok().put("token", me.token);
        }
        if (is("POST /default_privacy", r)) { me.defPrivate = Boolean.parseBoolean(p.get("private")); return ok(); }
        if (is("POST /default_fav", r)) {
            Fav f = favs.stream().filter(x -> x.owner == me && x.id.equals(p.get("id"))).findFirst().orElse(null);
            if (f == null) return error("收藏夹不存在");
            me.defFav = f;
            return ok();
        }
        if (is("GET /defaults", r)) return new JSONObject().put("default_fav", fav(me.defFav, me)).put("default_privacy", me.defPrivate);
        if (is("GET /timeline", r)) return sharings(s -> s.user == me || me.following.contains(s.user) && s.visible == 0, p, me);
        if (is("GET /explore", r)) {
            if (me != null) me.exploreSeen = new Date();
            return sharings(s -> s.visible == 0, p, me);
        }
        if (is("GET /recent", r)) {
            List<JSONObject> list = new ArrayList<>();
            for (Sharing s : me.recent) {
                if (sharings.contains(s)) list.add(0, sharing(s, me));
            }
            return page("sharings", list, p);
        }
        if (is("GET /trash", r)) return sharings(s -> s.user == me && s.fav.priority == 99 && s.created.getTime() < System.currentTimeMillis() - 20 * DAY, p, me);
        if (is("GET /search", r)) {
            String q = p.getOrDefault("q", "");
            return sharings(s -> ("1".equals(p.get("my")) ? s.user == me : s.visible == 0)
                    && (title(s.url).contains(q) || s.content.contains(q)), p, me);
        }
        if (is("GET /sharings", r)) {
            return sharings(s -> (s.user == me || s.visible == 0)
                    && (!p.containsKey("user") || s.user.id.equals(p.get("user")))
                    && (!p.containsKey("nickname") || s.user.nickname.equals(p.get("nickname")))
                    && (!p.containsKey("favourites") || s.fav.id.equals(p.get("favourites")))
                    && (!p.containsKey("field") || title(s.url).contains(p.get("field"))), p, me);
        }
        if (is("POST /sharings", r)) {
            String url = p.getOrDefault("url", "").trim();
            if (url.isEmpty()) return error("链接不能为空");
            Sharing s = new Sharing();
            s.id = id(); s.user = me; s.url = url; s.content = p.getOrDefault("content", "");
            s.fav = p.containsKey("favourite_name") ? fav(me, p.get("favourite_name")) : me.defFav;
            s.visible = p.containsKey("private") ? Integer.parseInt(p.get("private")) : me.defPrivate ? 1 : 0;
            resourceIds.computeIfAbsent(url, k -> id());
            sharings.add(s);
            mention(me, s, s.content);
            return sharing(s, me);
        }
        if (is("(\\w+) /sharings/([^/]+)(/\\w+)?", r)) {
            String action = m.group(1) + " " + (m.group(3) == null ? "" : m.group(3));
            Sharing s = sharing(m.group(2));
            if (action.equals("GET /comments")) {
                List<JSONObject> list = new ArrayList<>();
                for (Comment c : comments) {
                    if (c.sharing == s) list.add(comment(c, me));
                }
                return page("comments", list, p);
            }
            if (action.equals("POST /click")) {
                s.clicks++;
                if (me != null) { me.recent.remove(s); me.recent.add(s); }
                return ok();
            }
            if (action.equals("POST /comment")) {
                Comment c = new Comment();
                c.id = id(); c.user = me; c.sharing = s; c.content = p.getOrDefault("content", "");
                comments.add(c);
                message("comment", s.user, me, s, c.content);
                mention(me, s, c.content);
                return comment(c, me);
            }
            if (action.matches("POST /thumb(up|down)")) {
                if (action.endsWith("up") && s.thumbups.add(me)) message("thumbup", s.user, me, s, "");
                if (action.endsWith("down")) s.thumbups.remove(me);
                return ok().put("thumbup_count", s.thumbups.size()).put("has_thumbup", s.thumbups.contains(me));
            }
            if (s.user != me) return error("无权操作");
            if (action.equals("DELETE ")) { sharings.remove(s); return ok(); }
            if (action.equals("POST /change_privacy")) { s.visible = Integer.parseInt(p.get("privacy")); return ok().put("visible", s.visible); }
            if (action.equals("POST /change_fav")) { s.fav = fav(me, p.get("name")); return ok(); }
            if (action.equals("POST /note")) { s.content = p.get("note"); return ok(); }
        }
        if (is("GET /favourites", r)) {
            User u = p.containsKey("nickname") ? byNick(p.get("nickname")) : me;
            if (u == null) throw new Fail(401);
            List<JSONObject> list = new ArrayList<>();
            for (Fav f : favs) {
                if (f.owner == u) list.add(fav(f, me));
            }
            list.sort(Comparator.comparing(f -> -f.optInt("priority")));
            return page("favourites", list, p);
        }
        if (is("POST /favourites", r)) {
            String name = p.getOrDefault("name", "").trim();
            if (favs.stream().anyMatch(f -> f.owner == me && f.name.equals(name))) return error("收藏夹已存在");
            return fav(fav(me, name), me);
        }
        if (is("(POST|DELETE) /favourites/([^/]+)", r)) {
            Fav f = favs.stream().filter(x -> x.owner == me && x.id.equals(m.group(2))).findFirst().orElse(null);
            if (f == null) return error("收藏夹不存在");
            if (m.group(1).equals("POST")) {
                if (favs.stream().anyMatch(x -> x.owner == me && x != f && x.name.equals(p.get("name")))) return error("收藏夹已存在");
                f.name = p.get("name");
                return ok();
            }
            if (f.priority == 99) return error("未读列表不能删除");
            Fav unread = favs.stream().filter(x -> x.owner == me && x.priority == 99).findFirst().get();
            for (Sharing s : sharings) {
                if (s.fav == f) s.fav = unread;
            }
            if (me.defFav == f) me.defFav = unread;
            favs.remove(f);
            return ok();
        }
        if (is("GET /messages", r)) {
            return new JSONObject().put("mention_unread", unread(me, "mention")).put("comment_unread", unread(me, "comment"))
                    .put("thumbup_unread", unread(me, "thumbup"));
        }
        if (is("GET /messages/(comment|thumbup|at)_me", r)) {
            String kind = m.group(1).equals("at") ? "mention" : m.group(1);
            List<JSONObject> list = new ArrayList<>();
            for (int i = msgs.size() - 1; i >= 0; i--) {
                Msg g = msgs.get(i);
                if (g.to != me || !g.kind.equals(kind)) continue;
                g.read = true;
                list.add(new JSONObject().put("user", user(g.from, me)).put("content", g.content).put("created_at", date(g.created))
                        .put("sharing", sharings.contains(g.sharing) ? sharing(g.sharing, me) : null));
            }
            return page(kind + "s", list, p);
        }
        if (is("GET /badges", r)) {
            return new JSONObject().put("message", unread(me, "mention") + unread(me, "comment") + unread(me, "thumbup"))
                    .put("explore", sharings.stream().filter(s -> s.user != me && s.visible == 0 && s.created.after(me.exploreSeen)).count());
        }
        if (is("GET /mentions", r)) return users(new ArrayList<>(me.following), p, me);
        if (is("GET /new_friends", r)) {
            return users(users.stream().filter(u -> u != me && !me.following.contains(u)).collect(Collectors.toList()), p, me).put("status", 0);
        }
        if (is("GET /search_users", r)) {
            String q = p.getOrDefault("q", "");
            return users(users.stream().filter(u -> u != me && u.nickname.contains(q)).collect(Collectors.toList()), p, me).put("status", 0);
        }
        if (is("GET /weixin_binding", r)) return new JSONObject().put("weixin_number", "spoon" + (100000 + Integer.parseInt(me.id)));
        if (is("GET /help_urls", r)) {
            JSONArray data = new JSONArray();
            for (String name : files.keySet()) {
                if (name.startsWith("help")) data.put(new JSONObject().put("url", host() + "/files/" + name));
            }
            return new JSONObject().put("status", 0).put("data", data);
        }
        throw new Fail(404);
    }

    // ---- state helpers ----

    private String id() { return String.valueOf(nextId++); }

    /** An unknown token counts as no user: open routes serve it, the others answer 401. */
    private User tokenUser(String token) {
        for (User u : users) {
            if (u.token.equals(token)) return u;
        }
        return null;
    }

    private User byNick(String nickname) {
        for (User u : users) {
            if (u.nickname.equals(nickname)) return u;
        }
        throw new Fail(404);
    }

    private Sharing sharing(String id) {
        for (Sharing s : sharings) {
            if (s.id.equals(id)) return s;
        }
        throw new Fail(404);
    }

    /** The user's list of that name, created when new. */
    private Fav fav(User owner, String name) {
        for (Fav f : favs) {
            if (f.owner == owner && f.name.equals(name)) return f;
        }
        Fav f = new Fav();
        f.id = id(); f.owner = owner; f.name = name;
        favs.add(f);
        return f;
    }

    private void message(String kind, User to, User from, Sharing s, String content) {
        if (to == from) return;
        Msg g = new Msg();
        g.kind = kind; g.to = to; g.from = from; g.sharing = s; g.content = content;
        msgs.add(g);
    }

    /** An "@nickname" in the text makes a mention message to that user. */
    private void mention(User from, Sharing s, String text) {
        for (User u : new ArrayList<>(users)) {
            if (text.contains("@" + u.nickname)) message("mention", u, from, s, text);
        }
    }

    private long unread(User me, String kind) {
        return msgs.stream().filter(g -> g.to == me && g.kind.equals(kind) && !g.read).count();
    }

    // ---- JSON, in the keys the app's readers take ----

    private static JSONObject ok() throws Exception { return new JSONObject().put("status", "success"); }

    private static JSONObject error(String text) throws Exception { return new JSONObject().put("error", text); }

    private static String date(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(d);
    }

    private static String title(String url) {
        try {
            String h = new URI(url).getHost();
            return h != null ? h : url;
        } catch (Exception e) {
            return url;
        }
    }

    private JSONObject user(User u, User viewer) throws Exception {
        return new JSONObject().put("_id", u.id).put("username", u.email).put("nickname", u.nickname).put("description", "")
                .put("avatar", u.avatar).put("following", viewer != null && viewer.following.contains(u))
                .put("follow_me", viewer != null && u.following.contains(viewer))
                .put("sharing_count", sharings.stream().filter(s -> s.user == u && (u == viewer || s.visible == 0)).count())
                .put("follower_count", users.stream().filter(x -> x.following.contains(u)).count())
                .put("following_count", u.following.size());
    }

    private JSONObject fav(Fav f, User viewer) throws Exception {
        return new JSONObject().put("_id", f.id).put("name", f.name).put("priority", f.priority)
                .put("sharing_count", sharings.stream().filter(s -> s.fav == f && (s.user == viewer || s.visible == 0)).count());
    }

    private JSONObject sharing(Sharing s, User viewer) throws Exception {
        JSONObject res = new JSONObject().put("_id", resourceIds.get(s.url)).put("url", s.url).put("title", title(s.url))
                .put("description", s.url).put("icon", host() + "/files/icon.png");
        return new JSONObject().put("_id", s.id).put("content", s.content).put("user", user(s.user, viewer)).put("visible", s.visible)
                .put("created_at", date(s.created)).put("resource", res).put("favourites", fav(s.fav, viewer))
                .put("comment_count", comments.stream().filter(c -> c.sharing == s).count())
                .put("thumbup_count", s.thumbups.size()).put("has_thumbup", s.thumbups.contains(viewer)).put("click_count", s.clicks);
    }

    private JSONObject comment(Comment c, User viewer) throws Exception {
        return new JSONObject().put("_id", c.id).put("content", c.content).put("user", user(c.user, viewer)).put("created_at", date(c.created));
    }

    /** Newest first, visible to the viewer, paged. */
    private JSONObject sharings(Predicate<Sharing> filter, Map<String, String> p, User viewer) throws Exception {
        List<Sharing> list = sharings.stream().filter(filter).collect(Collectors.toList());
        list.sort(Comparator.comparing((Sharing s) -> s.created).thenComparing(s -> Integer.parseInt(s.id)).reversed());
        List<JSONObject> json = new ArrayList<>();
        for (Sharing s : list) {
            json.add(sharing(s, viewer));
        }
        return page("sharings", json, p);
    }

    private JSONObject users(List<User> list, Map<String, String> p, User viewer) throws Exception {
        List<JSONObject> json = new ArrayList<>();
        for (User u : list) {
            json.add(user(u, viewer));
        }
        return page("users", json, p);
    }

    /** {key: items[start, start+limit), "total": all}. */
    private static JSONObject page(String key, List<JSONObject> items, Map<String, String> p) throws Exception {
        int start = Math.min(Integer.parseInt(p.getOrDefault("start", "0")), items.size());
        int limit = Integer.parseInt(p.getOrDefault("limit", "" + items.size()));
        return new JSONObject().put(key, new JSONArray(items.subList(start, Math.min(items.size(), start + limit)))).put("total", items.size());
    }

    private static void parse(String s, Map<String, String> into) throws Exception {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            String[] a = kv.split("=", 2);
            into.put(URLDecoder.decode(a[0], "UTF-8"), a.length > 1 ? URLDecoder.decode(a[1], "UTF-8") : "");
        }
    }
}
