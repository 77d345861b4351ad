package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * API server stand-in: answers every path that the app calls from state kept in memory, loaded from
 * a data file (stubs/api-data.json); a refusal answers status "0" with its msg. It listens on loopback
 * at the port of the xmb.host setting, and serves uploaded pictures back under pic/.
 */
public class ApiServer {
    private static final String HOST = System.getProperty("xmb.host", "http://127.0.0.1:18089/");
    private static HttpServer server;
    private static File pictures;
    private static JSONObject data;
    private static final Map<String, Integer> sessions = new HashMap<>();
    private static int nextId;

    /** Starts the server unless it runs, and loads the data file anew. */
    public static synchronized void start(String dataFile) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(new File(dataFile).toPath()), "UTF-8"));
        sessions.clear();
        nextId = 1000;
        if (server == null) {
            pictures = Files.createTempDirectory("pictures").toFile();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(HOST).getPort()), 0);
            server.createContext("/", ApiServer::handle);
            server.start();
        }
    }

    public static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        // a path that starts with "//" parses as an authority: join it back, as web servers merge slashes
        URI uri = exchange.getRequestURI();
        String path = ((uri.getAuthority() == null ? "" : uri.getAuthority()) + uri.getPath()).replaceAll("^/+", "");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        byte[] out;
        int code = 200;
        try {
            if (path.startsWith("pic/")) {
                out = Files.readAllBytes(new File(pictures, path.substring(4)).toPath());
            } else {
                Map<String, String> params = new HashMap<>();
                List<byte[]> files = new ArrayList<>();
                String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
                if (type.startsWith("multipart/")) {
                    multipart(body.toString("ISO-8859-1"), type.substring(type.indexOf("boundary=") + 9), params, files);
                } else {
                    for (String pair : body.toString("UTF-8").split("&")) {
                        String[] kv = pair.split("=", 2);
                        params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                    }
                }
                JSONObject answer = new JSONObject();
                try {
                    synchronized (ApiServer.class) {
                        Object result = answer(path, params, files);
                        answer.put(path.equals("circle/detail") ? "info" : "data", result).put("status", "1")
                                .put("msg", result instanceof String ? result : "");
                    }
                } catch (IllegalStateException e) {
                    answer.put("status", "0").put("msg", e.getMessage());
                }
                out = answer.toString().getBytes("UTF-8");
            }
        } catch (Exception e) {
            code = 404;
            out = String.valueOf(e).getBytes("UTF-8");
        }
        exchange.sendResponseHeaders(code, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private static Object answer(String path, Map<String, String> p, List<byte[]> files) throws Exception {
        switch (path) {
            case "user/login":
                for (JSONObject user : list("users")) {
                    if (user.getString("account").equals(p.get("account")) && user.getString("password").equals(p.get("password"))) {
                        String sid = UUID.randomUUID().toString();
                        sessions.put(sid, user.getInt("uid"));
                        return profile(user.getInt("uid")).put("sid", sid);
                    }
                }
                throw new IllegalStateException("账号或密码错误");
            case "user/info": {
                int uid = Integer.parseInt(p.get("uid"));
                return profile(uid).put("focus", follows(uid, 0).size()).put("fans", follows(uid, 1).size())
                        .put("posts", posts(uid).size());
            }
            case "friend/list": {
                JSONArray users = new JSONArray();
                for (int uid : follows(Integer.parseInt(p.get("user_id")), "1".equals(p.get("type")) ? 1 : 0)) {
                    users.put(profile(uid));
                }
                return users;
            }
            case "friend/add": {
                int me = signedIn(p);
                int other = profile(Integer.parseInt(p.get("fuid"))).getInt("uid");
                if (me == other || follows(me, 0).contains(other)) {
                    throw new IllegalStateException("已关注");
                }
                data.getJSONArray("follows").put(new JSONArray().put(me).put(other));
                return "关注成功";
            }
            case "goods/list": {
                JSONArray goods = page(data.getJSONArray("goods"), p.get("page"));
                for (int i = 0; i < goods.length(); i++) {
                    goods.getJSONObject(i).put("goods_img", HOST + "pic/goods" + goods.getJSONObject(i).get("goods_id") + ".jpg");
                }
                return goods;
            }
            case "brand/list":
                return data.get("brands");
            case "category/list":
                return data.get("categories");
            case "circle/list": {
                JSONArray items = new JSONArray();
                for (JSONObject post : posts(Integer.parseInt(p.get("user_id")))) {
                    JSONArray pics = post.getJSONArray("pics");
                    items.put(new JSONObject().put("tid", post.get("tid")).put("content", post.get("content"))
                            .put("pic", pics.length() > 0 ? HOST + "pic/" + pics.get(0) : ""));
                }
                return page(items, p.get("page"));
            }
            case "circle/detail":
                return detail(post(p.get("id")), p.get("page"));
            case "circle/praise": {
                int me = signedIn(p);
                JSONArray praise = post(p.get("tid")).getJSONArray("praise");
                for (int i = 0; i < praise.length(); i++) {
                    if (praise.getInt(i) == me) {
                        throw new IllegalStateException("已赞过");
                    }
                }
                praise.put(me);
                return "点赞成功";
            }
            case "circle/replydel": {
                int me = signedIn(p);
                for (JSONObject post : list("posts")) {
                    JSONArray replies = post.getJSONArray("replies");
                    for (int i = 0; i < replies.length(); i++) {
                        if (replies.getJSONObject(i).getString("id").equals(p.get("id"))) {
                            if (replies.getJSONObject(i).getInt("uid") != me) {
                                throw new IllegalStateException("只能删除自己的回复");
                            }
                            replies.remove(i);
                            return "删除成功";
                        }
                    }
                }
                throw new IllegalStateException("回复不存在");
            }
            case "communicate/talkadd": {
                int me = signedIn(p);
                int tid = nextId++;
                JSONArray pics = new JSONArray();
                for (byte[] file : files) {
                    String name = tid + "_" + pics.length() + ".jpg";
                    Files.write(new File(pictures, name).toPath(), file);
                    pics.put(name);
                }
                data.getJSONArray("posts").put(new JSONObject().put("tid", tid).put("uid", me)
                        .put("content", p.get("content")).put("mood", p.get("")).put("longitude", p.get("longitude"))
                        .put("latitude", p.get("latitude")).put("pics", pics).put("hot", 0)
                        .put("praise", new JSONArray()).put("replies", new JSONArray()));
                return tid;
            }
            default:
                throw new IllegalStateException("no such path: " + path);
        }
    }

    /** A post's details: "list" holds the post first, then its replies, ten entries a page. */
    private static JSONObject detail(JSONObject post, String page) throws Exception {
        JSONArray photos = new JSONArray();
        JSONArray pics = post.getJSONArray("pics");
        for (int i = 0; i < pics.length(); i++) {
            photos.put(new JSONObject().put("big", HOST + "pic/" + pics.get(i)).put("small", HOST + "pic/" + pics.get(i)));
        }
        JSONArray entries = new JSONArray().put(entry(post, post.get("tid"))
                .put("pic_arr", photos).put("count_praise", post.getJSONArray("praise").length()));
        JSONArray replies = post.getJSONArray("replies");
        for (int i = 0; i < replies.length(); i++) {
            entries.put(entry(replies.getJSONObject(i), replies.getJSONObject(i).get("id")));
        }
        boolean first = "1".equals(page);
        return new JSONObject().put("content", post.get("content")).put("reply_count", replies.length())
                .put("hot", post.get("hot")).put("has_more", Integer.parseInt(page) * 10 < entries.length())
                .put("photo_arr", first ? photos : new JSONArray())
                .put("pic_arr", new JSONArray().put(new JSONObject().put("pic_path", profile(post.getInt("uid")).get("avatar"))))
                .put("list", page(entries, page));
    }

    private static JSONObject entry(JSONObject item, Object id) throws Exception {
        JSONObject user = profile(item.getInt("uid"));
        return new JSONObject().put("id", "" + id).put("m_uid", "" + user.get("uid")).put("openid", user.get("cross_talk_openid"))
                .put("nickname", user.get("nickname")).put("content", item.get("content"));
    }

    private static JSONObject profile(int uid) throws Exception {
        for (JSONObject user : list("users")) {
            if (user.getInt("uid") == uid) {
                return new JSONObject().put("uid", uid).put("nickname", user.get("nickname"))
                        .put("avatar", HOST + "pic/avatar" + uid + ".jpg").put("cross_talk_openid", user.get("cross_talk_openid"));
            }
        }
        throw new IllegalStateException("用户不存在");
    }

    private static JSONObject post(String tid) throws Exception {
        for (JSONObject post : list("posts")) {
            if (post.getString("tid").equals(tid)) {
                return post;
            }
        }
        throw new IllegalStateException("帖子不存在");
    }

    /** The user's posts, newest first. */
    private static List<JSONObject> posts(int uid) throws Exception {
        List<JSONObject> posts = new ArrayList<>();
        for (JSONObject post : list("posts")) {
            if (post.getInt("uid") == uid) {
                posts.add(0, post);
            }
        }
        return posts;
    }

    /** side 0: whom uid follows; side 1: who follows uid. */
    private static List<Integer> follows(int uid, int side) throws Exception {
        List<Integer> users = new ArrayList<>();
        JSONArray follows = data.getJSONArray("follows");
        for (int i = 0; i < follows.length(); i++) {
            if (follows.getJSONArray(i).getInt(side) == uid) {
                users.add(follows.getJSONArray(i).getInt(1 - side));
            }
        }
        return users;
    }

    private static int signedIn(Map<String, String> p) {
        Integer uid = sessions.get(p.get("session[sid]"));
        if (uid == null || !("" + uid).equals(p.get("session[uid]"))) {
            throw new IllegalStateException("请先登录");
        }
        return uid;
    }

    private static List<JSONObject> list(String name) throws Exception {
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < data.getJSONArray(name).length(); i++) {
            items.add(data.getJSONArray(name).getJSONObject(i));
        }
        return items;
    }

    /** Page 1, 2, ... of ten items. */
    private static JSONArray page(JSONArray all, String page) throws Exception {
        JSONArray part = new JSONArray();
        for (int i = Integer.parseInt(page) * 10 - 10; i < Math.min(all.length(), Integer.parseInt(page) * 10); i++) {
            part.put(all.get(i));
        }
        return part;
    }

    /** The fields of a multipart body into params, its files into files. */
    private static void multipart(String body, String boundary, Map<String, String> params, List<byte[]> files) throws IOException {
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            int start = part.indexOf("\r\n\r\n");
            if (start >= 0) {
                String head = part.substring(0, start);
                byte[] value = part.substring(start + 4, part.length() - 2).getBytes("ISO-8859-1");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (head.contains("filename=")) {
                    files.add(value);
                } else if (name.find()) {
                    params.put(name.group(1), new String(value, "UTF-8"));
                }
            }
        }
    }
}
