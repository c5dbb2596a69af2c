/*
 * Binds one message row built from item_msg_ai: a LinearLayout root holding the avatar, content
 * and time TextViews. inflate loads and optionally attaches the layout, and bind finds the three
 * children in that order, creating the binding only if all of them exist.
 */
package com.lanmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmevan.app.R;

public final class ItemMsgAiBinding implements ViewBinding {
    public final TextView avatar;
    public final TextView content;
    private final LinearLayout rootView;
    public final TextView time;

    private ItemMsgAiBinding(LinearLayout rootView, TextView avatar, TextView content, TextView time) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.content = content;
        this.time = time;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemMsgAiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMsgAiBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind receives the row's own root; with attachToParent true a
        // parent must be given, since addView is called on it.
        View view = inflater.inflate(R.layout.item_msg_ai, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Each found view leads to the next check; a miss leaves id at that view's ID, so with content
     * absent the exception names content and time is never searched. A root that is not a
     * LinearLayout fails at the cast.
     */
    public static ItemMsgAiBinding bind(View rootView) {
        int id = R.id.avatar;
        TextView avatar = ViewBindings.findChildViewById(rootView, id);
        if (avatar != null) {
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content != null) {
                id = R.id.time;
                TextView time = ViewBindings.findChildViewById(rootView, id);
                if (time != null) {
                    return new ItemMsgAiBinding((LinearLayout) rootView, avatar, content, time);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
