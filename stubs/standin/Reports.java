// Stand-in for the app's backend (not the real one): transaction history, wallet history, ledger,
// disputes, fund received, send-money and request-money reports. Lists are newest first.
package standin;

import standin.StandInBackend.Ans;
import standin.StandInBackend.Data;
import standin.StandInBackend.Dispute;
import standin.StandInBackend.Fail;
import standin.StandInBackend.Form;
import standin.StandInBackend.Ledger;
import standin.StandInBackend.MoneyRequest;
import standin.StandInBackend.Transfer;
import standin.StandInBackend.Txn;
import standin.StandInBackend.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import static standin.StandInBackend.date;
import static standin.StandInBackend.find;
import static standin.StandInBackend.inRange;
import static standin.StandInBackend.now;
import static standin.StandInBackend.ok;

final class Reports {
    private final StandInBackend b;
    private final Data d;

    Reports(StandInBackend b) {
        this.b = b;
        this.d = b.d;
        b.on("getTransactionHistoryAPI", this::history);
        b.on("receiverMoneyReportsAPI", this::walletHistory);
        b.on("getLedgerReportAPI", this::ledger);
        b.on("getDisputeReportAPI", this::disputes);
        b.on("saveDisputeAPI", this::saveDispute);
        b.on("getFundReceivedAPI", this::fundReceived);
        b.on("sendMoneyReportAPI", this::sendMoneyReport);
        b.on("requestMoneyReportAPI", this::requestMoneyReport);
    }

    /** The matching items, newest first. */
    private static <T> List<T> newest(List<T> list, Predicate<T> p) {
        List<T> out = StandInBackend.filter(list, p);
        Collections.reverse(out);
        return out;
    }

    private static boolean any(String filter, String value) { return filter.isEmpty() || filter.equalsIgnoreCase(value); }

    private static Ans list(String key, List<Ans> items) {
        return ok(items.isEmpty() ? "No data found" : "").with(key, items);
    }

    private Ans history(Form f) {
        User u = b.user(f);
        String service = f.get("service_id"), provider = f.get("provider_id"), type = f.get("transaction_type"),
                status = f.get("status"), from = date(f, "from_date"), to = date(f, "to_date"), number = f.get("number");
        List<Ans> items = new ArrayList<>();
        for (Txn t : newest(d.transactions, t -> t.user.equals(u.id) && any(service, t.service) && any(provider, t.provider)
                && any(type, t.type) && any(status, t.status) && inRange(t.time, from, to) && t.number.contains(number))) {
            StandInBackend.Service s = find(d.services, x -> x.id.equals(t.service));
            String kind = s == null ? t.type : s.name;
            items.add(new Ans().with("mobile_number", t.number).with("circle_name", t.circle).with("amount", t.amount)
                    .with("status", t.status).with("opid", t.opid).with("provider_name", t.provider_name)
                    .with("transaction_date", t.time).with("wallet_id", t.id).with("transaction_type", t.type)
                    .with("user_old_balance", t.old_balance).with("user_new_balance", t.new_balance).with("ref_number", t.ref_number)
                    .with("recharge_path", "App").with("ip_address", "").with("disputed", t.disputed).with("provider_type", kind)
                    .with("transaction_details", t.details).with("Commission_rt", t.commission).with("user_name", u.name)
                    .with("provider_image", b.logoUrl(t.logo)));
        }
        return list("all_history", items);
    }

    private Ans walletHistory(Form f) {
        User u = b.user(f);
        String from = date(f, "from_date"), to = date(f, "to_date"), type = f.get("transaction_type");
        List<Ans> items = new ArrayList<>();
        for (Ledger l : newest(d.ledger, l -> l.user.equals(u.id) && inRange(l.time, from, to) && any(type, l.type)))
            items.add(new Ans().with("ref_number", l.ref).with("transaction_date", l.time).with("user_name", l.party)
                    .with("transaction_details", l.details).with("transaction_type", l.type)
                    .with("amount", l.debit.isEmpty() ? l.credit : l.debit).with("user_new_balance", l.new_balance));
        return list("wallet_history", items);
    }

    private Ans ledger(Form f) {
        User u = b.user(f);
        String from = date(f, "from_date"), to = date(f, "to_date");
        List<Ans> items = new ArrayList<>();
        for (Ledger l : newest(d.ledger, l -> l.user.equals(u.id) && inRange(l.time, from, to)))
            items.add(new Ans().with("transaction_date", l.time).with("transaction_type", l.type)
                    .with("user_new_balance", l.new_balance).with("debit_amount", l.debit).with("credit_amount", l.credit));
        return list("ledger_report", items);
    }

    private Ans disputes(Form f) {
        User u = b.user(f);
        String from = date(f, "from_date"), to = date(f, "to_date");
        List<Ans> items = new ArrayList<>();
        for (Dispute x : newest(d.disputes, x -> x.user.equals(u.id))) {
            Txn t = find(d.transactions, y -> y.id.equals(x.wallet_id));
            if (t == null || !inRange(t.time, from, to)) continue;
            items.add(new Ans().with("transaction_date", t.time).with("transaction_type", t.type)
                    .with("reference_number", t.ref_number).with("opid", t.opid).with("mobile_number", t.number)
                    .with("provider_circle", t.provider_name + (t.circle.isEmpty() ? "" : " (" + t.circle + ")"))
                    .with("user_old_balance", t.old_balance).with("actual_amount", t.cost).with("amount", t.amount)
                    .with("user_new_balance", t.new_balance));
        }
        return list("dispute_report", items);
    }

    private Ans saveDispute(Form f) {
        User u = b.user(f);
        String walletId = f.req("wallet_id", "the transaction");
        String text = f.req("dispute", "the dispute");
        Txn t = find(d.transactions, x -> x.id.equals(walletId) && x.user.equals(u.id));
        if (t == null) throw new Fail("Transaction " + walletId + " not found");
        if (find(d.disputes, x -> x.wallet_id.equals(walletId) && x.status.equals("Open")) != null)
            throw new Fail("A dispute is already open for transaction " + walletId);
        Dispute x = new Dispute();
        x.wallet_id = walletId; x.user = u.id; x.text = text; x.time = now(); x.status = "Open";
        d.disputes.add(x);
        t.disputed = "1";
        return ok("Dispute raised for transaction " + walletId);
    }

    private Ans fundReceived(Form f) {
        User u = b.user(f);
        String from = date(f, "from_date"), to = date(f, "to_date"), ref = f.get("reference_no").toLowerCase();
        List<Ans> items = new ArrayList<>();
        for (Transfer t : newest(d.transfers, t -> t.to.equals(u.id) && inRange(t.time, from, to)
                && t.ref.toLowerCase().contains(ref)))
            items.add(new Ans().with("api_number", t.id).with("transaction_date", t.time).with("user_old_balance", t.to_old)
                    .with("amount", t.amount).with("user_new_balance", t.to_new).with("transaction_type", t.mode)
                    .with("ref_number", t.ref).with("comment", t.comment));
        return list("all_transactions", items);
    }

    private Ans sendMoneyReport(Form f) {
        User u = b.user(f);
        List<Ans> items = new ArrayList<>();
        for (Transfer t : newest(d.transfers, t -> t.from.equals(u.id)))
            items.add(new Ans().with("user_name", b.nameOf(t.to)).with("transaction_date", t.time)
                    .with("user_old_balance", t.from_old).with("amount", t.amount).with("user_new_balance", t.from_new)
                    .with("transaction_type", t.mode).with("ref_number", t.ref).with("comment", t.comment));
        return list("fund_transfered", items);
    }

    private Ans requestMoneyReport(Form f) {
        User u = b.user(f);
        List<Ans> items = new ArrayList<>();
        for (MoneyRequest r : newest(d.requests, r -> r.user.equals(u.id)))
            items.add(new Ans().with("api_number", r.id).with("transaction_date", r.time).with("user_old_balance", r.balance)
                    .with("amount", r.amount).with("user_new_balance", r.balance).with("transaction_type", r.mode)
                    .with("ref_number", r.ref).with("comment", r.comment.isEmpty() ? r.status : r.comment + " (" + r.status + ")"));
        return list("fund_request", items);
    }
}
