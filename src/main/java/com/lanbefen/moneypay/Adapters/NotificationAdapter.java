/*
 * Binds a list of notifications to rows inflated from the notification cell layout, one row per
 * element in list order. The list is kept by reference as passed in, so changes to it appear only
 * after the adapter is told to refresh.
 */
package com.lanbefen.moneypay.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.moneypay.Models.NotificationResponse.Notification;
import com.lanbefen.moneypay.R;

import java.util.List;

/**
 * One row per notification: title, message and date.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    Context context;
    /**
     * Held as passed and may be null, which getItemCount turns into zero rows.
     */
    List<Notification> notificationList;

    public NotificationAdapter(Context context, List<Notification> notificationList) {
        this.context = context;
        this.notificationList = notificationList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row gets the parent's layout
        // params and RecyclerView attaches it itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_cell_design, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // RecyclerView only binds positions below getItemCount, so these get calls stay in range.
        holder.titleText.setText(notificationList.get(position).getTitle());
        holder.messageText.setText(notificationList.get(position).getMessage());
        holder.dateText.setText(notificationList.get(position).getDate());
    }

    @Override
    public int getItemCount() {
        // A null list (no "notification" key in the answer) shows no rows.
        return notificationList == null ? 0 : notificationList.size();
    }

    /**
     * Looks up the three text views once per row, so binding only has to set text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView messageText;
        TextView dateText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.notification_title_text);
            messageText = itemView.findViewById(R.id.notification_message_text);
            dateText = itemView.findViewById(R.id.notification_date_text);
        }
    }
}
