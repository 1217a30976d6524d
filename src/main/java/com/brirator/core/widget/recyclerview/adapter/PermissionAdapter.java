/*
 * Binds a list of string maps to permission rows. Each position's map supplies an icon resource
 * name, a title and a description. These are pushed into a PermissionViewHolder built by its own
 * factory.
 */
package com.brirator.core.widget.recyclerview.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brirator.core.widget.recyclerview.viewholder.PermissionViewHolder;

import java.util.List;
import java.util.Map;

public class PermissionAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference rather than copied, so outside edits show only after the adapter is
     * notified.
     */
    private List<Map<String, String>> items;

    
    public PermissionAdapter(Context context, List<Map<String, String>> items) {
        this.context = context;
        this.items = items;
    }

    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return PermissionViewHolder.createViewHolder(context);
    }

    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Reads the keys icon, name and des. The cast holds because onCreateViewHolder only ever
        // makes PermissionViewHolder instances, whatever the viewType.
        Map<String, String> item = items.get(position);
        ((PermissionViewHolder) viewHolder).setIcon(item.get("icon")).setName(item.get("name")).setDes(item.get("des"));
    }

    
    @Override
    public int getItemCount() {
        return items.size();
    }
}
