/*
 * Binds the day layout, whose root TextView is also the only exposed view, so no child lookup
 * takes place and bind just null-checks and casts.
 */
package com.lanmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lanmevan.app.R;

public final class ItemDayBinding implements ViewBinding {
    public final TextView dayText;
    private final TextView rootView;

    private ItemDayBinding(TextView rootView, TextView dayText) {
        this.rootView = rootView;
        this.dayText = dayText;
    }

    public TextView getRoot() {
        return this.rootView;
    }

    public static ItemDayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemDayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_day, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemDayBinding bind(View rootView) {
        if (rootView != null) {
            // The root is reused as dayText, so getRoot() and dayText return the same object, and
            // setting text on either changes that one view.
            TextView dayText = (TextView) rootView;
            return new ItemDayBinding(dayText, dayText);
        }
        throw new NullPointerException("rootView");
    }
}
