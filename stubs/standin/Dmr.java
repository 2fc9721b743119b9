// Stand-in for the app's backend (not the real one): money transfer to bank accounts, both the
// remitter flow (dmr..., iPay...) and the saved-beneficiary flow (hypto...).
package standin;

import standin.StandInBackend.Ans;
import standin.StandInBackend.Ben;
import standin.StandInBackend.Bank;
import standin.StandInBackend.Data;
import standin.StandInBackend.Fail;
import standin.StandInBackend.Form;
import standin.StandInBackend.RegisterEntry;
import standin.StandInBackend.Remitter;
import standin.StandInBackend.SavedBen;
import standin.StandInBackend.Txn;
import standin.StandInBackend.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static standin.StandInBackend.amount;
import static standin.StandInBackend.dec;
import static standin.StandInBackend.find;
import static standin.StandInBackend.money;
import static standin.StandInBackend.ok;
import static standin.StandInBackend.reply;

final class Dmr {
    /** Monthly limit of a new remitter. */
    static final String MONTHLY_LIMIT = "25000.00";

    private final StandInBackend b;
    private final Data d;

    Dmr(StandInBackend b) {
        this.b = b;
        this.d = b.d;
        b.on("dmrLoginAPI", this::login);
        b.on("dmrRegisterAPI", this::register);
        b.on("dmrOtpAPI", this::otp);
        b.on("beneficiaryListAPI", this::beneficiaries);
        b.on("iPayGetBankAPI", this::banks);
        b.on("fetchIFSCAPI", this::ifsc);
        b.on("verifyAccountAPI", this::verify);
        b.on("addBeneficiaryAPI", this::addBeneficiary);
        b.on("iPaySendMoneyAPI", this::send);
        b.on("iPayDeleteBenOtpAPI", this::deleteOtp);
        b.on("iPayDeleteBenAPI", this::delete);
        b.on("hyptoBeneficiaryListAPI", this::savedList);
        b.on("hyptoVerifyAccountAPI", this::verify);
        b.on("hyptoAddBeneficiaryAPI", this::savedAdd);
        b.on("hyptoSendMoneyAPI", this::savedSend);
    }

    // ---- remitter ----

    private static String mobile(Form f, String field) {
        String m = f.req(field, "the mobile number");
        if (!m.matches("\\d{10}")) throw new Fail("The mobile number must have 10 digits");
        return m;
    }

    /** The verified remitter named by ipay_user_id. */
    private Remitter remitter(Form f) {
        String id = f.get("ipay_user_id");
        Remitter r = find(d.remitters, x -> x.id.equals(id));
        if (r == null) throw new Fail("Unknown remitter");
        if (!"1".equals(r.verified)) throw new Fail("The remitter is not verified yet");
        return r;
    }

    private Ans otpSent(Remitter r, String msg) {
        r.otp = b.sendCode("SMS", r.mobile, "Remitter OTP");
        return reply("2", msg + "OTP sent to " + r.mobile).with("ipay_user_id", r.id);
    }

    private Ans login(Form f) {
        b.user(f);
        String mobile = mobile(f, "mobile");
        Remitter r = find(d.remitters, x -> x.mobile.equals(mobile));
        if (r == null) return reply("3", "Remitter " + mobile + " is not registered. Please register").with("ipay_user_id", "");
        if (!"1".equals(r.verified)) return otpSent(r, "Remitter not verified. ");
        return ok("Welcome " + r.first_name).with("ipay_user_id", r.id).with("remaining", r.remaining)
                .with("total_limit", r.total_limit).with("ipay_user_name", r.first_name + " " + r.last_name).with("ipay_mobile", r.mobile);
    }

    private Ans register(Form f) {
        User u = b.user(f);
        String mobile = mobile(f, "mobile");
        String first = f.req("first_name", "the first name");
        String last = f.req("last_name", "the last name");
        String pin = f.req("pin_code", "the PIN code");
        if (!pin.matches("\\d{6}")) throw new Fail("The PIN code must have 6 digits");
        Remitter r = find(d.remitters, x -> x.mobile.equals(mobile));
        if (r != null && "1".equals(r.verified)) throw new Fail("Remitter " + mobile + " is already registered");
        if (r == null) {
            r = new Remitter();
            r.id = b.nextId("IP");
            r.mobile = mobile; r.verified = "0"; r.total_limit = MONTHLY_LIMIT; r.remaining = MONTHLY_LIMIT;
            d.remitters.add(r);
        }
        r.user = u.id; r.first_name = first; r.last_name = last; r.pin_code = pin;
        // An app user's own mobile is verified already: no OTP.
        if (find(d.users, x -> x.mobile.equals(mobile)) != null) {
            r.verified = "1";
            return ok("Remitter registered").with("ipay_user_id", r.id);
        }
        return otpSent(r, "Remitter registered. ");
    }

    private Ans otp(Form f) {
        String id = f.req("ipay_user_id", "the remitter");
        String otp = f.req("otp", "the OTP");
        Remitter r = find(d.remitters, x -> x.id.equals(id));
        if (r == null) throw new Fail("Unknown remitter");
        if ("1".equals(r.verified)) return ok("Remitter already verified");
        if (!otp.equals(r.otp)) throw new Fail("Wrong OTP");
        r.verified = "1";
        r.otp = "";
        return ok("Remitter " + r.first_name + " " + r.last_name + " verified");
    }

    private Ans beneficiaries(Form f) {
        b.user(f);
        Remitter r = remitter(f);
        List<Ans> list = new ArrayList<>();
        r.beneficiaries.forEach(x -> list.add(new Ans().with("ben_id", x.id).with("beneficiary_name", x.name)
                .with("bank_name", x.bank_name).with("account_no", x.account).with("ifsc_code", x.ifsc)));
        return ok(list.isEmpty() ? "No beneficiaries yet" : "").with("user_name", r.first_name + " " + r.last_name)
                .with("mobile_number", r.mobile).with("ipay_user_id", r.id).with("remaining", r.remaining)
                .with("total_limit", r.total_limit).with("ben_list", list);
    }

    // ---- banks and accounts ----

    private Ans banks(Form f) {
        b.user(f);
        List<Ans> list = new ArrayList<>();
        d.banks.forEach(x -> list.add(new Ans().with("bank_id", x.id).with("bank_name", x.name)));
        return ok("").with("bank_list", list);
    }

    private Ans ifsc(Form f) {
        b.user(f);
        String id = f.get("bank_id");
        Bank bank = find(d.banks, x -> x.id.equals(id));
        if (bank == null) throw new Fail("Please select a bank");
        return ok("").with("ifsc_code", bank.ifsc);
    }

    private static String ifscOf(Form f) {
        String ifsc = f.req("ifsc_code", "the IFSC code").toUpperCase();
        if (!ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) throw new Fail("Please enter a valid IFSC code");
        return ifsc;
    }

    private static String accountOf(Form f) {
        String acc = f.req("account_number", "the account number");
        if (!acc.matches("\\d{6,18}")) throw new Fail("Please enter a valid account number");
        return acc;
    }

    /** Looks the holder up in the account register: same account number, same bank (first 4 IFSC letters). */
    private Ans verify(Form f) {
        b.user(f);
        String ifsc = ifscOf(f), acc = accountOf(f);
        RegisterEntry e = find(d.account_register, x -> x.account.equals(acc) && x.ifsc.substring(0, 4).equals(ifsc.substring(0, 4)));
        if (e == null) throw new Fail("Account " + acc + " could not be verified");
        return ok("Account verified: " + e.holder).with("ben_name", e.holder).with("ipay_balance", "").with("ipay_balance_limit", "");
    }

    private Bank bankFor(String id, String name, String ifsc) {
        Bank bank = find(d.banks, x -> x.id.equals(id) || x.name.equalsIgnoreCase(name));
        if (bank == null) bank = find(d.banks, x -> x.ifsc.substring(0, 4).equals(ifsc.substring(0, 4)));
        if (bank == null) throw new Fail("Please select a bank");
        return bank;
    }

    // ---- remitter beneficiaries ----

    private Ben ben(Remitter r, Form f) {
        String id = f.get("ben_id");
        Ben x = find(r.beneficiaries, y -> y.id.equals(id));
        if (x == null) throw new Fail("Beneficiary not found");
        return x;
    }

    private Ans addBeneficiary(Form f) {
        b.user(f);
        Remitter r = remitter(f);
        String name = f.req("ben_name", "the beneficiary name");
        String ifsc = ifscOf(f), acc = accountOf(f);
        String mobile = f.get("mobile");
        if (!mobile.isEmpty() && !mobile.matches("\\d{10}")) throw new Fail("The mobile number must have 10 digits");
        if (find(r.beneficiaries, x -> x.account.equals(acc)) != null) throw new Fail("Account " + acc + " is already a beneficiary");
        Bank bank = bankFor(f.get("bank_id"), "", ifsc);
        Ben x = new Ben();
        x.id = b.nextId("");
        x.name = name; x.bank_id = bank.id; x.bank_name = bank.name; x.account = acc; x.ifsc = ifsc; x.mobile = mobile;
        r.beneficiaries.add(x);
        return ok("Beneficiary " + name + " added");
    }

    private String mode(Form f) {
        String mode = f.get("mode").toUpperCase();
        if (!mode.equals("NEFT") && !mode.equals("IMPS")) throw new Fail("Please select NEFT or IMPS");
        return mode;
    }

    private Ans send(Form f) {
        User u = b.user(f);
        Remitter r = remitter(f);
        Ben x = ben(r, f);
        BigDecimal amt = amount(f.req("amount", "the amount"));
        String mode = mode(f);
        b.checkPin(u, f.get("pin"));
        if (amt.compareTo(dec(r.remaining)) > 0)
            throw new Fail("The remitter's remaining monthly limit is Rs " + r.remaining);
        Txn t = b.pay(u, new Txn("Money Transfer", "", "", x.bank_name, "bank" + x.bank_id, x.account, "",
                mode + " to " + x.name + " (" + x.ifsc + ") for remitter " + r.mobile), amt, BigDecimal.ZERO);
        r.remaining = money(dec(r.remaining).subtract(amt));
        return ok("Rs " + t.amount + " sent to " + x.name + ", A/c " + x.account + " by " + mode + ". Ref " + t.opid)
                .with("status", t.status);
    }

    private Ans deleteOtp(Form f) {
        b.user(f);
        Remitter r = remitter(f);
        Ben x = ben(r, f);
        x.delete_otp = b.sendCode("SMS", r.mobile, "Beneficiary delete OTP");
        return reply("2", "OTP sent to " + r.mobile + " to delete " + x.name);
    }

    private Ans delete(Form f) {
        b.user(f);
        Remitter r = remitter(f);
        Ben x = ben(r, f);
        String otp = f.req("otp", "the OTP");
        if (x.delete_otp.isEmpty() || !otp.equals(x.delete_otp)) throw new Fail("Wrong OTP");
        r.beneficiaries.remove(x);
        return ok("Beneficiary " + x.name + " deleted");
    }

    // ---- saved beneficiaries ----

    private Ans savedList(Form f) {
        User u = b.user(f);
        List<Ans> list = new ArrayList<>();
        for (SavedBen x : d.saved_beneficiaries)
            if (x.user.equals(u.id))
                list.add(new Ans().with("beneficiary_name", x.name).with("bank_name", x.bank_name).with("ifsc_code", x.ifsc)
                        .with("account_no", x.account).with("mobile_no", x.mobile));
        return ok(list.isEmpty() ? "No saved beneficiaries" : "").with("data", list);
    }

    private Ans savedAdd(Form f) {
        User u = b.user(f);
        String name = f.req("ben_name", "the beneficiary name");
        String mobile = mobile(f, "mobile");
        String ifsc = ifscOf(f), acc = accountOf(f);
        Bank bank = bankFor("", f.get("bank_name"), ifsc);
        if (find(d.saved_beneficiaries, x -> x.user.equals(u.id) && x.account.equals(acc)) != null)
            throw new Fail("Account " + acc + " is already saved");
        SavedBen x = new SavedBen();
        x.user = u.id; x.name = name; x.bank_name = bank.name; x.ifsc = ifsc; x.account = acc; x.mobile = mobile;
        d.saved_beneficiaries.add(x);
        return ok("Beneficiary " + name + " saved");
    }

    private Ans savedSend(Form f) {
        User u = b.user(f);
        String name = f.req("ben_name", "the beneficiary name");
        String ifsc = ifscOf(f), acc = accountOf(f);
        Bank bank = bankFor("", f.get("bank_name"), ifsc);
        BigDecimal amt = amount(f.req("amount", "the amount"));
        b.checkPin(u, f.get("pin"));
        Txn t = b.pay(u, new Txn("Money Transfer", "", "", bank.name, "bank" + bank.id, acc, "",
                "IMPS to " + name + " (" + ifsc + ")"), amt, BigDecimal.ZERO);
        return ok("Rs " + t.amount + " sent to " + name + ", A/c " + acc + ". Ref " + t.opid).with("status", t.status);
    }
}
