// Stand-in for the app's backend (not the real one): a small HTTP server that answers every Api
// method from in-memory state loaded from seed.json. Server, routing, state and shared helpers.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

public class StandInBackend {

    /** The values of R.string.uname and R.string.token in the app. */
    static final String UNAME = "lanbefen_app", TOKEN = "7f3c9e21b84d";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Methods whose error answers also carry status "Failed" (the app shows it as a heading). */
    static final Set<String> WITH_STATUS = Set.of("rechargeAPI", "iPaySendMoneyAPI", "hyptoSendMoneyAPI");
    /** Form fields that the request log leaves out. */
    static final Set<String> SECRET = Set.of("password", "current_password", "new_password", "confirm_password",
            "pin", "old_pin", "new_pin");

    // ---- state (field names follow seed.json) ----
    static final class User { String id, user_name, name, mobile, email, password, pin, role, parent = "", balance = "0.00",
            company_name = "", address = "", gst_no = "", pan_card = "", aadhar_card = "", active = "1", last_login = "";
            List<String> phone_models = new ArrayList<>(); }
    static final class Service { String id, name; }
    static final class Provider { String id, service, name, code, logo, min, max; }
    /** type: Commission Percentage | Commission Flat | Surcharge Percentage | Surcharge Flat. */
    static final class Commission { String provider, role, type, amount; }
    static final class Series { String prefix, prepaid, postpaid, circle; }
    static final class Plan { String provider, amount, desc; }
    static final class DthSub { String provider, number, name, rmn, balance, monthly, next_recharge, address, city, plan,
            state, pin, district; }
    static final class Bill { String provider, account, name, amount, due_date, paid; }
    static final class Bank { String id, name, ifsc; }
    static final class RegisterEntry { String account, ifsc, holder; }
    static final class CompanyBank { String account_no, holder, bank_name, logo; }
    static final class Remitter { String id, user, mobile, first_name, last_name, pin_code, verified, total_limit, remaining,
            otp = ""; List<Ben> beneficiaries = new ArrayList<>(); }
    static final class Ben { String id, name, bank_id, bank_name, account, ifsc, mobile, delete_otp = ""; }
    static final class SavedBen { String user, name, bank_name, ifsc, account, mobile; }
    static final class Txn { String id, user, service, provider, provider_name, logo, number, circle, amount, cost, commission,
            status, opid, old_balance, new_balance, time, type, ref_number, details, disputed = "0";
        Txn() { }
        Txn(String type, String service, String provider, String provider_name, String logo, String number, String circle,
            String details) {
            this.type = type; this.service = service; this.provider = provider; this.provider_name = provider_name;
            this.logo = logo; this.number = number; this.circle = circle; this.details = details;
        }
    }
    /** One wallet movement; debit or credit is "". */
    static final class Ledger { String user, time, type, debit, credit, new_balance, ref, party, details; }
    static final class Transfer { String id, from, to, amount, mode, ref, comment, time, from_old, from_new, to_old, to_new; }
    static final class MoneyRequest { String id, user, parent, amount, mode, ref, comment, time, balance, status; }
    static final class Dispute { String wallet_id, user, text, time, status; }
    static final class Note { String user, title, message, date; }
    static final class LoginTry { String id, user, model, otp, used; }

    static final class Data {
        List<User> users; List<Service> services; List<Provider> providers; List<Commission> commission;
        List<String> circles; List<Series> series; List<Plan> plans; List<DthSub> dth_subscribers; List<Bill> bills;
        List<Bank> banks; List<RegisterEntry> account_register; List<CompanyBank> company_banks; List<Remitter> remitters;
        List<SavedBen> saved_beneficiaries; List<Txn> transactions; List<Ledger> ledger; List<Transfer> transfers;
        List<MoneyRequest> requests; List<Dispute> disputes; List<Note> notifications;
        List<LoginTry> login_history = new ArrayList<>();
    }

    /** A handled method: form fields in, answer out. */
    interface Call { Ans handle(Form f); }

    /** An error answer; extra keys (for example user_history_id) ride along. */
    static final class Fail extends RuntimeException {
        final String code; final Ans extra = new Ans();
        Fail(String code, String msg) { super(msg); this.code = code; }
        Fail(String msg) { this("1", msg); }
        Fail with(String k, String v) { extra.with(k, v); return this; }
    }

    /** A JSON answer: keys in order, every value a String or a list of answers. */
    static final class Ans extends LinkedHashMap<String, Object> {
        Ans with(String k, Object v) { put(k, v == null ? "" : v); return this; }
    }

    static Ans ok(String msg) { return reply("0", msg); }

    static Ans reply(String code, String msg) { return new Ans().with("error", code).with("error_msg", msg); }

    /** The decoded form body; a missing field reads as "". Values are trimmed. */
    static final class Form {
        final Map<String, String> m;
        Form(Map<String, String> m) { this.m = m; }
        String get(String k) { String v = m.get(k); return v == null ? "" : v.trim(); }
        String req(String k, String label) {
            String v = get(k);
            if (v.isEmpty()) throw new Fail("Please enter " + label);
            return v;
        }
    }

    final Data d;
    final Map<String, Call> calls = new HashMap<>();
    private final HttpServer server;
    private final Random random = new Random();
    private int seq = 5000;
    private volatile String lastCode = "";

    private StandInBackend(int port) throws IOException {
        d = loadSeed();
        new Accounts(this);
        new Catalogue(this);
        new Dmr(this);
        new Reports(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::exchange);
        server.start();
    }

    /** Starts a server with fresh state from the seed; port 0 picks a free port. */
    public static StandInBackend start(int port) {
        try {
            return new StandInBackend(port);
        } catch (IOException e) {
            throw new RuntimeException("Stand-in backend could not start on port " + port, e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    /** The latest code "sent" by SMS or email (login OTP, reset code, remitter OTP, delete OTP). */
    public String lastCode() { return lastCode; }

    public static void main(String[] args) {
        int port = Integer.parseInt(System.getProperty("standin.port", "8080"));
        StandInBackend b = start(port);
        System.out.println("Stand-in backend (not the real one) listening on http://localhost:" + b.port() + "/");
    }

    private static Data loadSeed() throws IOException {
        InputStream in = StandInBackend.class.getResourceAsStream("seed.json");
        if (in == null) in = Files.newInputStream(Paths.get("stubs", "standin", "seed.json"));
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return GSON.fromJson(r, Data.class);
        }
    }

    void on(String path, Call call) { calls.put(path, call); }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (ex.getRequestMethod().equals("GET") && path.startsWith("/logo/")) {
                byte[] png = png(path.substring(6));
                System.out.println("GET " + path);
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, png.length);
                ex.getResponseBody().write(png);
                return;
            }
            String name = path.substring(1);
            Call call = calls.get(name);
            Ans ans;
            int status = 200;
            Map<String, String> form = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (call == null || !ex.getRequestMethod().equals("POST")) {
                status = 404;
                ans = new Ans().with("error", "1").with("error_msg", "Unknown method " + ex.getRequestMethod() + " " + path);
            } else {
                ans = answer(name, call, new Form(form));
            }
            log(ex.getRequestMethod() + " " + path, form, ans);
            byte[] body = GSON.toJson(ans).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(status, body.length);
            ex.getResponseBody().write(body);
        } finally {
            ex.close();
        }
    }

    private synchronized Ans answer(String name, Call call, Form f) {
        try {
            if (!UNAME.equals(f.get("uname")) || !TOKEN.equals(f.get("token"))) throw new Fail("Invalid credentials");
            return call.handle(f);
        } catch (Fail e) {
            Ans a = new Ans().with("error", e.code).with("error_msg", e.getMessage());
            if (WITH_STATUS.contains(name)) a.with("status", "Failed");
            a.putAll(e.extra);
            return a;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return new Ans().with("error", "1").with("error_msg", "Server error: " + e);
        }
    }

    private static Map<String, String> parse(String body) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            m.put(k, v);
        }
        return m;
    }

    private static void log(String line, Map<String, String> form, Ans ans) {
        StringBuilder sb = new StringBuilder(line);
        form.forEach((k, v) -> { if (!SECRET.contains(k)) sb.append(' ').append(k).append('=').append(v); });
        sb.append(" -> ").append(ans.get("error")).append(' ').append(ans.get("error_msg"));
        System.out.println(sb);
    }

    /** A solid-colour square PNG, the colour taken from the name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = (name.hashCode() & 0x7f7f7f) | 0x404040;
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- helpers shared by the handler groups ----

    String logoUrl(String name) { return "localhost:" + port() + "/logo/" + name + ".png"; }

    String nextId(String prefix) { return prefix + (++seq); }

    /** Makes a 6-digit code, prints it as the SMS/email gateway would, and keeps it as lastCode. */
    String sendCode(String channel, String to, String what) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        lastCode = code;
        System.out.println("[" + channel + " to " + to + "] " + what + " " + code);
        return code;
    }

    static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

    static <T> T find(List<T> list, Predicate<T> p) {
        for (T t : list) if (p.test(t)) return t;
        return null;
    }

    static <T> List<T> filter(List<T> list, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : list) if (p.test(t)) out.add(t);
        return out;
    }

    /** The user named by the field; unknown or blocked users are refused. */
    User user(Form f, String field) {
        User u = anyUser(f, field);
        if (!"1".equals(u.active)) throw new Fail("Your account is blocked. Please contact your parent");
        return u;
    }

    User user(Form f) { return user(f, "user_id"); }

    User anyUser(Form f, String field) {
        String id = f.get(field);
        if (id.isEmpty()) throw new Fail("User id is missing");
        User u = find(d.users, x -> x.id.equals(id));
        if (u == null) throw new Fail("Unknown user");
        return u;
    }

    User userById(String id) { return find(d.users, x -> x.id.equals(id)); }

    String nameOf(String userId) { User u = userById(userId); return u == null ? "" : u.name; }

    void checkPin(User u, String pin) {
        if (pin.isEmpty()) throw new Fail("Please enter your PIN");
        if (!pin.equals(u.pin)) throw new Fail("Wrong PIN");
    }

    /** A positive amount with at most 2 decimals. */
    static BigDecimal amount(String s) {
        try {
            BigDecimal a = new BigDecimal(s.trim());
            if (a.signum() > 0 && a.scale() <= 2) return a;
        } catch (NumberFormatException ignored) { }
        throw new Fail("Please enter a valid amount");
    }

    static BigDecimal dec(String s) { return s == null || s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s); }

    static String money(BigDecimal b) { return b.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    /** Moves the balance and writes the ledger row; a debit needs the balance. Returns {old, new}. */
    String[] move(User u, BigDecimal delta, String type, String ref, String party, String details, String time) {
        BigDecimal old = dec(u.balance), nw = old.add(delta);
        if (nw.signum() < 0) throw new Fail("Insufficient balance");
        u.balance = money(nw);
        Ledger l = new Ledger();
        l.user = u.id; l.time = time; l.type = type; l.ref = ref; l.party = party; l.details = details;
        l.debit = delta.signum() < 0 ? money(delta.negate()) : "";
        l.credit = delta.signum() < 0 ? "" : money(delta);
        l.new_balance = u.balance;
        d.ledger.add(l);
        return new String[]{money(old), u.balance};
    }

    /** Debits amount less earned (a negative earned is a surcharge), writes the ledger row, records t as Success. */
    Txn pay(User u, Txn t, BigDecimal amt, BigDecimal earned) {
        BigDecimal cost = amt.subtract(earned);
        if (dec(u.balance).compareTo(cost) < 0) throw new Fail("Insufficient balance: Rs " + money(cost) + " needed");
        t.id = nextId("W");
        t.opid = nextId("OP");
        t.ref_number = nextId("RF");
        t.time = now();
        String[] bal = move(u, cost.negate(), t.type, t.id, t.provider_name, t.details, t.time);
        t.user = u.id; t.amount = money(amt); t.cost = money(cost); t.commission = money(earned); t.status = "Success";
        t.old_balance = bal[0]; t.new_balance = bal[1];
        d.transactions.add(t);
        return t;
    }

    void notify(String userId, String title, String message) {
        Note n = new Note();
        n.user = userId; n.title = title; n.message = message; n.date = now();
        d.notifications.add(n);
    }

    /** Checks a yyyy-MM-dd filter value ("" = open end). */
    static String date(Form f, String field) {
        String v = f.get(field);
        if (!v.isEmpty() && !v.matches("\\d{4}-\\d{2}-\\d{2}")) throw new Fail("Dates must be in yyyy-MM-dd format");
        return v;
    }

    static boolean inRange(String time, String from, String to) {
        String day = time.substring(0, 10);
        return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }
}
