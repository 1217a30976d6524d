/*
 * Wraps a code-built PermissionItemView as a RecyclerView row. The static factory creates the
 * view, and each setter returns the holder so one bind call can chain icon, name and description.
 */
package com.brirator.core.widget.recyclerview.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.widget.recyclerview.viewitem.PermissionItemView;

public class PermissionViewHolder extends RecyclerView.ViewHolder {

    private PermissionItemView permissionItemView;


    private PermissionViewHolder(View itemView) {
        super(itemView);
        // The cast is sound because the private constructor is reached only through
        // createViewHolder.
        this.permissionItemView = (PermissionItemView) itemView;
    }


    public static PermissionViewHolder createViewHolder(Context context) {
        return new PermissionViewHolder(new PermissionItemView(context));
    }


    public PermissionViewHolder setIcon(String icon) {
        // The icon argument is a drawable resource name, resolved through ResourceUtil on every
        // bind.
        this.permissionItemView.setPermissionIcon(ResourceUtil.findDrawableByName(icon));
        return this;
    }


    public PermissionViewHolder setName(String name) {
        this.permissionItemView.setNameText(name);
        return this;
    }


    public PermissionViewHolder setDes(String des) {
        this.permissionItemView.setDesText(des);
        return this;
    }
}
