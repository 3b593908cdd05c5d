// Stand-in for fenravo's backend server (AppConfig.BASE_URL = baseUrl(), AppConfig.FILE_URL =
// fileUrl()): the Home/* form POSTs of ApiService, the uploaded files, and the plain pages that
// WebViewActivity opens. State is kept in memory; articles, carousel ads and page texts come from
// stubs/fenravo/data.json. The README names it.
package stubs.fenravo;

import com.sun.net.httpserver.HttpExchange;

import stubs.LoopbackServer;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer extends LoopbackServer {
    private static final String[] DETAILS = {"name", "phone", "logo", "type", "money", "realname", "realid", "reallogo"};
    private static final String[] UPDATABLE = {"password", "name", "logo", "realname", "realid", "reallogo"};
    private static final List<String> SIGNED = Arrays.asList("Home/User/details", "Home/User/update",
            "Home/User/get_sub_user", "Home/Viparticle/index", "Home/Setdt/set", "Home/Withdrawals/add");
    private static final Pattern FILE_PART = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"");

    private static class Data {
        List<Map<String, String>> articles, carousel;
        Map<String, String> pages;
    }

    private final Data data;
    private final Map<String, Map<String, String>> users = new LinkedHashMap<>(); // by phone
    private final Map<String, String> signs = new HashMap<>(); // sign -> phone
    private final Map<String, Set<String>> read = new HashMap<>(); // phone -> ids of VIP articles read
    private final Map<String, byte[]> files = new HashMap<>(); // "/Uploads/..." -> content
    private final List<String[]> withdrawals = new ArrayList<>(); // {phone, money}

    private BackendServer() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/stubs/fenravo/data.json")) {
            data = GSON.fromJson(new String(read(in), UTF_8), Data.class);
        }
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer();
        s.listen(port);
        return s;
    }

    public String baseUrl() {
        return fileUrl() + "/index.php/";
    }

    public String fileUrl() {
        return "http://127.0.0.1:" + port();
    }

    // State that no app screen makes, for tests to arrange and read.
    public synchronized void setType(String phone, String type) {
        user(phone).put("type", type);
    }

    public synchronized void setMoney(String phone, String money) {
        user(phone).put("money", money);
    }

    /** A user's consumption in fen, as get_sub_user reports it to the leader. */
    public synchronized void setConsume(String phone, String fen) {
        user(phone).put("consume", fen);
    }

    /** A leader's income in fen (get_sub_user's myprofit). */
    public synchronized void setProfit(String phone, String fen) {
        user(phone).put("myprofit", fen);
    }

    public synchronized String deviceToken(String phone) {
        return user(phone).get("device_token");
    }

    /** The amounts this user has withdrawn, in order. */
    public synchronized List<String> withdrawals(String phone) {
        List<String> list = new ArrayList<>();
        for (String[] w : withdrawals) if (w[0].equals(phone)) list.add(w[1]);
        return list;
    }

    private Map<String, String> user(String phone) {
        Map<String, String> u = users.get(phone);
        if (u == null) throw new IllegalArgumentException("no user " + phone);
        return u;
    }

    @Override
    protected void serve(HttpExchange ex, String path, byte[] body) throws IOException {
        if (!path.startsWith("/index.php/")) {
            file(ex, path);
            return;
        }
        String[] seg = path.split("/"); // "", "index.php", "Home", controller, action, key, value...
        String route = seg.length > 4 ? seg[2] + "/" + seg[3] + "/" + seg[4] : "";
        if ("GET".equals(ex.getRequestMethod())) {
            page(ex, route, seg, form(ex.getRequestURI().getRawQuery()));
            return;
        }
        if (route.equals("Home/Uploadfile/uploadfile")) {
            upload(ex, ex.getRequestHeaders().getFirst("Content-Type"), body);
            return;
        }
        Map<String, String> f = form(new String(body, UTF_8));
        Map<String, String> u = users.get(signs.get(f.get("sign")));
        if (u == null && SIGNED.contains(route)) {
            reply(ex, "", null); // an unknown sign: the app treats an empty msg as a lost login
            return;
        }
        switch (route) {
            case "Home/Register/register": register(ex, f); break;
            case "Home/Login/login": login(ex, f); break;
            case "Home/Index/index":
                Map<String, Object> home = new LinkedHashMap<>();
                home.put("article_arr", news(false, null));
                home.put("carousel_arr", data.carousel);
                reply(ex, "0", home);
                break;
            case "Home/User/details": reply(ex, "0", pick(u, DETAILS)); break;
            case "Home/User/update":
                for (String k : UPDATABLE) // only the fields sent; an empty password keeps the old one
                    if (f.containsKey(k) && !(k.equals("password") && f.get(k).isEmpty())) u.put(k, f.get(k));
                reply(ex, "0", null);
                break;
            case "Home/User/get_sub_user":
                List<Map<String, String>> subs = new ArrayList<>();
                for (Map<String, String> s : users.values())
                    if (u.get("phone").equals(s.get("parent_phone"))) subs.add(pick(s, "name", "phone", "consume"));
                Map<String, Object> sub = new LinkedHashMap<>();
                sub.put("sub_user", subs);
                sub.put("myprofit", u.get("myprofit"));
                reply(ex, "0", sub);
                break;
            case "Home/Viparticle/index":
                List<Map<String, String>> vip = news(true, u.get("phone"));
                int size = Integer.parseInt(f.get("page_size"));
                int from = Math.min(vip.size(), (Integer.parseInt(f.get("page")) - 1) * size);
                reply(ex, "0", new ArrayList<>(vip.subList(from, Math.min(vip.size(), from + size))));
                break;
            case "Home/Setdt/set":
                u.put("device_token", f.get("device_token"));
                reply(ex, "0", null);
                break;
            case "Home/Withdrawals/add": withdraw(ex, u, f.get("money")); break;
            default: send(ex, 404, "text/plain", "not found");
        }
    }

    private void register(HttpExchange ex, Map<String, String> f) throws IOException {
        String phone = f.get("phone");
        if (users.containsKey(phone)) {
            reply(ex, "该手机号已注册", null);
        } else {
            Map<String, String> u = new HashMap<>();
            for (String k : DETAILS) u.put(k, "");
            u.put("phone", phone);
            u.put("password", f.get("password"));
            u.put("parent_phone", f.get("parent_phone"));
            u.put("type", "0");
            u.put("money", "0");
            u.put("consume", "0");
            u.put("myprofit", "0");
            users.put(phone, u);
            reply(ex, "0", null);
        }
    }

    private void login(HttpExchange ex, Map<String, String> f) throws IOException {
        Map<String, String> u = users.get(f.get("phone"));
        if (u == null) {
            reply(ex, "该手机号未注册", null);
        } else if (!u.get("password").equals(f.get("password"))) {
            reply(ex, "密码错误", null);
        } else {
            String sign = UUID.randomUUID().toString().replace("-", "");
            signs.put(sign, u.get("phone"));
            reply(ex, "0", Collections.singletonMap("sign", sign));
        }
    }

    private void withdraw(HttpExchange ex, Map<String, String> u, String money) throws IOException {
        BigDecimal amount;
        try {
            amount = new BigDecimal(money.trim());
        } catch (RuntimeException e) {
            amount = BigDecimal.ZERO;
        }
        BigDecimal balance = new BigDecimal(u.get("money"));
        if (amount.signum() <= 0) {
            reply(ex, "提现金额不正确", null);
        } else if (amount.compareTo(balance) > 0) {
            reply(ex, "余额不足", null);
        } else {
            u.put("money", balance.subtract(amount).toPlainString());
            withdrawals.add(new String[]{u.get("phone"), amount.toPlainString()});
            reply(ex, "0", null);
        }
    }

    /** Stores each multipart "file" part under a new "/Uploads/..." path and answers the paths. */
    private void upload(HttpExchange ex, String type, byte[] body) throws IOException {
        List<String> paths = new ArrayList<>();
        byte[] delim = ("\r\n--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(ISO_8859_1);
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        for (int at = indexOf(all, delim, 0), next; (next = indexOf(all, delim, at + delim.length)) >= 0; at = next) {
            int head = indexOf(all, "\r\n\r\n".getBytes(ISO_8859_1), at + delim.length);
            Matcher m = FILE_PART.matcher(new String(all, at, head - at, UTF_8));
            if (m.find()) {
                String path = "/Uploads/" + (files.size() + 1) + "_" + m.group(1).replaceAll("[^\\w.-]", "_");
                files.put(path, Arrays.copyOfRange(all, head + 4, next));
                paths.add(path);
            }
        }
        reply(ex, "0", paths);
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = from; i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Uploaded files, and the pictures of the data file under /Public/. */
    private void file(HttpExchange ex, String path) throws IOException {
        byte[] bytes = files.get(path);
        if (bytes == null && path.startsWith("/Public/")) {
            try (InputStream in = BackendServer.class.getResourceAsStream("/stubs/fenravo" + path)) {
                if (in != null) bytes = read(in);
            }
        }
        String type = URLConnection.guessContentTypeFromName(path);
        if (bytes == null) send(ex, 404, "text/plain", "not found");
        else send(ex, 200, type == null ? "application/octet-stream" : type, bytes);
    }

    private void page(HttpExchange ex, String route, String[] seg, Map<String, String> query) throws IOException {
        switch (route) {
            case "Home/Article/details":
            case "Home/Viparticle/details":
                Map<String, String> a = null;
                for (Map<String, String> n : data.articles) if (n.get("id").equals(param(seg, "id"))) a = n;
                if (route.startsWith("Home/Viparticle")) // the VIP page marks the article read for the sign's user
                    readSet(users.get(signs.get(param(seg, "sign"))).get("phone")).add(a.get("id"));
                html(ex, a.get("title"), "<p>" + a.get("regdate") + "</p><img src=\"" + a.get("pic") + "\">" + a.get("content"));
                break;
            case "Home/Aboutus/index": html(ex, "关于我们", data.pages.get("about")); break;
            case "Home/Problem/index": html(ex, "常见问题", data.pages.get("problem")); break;
            case "Home/Address/index":
                html(ex, "购买会员", "<p>账号：" + users.get(signs.get(query.get("sign"))).get("phone") + "</p>"
                        + data.pages.get("membership"));
                break;
            default: send(ex, 404, "text/plain", "not found");
        }
    }

    private static void html(HttpExchange ex, String title, String body) throws IOException {
        send(ex, 200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }

    /** The articles of one kind as the app's News reads them; VIP ones carry read ("0"/"1") for that user. */
    private List<Map<String, String>> news(boolean vip, String phone) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> a : data.articles) {
            if (vip != "1".equals(a.get("vip"))) continue;
            Map<String, String> n = pick(a, "id", "title", "content", "pic", "regdate");
            if (vip) n.put("read", readSet(phone).contains(a.get("id")) ? "1" : "0");
            list.add(n);
        }
        return list;
    }

    private Set<String> readSet(String phone) {
        Set<String> s = read.get(phone);
        if (s == null) read.put(phone, s = new HashSet<>());
        return s;
    }

    private static Map<String, String> pick(Map<String, String> from, String... keys) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, from.get(k));
        return m;
    }

    /** The value after a "key" segment of a ThinkPHP-style path (.../id/3/sign/abc). */
    private static String param(String[] seg, String key) {
        for (int i = 5; i + 1 < seg.length; i++) if (seg[i].equals(key)) return seg[i + 1];
        return null;
    }

    private static void reply(HttpExchange ex, String msg, Object data) throws IOException {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msg", msg);
        if (data != null) m.put("data", data);
        json(ex, m);
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(port(args));
        System.out.println("backend stand-in: BASE_URL " + s.baseUrl() + "  FILE_URL " + s.fileUrl());
    }
}
