// Stands in for the app's API server (https://app.example/api/), which can't be had: the paths the
// conn/*Api classes name, answered on 127.0.0.1 in the envelope their parsers read
// ({"code":"200"|"400","message":..,"result":..}), with its state kept in memory.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.imsdk.v2.LocalIMServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * The app's API server. start(port) serves http://127.0.0.1:port/api/ (0 picks a free port) and
 * returns that base URL; uploaded files are served back under /files/. Replies carry code "200"
 * when the request was done and "400" with the reason when it was refused. Payment comes from
 * outside the app (the payment notice), and so do the back office's top-ups, releases, shop reviews
 * and withdrawal decisions: pay, topUp, release, review and withdrawal do them here.
 */
public final class ApiServer {

    static final int PER_PAGE = 10;
    static final double REFUND_FEE = 0, WITHDRAW_RATE = 1, WITHDRAW_MIN = 10, WITHDRAW_MAX = 50000;
    static final int EDITION = 1;
    static final String VERSION = "1.0";
    private static ApiServer last;

    private final HttpServer http;
    private final String root;
    private final Map<String, List<M>> tables = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    /** The latest Android release: edition (version code), is_change (1 forced), tips, url. */
    private final M release = new M();
    private final Random random = new Random();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private int seq;

    /** A record, or a request's fields: wire names to values. */
    static final class M extends LinkedHashMap<String, Object> {
        M with(Object... kv) {
            for (int i = 0; i < kv.length; i += 2) put((String) kv[i], kv[i + 1]);
            return this;
        }

        String s(String k) {
            Object v = get(k);
            return v == null ? "" : String.valueOf(v);
        }

        int i(String k) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        boolean is(String k, Object v) {
            return s(k).equals(String.valueOf(v));
        }
    }

    /** A refused request: its message goes back with code "400". */
    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        release.with("edition", EDITION, "is_change", 0, "tips", "修复问题，提升体验", "url", root + "files/gohigh.apk");
        // a coupon of the centre is valid for end_time days after it is claimed (FRT_coupon_center)
        String today = day(0), end = "30";
        add("coupon", new M().with("title", "满50减5", "actual_price", "5", "virtual_price", "50", "integral", "50", "start_time", today, "end_time", end));
        add("coupon", new M().with("title", "满100减15", "actual_price", "15", "virtual_price", "100", "integral", "100", "start_time", today, "end_time", end));
        add("coupon", new M().with("title", "满200减40", "actual_price", "40", "virtual_price", "200", "integral", "300", "start_time", today, "end_time", end));
    }

    /** Starts a server with empty state on 127.0.0.1 and returns its base URL. */
    public static synchronized String start(int port) throws IOException {
        last = new ApiServer(port);
        return last.root + "api/";
    }

    public static synchronized void stop() {
        if (last != null) last.http.stop(0);
        last = null;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    /** The payment notice: marks an unpaid order paid and gives it its check code. */
    public static void pay(String orderId) {
        synchronized (last) {
            M o = last.need("order", orderId, "订单");
            if (!o.is("status", 0)) throw new Fail("订单不是待付款状态");
            o.with("status", 2, "pay_time", now(), "check_code", String.format("%06d", last.random.nextInt(1000000)));
            last.tell(o.s("uid"), 1, "支付成功", "订单" + o.s("shop_order_number") + "已支付¥" + o.s("price"));
            last.tell(last.need("shop", o.get("shop_id"), "店铺").s("member_id"), 1, "新订单", "订单" + o.s("shop_order_number") + "已支付，待核销");
        }
    }

    /** A back-office top-up of a member's points. */
    public static void topUp(String uid, int points) {
        synchronized (last) {
            last.points(last.need("member", uid, "用户"), points, 3, "后台充值");
        }
    }

    /** The back office publishes a release: its version code, forced or not, its tips and download address. */
    public static void release(int edition, boolean forced, String tips, String url) {
        synchronized (last) {
            last.release.with("edition", edition, "is_change", forced ? 1 : 0, "tips", tips, "url", url);
        }
    }

    /** The back office approves or refuses the member's shop application under review, and tells the member. */
    public static void review(String uid, boolean approve) {
        synchronized (last) {
            M s = last.shopOf(last.need("member", uid, "用户"));
            if (s == null || !s.is("status", 2)) throw new Fail("没有待审核的开店申请");
            s.put("status", approve ? "1" : "3");
            last.tell(uid, 2, "开店审核", "您的店铺“" + s.s("shop_title") + "”" + (approve ? "已通过审核" : "未通过审核"));
        }
    }

    /** The back office pays out (status 2) or refuses (status 3, the amount back in the balance) a pending withdrawal. */
    public static void withdrawal(String id, boolean paid) {
        synchronized (last) {
            M w = last.need("withdraw", id, "提现");
            if (!w.is("status", 1)) throw new Fail("提现已处理");
            w.put("status", paid ? "2" : "3");
        }
    }

    /** The text message a phone got: the last code sent to it and not yet used. */
    public static String sms(String phone) {
        synchronized (last) {
            return last.codes.get(phone);
        }
    }

    // ---- HTTP

    private void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            byte[] file = path.startsWith("/files/") ? files.get(path.substring(7)) : null;
            if (file != null) {
                String type = URLConnection.guessContentTypeFromName(path);
                send(x, 200, type == null ? "application/octet-stream" : type, file);
                return;
            }
            M out = new M().with("code", "200", "message", "操作成功");
            boolean known;
            synchronized (this) {
                M p = params(x);
                try {
                    known = path.startsWith("/api/") && route(path.substring(5), p, out);
                } catch (Fail f) {
                    out = new M().with("code", "400", "message", f.getMessage());
                    known = true;
                }
            }
            if (known) send(x, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
            else send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    /** The request's fields: url-encoded or multipart; an uploaded file becomes its URL here. */
    private M params(HttpExchange x) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = x.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        byte[] body = buf.toByteArray();
        M p = new M();
        String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && bm.find()) {
            byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            for (int at = indexOf(body, delim, 0), next; at >= 0; at = next) {
                int start = at + delim.length + 2;
                next = indexOf(body, delim, start);
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || headEnd < 0 || headEnd > next) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
                String name = attr(head, "name"), filename = attr(head, "filename");
                String key = name;
                for (int n = 0; p.containsKey(key); n++) key = name + "[" + n + "]";
                p.put(key, filename == null ? new String(data, StandardCharsets.UTF_8) : store(filename, data));
            }
        } else {
            String q = x.getRequestURI().getRawQuery();
            for (String kv : ((q == null ? "" : q + "&") + new String(body, StandardCharsets.UTF_8)).split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) p.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (a[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Keeps an uploaded file and returns the URL it is served at. */
    private String store(String filename, byte[] data) {
        String name = (++seq) + "_" + filename.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, data);
        return root + "files/" + name;
    }

    /** The URLs of a file field: "name", or "name[0]", "name[1]", ... */
    private static List<String> urls(M p, String name) {
        List<String> list = new ArrayList<>();
        if (!p.s(name).isEmpty()) list.add(p.s(name));
        for (int i = 0; !p.s(name + "[" + i + "]").isEmpty(); i++) list.add(p.s(name + "[" + i + "]"));
        return list;
    }

    // ---- store

    private List<M> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    private M add(String table, M m) {
        m.put("id", ++seq);
        m.putIfAbsent("create_time", now());
        t(table).add(m);
        return m;
    }

    private List<M> where(String table, Predicate<M> p) {
        return t(table).stream().filter(p).collect(Collectors.toList());
    }

    private M first(String table, Predicate<M> p) {
        return t(table).stream().filter(p).findFirst().orElse(null);
    }

    private M need(String table, Object id, String what) {
        M m = first(table, r -> r.is("id", id));
        if (m == null) throw new Fail(what + "不存在");
        return m;
    }

    private static <T> List<T> newest(List<T> list) {
        List<T> r = new ArrayList<>(list);
        Collections.reverse(r);
        return r;
    }

    private static M page(List<?> all, int page) {
        page = Math.max(1, page);
        int from = Math.min(all.size(), (page - 1) * PER_PAGE);
        return new M().with("current_page", page, "last_page", Math.max(1, (all.size() + PER_PAGE - 1) / PER_PAGE),
                "per_page", PER_PAGE, "total", all.size(), "data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + PER_PAGE))));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String day(int plus) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + plus * 86400000L));
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private static void require(boolean ok, String message) {
        if (!ok) throw new Fail(message);
    }

    private static String hash(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(("gohigh:" + s).getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A PNG of a QR code holding text, kept as an uploaded file; returns its URL. */
    private String qr(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++)
                for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return store("qr.png", out.toByteArray());
        } catch (Exception e) {
            throw new Fail("二维码生成失败");
        }
    }

    // ---- members

    private M member(String phone) {
        return first("member", m -> m.is("username", phone));
    }

    private M me(M p, String key) {
        return need("member", p.s(key), "用户");
    }

    private M byIm(String imId) {
        M m = first("member", r -> r.is("im_id", imId));
        if (m == null) throw new Fail("用户不存在");
        return m;
    }

    private M shopOf(M member) {
        return first("shop", s -> s.is("member_id", member.get("id")));
    }

    private void checkCode(String phone, String code) {
        require(!code.isEmpty() && code.equals(codes.get(phone)), "验证码错误");
        codes.remove(phone);
    }

    private static void checkPassword(String password) {
        require(password.length() >= 6, "密码至少6位");
    }

    private M newMember(String phone, String password, String pid) {
        M m = add("member", new M().with("username", phone, "password", password.isEmpty() ? "" : hash(password),
                "nickname", "用户" + phone.substring(7), "sex", 0, "is_perfect", 0, "integral", 0, "pid", pid));
        m.put("im_id", "im" + m.get("id"));
        tell(m.s("id"), 2, "欢迎", "欢迎加入！");
        return m;
    }

    /** A member as InfoBean, without the password; is_black as seen by viewerIm when given. */
    private M info(M m, String viewerIm) {
        M o = new M();
        o.putAll(m);
        o.remove("password");
        M shop = shopOf(m);
        boolean open = shop != null && shop.is("status", 1);
        o.with("Member_Account", m.get("im_id"), "is_set_password", m.s("password").isEmpty() ? "0" : "1",
                "shop_status", open ? 1 : 0, "in_shop", open ? 1 : 0, "shop_name", open ? shop.get("shop_title") : null);
        if (viewerIm != null) o.put("is_black", blocked(viewerIm, m.s("im_id")) ? 1 : 0);
        return o;
    }

    private boolean blocked(String from, String to) {
        return first("black", b -> b.is("from", from) && b.is("to", to)) != null;
    }

    private M login(M m, M out) {
        out.put("message", "登录成功");
        // The usersig here is a SHA-256 hex digest derived from the IM id. A real Tencent IM
        // UserSig is instead generated and signed with the app's IM secret key, and Tencent's IM
        // service checks it at login.
        return new M().with("im_id", m.get("im_id"), "usersig", hash("sig:" + m.get("im_id")), "member_info", info(m, null));
    }

    private void profile(M m, M p) {
        for (String k : new String[]{"nickname", "province", "city", "area", "like", "introduction"})
            if (!p.s(k).isEmpty()) m.put(k, p.s(k));
        if (!p.s("sex").isEmpty()) m.put("sex", p.i("sex"));
        if (!p.s("avatar").isEmpty()) m.put("avatar", p.s("avatar"));
        LocalIMServer.get().setProfile(m.s("im_id"), m.s("nickname"), m.s("avatar"));
    }

    private void points(M m, int change, int type, String title) {
        require(m.i("integral") + change >= 0, "积分不足");
        m.put("integral", m.i("integral") + change);
        add("integral", new M().with("uid", m.s("id"), "type", type, "type_id", change >= 0 ? 1 : 2,
                "integral", Math.abs(change), "title", title));
    }

    /** type 1 a trade message, 2 a system one; kept as the app numbers them (1 system, 2 trade). */
    private void tell(String uid, int type, String title, String content) {
        add("msg", new M().with("uid", uid, "type", 3 - type, "title", title, "content", content, "read", 0));
    }

    // ---- goods, coupons, orders

    private M goods(Object id) {
        return need("goods", id, "商品");
    }

    /** A product as ProducBean, under both the title/price and the goods_* names. */
    private M product(M g) {
        M o = new M();
        o.putAll(g);
        return o.with("goods_id", g.get("id"), "goods_name", g.get("title"), "goods_price", g.get("price"),
                "goods_pic", g.get("picUrl"), "thumb_img", g.get("picUrl"));
    }

    private static String couponStatus(M c) {
        return c.is("status", 2) && c.s("end_time").compareTo(day(0)) < 0 ? "3" : c.s("status");
    }

    private List<M> usableCoupons(String uid, double total) {
        return where("mycoupon", c -> c.is("uid", uid) && couponStatus(c).equals("2") && c.d("virtual_price") <= total);
    }

    /** Prices an order: goods_info, total_price, coupon_price, money and the coupons that fit. */
    private M price(M p) {
        M m = me(p, "uid"), g = goods(p.s("goods_id"));
        int n = p.s("number").isEmpty() ? 1 : p.i("number");
        require(g.is("state", 1), "商品已下架");
        require(n >= 1 && n <= g.i("inventory"), "库存不足");
        double total = g.d("price") * n, off = 0;
        List<M> fit = usableCoupons(m.s("id"), total);
        if (!p.s("coupon_id").isEmpty()) {
            M c = fit.stream().filter(r -> r.is("id", p.s("coupon_id"))).findFirst().orElse(null);
            require(c != null, "优惠券不可用");
            off = c.d("actual_price");
        }
        return new M().with("goods_info", product(g), "total_price", total, "coupon_price", off,
                "money", Math.max(0, total - off), "coupon_list", fit, "number", n);
    }

    /** An order as OrderBean, with its goods line. */
    private M order(M o) {
        M out = new M();
        out.putAll(o);
        out.remove("check_code");
        out.put("order_goods_list", Collections.singletonList(new M().with("goods_id", o.get("goods_id"),
                "title", o.get("title"), "thumb_img", o.get("thumb_img"), "price", o.get("unit_price"), "number", o.get("number"))));
        return out;
    }

    private List<M> orders(Predicate<M> owner, String status) {
        return newest(where("order", o -> owner.test(o) && (status.isEmpty()
                || status.equals("-1") && o.is("status", 0)
                || status.equals("6") && o.i("status") >= 6
                || !status.equals("6") && o.is("status", status)))).stream().map(this::order).collect(Collectors.toList());
    }

    private M shopOrder(M p, String idKey) {
        M o = need("order", p.s(idKey), "订单");
        require(o.is("shop_id", p.s("shop_id")), "不是本店的订单");
        return o;
    }

    private void verify(M o) {
        require(o.is("status", 2), "订单不是待使用状态");
        o.with("status", 4, "verification_time", now());
        add("income", new M().with("shop_id", o.s("shop_id"), "title", "订单收入 " + o.s("shop_order_number"), "price", o.s("price")));
        tell(o.s("uid"), 1, "订单已使用", "订单" + o.s("shop_order_number") + "已核销");
    }

    private double sum(List<M> list, String key) {
        return list.stream().mapToDouble(r -> r.d(key)).sum();
    }

    private double balance(String shopId) {
        return sum(where("income", r -> r.is("shop_id", shopId)), "price")
                - sum(where("withdraw", r -> r.is("shop_id", shopId) && !r.is("status", 3)), "price");
    }

    private M shopBean(M s) {
        M o = new M();
        o.putAll(s);
        o.remove("idcard_a");
        o.remove("idcard_b");
        List<M> today = where("order", r -> r.is("shop_id", s.get("id")) && r.s("pay_time").startsWith(day(0)) && !r.is("status", 7));
        return o.with("avatar", need("member", s.get("member_id"), "用户").get("avatar"),
                "today_order_number", String.valueOf(today.size()), "today_price", money(sum(today, "price")));
    }

    // ---- moments and groups

    private M comment(M c) {
        M a = need("member", c.get("member_id"), "用户"), to = first("member", r -> r.is("id", c.get("to_member_id")));
        M o = new M();
        o.putAll(c);
        return o.with("nickname", a.get("nickname"), "face_url", a.get("avatar"), "im_id", a.get("im_id"),
                "to_member_nickname", to == null ? null : to.get("nickname"));
    }

    /** A moment as DongBean, as seen by member viewer. */
    private M dong(M d, String viewer) {
        M a = need("member", d.get("member_id"), "用户");
        List<M> likes = where("praise", r -> r.is("moments_id", d.get("id")));
        List<M> talk = where("discuss", r -> r.is("moments_id", d.get("id")));
        M o = new M();
        o.putAll(d);
        o.with("nickname", a.get("nickname"), "avatar", a.get("avatar"), "im_id", a.get("im_id"), "shop_status", info(a, null).get("shop_status"),
                "praise_num", likes.size(), "is_praise", likes.stream().anyMatch(r -> r.is("member_id", viewer)) ? 1 : 0,
                "discuss_number", talk.size(), "discuss_list", talk.stream().limit(3).map(this::comment).collect(Collectors.toList()));
        M g = first("goods", r -> r.is("id", d.s("goods_id").split(",")[0]));
        if (g != null) {
            M s = need("shop", g.get("shop_id"), "店铺");
            o.with("goods_id", g.s("id"), "title", g.get("title"), "price", g.get("price"), "picUrl", g.get("picUrl"),
                    "shop_title", s.get("shop_title"), "lat", s.d("lat"), "lng", s.d("lng"));
        }
        return o;
    }

    private M group(String imGroupId) {
        M g = first("group", r -> r.is("im_group_id", imGroupId));
        if (g == null) throw new Fail("群不存在");
        return g;
    }

    @SuppressWarnings("unchecked")
    private static List<String> members(M g) {
        return (List<String>) g.get("members");
    }

    /** The im ids of member_list: ["id", ...] or [{"Member_Account": "id"}, ...]. */
    private static List<String> imIds(String json) {
        List<String> ids = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray())
                ids.add(e.isJsonObject() ? e.getAsJsonObject().get("Member_Account").getAsString() : e.getAsString());
        } catch (RuntimeException e) {
            throw new Fail("成员列表格式错误");
        }
        return ids;
    }

    private static final M IM_OK = new M().with("ActionStatus", "OK", "ErrorCode", "0", "ErrorInfo", "");

    // ---- paths

    private boolean route(String path, M p, M out) {
        Object result = null;
        switch (path) {
            // login
            case "login/send": {
                String tel = p.s("username");
                require(tel.matches("1\\d{10}"), "手机号格式不正确");
                require(!p.is("type", 2) || member(tel) == null, "该手机号已注册");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(tel, code);
                out.with("message", "验证码已发送", "yzm", code, "data", new M().with("yzm", code));
                break;
            }
            case "login/register": {
                require(member(p.s("username")) == null, "该手机号已注册");
                checkPassword(p.s("password"));
                checkCode(p.s("username"), p.s("code"));
                newMember(p.s("username"), p.s("password"), p.s("pid"));
                out.put("message", "注册成功");
                break;
            }
            case "login/index": {
                M m = member(p.s("username"));
                require(m != null, "账号不存在");
                require(!m.s("password").isEmpty() && m.is("password", hash(p.s("password"))), "密码错误");
                result = login(m, out);
                break;
            }
            case "login/yzm_login": {
                checkCode(p.s("username"), p.s("code"));
                M m = member(p.s("username"));
                result = login(m != null ? m : newMember(p.s("username"), "", ""), out);
                break;
            }
            case "login/find_password": {
                M m = member(p.s("username"));
                require(m != null, "账号不存在");
                checkPassword(p.s("password"));
                checkCode(p.s("username"), p.s("code"));
                m.put("password", hash(p.s("password")));
                out.put("message", "密码已重置");
                break;
            }
            case "login/set_password":
                checkPassword(p.s("password"));
                me(p, "uid").put("password", hash(p.s("password")));
                out.put("message", "密码设置成功");
                break;
            case "login/change_password": {
                M m = me(p, "uid");
                require(m.is("password", hash(p.s("old_password"))), "原密码错误");
                checkPassword(p.s("password"));
                m.put("password", hash(p.s("password")));
                out.put("message", "密码修改成功");
                break;
            }
            case "login/update_tel": {
                M m = me(p, "uid");
                String tel = p.s("new_tel");
                require(m.is("username", p.s("old_tel")), "原手机号不正确");
                require(tel.matches("1\\d{10}") && member(tel) == null, "新手机号不可用");
                checkCode(p.s("old_tel"), p.s("code"));
                checkCode(tel, p.s("code2"));
                m.put("username", tel);
                out.put("message", "手机号已更换");
                break;
            }
            case "login/perfect_information": {
                require(!p.s("nickname").isEmpty(), "请填写昵称");
                M m = me(p, "uid");
                profile(m, p);
                m.put("is_perfect", 1);
                out.put("message", "资料已保存");
                break;
            }
            // my
            case "my/info_add":
                profile(me(p, "uid"), p);
                out.put("message", "资料已保存");
                break;
            case "my/information":
                result = info(me(p, "uid"), null);
                break;
            case "my/index": {
                M m = me(p, "uid"), shop = shopOf(m);
                Predicate<M> mine = o -> o.is("uid", m.get("id"));
                result = new M().with("member_info", info(m, null), "integral", m.s("integral"),
                        "unpaid", orders(mine, "-1").size(), "to_be_use", orders(mine, "2").size(), "refund", orders(mine, "6").size(),
                        "coupon_num", String.valueOf(usableCoupons(m.s("id"), Double.MAX_VALUE).size()),
                        "moments_num", String.valueOf(where("moment", d -> d.is("member_id", m.get("id"))).size()),
                        "android_number", VERSION, "ios_number", VERSION,
                        "shop_audit_status", shop == null ? "0" : shop.s("status"), "shop_id", shop == null ? "" : shop.s("id"));
                break;
            }
            case "my/about_us":
                result = new M().with("phone", "4000000000", "qq", "10000", "wechat_code", "gohigh", "website", root,
                        "android_number", VERSION, "introduction", "GoHigh：聊天、群组、动态与本地好店。");
                break;
            case "my/invite_code": {
                String link = root + "weixin/index/register?pid=" + me(p, "uid").s("id");
                result = qr(link); // the invite's QR code picture, also the picture shared
                out.put("wechat", new M().with("share_img", result));
                break;
            }
            case "my/friend_list":
                result = page(newest(where("member", m -> m.is("pid", me(p, "uid").get("id")))).stream()
                        .map(m -> info(m, null)).collect(Collectors.toList()), p.i("page"));
                break;
            case "my/message_type": {
                M m = me(p, "uid"), r = new M();
                for (int type = 1; type <= 2; type++) {
                    int ty = type;
                    List<M> list = where("msg", g -> g.is("uid", m.get("id")) && g.is("type", ty));
                    M top = list.isEmpty() ? new M().with("type", type) : (M) list.get(list.size() - 1).clone();
                    top.put("number", (int) list.stream().filter(g -> g.is("read", 0)).count());
                    r.put(type == 1 ? "system_msg" : "transaction_msg", top);
                }
                result = r;
                break;
            }
            case "my/message_list": {
                M m = me(p, "uid");
                List<M> list = newest(where("msg", g -> g.is("uid", m.get("id")) && (p.s("type").isEmpty() || g.is("type", p.s("type")))));
                result = page(list, p.i("page"));
                list.forEach(g -> g.put("read", 1));
                break;
            }
            case "my/black_info": {
                List<M> list = where("black", b -> b.is("from", p.s("im_id")));
                int from = Math.min(list.size(), p.i("StartIndex")), max = p.i("MaxLimited") > 0 ? p.i("MaxLimited") : 100;
                List<M> items = new ArrayList<>();
                for (M b : list.subList(from, Math.min(list.size(), from + max))) {
                    M m = byIm(b.s("to"));
                    items.add(new M().with("To_Account", b.get("to"), "AddBlackTimeStamp", b.get("time"), "nickname", m.get("nickname"),
                            "username", m.get("username"), "avatar", m.get("avatar"), "create_time", b.get("create_time")));
                }
                int next = from + items.size();
                result = new M().with("ActionStatus", "OK", "ErrorCode", 0, "ErrorInfo", "", "BlackListItem", items,
                        "StartIndex", next < list.size() ? next : 0, "CurruentSequence", list.size());
                break;
            }
            case "my/order":
                result = page(orders(o -> o.is("uid", me(p, "uid").get("id")), p.s("status")), p.i("page"));
                break;
            case "my/order_detail": {
                M o = need("order", p.s("order_id"), "订单"), shop = need("shop", o.get("shop_id"), "店铺");
                require(o.is("uid", p.s("uid")) || shop.is("member_id", p.s("uid")), "无权查看该订单");
                result = order(o);
                break;
            }
            case "my/make_qrcode": {
                M o = need("order", p.s("order_id"), "订单");
                require(o.is("status", 2), "订单不是待使用状态");
                String json = gson.toJson(new M().with("order_id", o.s("id"), "check_code", o.s("check_code")));
                result = qr(Base64.getUrlEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)));
                break;
            }
            case "integral/record": {
                M m = me(p, "uid");
                result = new M().with("integral", m.s("integral"), "integral_desc", "积分可在领券中心兑换优惠券。",
                        "list", page(newest(where("integral", r -> r.is("uid", m.get("id")))), p.i("page")));
                break;
            }
            // index
            case "index/index":
                result = page(newest(where("group", g -> g.s("name").contains(p.s("name")))).stream()
                        .map(g -> new M().with("im_group_id", g.get("im_group_id"), "name", g.get("name"), "avatar", g.get("avatar"),
                                "member_num", members(g).size())).collect(Collectors.toList()), p.i("page"));
                break;
            case "index/get_area":
                me(p, "uid").with("lat", p.d("lat"), "lng", p.d("lng"));
                break;
            case "index/matching": {
                M m = me(p, "member_id");
                List<M> others = where("member", o -> !o.is("id", m.get("id"))
                        && !blocked(m.s("im_id"), o.s("im_id")) && !blocked(o.s("im_id"), m.s("im_id")));
                require(!others.isEmpty(), "暂无可匹配的人");
                double lat = p.d("lat"), lng = p.d("lng");
                M pick = others.get(random.nextInt(others.size()));
                if (lat != 0 || lng != 0) for (M o : others)
                    if (o.get("lat") != null && (pick.get("lat") == null
                            || Math.hypot(o.d("lat") - lat, o.d("lng") - lng) < Math.hypot(pick.d("lat") - lat, pick.d("lng") - lng))) pick = o;
                result = info(pick, m.s("im_id"));
                break;
            }
            case "index/edition":
                require(p.i("edition_number") < release.i("edition"), "已是最新版本");
                result = release.clone(); // a copy: it is written out after the lock is let go
                out.put("message", "有新版本");
                break;
            // goods
            case "shop/goods_create": {
                M shop = shopOf(me(p, "uid"));
                require(shop != null && shop.is("status", 1), "请先开通店铺");
                require(!p.s("title").isEmpty() && p.d("price") > 0 && p.i("inventory") >= 0, "请填写商品标题、价格和库存");
                require(!p.s("picUrl").isEmpty(), "请上传商品主图");
                add("goods", new M().with("shop_id", shop.s("id"), "title", p.s("title"), "price", p.s("price"),
                        "inventory", p.s("inventory"), "describe", p.s("describe"), "picUrl", p.s("picUrl"),
                        "picArr", urls(p, "picArr"), "content_pic", urls(p, "content_pic"), "state", 1, "sale_number", 0));
                out.put("message", "发布成功");
                break;
            }
            case "goods/edit_goods": {
                M g = goods(p.s("goods_id")), shop = shopOf(me(p, "uid"));
                require(shop != null && g.is("shop_id", shop.get("id")), "不是本店的商品");
                for (String k : new String[]{"title", "price", "inventory", "describe", "picUrl"})
                    if (!p.s(k).isEmpty()) g.put(k, p.s(k));
                for (String k : new String[]{"picArr", "content_pic"})
                    if (!urls(p, k).isEmpty()) g.put(k, urls(p, k));
                out.put("message", "修改成功");
                break;
            }
            case "goods/edit_goods_show":
                result = product(goods(p.s("goods_id")));
                break;
            case "goods/dispose_state":
                require(p.is("state", 1) || p.is("state", 2), "状态错误");
                goods(p.s("goods_id")).put("state", p.i("state"));
                out.put("message", p.is("state", 1) ? "已上架" : "已下架");
                break;
            case "goods/destroy":
                t("goods").remove(goods(p.s("goods_id")));
                out.put("message", "已删除");
                break;
            case "shop/goods_list": {
                List<M> all = where("goods", g -> g.is("shop_id", p.s("shop_id")));
                result = page(newest(all).stream().filter(g -> (p.s("state").isEmpty() || g.is("state", p.s("state")))
                        && g.s("title").contains(p.s("keywords"))).map(this::product).collect(Collectors.toList()), p.i("page"));
                out.with("on_shelf", all.stream().filter(g -> g.is("state", 1)).count(), "off_shelf", all.stream().filter(g -> g.is("state", 2)).count());
                break;
            }
            case "goods/group_goods_list": {
                List<String> ims = p.s("im_group_id").isEmpty() ? null : members(group(p.s("im_group_id")));
                result = page(newest(where("goods", g -> g.is("state", 1) && g.s("title").contains(p.s("keywords"))
                        && (ims == null || ims.contains(need("member", need("shop", g.get("shop_id"), "店铺").get("member_id"), "用户").s("im_id")))))
                        .stream().map(this::product).collect(Collectors.toList()), p.i("page"));
                break;
            }
            case "goods/detail": {
                M g = goods(p.s("goods_id")), o = product(g), shop = need("shop", g.get("shop_id"), "店铺");
                M owner = need("member", shop.get("member_id"), "用户"), m = first("member", r -> r.is("id", p.s("uid")));
                o.with("use_coupon", where("coupon", c -> c.d("virtual_price") <= g.d("price")), "shop_im_id", owner.get("im_id"),
                        "shop_im_nickname", owner.get("nickname"), "shop_tel", shop.get("phone"));
                if (m != null) {
                    o.with("my_coupon", usableCoupons(m.s("id"), g.d("price")), "integral", m.i("integral"));
                    if (!p.is("type", 1)) add("history", new M().with("uid", m.s("id"), "goods_id", g.s("id")));
                }
                result = o;
                break;
            }
            case "shop/purchase": {
                M g = goods(p.s("goods_id"));
                require(g.is("state", 1), "商品已下架");
                require(p.i("number") >= 1 && p.i("number") <= g.i("inventory"), "库存不足");
                out.put("message", "可以购买");
                break;
            }
            // orders
            case "order/index":
                result = price(p);
                break;
            case "order/add": {
                M q = price(p), g = goods(p.s("goods_id"));
                int n = q.i("number");
                M o = add("order", new M().with("uid", p.s("uid"), "shop_id", g.s("shop_id"), "goods_id", g.s("id"), "title", g.get("title"),
                        "thumb_img", g.get("picUrl"), "unit_price", g.get("price"), "number", n, "way", p.s("way"), "coupon_id", p.s("coupon_id"),
                        "total", money(q.d("total_price")), "coupon_price", money(q.d("coupon_price")), "price", money(q.d("money")),
                        "status", 0, "refund_fee", REFUND_FEE));
                o.put("shop_order_number", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.get("id"));
                g.with("inventory", String.valueOf(g.i("inventory") - n), "sale_number", g.i("sale_number") + n);
                M c = first("mycoupon", r -> r.is("id", p.s("coupon_id")));
                if (c != null) c.put("status", "1");
                result = new M().with("order_id", o.s("id"));
                out.put("message", "下单成功");
                break;
            }
            case "shop/del": {
                M o = need("order", p.s("id"), "订单");
                require(o.is("status", 0), "只能取消待付款的订单");
                o.put("status", 5);
                M g = first("goods", r -> r.is("id", o.get("goods_id"))), c = first("mycoupon", r -> r.is("id", o.get("coupon_id")));
                if (g != null) g.put("inventory", String.valueOf(g.i("inventory") + o.i("number")));
                if (c != null) c.put("status", "2");
                result = page(orders(r -> r.is("uid", o.get("uid")), ""), 1);
                out.put("message", "订单已取消");
                break;
            }
            case "order/alipay":
            case "order/wechat_pay": {
                M o = need("order", p.s("order_id"), "订单");
                require(o.is("uid", p.s("uid")) && o.is("status", 0), "订单不是待付款状态");
                String nonce = Long.toHexString(random.nextLong());
                // The Alipay string built here is only a plain query of order number, amount,
                // subject and nonce, with no app id and no signature. An order string passed to
                // the Alipay SDK has to carry the merchant's app id and an RSA signature. The
                // WeChat Pay parameters likewise use a fixed appid and partnerid, and a sign that
                // is not computed with a merchant key.
                result = path.equals("order/alipay")
                        ? "out_trade_no=" + o.get("shop_order_number") + "&total_amount=" + o.get("price") + "&subject=" + o.get("title") + "&nonce=" + nonce
                        : new M().with("Parameters", new M().with("appid", "gohigh", "partnerid", "gohigh", "prepayid", "wx" + o.get("shop_order_number"),
                        "package", "Sign=WXPay", "noncestr", nonce, "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                        "sign", hash(o.get("shop_order_number") + nonce)));
                break;
            }
            case "order/refund_reason":
                result = Arrays.asList("不想要了", "买错了", "商家无法提供服务", "其他原因");
                break;
            case "order/refund_apply": {
                M o = need("order", p.s("order_id"), "订单");
                require(o.is("uid", p.s("uid")), "不是您的订单");
                require(o.is("status", 2) || o.is("status", 8), "该订单不能退款");
                require(!p.s("reason").isEmpty(), "请选择退款原因");
                o.with("status", 6, "reason", p.s("reason"));
                tell(need("shop", o.get("shop_id"), "店铺").s("member_id"), 1, "退款申请", "订单" + o.s("shop_order_number") + "申请退款：" + p.s("reason"));
                out.put("message", "退款申请已提交");
                break;
            }
            // shop
            case "shop/shop_apply": {
                M m = me(p, "member_id"), shop = shopOf(m);
                require(shop == null || shop.is("status", 3), "已提交过开店申请");
                for (String k : new String[]{"shop_title", "username", "phone", "address", "idcard_a", "idcard_b"})
                    require(!p.s(k).isEmpty(), "请填写完整的开店资料");
                M s = shop != null ? shop : add("shop", new M().with("member_id", m.s("id")));
                for (String k : new String[]{"shop_title", "username", "phone", "province", "city", "area", "address", "lat", "lng", "idcard_a", "idcard_b"})
                    s.put(k, p.s(k));
                s.put("status", "2");
                out.put("message", "申请已提交，请等待审核");
                break;
            }
            case "shop/my_store":
                result = shopBean(need("shop", p.s("shop_id"), "店铺"));
                break;
            case "shop/shop_info_submit": {
                M s = need("shop", p.s("shop_id"), "店铺");
                for (String k : new String[]{"province", "city", "area", "shop_title", "lng", "lat", "address", "phone"})
                    if (!p.s(k).isEmpty()) s.put(k, p.s(k));
                out.put("message", "店铺信息已保存");
                break;
            }
            case "shop/back_info": {
                M s = need("shop", p.s("shop_id"), "店铺");
                for (String k : new String[]{"bank_name", "bank_account", "bank_number"})
                    if (!p.s(k).isEmpty()) s.put(k, p.s(k));
                result = shopBean(s);
                out.put("message", "银行卡已保存");
                break;
            }
            case "shop/shop_order":
                need("shop", p.s("shop_id"), "店铺");
                result = page(orders(o -> o.is("shop_id", p.s("shop_id")) && !o.is("status", 0) && !o.is("status", 5), p.s("status")), p.i("page"));
                break;
            case "shop/order_check":
                verify(shopOrder(p, "id"));
                out.put("message", "核销成功");
                break;
            case "shop/scan_qrcode": {
                M o = shopOrder(p, "order_id");
                require(o.is("check_code", p.s("check_code")), "券码无效");
                verify(o);
                out.put("message", "核销成功");
                break;
            }
            case "shop/refund": {
                M o = need("order", p.s("order_id"), "订单"), s = need("shop", o.get("shop_id"), "店铺");
                require(s.is("member_id", p.s("uid")), "不是本店的订单");
                require(o.is("status", 6), "订单不是退款中状态");
                require(p.is("status", 1) || p.is("status", 2), "状态错误");
                boolean agree = p.is("status", 1);
                o.with("status", agree ? 7 : 8, "refund_price", agree ? money(o.d("price") * (100 - REFUND_FEE) / 100) : null, "refuse_reason", p.s("message"));
                tell(o.s("uid"), 1, agree ? "退款成功" : "退款被拒绝", "订单" + o.s("shop_order_number") + (agree ? "已退款¥" + o.s("refund_price") : "的退款申请被拒绝"));
                out.put("message", agree ? "已同意退款" : "已拒绝退款");
                break;
            }
            case "shop/shop_income": {
                String id = need("shop", p.s("shop_id"), "店铺").s("id");
                result = new M().with("to_be_settled", money(sum(where("order", o -> o.is("shop_id", id) && o.is("status", 2)), "price")),
                        "settled", money(sum(where("income", r -> r.is("shop_id", id)), "price")),
                        "capital", page(newest(where("income", r -> r.is("shop_id", id))), p.i("page")));
                break;
            }
            case "shop/withdrawal": {
                M s = need("shop", p.s("shop_id"), "店铺");
                result = new M().with("balance", money(balance(s.s("id"))), "service_charge", WITHDRAW_RATE,
                        "withdraw_cash_max", WITHDRAW_MAX, "withdraw_cash_min", WITHDRAW_MIN, "bank_account", s.get("bank_account"));
                break;
            }
            case "shop/withdrawal_submit": {
                M s = need("shop", p.s("shop_id"), "店铺");
                double amount = p.d("price");
                require(!s.s("bank_account").isEmpty(), "请先绑定银行卡");
                require(amount >= WITHDRAW_MIN && amount <= WITHDRAW_MAX, "提现金额须在" + WITHDRAW_MIN + "到" + WITHDRAW_MAX + "元之间");
                require(amount <= balance(s.s("id")), "余额不足");
                add("withdraw", new M().with("shop_id", s.s("id"), "price", money(amount), "service_charge", money(amount * WITHDRAW_RATE / 100),
                        "phone", p.s("phone"), "status", "1", "title", "提现"));
                out.put("message", "提现申请已提交");
                break;
            }
            case "shop/capital":
                result = page(newest(where("withdraw", r -> r.is("shop_id", p.s("shop_id")))), p.i("page"));
                break;
            // coupons and points
            case "coupon/coupon_center": {
                M m = me(p, "uid");
                result = page(where("coupon", c -> !p.is("type", 1) || c.i("integral") <= m.i("integral")), p.i("page"));
                out.put("integral", m.s("integral"));
                break;
            }
            case "coupon/exchange": {
                M m = me(p, "uid"), c = need("coupon", p.s("coupon_id"), "优惠券");
                points(m, -c.i("integral"), 2, "兑换" + c.s("title"));
                M mine = new M();
                mine.putAll(c);
                add("mycoupon", mine.with("uid", m.s("id"), "coupon_id", c.s("id"), "status", "2", "create_time", now(),
                        "start_time", day(0), "end_time", day(c.i("end_time"))));
                out.put("message", "兑换成功");
                break;
            }
            case "coupon/my_coupon": {
                M m = me(p, "uid");
                result = page(newest(where("mycoupon", c -> c.is("uid", m.get("id")) && (p.s("status").isEmpty() || couponStatus(c).equals(p.s("status"))))), p.i("page"));
                break;
            }
            // moments
            case "moments/create_moments": {
                M m = me(p, "uid");
                List<String> pics = urls(p, "multigraph");
                require(!p.s("content").isEmpty() || !pics.isEmpty(), "请输入内容或选择图片");
                add("moment", new M().with("member_id", m.s("id"), "content", p.s("content"), "multigraph", pics, "goods_id", p.s("goods_id")));
                out.put("message", "发布成功");
                break;
            }
            case "moments/moments_list": {
                // uid: only that member's moments (FRT_dong's "my" mode, else the whole feed); member_id: the viewer
                result = page(newest(where("moment", d -> (p.s("uid").isEmpty() || d.is("member_id", p.s("uid")))
                        && d.s("content").contains(p.s("keywords")))).stream().map(d -> dong(d, p.s("member_id"))).collect(Collectors.toList()), p.i("page"));
                break;
            }
            case "moments/praise": {
                M d = need("moment", p.s("moments_id"), "动态"), m = me(p, "member_id");
                t("praise").removeIf(r -> r.is("moments_id", d.get("id")) && r.is("member_id", m.get("id")));
                if (p.is("type", 1)) add("praise", new M().with("moments_id", d.s("id"), "member_id", m.s("id")));
                out.put("message", p.is("type", 1) ? "点赞成功" : "已取消点赞");
                break;
            }
            case "moments/make_discuss": {
                M d = need("moment", p.s("moments_id"), "动态"), m = me(p, "uid");
                require(!p.s("content").isEmpty(), "请输入评论内容");
                M parent = p.s("parent_id").isEmpty() ? null : need("discuss", p.s("parent_id"), "评论");
                add("discuss", new M().with("moments_id", d.s("id"), "member_id", m.s("id"), "content", p.s("content"),
                        "parent_id", p.s("parent_id"), "to_member_id", parent == null ? null : parent.get("member_id")));
                out.put("message", "评论成功");
                break;
            }
            case "moments/discuss_list":
                result = page(where("discuss", c -> c.is("moments_id", p.s("moments_id"))).stream().map(this::comment).collect(Collectors.toList()), p.i("page"));
                break;
            case "moments/delete_discuss": {
                M c = need("discuss", p.s("discuss_id"), "评论"), d = need("moment", c.get("moments_id"), "动态");
                require(c.is("member_id", p.s("uid")) || d.is("member_id", p.s("uid")), "只能删除自己的评论");
                t("discuss").remove(c);
                out.put("message", "已删除");
                break;
            }
            case "moments/delete_moments": {
                M d = need("moment", p.s("moments_id"), "动态");
                require(d.is("member_id", p.s("uid")), "只能删除自己的动态");
                t("moment").remove(d);
                t("praise").removeIf(r -> r.is("moments_id", d.get("id")));
                t("discuss").removeIf(r -> r.is("moments_id", d.get("id")));
                out.put("message", "已删除");
                break;
            }
            // IM: groups, members, blacklist
            case "im/im_group_add": {
                M owner = byIm(p.s("owner_account"));
                require(!p.s("name").isEmpty(), "请输入群名称");
                List<String> ms = new ArrayList<>(Collections.singletonList(owner.s("im_id")));
                for (String id : imIds(p.s("member_list"))) if (!ms.contains(byIm(id).s("im_id"))) ms.add(id);
                M g = add("group", new M().with("name", p.s("name"), "avatar", p.s("avatar"), "owner", owner.s("im_id"), "members", ms));
                g.put("im_group_id", "@TGS#" + g.get("id"));
                LocalIMServer.get().createGroup(g.s("im_group_id"), g.s("name"), owner.s("im_id"), g.s("avatar"), ms);
                result = new M().with("GroupId", g.get("im_group_id"), "group_id", g.s("id"));
                ((M) result).putAll(IM_OK);
                out.put("message", "创建成功");
                break;
            }
            case "im/im_add_group_member": {
                M g = group(p.s("im_group_id"));
                List<M> list = new ArrayList<>();
                for (String id : imIds(p.s("member_list"))) {
                    boolean in = members(g).contains(byIm(id).s("im_id"));
                    if (!in) members(g).add(id);
                    list.add(new M().with("Member_Account", id, "Result", in ? 2 : 1));
                }
                LocalIMServer.get().addGroupMembers(g.s("im_group_id"), imIds(p.s("member_list")));
                result = new M().with("MemberList", list);
                ((M) result).putAll(IM_OK);
                out.put("message", "已加入群聊");
                break;
            }
            case "im/im_delete_group_member": {
                M g = group(p.s("im_group_id"));
                members(g).removeAll(imIds(p.s("member_list")));
                LocalIMServer.get().kickGroupMembers(g.s("im_group_id"), g.s("owner"), imIds(p.s("member_list")));
                if (members(g).isEmpty()) t("group").remove(g);
                else if (!members(g).contains(g.s("owner"))) g.put("owner", members(g).get(0));
                out.put("message", "操作成功");
                break;
            }
            case "im/im_destroy_group": {
                M g = group(p.s("im_group_id"));
                t("group").remove(g);
                LocalIMServer.get().dismissGroup(g.s("im_group_id"), g.s("owner"));
                out.put("message", "群已解散");
                break;
            }
            case "im/im_modify_group_base_info": {
                M g = group(p.s("im_group_id"));
                if (!p.s("name").isEmpty()) g.put("name", p.s("name"));
                if (!p.s("avatar").isEmpty()) g.put("avatar", p.s("avatar"));
                LocalIMServer.get().setGroupInfo(g.s("im_group_id"), g.s("name"), g.s("avatar"));
                out.put("message", "修改成功");
                break;
            }
            case "im/im_get_group_shutted_uin": {
                M g = group(p.s("im_group_id"));
                List<M> list = new ArrayList<>();
                for (String im : LocalIMServer.get().mutedMembers(g.s("im_group_id"))) list.add(info(byIm(im), null));
                result = new M().with("GroupId", g.get("im_group_id"), "ShuttedUinList", list);
                ((M) result).putAll(IM_OK);
                break;
            }
            case "im/group_member_list": {
                M g = group(p.s("im_group_id"));
                String k = p.s("keywords");
                result = page(members(g).stream().map(this::byIm).filter(m -> m.s("nickname").contains(k) || m.s("username").contains(k))
                        .map(m -> info(m, null).with("is_holder", m.is("im_id", g.get("owner")) ? 1 : 0)).collect(Collectors.toList()), p.i("page"));
                break;
            }
            case "im/send_goods_msg":
                add("sent", new M().with("group", group(p.s("im_group_id")).get("im_group_id"), "goods_id", goods(p.s("goods_id")).s("id")));
                out.put("message", "已发送");
                break;
            case "im/history_goods_list": {
                Map<String, M> days = new LinkedHashMap<>();
                for (M r : newest(where("sent", r -> r.is("group", p.s("im_group_id"))))) {
                    M g = first("goods", x -> x.is("id", r.get("goods_id")));
                    if (g == null) continue;
                    String date = r.s("create_time").substring(0, 10);
                    M dayM = days.computeIfAbsent(date, k -> new M().with("create_time", k, "list", new ArrayList<M>()));
                    @SuppressWarnings("unchecked") List<M> list = (List<M>) dayM.get("list");
                    list.add(product(g).with("create_time", r.get("create_time")));
                }
                result = page(new ArrayList<>(days.values()), p.i("page"));
                break;
            }
            case "im/im_group_person": {
                M m = byIm(p.s("im_id"));
                result = new M().with("info", info(m, p.s("from_account")), "moments", page(newest(where("moment", d -> d.is("member_id", m.get("id"))))
                        .stream().map(d -> dong(d, p.s("member_id"))).collect(Collectors.toList()), p.i("page")));
                break;
            }
            case "im/im_member_list": {
                String k = p.s("keywords");
                result = where("member", m -> m.s("nickname").contains(k) || m.s("username").contains(k)).stream()
                        .map(m -> info(m, null)).collect(Collectors.toList());
                break;
            }
            case "im/im_black_list_add": {
                String from = byIm(p.s("from_account")).s("im_id"), to = byIm(p.s("to_account")).s("im_id");
                require(!from.equals(to), "不能拉黑自己");
                if (!blocked(from, to)) add("black", new M().with("from", from, "to", to, "time", System.currentTimeMillis() / 1000));
                out.put("message", "已加入黑名单");
                break;
            }
            case "im/im_black_list_delete":
                t("black").removeIf(b -> b.is("from", p.s("from_account")) && b.is("to", p.s("to_account")));
                out.put("message", "已移出黑名单");
                break;
            default:
                return false;
        }
        if (result != null) out.put("result", result);
        return true;
    }
}
