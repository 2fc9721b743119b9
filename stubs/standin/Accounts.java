// Stand-in for the app's backend (not the real one): login, password and PIN, profile,
// notifications, bank info, team members and wallet transfers inside a team.
package standin;

import standin.StandInBackend.Ans;
import standin.StandInBackend.Data;
import standin.StandInBackend.Fail;
import standin.StandInBackend.Form;
import standin.StandInBackend.LoginTry;
import standin.StandInBackend.MoneyRequest;
import standin.StandInBackend.Note;
import standin.StandInBackend.Transfer;
import standin.StandInBackend.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInBackend.amount;
import static standin.StandInBackend.dec;
import static standin.StandInBackend.find;
import static standin.StandInBackend.money;
import static standin.StandInBackend.now;
import static standin.StandInBackend.ok;

final class Accounts {
    /** The PIN a new account starts with (registerAPI, addTeamAPI). */
    static final String DEFAULT_PIN = "1234";

    private final StandInBackend b;
    private final Data d;
    /** email (lower case) -> reset code sent by forgotPasswordAPI */
    private final Map<String, String> resetCodes = new HashMap<>();

    Accounts(StandInBackend b) {
        this.b = b;
        this.d = b.d;
        b.on("loginAPI", this::login);
        b.on("verifyMobileOTPApi", this::verifyLoginOtp);
        b.on("forgotPasswordAPI", this::forgotPassword);
        b.on("resetPasswordAPI", this::resetPassword);
        b.on("registerAPI", this::register);
        b.on("changePasswordAPI", this::changePassword);
        b.on("changePinAPI", this::changePin);
        b.on("getProfileAPI", this::profile);
        b.on("updateProfileAPI", this::updateProfile);
        b.on("notificationAPI", this::notifications);
        b.on("getBankInfoAPI", this::bankInfo);
        b.on("addTeamAPI", this::addTeam);
        b.on("dseUserListAPI", this::memberList);
        b.on("getUserListAPI", this::userList);
        b.on("sendMoneyAPI", this::sendMoney);
        b.on("fundTransferAPI", this::fundTransfer);
        b.on("requestMoneyAPI", this::requestMoney);
    }

    // ---- login ----

    private Ans login(Form f) {
        String mobile = f.req("mobile", "your mobile number");
        String password = f.req("password", "your password");
        User u = find(d.users, x -> x.mobile.equals(mobile));
        if (u == null || !u.password.equals(password)) throw new Fail("Invalid mobile number or password");
        if (!"1".equals(u.active)) throw new Fail("Your account is blocked. Please contact your parent");
        String model = f.get("phone_model");
        LoginTry t = newTry(u, model);
        if (!u.phone_models.isEmpty() && !u.phone_models.contains(model)) {
            t.otp = b.sendCode("SMS", u.mobile, "Login OTP");
            throw new Fail("2", "New device: enter the OTP sent to your registered mobile").with("user_history_id", t.id);
        }
        if (u.phone_models.isEmpty()) u.phone_models.add(model);
        t.used = "1";
        u.last_login = now();
        return ok("Login successful").with("user_id", u.id).with("user_type", u.role).with("user_history_id", t.id);
    }

    private LoginTry newTry(User u, String model) {
        LoginTry t = new LoginTry();
        t.id = b.nextId("");
        t.user = u.id; t.model = model; t.otp = ""; t.used = "0";
        d.login_history.add(t);
        return t;
    }

    private Ans verifyLoginOtp(Form f) {
        String otp = f.req("otp", "the OTP");
        String historyId = f.get("user_history_id");
        LoginTry t = find(d.login_history, x -> x.id.equals(historyId));
        User u = t == null ? null : b.userById(t.user);
        if (u == null || "1".equals(t.used) || t.otp.isEmpty()
                || (!f.get("mobile").isEmpty() && !f.get("mobile").equals(u.mobile)))
            throw new Fail("This login request is not valid any more. Please log in again");
        t.used = "1";
        if (!otp.equals(t.otp)) {
            LoginTry fresh = newTry(u, t.model);
            fresh.otp = b.sendCode("SMS", u.mobile, "Login OTP");
            throw new Fail("Wrong OTP. A new OTP has been sent").with("user_history_id", fresh.id);
        }
        if (!u.phone_models.contains(t.model)) u.phone_models.add(t.model);
        String last = u.last_login;
        u.last_login = now();
        return ok("OTP verified").with("user_id", u.id).with("dealer_code", u.user_name).with("user_name", u.name)
                .with("email", u.email).with("amount_balance", u.balance).with("user_type", u.role)
                .with("last_login", last).with("my_profile_pic", b.logoUrl("user" + u.id)).with("user_history_id", t.id);
    }

    // ---- password, PIN, registration ----

    private Ans forgotPassword(Form f) {
        String email = f.req("email", "your email");
        User u = find(d.users, x -> x.email.equalsIgnoreCase(email));
        if (u == null) throw new Fail("No account has this email");
        resetCodes.put(email.toLowerCase(), b.sendCode("Email", u.email, "Password reset code"));
        return ok("A reset code has been sent to " + u.email);
    }

    private Ans resetPassword(Form f) {
        String email = f.req("email", "your email");
        String otp = f.req("otp", "the reset code");
        String password = f.req("new_password", "the new password");
        User u = find(d.users, x -> x.email.equalsIgnoreCase(email));
        if (u == null) throw new Fail("No account has this email");
        if (!otp.equals(resetCodes.get(email.toLowerCase()))) throw new Fail("Wrong reset code");
        resetCodes.remove(email.toLowerCase());
        u.password = password;
        return ok("Password reset. Please log in with the new password");
    }

    private Ans register(Form f) {
        String name = f.req("name", "your name");
        String email = f.req("email", "your email");
        String mobile = f.req("mobile", "your mobile number");
        String password = f.req("password", "a password");
        checkContact(null, mobile, email);
        User u = newUser("Retailer", "", name, mobile, email, password);
        notifyWelcome(u);
        return ok("Registered successfully. Your user id is " + u.user_name + " and your PIN is " + DEFAULT_PIN);
    }

    private Ans changePassword(Form f) {
        User u = b.user(f);
        String current = f.req("current_password", "the current password");
        String password = f.req("new_password", "the new password");
        if (!current.equals(u.password)) throw new Fail("Current password is wrong");
        if (!password.equals(f.get("confirm_password"))) throw new Fail("New password and confirm password do not match");
        u.password = password;
        return ok("Password changed successfully");
    }

    private Ans changePin(Form f) {
        User u = b.user(f);
        String old = f.req("old_pin", "the old PIN");
        String pin = f.req("new_pin", "the new PIN");
        if (!old.equals(u.pin)) throw new Fail("Old PIN is wrong");
        if (!pin.matches("\\d{4}")) throw new Fail("The PIN must have 4 digits");
        u.pin = pin;
        return ok("PIN changed successfully");
    }

    // ---- profile, notifications, bank info ----

    private Ans profile(Form f) {
        User u = b.anyUser(f, "user_id");
        long count = d.notifications.stream().filter(n -> n.user.equals(u.id)).count();
        return ok("").with("user_name", u.name).with("email", u.email).with("mobile", u.mobile).with("user_type", u.role)
                .with("amount_balance", u.balance).with("company_name", u.company_name).with("user_address", u.address)
                .with("forced_logout", "1".equals(u.active) ? "0" : "1").with("notification_count", String.valueOf(count));
    }

    private Ans updateProfile(Form f) {
        User u = b.user(f);
        String name = f.req("name", "your name");
        String email = f.req("email", "your email");
        if (!email.contains("@")) throw new Fail("Please enter a valid email");
        if (find(d.users, x -> x != u && x.email.equalsIgnoreCase(email)) != null) throw new Fail("This email is already in use");
        u.name = name;
        u.email = email;
        u.address = f.get("user_address");
        u.company_name = f.get("company_name");
        return ok("Profile updated");
    }

    private Ans notifications(Form f) {
        User u = b.user(f);
        List<Ans> list = new ArrayList<>();
        for (int i = d.notifications.size() - 1; i >= 0; i--) {
            Note n = d.notifications.get(i);
            if (n.user.equals(u.id)) list.add(new Ans().with("title", n.title).with("message", n.message).with("date", n.date));
        }
        return ok(list.isEmpty() ? "No notifications" : "").with("notification", list);
    }

    private Ans bankInfo(Form f) {
        b.user(f);
        List<Ans> list = new ArrayList<>();
        d.company_banks.forEach(c -> list.add(new Ans().with("account_no", c.account_no).with("account_holder_name", c.holder)
                .with("bank_name", c.bank_name).with("bank_logo", b.logoUrl(c.logo))));
        return ok("").with("bank_details", list);
    }

    // ---- team ----

    /** True when m is below top in the team (a child, grandchild, ...). */
    private boolean below(User top, User m) {
        for (User p = b.userById(m.parent); p != null; p = b.userById(p.parent)) if (p == top) return true;
        return false;
    }

    private User member(User me, Form f, String field) {
        User m = b.anyUser(f, field);
        if (!below(me, m)) throw new Fail(m.name + " is not in your team");
        return m;
    }

    private void checkContact(User self, String mobile, String email) {
        if (!mobile.matches("\\d{10}")) throw new Fail("The mobile number must have 10 digits");
        if (!email.contains("@")) throw new Fail("Please enter a valid email");
        if (find(d.users, x -> x != self && x.mobile.equals(mobile)) != null) throw new Fail("This mobile number is already registered");
        if (find(d.users, x -> x != self && x.email.equalsIgnoreCase(email)) != null) throw new Fail("This email is already registered");
    }

    private User newUser(String role, String parent, String name, String mobile, String email, String password) {
        User u = new User();
        u.id = b.nextId("");
        u.user_name = (role.equals("DSE") ? "DS" : "RT") + u.id;
        u.role = role; u.parent = parent; u.name = name; u.mobile = mobile; u.email = email; u.password = password;
        u.pin = DEFAULT_PIN;
        d.users.add(u);
        return u;
    }

    private void notifyWelcome(User u) { b.notify(u.id, "Welcome", "Welcome " + u.name + ". Your user id is " + u.user_name); }

    private Ans addTeam(Form f) {
        User me = b.user(f);
        String type = f.get("user_type");
        if (type.equalsIgnoreCase("DSE")) type = "DSE";
        else if (type.equalsIgnoreCase("Retailer")) type = "Retailer";
        else throw new Fail("Please select user type");
        if (!me.role.equals("Distributor") && !(me.role.equals("DSE") && type.equals("Retailer")))
            throw new Fail("A " + me.role + " cannot add a " + type);
        String status = f.get("is_active");
        String active = status.equalsIgnoreCase("Active") || status.equals("1") ? "1"
                : status.equalsIgnoreCase("Blocked") || status.equals("0") ? "0" : null;
        if (active == null) throw new Fail("Please select status");
        String name = f.req("name", "the name");
        String mobile = f.req("mobile", "the mobile number");
        String email = f.req("email", "the email");
        String editId = f.get("edit_user_id");
        User m;
        if (editId.isEmpty()) {
            checkContact(null, mobile, email);
            m = newUser(type, me.id, name, mobile, email, f.req("password", "a password"));
            notifyWelcome(m);
        } else {
            m = member(me, f, "edit_user_id");
            checkContact(m, mobile, email);
            m.role = type; m.name = name; m.mobile = mobile; m.email = email;
            if (!f.get("password").isEmpty()) m.password = f.get("password");
        }
        m.address = f.get("address");
        m.gst_no = f.get("gst_no");
        m.pan_card = f.get("pan_card");
        m.aadhar_card = f.get("aadhar_card");
        m.company_name = f.get("company_name");
        m.active = active;
        return ok(editId.isEmpty() ? type + " " + name + " added (user id " + m.user_name + ", PIN " + DEFAULT_PIN + ")"
                : type + " " + name + " updated");
    }

    private List<User> team(User me, String type) {
        List<User> out = new ArrayList<>();
        for (User u : d.users) if (below(me, u) && (type.isEmpty() || u.role.equalsIgnoreCase(type))) out.add(u);
        return out;
    }

    private Ans memberList(Form f) {
        User me = b.user(f);
        List<Ans> list = new ArrayList<>();
        for (User u : team(me, f.get("user_type")))
            list.add(new Ans().with("user_id", u.id).with("name", u.name).with("mobile", u.mobile).with("user_name", u.user_name)
                    .with("user_type", u.role).with("amount_balance", u.balance).with("email", u.email)
                    .with("user_address", u.address).with("company_name", u.company_name).with("gst_no", u.gst_no)
                    .with("pancard", u.pan_card).with("adhaar_card", u.aadhar_card).with("is_active", u.active));
        return ok(list.isEmpty() ? "No members found" : "").with("user_list", list);
    }

    private Ans userList(Form f) {
        User me = b.user(f);
        List<Ans> list = new ArrayList<>();
        for (User u : team(me, ""))
            list.add(new Ans().with("user_id", u.id).with("name", u.name).with("user_name", u.user_name)
                    .with("company_name", u.company_name).with("mobile", u.mobile));
        return ok(list.isEmpty() ? "No members found" : "").with("user_list", list);
    }

    // ---- wallet transfers ----

    /** Moves money between two users, records the transfer and tells the receiver. */
    private Transfer transfer(User from, User to, BigDecimal amt, String mode, String ref, String comment, String lowMsg) {
        if (dec(from.balance).compareTo(amt) < 0) throw new Fail(lowMsg);
        Transfer t = new Transfer();
        t.id = b.nextId("FT");
        t.time = now();
        t.from = from.id; t.to = to.id; t.amount = money(amt); t.mode = mode; t.ref = ref.isEmpty() ? t.id : ref; t.comment = comment;
        String details = mode + (ref.isEmpty() ? "" : " " + ref) + (comment.isEmpty() ? "" : ": " + comment);
        String[] out = b.move(from, amt.negate(), "Send Money", t.ref, to.name, "To " + to.name + " (" + details + ")", t.time);
        String[] in = b.move(to, amt, "Recieve Money", t.ref, from.name, "From " + from.name + " (" + details + ")", t.time);
        t.from_old = out[0]; t.from_new = out[1]; t.to_old = in[0]; t.to_new = in[1];
        d.transfers.add(t);
        b.notify(to.id, "Money received", "Rs " + t.amount + " received from " + from.name);
        return t;
    }

    private Ans sendMoney(Form f) {
        User me = b.user(f, "logged_in_id");
        User m = member(me, f, "user_id");
        String type = f.get("payment_type");
        BigDecimal amt = amount(f.req("amount", "the amount"));
        if (type.equalsIgnoreCase("Credit")) {
            transfer(me, m, amt, "Credit", "", "Credit by " + me.name, "Insufficient balance");
            return ok("Rs " + money(amt) + " credited to " + m.name);
        }
        if (type.equalsIgnoreCase("Debit")) {
            transfer(m, me, amt, "Debit", "", "Debit by " + me.name, m.name + " has insufficient balance");
            return ok("Rs " + money(amt) + " debited from " + m.name);
        }
        throw new Fail("Please select payment type");
    }

    private Ans fundTransfer(Form f) {
        User me = b.user(f);
        User to = member(me, f, "to_user_id");
        BigDecimal amt = amount(f.req("amount", "the amount"));
        String mode = f.get("payment_mode");
        Transfer t = transfer(me, to, amt, mode.isEmpty() ? "Transfer" : mode, f.get("ref_number"), f.get("comment"),
                "Insufficient balance");
        return ok("Rs " + t.amount + " sent to " + to.name + " (ref " + t.ref + ")");
    }

    private Ans requestMoney(Form f) {
        User me = b.user(f);
        User parent = b.userById(me.parent);
        if (parent == null) throw new Fail("You have no parent to request money from");
        BigDecimal amt = amount(f.req("amount", "the amount"));
        MoneyRequest r = new MoneyRequest();
        r.id = b.nextId("MR");
        r.user = me.id; r.parent = parent.id; r.amount = money(amt); r.mode = f.get("payment_mode"); r.ref = f.get("ref_number");
        r.comment = f.get("comment"); r.time = now(); r.balance = me.balance; r.status = "Pending";
        d.requests.add(r);
        b.notify(parent.id, "Money request", me.name + " requested Rs " + r.amount + (r.ref.isEmpty() ? "" : " (ref " + r.ref + ")"));
        return ok("Request for Rs " + r.amount + " sent to " + parent.name);
    }
}
