package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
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
 * API server stand-in: serves every path that the app calls from state kept in memory, loaded from
 * stubs/api-data.json; a failure answers status "0" with its msg. It listens on loopback at the port
 * of the xmb.host setting. Uploaded pictures are saved and served back under pic/.
 */
public class ApiServer {
    private static HttpServer server;
    private static File pictures;
    private static JSONObject data;
    private static final Map<String, Integer> sessions = new HashMap<>();
    private static int nextId;

    /** Starts the server unless it runs, and loads the data file (such as stubs/api-data.json) anew. */
    public static synchronized void start(String dataFile) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(new File(dataFile).toPath()), StandardCharsets.UTF_8));
        sessions.clear();
        nextId = 1000;
        if (server == null) {
            pictures = Files.createTempDirectory("pictures").toFile();
            URI host = URI.create(System.getProperty("xmb.host", "http://127.0.0.1:18089/"));
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", host.getPort()), 0);
            server.createContext("/", ApiServer::handle);
            server.start();
        }
    }

    public static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        byte[] body = read(exchange.getRequestBody());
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
                    multipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
                } else {
                    for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                        String[] kv = pair.split("=", 2);
                        params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                    }
                }
                JSONObject answer;
                try {
                    synchronized (ApiServer.class) {
                        answer = new JSONObject().put("status", "1").put("data", answer(path, params, files));
                    }
                } catch (IllegalStateException e) {
                    answer = new JSONObject().put("status", "0").put("msg", e.getMessage());
                }
                out = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 404;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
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
                int other = Integer.parseInt(p.get("fuid"));
                profile(other);
                if (me == other || follows(me, 0).contains(other)) {
                    throw new IllegalStateException("已关注");
                }
                data.getJSONArray("follows").put(new JSONArray().put(me).put(other));
                return "关注成功";
            }
            case "goods/list": {
                JSONArray goods = page(data.getJSONArray("goods"), Integer.parseInt(p.get("page")), 10);
                for (int i = 0; i < goods.length(); i++) {
                    goods.getJSONObject(i).put("goods_img", picture("goods" + goods.getJSONObject(i).get("goods_id") + ".jpg"));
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
                            .put("pic", pics.length() > 0 ? picture(pics.getString(0)) : ""));
                }
                return page(items, Integer.parseInt(p.get("page")), 10);
            }
            case "circle/detail":
                return detail(post(p.get("id")), Integer.parseInt(p.get("page")));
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
                        JSONObject reply = replies.getJSONObject(i);
                        if (reply.getString("id").equals(p.get("id"))) {
                            if (reply.getInt("uid") != me) {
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

    /** A post's details: the post as the first entry of "list", then its replies, ten entries a page. */
    private static JSONObject detail(JSONObject post, int page) throws Exception {
        JSONArray photos = new JSONArray();
        JSONArray pics = post.getJSONArray("pics");
        for (int i = 0; i < pics.length(); i++) {
            photos.put(new JSONObject().put("big", picture(pics.getString(i))).put("small", picture(pics.getString(i))));
        }
        int author = post.getInt("uid");
        JSONArray entries = new JSONArray().put(entry(post.get("tid"), author, post.getString("content"))
                .put("pic_arr", photos).put("count_praise", post.getJSONArray("praise").length()));
        JSONArray replies = post.getJSONArray("replies");
        for (int i = 0; i < replies.length(); i++) {
            JSONObject reply = replies.getJSONObject(i);
            entries.put(entry(reply.get("id"), reply.getInt("uid"), reply.getString("content")));
        }
        boolean first = page == 1;
        return new JSONObject().put("content", post.getString("content")).put("reply_count", replies.length())
                .put("hot", post.getInt("hot")).put("has_more", page * 10 < entries.length())
                .put("photo_arr", first ? photos : new JSONArray())
                .put("pic_arr", new JSONArray().put(new JSONObject().put("pic_path", profile(author).get("avatar"))))
                .put("list", page(entries, page, 10));
    }

    private static JSONObject entry(Object id, int uid, String content) throws Exception {
        JSONObject user = profile(uid);
        return new JSONObject().put("id", String.valueOf(id)).put("m_uid", String.valueOf(uid))
                .put("openid", user.get("cross_talk_openid")).put("nickname", user.get("nickname")).put("content", content);
    }

    private static JSONObject profile(int uid) throws Exception {
        for (JSONObject user : list("users")) {
            if (user.getInt("uid") == uid) {
                return new JSONObject().put("uid", uid).put("nickname", user.get("nickname"))
                        .put("avatar", picture("avatar" + uid + ".jpg")).put("cross_talk_openid", user.get("cross_talk_openid"));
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
        if (uid == null || !String.valueOf(uid).equals(p.get("session[uid]"))) {
            throw new IllegalStateException("请先登录");
        }
        return uid;
    }

    private static List<JSONObject> list(String name) throws Exception {
        List<JSONObject> items = new ArrayList<>();
        JSONArray array = data.getJSONArray(name);
        for (int i = 0; i < array.length(); i++) {
            items.add(array.getJSONObject(i));
        }
        return items;
    }

    private static JSONArray page(JSONArray all, int page, int size) throws Exception {
        JSONArray part = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.length(), page * size); i++) {
            part.put(all.get(i));
        }
        return part;
    }

    private static String picture(String name) {
        return System.getProperty("xmb.host", "http://127.0.0.1:18089/") + "pic/" + name;
    }

    /** Fields into params, files into files. */
    private static void multipart(byte[] body, String boundary, Map<String, String> params, List<byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int start = part.indexOf("\r\n\r\n");
            if (start < 0) {
                continue;
            }
            String head = part.substring(0, start);
            byte[] value = part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (head.contains("filename=")) {
                files.add(value);
            } else if (name.find()) {
                params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
