/*
 * Shows the dashboard's grid of service icons and turns a tap on a cell into navigation to the
 * matching screen. The adapter holds two parallel lists, labels and drawable resource ids, read at
 * the same position, and only the label list sets the item count. Each bind fills the label and
 * image, then attaches a click listener. That listener compares the label text, ignoring case,
 * against a fixed set of names and starts the Activity that belongs to the match. For screens that
 * serve more than one service, it adds extras that tell the screen which mode to open in.
 */
package com.lanbefen.moneypay.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.moneypay.Activities.AddTeamActivity;
import com.lanbefen.moneypay.Activities.ElectricityActivity;
import com.lanbefen.moneypay.Activities.LandlineActivity;
import com.lanbefen.moneypay.Activities.MemberListActivity;
import com.lanbefen.moneypay.Activities.MoneyTransfer.MoneyTransEnterNumberActivity;
import com.lanbefen.moneypay.Activities.PzDmrActivity;
import com.lanbefen.moneypay.Activities.RechargeActivity;
import com.lanbefen.moneypay.Activities.RequestMoneyActivity;
import com.lanbefen.moneypay.Activities.SendMoneyActivity;
import com.lanbefen.moneypay.Activities.TransactionHistoryActivity;
import com.lanbefen.moneypay.R;

import java.util.List;

public class DashboardIconAdapter extends RecyclerView.Adapter<DashboardIconAdapter.ViewHolder> {

    /**
     * Context used both to build each Intent and to start it, so it has to be able to launch
     * activities.
     */
    Context context;
    /**
     * Display labels that also act as routing keys: renaming one in the caller changes which
     * screen, if any, its tap opens.
     */
    List<String> iconNameList;
    /**
     * Drawable resource ids matched to labels by index, so iconList.get(2) is the picture for
     * iconNameList.get(2).
     */
    List<Integer> iconList;

    public DashboardIconAdapter(Context context, List<String> iconNameList, List<Integer> iconList) {
        this.context = context;
        this.iconNameList = iconNameList;
        this.iconList = iconList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the cell to the list
        // itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_recycler_cell, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.iconName.setText(iconNameList.get(position));
        holder.iconImage.setImageResource(iconList.get(position));
        // Setting a listener replaces any listener left on this recycled holder by an earlier
        // bind, so one click starts only one screen.
        holder.iconClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Labels are tested top to bottom and the first match wins. A label that matches
                // none of these names gets a listener that does nothing. The position compared is
                // the one captured when the row was bound.
                if (iconNameList.get(position).equalsIgnoreCase("Mobile Prepaid")) {
                    Intent intent = new Intent(context, RechargeActivity.class);
                    // One RechargeActivity serves three services, told apart by the "type" extra:
                    // 0 here for prepaid, 1 for postpaid and 2 for DTH.
                    intent.putExtra("type", 0);
                    context.startActivity(intent);
                } else if (iconNameList.get(position).equalsIgnoreCase("Mobile Postpaid")) {
                    Intent intent = new Intent(context, RechargeActivity.class);
                    intent.putExtra("type", 1);
                    context.startActivity(intent);
                } else if (iconNameList.get(position).equalsIgnoreCase("DTH")) {
                    Intent intent = new Intent(context, RechargeActivity.class);
                    intent.putExtra("type", 2);
                    context.startActivity(intent);
                } else if (iconNameList.get(position).equalsIgnoreCase("Landline")) {
                    context.startActivity(new Intent(context, LandlineActivity.class));
                } else if (iconNameList.get(position).equalsIgnoreCase("Electricity")) {
                    context.startActivity(new Intent(context, ElectricityActivity.class));
                } else if (iconNameList.get(position).equalsIgnoreCase("Recharge History")) {
                    Intent intent = new Intent(context, TransactionHistoryActivity.class);
                    context.startActivity(intent);
                } else if (iconNameList.get(position).equalsIgnoreCase("Money Transfer")) {
                    Intent intent = new Intent(context, MoneyTransEnterNumberActivity.class);
                    context.startActivity(intent);
                } else if (iconNameList.get(position).equalsIgnoreCase("Add Team")) {
                    Intent intent = new Intent(context, AddTeamActivity.class);
                    // The "from" extra tells AddTeamActivity that it was opened from the
                    // dashboard.
                    intent.putExtra("from", "dashboard");
                    context.startActivity(intent);
                } else if (iconNameList.get(position).equalsIgnoreCase("My DSE")) {
                    Intent intent = new Intent(context, MemberListActivity.class);
                    // MemberListActivity is shared by two dashboard entries; "user_type" selects
                    // DSE here and Retailer in the next branch.
                    intent.putExtra("user_type", "DSE");
                    context.startActivity(intent);
                } else if (iconNameList.get(position).equalsIgnoreCase("My Retailer")) {
                    Intent intent = new Intent(context, MemberListActivity.class);
                    intent.putExtra("user_type", "Retailer");
                    context.startActivity(intent);
                } else if (iconNameList.get(position).equalsIgnoreCase("Send Money")) {
                    Intent intent = new Intent(context, SendMoneyActivity.class);
                    context.startActivity(intent);
                } else if (iconNameList.get(position).equalsIgnoreCase("Request Money")) {
                    Intent intent = new Intent(context, RequestMoneyActivity.class);
                    context.startActivity(intent);
                } else if (iconNameList.get(position).equalsIgnoreCase("DMR")) {
                    Intent intent = new Intent(context, PzDmrActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the label list alone, so the icon list must hold at least as many
        // entries for onBindViewHolder's get(position) to succeed.
        return iconNameList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iconImage;
        TextView iconName;
        LinearLayout iconClick;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The three views are looked up once per holder so every later bind reuses them;
            // icon_layout, not the whole item view, is the clickable area.
            iconImage = itemView.findViewById(R.id.item_image);
            iconName = itemView.findViewById(R.id.item_name);
            iconClick = itemView.findViewById(R.id.icon_layout);
        }
    }
}
