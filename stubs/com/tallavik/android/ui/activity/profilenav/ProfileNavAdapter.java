package com.tallavik.android.ui.activity.profilenav;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallavik.android.ui.activity.profilenav.databinding.ProfileNavItem;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the account SDK's ProfileNavAdapter: the rows of the profile drawer. */
public class ProfileNavAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<ProfileNavItem> items = new ArrayList<>();

    public void addItem(ProfileNavItem item) {
        addItemAt(items.size(), item);
    }

    public void addItemAt(int position, ProfileNavItem item) {
        if (position < 0 || position > items.size()) position = items.size();
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    /** The position of the row with the id, or -1. */
    public int getItemPositionById(int id) {
        for (int i = 0; i < items.size(); i++) if (items.get(i).getId() == id) return i;
        return -1;
    }

    public ProfileNavItem getItemById(int id) {
        int position = getItemPositionById(id);
        return position == -1 ? null : items.get(position);
    }

    /** One view type per row kind. */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getClass().getName().hashCode();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ProfileNavItem kind = null;
        for (ProfileNavItem item : items) if (item.getClass().getName().hashCode() == viewType) kind = item;
        View view = kind.createView(parent);
        return new RecyclerView.ViewHolder(view) {};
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
