/*
 * Wraps the main screen's inflated view tree and exposes its sixteen child views as final fields,
 * so callers reach them without repeated lookups. A binding comes either from one of the two
 * inflate overloads, which load activity_main and then call bind, or from passing an already
 * inflated tree straight to bind. bind resolves each child ID in a fixed order and constructs the
 * object only when every lookup succeeds, so a returned binding never holds a null view field.
 */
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

public final class ActivityMainBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it typed as FrameLayout; bind
     * casts the view it is given to that type.
     */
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
     * Private so every instance goes through bind, which checks each argument for null before
     * calling here; the constructor itself only stores references and does no checking.
     */
    private ActivityMainBinding(FrameLayout rootView, ImageButton btnImage, ImageButton btnMore, ImageButton btnSend, ImageButton btnSettings, ImageButton btnTop, LinearLayout chipsRow, HorizontalScrollView chipsScroll, ImageView imgPreview, TextView imgPreviewCancel, FrameLayout imgPreviewWrap, EditText inputText, RecyclerView recycler, TextView tbAvatar, TextView tbName, TextView tbStatus, LinearLayout topbar) {
        this.rootView = rootView;
        this.btnImage = btnImage;
        this.btnMore = btnMore;
        this.btnSend = btnSend;
        this.btnSettings = btnSettings;
        this.btnTop = btnTop;
        this.chipsRow = chipsRow;
        this.chipsScroll = chipsScroll;
        this.imgPreview = imgPreview;
        this.imgPreviewCancel = imgPreviewCancel;
        this.imgPreviewWrap = imgPreviewWrap;
        this.inputText = inputText;
        this.recycler = recycler;
        this.tbAvatar = tbAvatar;
        this.tbName = tbName;
        this.tbStatus = tbStatus;
        this.topbar = topbar;
    }

    /**
     * Returns the same view that was passed to bind, the top of the tree whose descendants the
     * public fields point into.
     */
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and without attaching; the caller places getRoot into the hierarchy
     * itself.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the returned view is the layout's own root rather than
        // parent, while a non-null parent still supplies layout params. Attaching is done by hand
        // below, so passing true with a null parent fails with a NullPointerException at addView.
        View view = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks up each required child by ID in the fixed order btnImage through topbar, going one
     * nesting level deeper per successful lookup. The first null result falls out of all the
     * nested ifs to the throw below, so later IDs are never looked up once one is missing.
     */
    public static ActivityMainBinding bind(View rootView) {
        // id is reassigned before every lookup so that, on failure, it still names the view that
        // was not found.
        int id = R.id.btnImage;
        ImageButton btnImage = ViewBindings.findChildViewById(rootView, id);
        if (btnImage != null) {
            id = R.id.btnMore;
            ImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
            if (btnMore != null) {
                id = R.id.btnSend;
                ImageButton btnSend = ViewBindings.findChildViewById(rootView, id);
                if (btnSend != null) {
                    id = R.id.btnSettings;
                    ImageButton btnSettings = ViewBindings.findChildViewById(rootView, id);
                    if (btnSettings != null) {
                        id = R.id.btnTop;
                        ImageButton btnTop = ViewBindings.findChildViewById(rootView, id);
                        if (btnTop != null) {
                            id = R.id.chipsRow;
                            LinearLayout chipsRow = ViewBindings.findChildViewById(rootView, id);
                            if (chipsRow != null) {
                                id = R.id.chipsScroll;
                                HorizontalScrollView chipsScroll = ViewBindings.findChildViewById(rootView, id);
                                if (chipsScroll != null) {
                                    id = R.id.imgPreview;
                                    ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
                                    if (imgPreview != null) {
                                        id = R.id.imgPreviewCancel;
                                        TextView imgPreviewCancel = ViewBindings.findChildViewById(rootView, id);
                                        if (imgPreviewCancel != null) {
                                            id = R.id.imgPreviewWrap;
                                            FrameLayout imgPreviewWrap = ViewBindings.findChildViewById(rootView, id);
                                            if (imgPreviewWrap != null) {
                                                id = R.id.inputText;
                                                EditText inputText = ViewBindings.findChildViewById(rootView, id);
                                                if (inputText != null) {
                                                    id = R.id.recycler;
                                                    RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
                                                    if (recycler != null) {
                                                        id = R.id.tbAvatar;
                                                        TextView tbAvatar = ViewBindings.findChildViewById(rootView, id);
                                                        if (tbAvatar != null) {
                                                            id = R.id.tbName;
                                                            TextView tbName = ViewBindings.findChildViewById(rootView, id);
                                                            if (tbName != null) {
                                                                id = R.id.tbStatus;
                                                                TextView tbStatus = ViewBindings.findChildViewById(rootView, id);
                                                                if (tbStatus != null) {
                                                                    id = R.id.topbar;
                                                                    LinearLayout topbar = ViewBindings.findChildViewById(rootView, id);
                                                                    if (topbar != null) {
                                                                        // Reached only when all sixteen lookups are
                                                                        // non-null; the cast is where a root that is not a
                                                                        // FrameLayout fails with a ClassCastException.
                                                                        return new ActivityMainBinding((FrameLayout) rootView, btnImage, btnMore, btnSend, btnSettings, btnTop, chipsRow, chipsScroll, imgPreview, imgPreviewCancel, imgPreviewWrap, inputText, recycler, tbAvatar, tbName, tbStatus, topbar);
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
