/*
 * Inflates item_msg_user and looks up its content text, thumbnail image and time text, keeping
 * them as fields for ChatAdapter's user rows. inflate always inflates the view unattached and then
 * adds it to the parent itself when asked. bind looks up the three children in order and fails on
 * the first one that is missing.
 */
package com.lanmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmevan.app.R;

/**
 * Binds item_msg_user, a LinearLayout root with content, imgThumb and time.
 */
public final class ItemMsgUserBinding implements ViewBinding {
    public final TextView content;
    public final ImageView imgThumb;
    private final LinearLayout rootView;
    public final TextView time;

    private ItemMsgUserBinding(LinearLayout rootView, TextView content, ImageView imgThumb, TextView time) {
        this.rootView = rootView;
        this.content = content;
        this.imgThumb = imgThumb;
        this.time = time;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemMsgUserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMsgUserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so that bind receives the row root itself. attachToParent requires a
        // non-null parent.
        View view = inflater.inflate(R.layout.item_msg_user, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemMsgUserBinding bind(View rootView) {
        // id is reassigned before each lookup, so the exception below names the view that was
        // missing.
        int id = R.id.content;
        TextView content = ViewBindings.findChildViewById(rootView, id);
        if (content != null) {
            id = R.id.imgThumb;
            ImageView imgThumb = ViewBindings.findChildViewById(rootView, id);
            if (imgThumb != null) {
                id = R.id.time;
                TextView time = ViewBindings.findChildViewById(rootView, id);
                if (time != null) {
                    // The cast requires the layout's root to be a LinearLayout.
                    return new ItemMsgUserBinding((LinearLayout) rootView, content, imgThumb, time);
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
