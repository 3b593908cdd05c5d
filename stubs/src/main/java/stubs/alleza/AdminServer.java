/*
 * Stand-in for the alleza admin server (named in the README). It serves the Admin/* calls of
 * com.alleza.manage.lib.api.ApiService as form-encoded POSTs under http://127.0.0.1:PORT/index.php/
 * and answers {"msg":"0","data":...}, or an error text in msg. State is kept in memory, seeded from
 * stubs/alleza/seed.json. Report mails are not sent: they are kept in an outbox.
 */
package stubs.alleza;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class AdminServer {

    private static final Gson GSON = new Gson();
    private static final String ROOT = "/index.php/";

    private final HttpServer http;
    /** Table name (user, charge, position, device, deal, plan) -> id -> row. Plans are keyed by adminuserid. */
    private final Map<String, Map<String, Map<String, String>>> db = new HashMap<>();
    private final Map<String, Integer> lastId = new HashMap<>();
    /** Which charges apply at which positions, as "chargeid/positionid". */
    private final Set<String> links = new LinkedHashSet<>();
    private final List<Map<String, String>> outbox = new ArrayList<>();

    /** A refusal; its text goes back in msg. */
    private static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    private AdminServer(HttpServer http) {
        this.http = http;
    }

    public static AdminServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        AdminServer server = new AdminServer(http);
        server.seed();
        http.createContext(ROOT, server::handle);
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        AdminServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("alleza admin stand-in: " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + ROOT;
    }

    public void stop() {
        http.stop(0);
    }

    /** The report mails sent so far (to, subject, body). */
    public synchronized List<Map<String, String>> outbox() {
        return new ArrayList<>(outbox);
    }

    /** The rows of one table as the list calls show them (e.g. a charge with its positionid). */
    public synchronized List<Map<String, Object>> rows(String table) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> r : all(table)) {
            out.add(view(table, r));
        }
        return out;
    }

    private void seed() throws IOException {
        try (Reader in = new InputStreamReader(AdminServer.class.getResourceAsStream("/stubs/alleza/seed.json"),
                StandardCharsets.UTF_8)) {
            Map<String, List<Map<String, String>>> seed = GSON.fromJson(in,
                    new TypeToken<Map<String, List<Map<String, String>>>>() { }.getType());
            for (Map.Entry<String, List<Map<String, String>>> t : seed.entrySet()) {
                for (Map<String, String> r : t.getValue()) {
                    String key = r.get(t.getKey().equals("plan") ? "adminuserid" : "id");
                    table(t.getKey()).put(key, new LinkedHashMap<>(r));
                    lastId.merge(t.getKey(), Integer.parseInt(key), Math::max);
                }
            }
        }
        for (Map<String, String> p : all("position")) {
            link(p.get("id"), ids(p.remove("chargeid")), false);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = form(ex);
        String path = ex.getRequestURI().getPath().substring(ROOT.length());
        Map<String, Object> out = new LinkedHashMap<>();
        byte[] body;
        int status = 200;
        synchronized (this) {
            try {
                Object data = route(path, p);
                out.put("msg", "0");
                out.put("data", data);
            } catch (Fail f) {
                out.put("msg", f.getMessage());
            } catch (UnsupportedOperationException e) {
                status = 404;
                out.put("msg", "no such call: " + path);
            }
            body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
        }
        String query = ex.getRequestURI().getRawQuery();
        String all = buf.toString("UTF-8") + (query == null ? "" : "&" + query);
        Map<String, String> p = new HashMap<>();
        for (String kv : all.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty()) {
                p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        return p;
    }

    private Object route(String path, Map<String, String> p) {
        switch (path) {
            case "Admin/Login/dologin":
                return login(p);
            case "Admin/Adminuser/index":
                return page(p, "user", filter("user", "pid", p.get("pid"), null));
            case "Admin/Adminuser/add":
            case "Admin/Adminuser/update":
                return saveUser(p, path.endsWith("add"));
            case "Admin/Adminuser/delete":
                remove("user", p.get("id"), "用户不存在");
                table("plan").remove(p.get("id"));
                return null;
            case "Admin/Charge/index":
                return page(p, "charge", filter("charge", "content", null, p.get("search")));
            case "Admin/Charge/add":
            case "Admin/Charge/update":
                return saveCharge(p, path.endsWith("add"));
            case "Admin/Charge/delete":
                remove("charge", p.get("id"), "计费模式不存在");
                links.removeIf(l -> l.startsWith(p.get("id") + "/"));
                return null;
            case "Admin/Position/index":
                return page(p, "position", positions(p));
            case "Admin/Position/add":
            case "Admin/Position/update":
                return savePosition(p, path.endsWith("add"));
            case "Admin/Position/delete":
                if (!filter("device", "positionid", row("position", p.get("id"), "点位不存在").get("id"), null).isEmpty()) {
                    throw new Fail("该点位下还有设备");
                }
                remove("position", p.get("id"), "点位不存在");
                links.removeIf(l -> l.endsWith("/" + p.get("id")));
                return null;
            case "Admin/Device/index":
                row("position", p.get("positionid"), "存放地址不存在");
                return page(p, "device", filter("device", "positionid", p.get("positionid"), null));
            case "Admin/Device/getPositionListWithCount":
                return page(p, "count", positions(p));
            case "Admin/Device/add":
            case "Admin/Device/update":
                return saveDevice(p, path.endsWith("add"));
            case "Admin/Device/delete":
                remove("device", p.get("id"), "设备不存在");
                return null;
            case "Admin/Marketing/get":
                row("user", p.get("adminuserid"), "用户不存在");
                return table("plan").get(p.get("adminuserid"));
            case "Admin/Marketing/set":
                return savePlan(p);
            case "Admin/Deal/index":
                return page(p, "deal", deals(p));
            case "Admin/Form/index":
                return report(deals(p));
            case "Admin/Form/send":
                return sendReport(p);
            default:
                throw new UnsupportedOperationException();
        }
    }

    private Object login(Map<String, String> p) {
        String name = need(p, "username", "用户名不能为空");
        String password = need(p, "password", "密码不能为空");
        for (Map<String, String> u : all("user")) {
            if (u.get("username").equals(name) && u.get("password").equals(password)) {
                return Collections.singletonMap("userinfo", u);
            }
        }
        throw new Fail("用户名或密码错误");
    }

    private Object saveUser(Map<String, String> p, boolean add) {
        Map<String, String> u = add ? new LinkedHashMap<>() : row("user", p.get("id"), "用户不存在");
        String name = req(p, u, "username", "用户名不能为空");
        req(p, u, "password", "密码不能为空");
        for (Map<String, String> other : all("user")) {
            if (other != u && other.get("username").equals(name)) {
                throw new Fail("用户名已存在");
            }
        }
        String pid = p.get("pid");
        if (pid != null && !pid.isEmpty() && !pid.equals("0") && row("user", pid, "上级用户不存在") == u) {
            throw new Fail("上级用户不正确");
        }
        set(p, u, "username", "password", "phone", "email", "pid", "path");
        insertIf(add, "user", u);
        return null;
    }

    private Object saveCharge(Map<String, String> p, boolean add) {
        Map<String, String> c = add ? new LinkedHashMap<>() : row("charge", p.get("id"), "计费模式不存在");
        req(p, c, "content", "标题不能为空");
        if (num(req(p, c, "time", "时间不正确"), "时间不正确") == 0) {
            throw new Fail("时间不正确");
        }
        num(req(p, c, "money", "金额不正确"), "金额不正确");
        if (add) {
            row("user", p.get("adminuserid"), "添加人员不存在");
        }
        List<String> positions = p.containsKey("positionid") ? ids(p.get("positionid")) : null;
        for (String id : positions == null ? new ArrayList<String>() : positions) {
            row("position", id, "点位不存在");
        }
        set(p, c, "content", "time", "money", "adminuserid");
        insertIf(add, "charge", c);
        if (positions != null) {
            link(c.get("id"), positions, true);
        }
        return null;
    }

    private Object savePosition(Map<String, String> p, boolean add) {
        Map<String, String> l = add ? new LinkedHashMap<>() : row("position", p.get("id"), "点位不存在");
        req(p, l, "details", "请填写地址");
        row("user", req(p, l, "adminuserid", "添加人员不能为空"), "添加人员不存在");
        List<String> charges = p.containsKey("chargeid") || add ? ids(p.get("chargeid")) : linked(l.get("id"), false);
        if (charges.isEmpty()) {
            throw new Fail("收费方式不能为空");
        }
        for (String id : charges) {
            row("charge", id, "收费方式不存在");
        }
        set(p, l, "province", "city", "county", "details", "adminuserid");
        insertIf(add, "position", l);
        link(l.get("id"), charges, false);
        return null;
    }

    private Object saveDevice(Map<String, String> p, boolean add) {
        Map<String, String> d = add ? new LinkedHashMap<>() : row("device", p.get("id"), "设备不存在");
        req(p, d, "model", "型号不能为空");
        String sign = req(p, d, "sign", "设备编号不能为空");
        for (Map<String, String> other : all("device")) {
            if (other != d && other.get("sign").equals(sign)) {
                throw new Fail("设备编号已存在");
            }
        }
        List<String> position = ids(req(p, d, "positionid", "投放的地址不能为空"));
        if (position.size() != 1) {
            throw new Fail("一台设备只能投放在一个点位");
        }
        row("position", position.get(0), "点位不存在");
        String status = p.containsKey("status") ? p.get("status") : add ? "1" : d.get("status");
        if (!Arrays.asList("0", "1", "2").contains(status)) {
            throw new Fail("设备状态不正确");
        }
        set(p, d, "model", "sign");
        d.put("positionid", position.get(0));
        d.put("status", status);
        insertIf(add, "device", d);
        return null;
    }

    private Object savePlan(Map<String, String> p) {
        String admin = p.get("adminuserid");
        row("user", admin, "用户不存在");
        Map<String, String> plan = table("plan").get(admin);
        plan = plan == null ? new LinkedHashMap<>() : plan;
        if (!Arrays.asList("0", "1").contains(req(p, plan, "status", "状态错误"))) {
            throw new Fail("状态错误");
        }
        try {
            if (Double.parseDouble(req(p, plan, "money", "红包金额不能为空")) < 0) {
                throw new NumberFormatException();
            }
        } catch (NumberFormatException e) {
            throw new Fail("红包金额不正确");
        }
        plan.put("adminuserid", admin);
        set(p, plan, "title", "content", "money", "status");
        table("plan").put(admin, plan);
        return null;
    }

    /** An admin user's positions, narrowed by search on the address. */
    private List<Map<String, String>> positions(Map<String, String> p) {
        String admin = need(p, "adminuserid", "添加人员不能为空");
        return filter("position", "adminuserid", admin, p.get("search"));
    }

    /** The deals made at an admin user's positions, newest first. */
    private List<Map<String, String>> deals(Map<String, String> p) {
        String admin = need(p, "adminuserid", "用户不存在");
        row("user", admin, "用户不存在");
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> d : all("deal")) {
            Map<String, String> at = table("position").get(d.get("positionid"));
            if (at != null && admin.equals(at.get("adminuserid"))) {
                out.add(d);
            }
        }
        out.sort((a, b) -> b.get("time").compareTo(a.get("time")));
        return out;
    }

    /** One report row per customer and day: the money paid that day. */
    private List<Map<String, String>> report(List<Map<String, String>> deals) {
        Map<String, Long> sums = new LinkedHashMap<>();
        for (Map<String, String> d : deals) {
            sums.merge(d.get("username") + "\n" + d.get("time").substring(0, 10), Long.parseLong(d.get("money")), Long::sum);
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map.Entry<String, Long> e : sums.entrySet()) {
            Map<String, String> r = new LinkedHashMap<>();
            r.put("user", e.getKey().split("\n")[0]);
            r.put("money", yuan(e.getValue()));
            r.put("time", e.getKey().split("\n")[1]);
            rows.add(r);
        }
        return rows;
    }

    private Object sendReport(Map<String, String> p) {
        List<Map<String, String>> rows = report(deals(p));
        String to = table("user").get(p.get("adminuserid")).get("email");
        if (to == null || to.isEmpty()) {
            throw new Fail("邮箱为空");
        }
        StringBuilder body = new StringBuilder("用户\t金额\t时间\n");
        for (Map<String, String> r : rows) {
            body.append(r.get("user")).append('\t').append(r.get("money")).append('\t').append(r.get("time")).append('\n');
        }
        Map<String, String> mail = new LinkedHashMap<>();
        mail.put("to", to);
        mail.put("subject", "报表 (" + rows.size() + ")");
        mail.put("body", body.toString());
        outbox.add(mail);
        return null;
    }

    /**
     * A row as the app reads it: links and derived fields filled in, money of deals in yuan. The
     * "count" view of a position adds the totals of its devices (all, in use "0", faulty "2") and
     * deals.
     */
    private Map<String, Object> view(String table, Map<String, String> r) {
        Map<String, Object> v = new LinkedHashMap<>(r);
        if (table.equals("count")) {
            List<Map<String, String>> devices = filter("device", "positionid", r.get("id"), null);
            List<Map<String, String>> deals = filter("deal", "positionid", r.get("id"), null);
            Map<String, String> count = new LinkedHashMap<>();
            count.put("device_all", "" + devices.size());
            count.put("device_inuse", "" + devices.stream().filter(d -> d.get("status").equals("0")).count());
            count.put("device_abnormal", "" + devices.stream().filter(d -> d.get("status").equals("2")).count());
            count.put("order_all", "" + deals.size());
            count.put("order_money", yuan(deals.stream().mapToLong(d -> Long.parseLong(d.get("money"))).sum()));
            v.keySet().retainAll(Arrays.asList("id", "details"));
            v.put("count", count);
        } else if (table.equals("charge")) {
            v.put("positionid", String.join(",", linked(r.get("id"), true)));
        } else if (table.equals("position")) {
            List<String> charges = linked(r.get("id"), false), names = new ArrayList<>();
            for (String c : charges) {
                names.add(table("charge").get(c).get("content"));
            }
            v.put("chargeid", String.join(",", charges));
            v.put("chargeid_str", String.join(",", names));
        } else if (table.equals("deal")) {
            Map<String, String> at = table("position").get(r.get("positionid"));
            v.put("money", yuan(Long.parseLong(r.get("money"))));
            v.put("address", at == null ? "" : at.get("details"));
        }
        return v;
    }

    private List<Object> page(Map<String, String> p, String table, List<Map<String, String>> rows) {
        int size = intOr(p.get("page_size"), 0), from = (Math.max(1, intOr(p.get("page"), 1)) - 1) * size;
        List<Object> out = new ArrayList<>();
        for (int i = size > 0 ? from : 0; i < rows.size() && (size <= 0 || i < from + size); i++) {
            out.add(view(table, rows.get(i)));
        }
        return out;
    }

    private void link(String id, List<String> others, boolean isCharge) {
        links.removeIf(l -> isCharge ? l.startsWith(id + "/") : l.endsWith("/" + id));
        for (String o : others) {
            links.add(isCharge ? id + "/" + o : o + "/" + id);
        }
    }

    private List<String> linked(String id, boolean isCharge) {
        List<String> out = new ArrayList<>();
        for (String l : links) {
            String[] cp = l.split("/");
            if (cp[isCharge ? 0 : 1].equals(id)) {
                out.add(cp[isCharge ? 1 : 0]);
            }
        }
        return out;
    }

    private Map<String, Map<String, String>> table(String name) {
        return db.computeIfAbsent(name, k -> new HashMap<>());
    }

    /** A table's rows in id order. */
    private List<Map<String, String>> all(String table) {
        List<Map<String, String>> rows = new ArrayList<>(table(table).values());
        rows.sort((a, b) -> Integer.compare(intOr(a.get("id"), 0), intOr(b.get("id"), 0)));
        return rows;
    }

    /** Rows whose field equals value (when value is given) and whose text field contains search. */
    private List<Map<String, String>> filter(String table, String field, String value, String search) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : all(table)) {
            if ((value == null || value.isEmpty() || value.equals(r.get(field)))
                    && (search == null || r.getOrDefault(table.equals("charge") ? "content" : "details", "").contains(search))) {
                out.add(r);
            }
        }
        return out;
    }

    private Map<String, String> row(String table, String id, String msg) {
        Map<String, String> r = id == null ? null : table(table).get(id.trim());
        if (r == null) {
            throw new Fail(msg);
        }
        return r;
    }

    private void remove(String table, String id, String msg) {
        table(table).remove(row(table, id, msg).get("id"));
    }

    private void insertIf(boolean add, String table, Map<String, String> r) {
        if (add) {
            String id = "" + lastId.merge(table, 1, Integer::sum);
            r.put("id", id);
            table(table).put(id, r);
        }
    }

    /** Copies the sent fields into the row; a field never set is stored as "". */
    private static void set(Map<String, String> p, Map<String, String> r, String... keys) {
        for (String k : keys) {
            if (p.containsKey(k) || !r.containsKey(k)) {
                r.put(k, p.getOrDefault(k, ""));
            }
        }
    }

    private static String need(Map<String, String> p, String key, String msg) {
        return req(p, new HashMap<String, String>(), key, msg);
    }

    /** The value sent for key, else the row's; neither may be empty. */
    private static String req(Map<String, String> p, Map<String, String> r, String key, String msg) {
        String v = p.containsKey(key) ? p.get(key) : r.get(key);
        if (v == null || v.trim().isEmpty()) {
            throw new Fail(msg);
        }
        return v.trim();
    }

    private static int num(String v, String msg) {
        int n = intOr(v, -1);
        if (n < 0) {
            throw new Fail(msg);
        }
        return n;
    }

    private static int intOr(String v, int otherwise) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static List<String> ids(String joined) {
        List<String> out = new ArrayList<>();
        for (String s : joined == null ? new String[0] : joined.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    private static String yuan(long fen) {
        return String.format(Locale.ROOT, "%d.%02d", fen / 100, fen % 100);
    }
}
