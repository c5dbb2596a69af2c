package com.lanmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmevan.app.R;

/**
 * Typed references to the views of the activity_main layout, resolved once in bind. The
 * constructor is private and called only after every lookup succeeded, so no field is ever null.
 */
public final class ActivityMainBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageButton btnImage;
    public final ImageButton btnMore;
    public final ImageButton btnSend;
    public final ImageButton btnSettings;
    public final ImageButton btnTop;
    public final LinearLayout chipsRow;
    public final HorizontalScrollView chipsScroll;
    public final ImageView imgPreview;
    public final TextView imgPreviewCancel;
    public final FrameLayout imgPreviewWrap;
    public final EditText inputText;
    public final RecyclerView recycler;
    public final TextView tbAvatar;
    public final TextView tbName;
    public final TextView tbStatus;
    public final LinearLayout topbar;

    /**
     * Arguments must follow the field order. Several share a type (five ImageButtons, four
     * TextViews), so a swapped pair would still compile but bind the wrong view.
     */
    private ActivityMainBinding(FrameLayout rootView, ImageButton imageButton, ImageButton imageButton2, ImageButton imageButton3, ImageButton imageButton4, ImageButton imageButton5, LinearLayout linearLayout, HorizontalScrollView horizontalScrollView, ImageView imageView, TextView textView, FrameLayout frameLayout, EditText editText, RecyclerView recyclerView, TextView textView2, TextView textView3, TextView textView4, LinearLayout linearLayout2) {
        this.rootView = rootView;
        this.btnImage = imageButton;
        this.btnMore = imageButton2;
        this.btnSend = imageButton3;
        this.btnSettings = imageButton4;
        this.btnTop = imageButton5;
        this.chipsRow = linearLayout;
        this.chipsScroll = horizontalScrollView;
        this.imgPreview = imageView;
        this.imgPreviewCancel = textView;
        this.imgPreviewWrap = frameLayout;
        this.inputText = editText;
        this.recycler = recyclerView;
        this.tbAvatar = textView2;
        this.tbName = textView3;
        this.tbStatus = textView4;
        this.topbar = linearLayout2;
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, the root's XML layout params are not resolved against any container, and the
     * view is left unattached.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attach false, so the parent only supplies layout params
     * and the view is added separately. If attachToParent is true, parent must not be null or
     * addView throws.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks up each required child in a fixed order and stops at the first one that is absent. id
     * is reassigned before every lookup so the exception below names exactly that view.
     */
    public static ActivityMainBinding bind(View rootView) {
        int id = R.id.btnImage;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (imageButton != null) {
            id = R.id.btnMore;
            ImageButton imageButton2 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (imageButton2 != null) {
                id = R.id.btnSend;
                ImageButton imageButton3 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                if (imageButton3 != null) {
                    id = R.id.btnSettings;
                    ImageButton imageButton4 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                    if (imageButton4 != null) {
                        id = R.id.btnTop;
                        ImageButton imageButton5 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                        if (imageButton5 != null) {
                            id = R.id.chipsRow;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (linearLayout != null) {
                                id = R.id.chipsScroll;
                                HorizontalScrollView horizontalScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
                                if (horizontalScrollView != null) {
                                    id = R.id.imgPreview;
                                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (imageView != null) {
                                        id = R.id.imgPreviewCancel;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (textView != null) {
                                            id = R.id.imgPreviewWrap;
                                            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (frameLayout != null) {
                                                id = R.id.inputText;
                                                EditText editText = (EditText) ViewBindings.findChildViewById(rootView, id);
                                                if (editText != null) {
                                                    id = R.id.recycler;
                                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                    if (recyclerView != null) {
                                                        id = R.id.tbAvatar;
                                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (textView2 != null) {
                                                            id = R.id.tbName;
                                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (textView3 != null) {
                                                                id = R.id.tbStatus;
                                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (textView4 != null) {
                                                                    id = R.id.topbar;
                                                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                    if (linearLayout2 != null) {
                                                                        // Reached only when all sixteen children were found.
                                                                        // The root must also be a FrameLayout, or this cast
                                                                        // throws ClassCastException.
                                                                        return new ActivityMainBinding((FrameLayout) rootView, imageButton, imageButton2, imageButton3, imageButton4, imageButton5, linearLayout, horizontalScrollView, imageView, textView, frameLayout, editText, recyclerView, textView2, textView3, textView4, linearLayout2);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the ID whose lookup returned null, so the message carries its resource
        // name, e.g. "com.lanmevan.app:id/tbStatus" when only tbStatus is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
