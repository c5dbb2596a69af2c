/*
 * Binds the chip layout, whose root is itself a single TextView with no child views to look up, so
 * bind only null-checks and casts the passed view.
 */
package com.lanmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lanmevan.app.R;

public final class ItemChipBinding implements ViewBinding {
    private final TextView rootView;

    private ItemChipBinding(TextView rootView) {
        this.rootView = rootView;
    }

    public TextView getRoot() {
        return this.rootView;
    }

    public static ItemChipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemChipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_chip, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * A null rootView throws NullPointerException with the message rootView; a non-null view that
     * is not a TextView throws ClassCastException from the cast.
     */
    public static ItemChipBinding bind(View rootView) {
        if (rootView != null) {
            return new ItemChipBinding((TextView) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
