package com.tallavik.android.ui.activity.account;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import android.view.ViewGroup;

import com.tallavik.android.ui.activity.account.databinding.AccountItem;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the account SDK's AccountAdapter: the rows of the account screen. */
public class AccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<AccountItem> items = new ArrayList<>();

    /** Adds the row at the position, or at the end when it is -1. */
    public void addItem(AccountItem item, int position) {
        if (position < 0 || position > items.size()) position = items.size();
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public int getItemPositionById(int id) {
        for (int i = 0; i < items.size(); i++) if (items.get(i).getId() == id) return i;
        return -1;
    }

    public AccountItem getItemById(int id) {
        int position = getItemPositionById(id);
        return position == -1 ? null : items.get(position);
    }

    public AccountItem getItemByPosition(int position) {
        return position < 0 || position >= items.size() ? null : items.get(position);
    }

    /** One view type per row kind. */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getClass().getName().hashCode();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AccountItem kind = null;
        for (AccountItem item : items) if (item.getClass().getName().hashCode() == viewType) kind = item;
        return new RecyclerView.ViewHolder(kind.createView(parent)) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        items.get(position).bind(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
