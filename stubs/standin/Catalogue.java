// Stand-in for the app's backend (not the real one): services, providers, circles, number
// lookup, plans, commission, recharges, DTH info and electricity bills.
package standin;

import standin.StandInBackend.Ans;
import standin.StandInBackend.Bill;
import standin.StandInBackend.Commission;
import standin.StandInBackend.Data;
import standin.StandInBackend.DthSub;
import standin.StandInBackend.Fail;
import standin.StandInBackend.Form;
import standin.StandInBackend.Provider;
import standin.StandInBackend.Series;
import standin.StandInBackend.Service;
import standin.StandInBackend.Txn;
import standin.StandInBackend.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import static standin.StandInBackend.amount;
import static standin.StandInBackend.dec;
import static standin.StandInBackend.find;
import static standin.StandInBackend.money;
import static standin.StandInBackend.ok;

final class Catalogue {
    /** TDS on commission, per cent; GST on commission for GST-registered users, per cent. */
    static final BigDecimal TDS = new BigDecimal("5"), GST = new BigDecimal("18");

    private final StandInBackend b;
    private final Data d;

    Catalogue(StandInBackend b) {
        this.b = b;
        this.d = b.d;
        b.on("getServiceAPI", this::services);
        b.on("getHistoryServicesAPI", this::services);
        b.on("getProvidersAPI", this::providers);
        b.on("getCircleAPI", this::circles);
        b.on("getCommissionAPI", this::commission);
        b.on("getTdsGstAPI", this::tdsGst);
        b.on("checkMobileNumberAPI", this::checkNumber);
        b.on("viewPlansAPI", this::plans);
        b.on("rechargeAPI", this::recharge);
        b.on("dthInfoAPI", this::dthInfo);
        b.on("fetchBillAPI", this::fetchBill);
        b.on("rechargeElectricityAPI", this::payBill);
        b.on("commissionStructureAPI", this::commissionStructure);
        b.on("newCommissionStructureAPI", this::newCommissionStructure);
    }

    // ---- lookups ----

    Service service(String id) { return find(d.services, s -> s.id.equals(id)); }

    String serviceName(String id) { Service s = service(id); return s == null ? "" : s.name; }

    /** The provider with this id; with a service id, it must belong to that service. */
    Provider provider(String id, String service) {
        Provider p = find(d.providers, x -> x.id.equals(id));
        if (p == null) throw new Fail("Please select your provider");
        if (service != null && !p.service.equals(service))
            throw new Fail(p.name + " is not a " + serviceName(service) + " provider");
        return p;
    }

    Commission commissionFor(User u, Provider p) {
        return find(d.commission, c -> c.provider.equals(p.id) && c.role.equals(u.role));
    }

    /** What the user earns on an amount: positive for a commission, negative for a surcharge. */
    static BigDecimal earned(Commission c, BigDecimal amt) {
        if (c == null) return BigDecimal.ZERO;
        String type = c.type.toLowerCase();
        BigDecimal v = dec(c.amount);
        BigDecimal x = type.endsWith("percentage") ? amt.multiply(v).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP) : v;
        return type.startsWith("surcharge") ? x.negate() : x;
    }

    private Series series(String number) {
        Series best = null;
        for (Series s : d.series)
            if (number.startsWith(s.prefix) && (best == null || s.prefix.length() > best.prefix.length())) best = s;
        return best;
    }

    // ---- catalogue ----

    private Ans services(Form f) {
        b.user(f);
        List<Ans> list = new ArrayList<>();
        d.services.forEach(s -> list.add(new Ans().with("name", s.name).with("service_id", s.id)));
        return ok("").with("services", list);
    }

    private Ans providers(Form f) {
        String service = f.get("service");
        if (!service.isEmpty() && service(service) == null) throw new Fail("Unknown service " + service);
        List<Ans> list = new ArrayList<>();
        for (Provider p : d.providers)
            if (service.isEmpty() || p.service.equals(service)) list.add(new Ans().with("name", p.name).with("provider_id", p.id));
        return ok("").with("providers", list);
    }

    private Ans circles(Form f) {
        List<Ans> list = new ArrayList<>();
        d.circles.forEach(c -> list.add(new Ans().with("circle_name", c)));
        return ok("").with("circle_name", list);
    }

    private Ans commission(Form f) {
        User u = b.user(f);
        Provider p = provider(f.get("provider_id"), null);
        Commission c = commissionFor(u, p);
        return ok(c == null ? "No commission on " + p.name : c.type + " " + c.amount + " on " + p.name)
                .with("commission_type", c == null ? "commission flat" : c.type.toLowerCase())
                .with("commission_value", c == null ? "0" : c.amount).with("provider_logo", b.logoUrl(p.logo));
    }

    private Ans tdsGst(Form f) {
        User u = b.user(f);
        BigDecimal amt = amount(f.req("amount", "the amount"));
        String name = f.req("service_provider", "the provider");
        String type = f.get("recharge_type");
        Provider p = find(d.providers, x -> x.name.equalsIgnoreCase(name)
                && (type.isEmpty() || serviceName(x.service).equalsIgnoreCase(type)));
        if (p == null) throw new Fail("Unknown provider " + name);
        BigDecimal earned = earned(commissionFor(u, p), amt);
        BigDecimal base = earned.max(BigDecimal.ZERO);
        BigDecimal tds = percent(base, TDS);
        BigDecimal gst = u.gst_no.isEmpty() ? BigDecimal.ZERO : percent(base, GST);
        return ok("").with("pay_amount", money(amt.subtract(earned))).with("tds_amt", money(tds)).with("gst_amt", money(gst))
                .with("commission_amount", money(earned)).with("net_profit", money(earned.subtract(tds).add(gst)))
                .with("provider_logo", b.logoUrl(p.logo));
    }

    private static BigDecimal percent(BigDecimal x, BigDecimal rate) {
        return x.multiply(rate).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
    }

    private Ans checkNumber(Form f) {
        b.user(f);
        String number = f.req("number", "the number");
        boolean postpaid = f.get("type").equalsIgnoreCase("postpaid");
        Series s = number.matches("\\d{10}") ? series(number) : null;
        String provider = s == null ? "" : postpaid ? s.postpaid : s.prepaid;
        if (provider == null || provider.isEmpty())
            throw new Fail("Operator not found for " + number).with("provider_id", "").with("circle", "");
        return ok("").with("provider_id", provider).with("circle", s.circle);
    }

    private Ans plans(Form f) {
        b.user(f);
        String id = f.get("provider_id");
        Provider p = find(d.providers, x -> x.id.equals(id));
        if (p == null) {
            Series s = series(f.get("number"));
            if (s != null) p = find(d.providers, x -> x.id.equals(s.prepaid));
        }
        if (p == null) throw new Fail("Please select your provider");
        String pid = p.id;
        List<Ans> list = new ArrayList<>();
        d.plans.stream().filter(x -> x.provider.equals(pid)).forEach(x -> list.add(new Ans().with("desc", x.desc).with("amount", x.amount)));
        return ok(list.isEmpty() ? "No plans available for " + p.name : "").with("plans", list);
    }

    // ---- payments ----

    private void checkLimits(Provider p, BigDecimal amt) {
        if (amt.compareTo(dec(p.min)) < 0 || amt.compareTo(dec(p.max)) > 0)
            throw new Fail(p.name + " accepts amounts from Rs " + p.min + " to Rs " + p.max);
    }

    private Txn charge(User u, Provider p, String number, String circle, BigDecimal amt, String details) {
        Txn t = new Txn("Recharge", p.service, p.id, p.name, p.logo, number, circle, details);
        return b.pay(u, t, amt, earned(commissionFor(u, p), amt));
    }

    private Ans recharge(Form f) {
        User u = b.user(f);
        String service = f.req("service_type", "the service type");
        Provider p = provider(f.get("provider_id"), service);
        String number = f.req("number", "the number");
        boolean ok = service.equals("4") ? number.matches("\\d{8,12}") : number.matches("\\d{10}");
        if (!ok) throw new Fail("Please enter a valid " + serviceName(service) + " number"
                + (service.equals("4") ? " (8 to 12 digits)" : " (10 digits)"));
        String circle = f.get("circle");
        if (!circle.isEmpty() && !d.circles.contains(circle)) throw new Fail("Please select a valid circle");
        BigDecimal amt = amount(f.req("amount", "the amount"));
        checkLimits(p, amt);
        b.checkPin(u, f.get("pin"));
        String details = serviceName(service) + " recharge" + (f.get("special").equalsIgnoreCase("Special") ? " (Special)" : "");
        if (service.equals("3")) details += " of account " + f.req("special", "the account number");
        Txn t = charge(u, p, number, circle, amt, details);
        return ok(p.name + " recharge of Rs " + t.amount + " for " + number + " successful")
                .with("status", t.status).with("opid_id", t.opid);
    }

    private Ans dthInfo(Form f) {
        b.user(f);
        String number = f.req("number", "the DTH number");
        Provider p = provider(f.get("provider_id"), "4");
        DthSub s = find(d.dth_subscribers, x -> x.provider.equals(p.id) && x.number.equals(number));
        if (s == null) throw new Fail("No " + p.name + " subscriber with number " + number);
        return ok("").with("VC", s.number).with("dth_Name", s.name).with("dth_Rmn", s.rmn).with("dth_Balance", s.balance)
                .with("dth_Monthly", s.monthly).with("dth_Next_recharge", s.next_recharge).with("dth_Address", s.address)
                .with("dth_City", s.city).with("dth_Plan", s.plan).with("dth_State", s.state).with("dth_Pin", s.pin)
                .with("dth_District", s.district);
    }

    private Bill unpaidBill(Provider p, String account) {
        Bill bill = find(d.bills, x -> x.provider.equals(p.id) && x.account.equals(account) && !"1".equals(x.paid));
        if (bill == null) throw new Fail("No unpaid " + p.name + " bill for account " + account);
        return bill;
    }

    private Ans fetchBill(Form f) {
        b.user(f);
        String account = f.req("account_number", "the account number");
        Provider p = provider(f.get("provider_id"), "7");
        Bill bill = unpaidBill(p, account);
        return ok("Bill fetched").with("service", p.name).with("account", bill.account).with("name", bill.name)
                .with("amount", bill.amount);
    }

    private Ans payBill(Form f) {
        User u = b.user(f);
        String account = f.req("account", "the account number");
        Provider p = provider(f.get("provider_id"), "7");
        Bill bill = unpaidBill(p, account);
        BigDecimal amt = amount(f.req("bill_amount", "the bill amount"));
        if (amt.compareTo(dec(bill.amount)) != 0) throw new Fail("The amount does not match the bill (Rs " + bill.amount + ")");
        Txn t = charge(u, p, account, "", amt, "Electricity bill of " + bill.name);
        bill.paid = "1";
        return ok("Bill of Rs " + t.amount + " paid for account " + account + " (" + bill.name + "). Operator id " + t.opid);
    }

    // ---- commission structure ----

    private Ans commissionStructure(Form f) {
        User u = b.user(f);
        String service = f.get("service");
        if (!service.isEmpty() && service(service) == null) throw new Fail("Unknown service " + service);
        List<Ans> list = new ArrayList<>();
        for (Provider p : d.providers) {
            Commission c = commissionFor(u, p);
            if (c == null || (!service.isEmpty() && !p.service.equals(service))) continue;
            boolean surcharge = c.type.toLowerCase().startsWith("surcharge");
            list.add(new Ans().with("service", serviceName(p.service)).with("operator_name", p.name).with("operator_code", p.code)
                    .with("is_active", "1").with("ret_commission_type", c.type).with("billing_model", surcharge ? "P2A" : "P2P")
                    .with("hsn_sac_code", "998599").with("ret_gst", u.gst_no.isEmpty() ? "0" : GST.toPlainString())
                    .with("ret_tds", TDS.toPlainString()).with("ret_commission", c.amount)
                    .with("recharge_min", p.min).with("recharge_max", p.max));
        }
        return ok(list.isEmpty() ? "No commission set" : "").with("slab", list);
    }

    private Ans newCommissionStructure(Form f) {
        User u = b.user(f);
        List<Ans> list = new ArrayList<>();
        for (Provider p : d.providers) {
            Commission c = commissionFor(u, p);
            if (c != null) list.add(new Ans().with("provider", p.name).with("service", serviceName(p.service))
                    .with("type", c.type).with("amount", c.amount));
        }
        return ok(list.isEmpty() ? "No commission set" : "").with("slab", list);
    }
}
