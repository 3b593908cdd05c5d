/*
 * Stand-in for the alleza admin server (named in the README). It serves the Admin/* calls of
 * com.alleza.manage.lib.api.ApiService as form-encoded POSTs under http://127.0.0.1:PORT/index.php/
 * and answers {"msg":"0","data":...}, or an error text in msg. State is kept in memory, seeded from
 * stubs/alleza/seed.json. Report mails are not sent: they are kept in an outbox.
 */
package stubs.alleza;

import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import stubs.LoopbackServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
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

public class AdminServer extends LoopbackServer {

    private static final String ROOT = "/index.php/";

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

    public static AdminServer start(int port) throws IOException {
        AdminServer server = new AdminServer();
        server.seed();
        server.listen(port);
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("alleza admin stand-in: " + start(port(args)).baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + ROOT;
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

    @Override
    protected void serve(HttpExchange ex, String path, byte[] body) throws IOException {
        Map<String, Object> out = new LinkedHashMap<>();
        try {
            Object data = route(path.substring(ROOT.length()), form(new String(body, StandardCharsets.UTF_8)));
            out.put("msg", "0");
            out.put("data", data);
        } catch (Fail f) {
            out.put("msg", f.getMessage());
        }
        json(ex, out);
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
                table("user").remove(p.get("id"));
                return null;
            case "Admin/Charge/index":
                return page(p, "charge", all("charge"));
            case "Admin/Charge/add":
            case "Admin/Charge/update":
                return saveCharge(p, path.endsWith("add"));
            case "Admin/Charge/delete":
                table("charge").remove(p.get("id"));
                links.removeIf(l -> l.startsWith(p.get("id") + "/"));
                return null;
            case "Admin/Position/index":
                return page(p, "position", positions(p));
            case "Admin/Position/add":
            case "Admin/Position/update":
                return savePosition(p, path.endsWith("add"));
            case "Admin/Position/delete":
                if (!filter("device", "positionid", p.get("id"), null).isEmpty()) {
                    throw new Fail("该点位下还有设备");
                }
                table("position").remove(p.get("id"));
                links.removeIf(l -> l.endsWith("/" + p.get("id")));
                return null;
            case "Admin/Device/index":
                return page(p, "device", filter("device", "positionid", p.get("positionid"), null));
            case "Admin/Device/getPositionListWithCount":
                return page(p, "count", positions(p));
            case "Admin/Device/add":
            case "Admin/Device/update":
                return saveDevice(p, path.endsWith("add"));
            case "Admin/Device/delete":
                table("device").remove(p.get("id"));
                return null;
            case "Admin/Marketing/get":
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
                throw new Fail("no such call: " + path);
        }
    }

    private Object login(Map<String, String> p) {
        for (Map<String, String> u : all("user")) {
            if (u.get("username").equals(p.get("username")) && u.get("password").equals(p.get("password"))) {
                return Collections.singletonMap("userinfo", u);
            }
        }
        throw new Fail("用户名或密码错误");
    }

    private Object saveUser(Map<String, String> p, boolean add) {
        Map<String, String> u = add ? new LinkedHashMap<>() : table("user").get(p.get("id"));
        for (Map<String, String> other : all("user")) {
            if (other != u && other.get("username").equals(p.get("username"))) {
                throw new Fail("用户名已存在");
            }
        }
        set(p, u, "username", "password", "phone", "email", "pid", "path");
        insertIf(add, "user", u);
        return null;
    }

    private Object saveCharge(Map<String, String> p, boolean add) {
        Map<String, String> c = add ? new LinkedHashMap<>() : table("charge").get(p.get("id"));
        notNegative(p.get("time"), "时间不正确");
        notNegative(p.get("money"), "金额不正确");
        set(p, c, "content", "time", "money", "adminuserid");
        insertIf(add, "charge", c);
        if (p.containsKey("positionid")) {
            link(c.get("id"), ids(p.get("positionid")), true);
        }
        return null;
    }

    private Object savePosition(Map<String, String> p, boolean add) {
        Map<String, String> l = add ? new LinkedHashMap<>() : table("position").get(p.get("id"));
        set(p, l, "details", "adminuserid");
        insertIf(add, "position", l);
        link(l.get("id"), ids(p.get("chargeid")), false);
        return null;
    }

    private Object saveDevice(Map<String, String> p, boolean add) {
        Map<String, String> d = add ? new LinkedHashMap<>() : table("device").get(p.get("id"));
        for (Map<String, String> other : all("device")) {
            if (other != d && other.get("sign").equals(p.get("sign"))) {
                throw new Fail("设备编号已存在");
            }
        }
        if (ids(p.get("positionid")).size() != 1) {
            throw new Fail("一台设备只能投放在一个点位");
        }
        set(p, d, "model", "sign", "positionid");
        if (add) {
            d.put("status", "1");
        }
        insertIf(add, "device", d);
        return null;
    }

    private Object savePlan(Map<String, String> p) {
        try {
            if (Double.parseDouble(p.get("money")) < 0) {
                throw new NumberFormatException();
            }
        } catch (NumberFormatException e) {
            throw new Fail("红包金额不正确");
        }
        Map<String, String> plan = table("plan").computeIfAbsent(p.get("adminuserid"), k -> new LinkedHashMap<>());
        set(p, plan, "adminuserid", "title", "content", "money", "status");
        return null;
    }

    /** An admin user's positions, narrowed by search on the address. */
    private List<Map<String, String>> positions(Map<String, String> p) {
        return filter("position", "adminuserid", p.get("adminuserid"), p.get("search"));
    }

    /** The deals made at an admin user's positions, newest first. */
    private List<Map<String, String>> deals(Map<String, String> p) {
        String admin = p.get("adminuserid");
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

    /** Rows whose field equals value (when value is given) and whose details contain search. */
    private List<Map<String, String>> filter(String table, String field, String value, String search) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : all(table)) {
            if ((value == null || value.isEmpty() || value.equals(r.get(field)))
                    && (search == null || r.get("details").contains(search))) {
                out.add(r);
            }
        }
        return out;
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

    private static void notNegative(String v, String msg) {
        if (Integer.parseInt(v) < 0) {
            throw new Fail(msg);
        }
    }

    private static int intOr(String v, int otherwise) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static List<String> ids(String joined) {
        return Arrays.asList(joined.split(","));
    }

    private static String yuan(long fen) {
        return String.format(Locale.ROOT, "%d.%02d", fen / 100, fen % 100);
    }
}
