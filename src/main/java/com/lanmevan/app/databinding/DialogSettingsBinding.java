/*
 * Holds the settings dialog's view tree, a ScrollView root with two text buttons, five EditText
 * fields and a title, and hands them out as final fields. The inflate overloads load
 * dialog_settings and optionally attach it, then bind finds each child by ID and builds the object
 * only when all eight are present. When one is missing, bind throws with that view's resource name
 * instead.
 */
package com.lanmevan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmevan.app.R;

public final class DialogSettingsBinding implements ViewBinding {
    public final TextView btnCancelKeys;
    public final TextView btnSaveKeys;
    public final EditText inDeepseek;
    public final EditText inGemini;
    public final EditText inGlm;
    public final EditText inQwen;
    public final EditText inSiliconflow;
    /**
     * Private and returned by getRoot; bind requires the passed view to be a ScrollView or its
     * cast throws ClassCastException.
     */
    private final ScrollView rootView;
    public final TextView setTitle;

    private DialogSettingsBinding(ScrollView rootView, TextView btnCancelKeys, TextView btnSaveKeys, EditText inDeepseek, EditText inGemini, EditText inGlm, EditText inQwen, EditText inSiliconflow, TextView setTitle) {
        this.rootView = rootView;
        this.btnCancelKeys = btnCancelKeys;
        this.btnSaveKeys = btnSaveKeys;
        this.inDeepseek = inDeepseek;
        this.inGemini = inGemini;
        this.inGlm = inGlm;
        this.inQwen = inQwen;
        this.inSiliconflow = inSiliconflow;
        this.setTitle = setTitle;
    }

    public ScrollView getRoot() {
        return this.rootView;
    }

    public static DialogSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so the return value is the dialog's own root; attaching
        // happens only through addView, so true with a null parent throws.
        View view = inflater.inflate(R.layout.dialog_settings, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Checks the eight IDs in order from btnCancelKeys to setTitle; each successful lookup nests
     * one level deeper, and the first miss skips the rest.
     */
    public static DialogSettingsBinding bind(View rootView) {
        int id = R.id.btnCancelKeys;
        TextView btnCancelKeys = ViewBindings.findChildViewById(rootView, id);
        if (btnCancelKeys != null) {
            id = R.id.btnSaveKeys;
            TextView btnSaveKeys = ViewBindings.findChildViewById(rootView, id);
            if (btnSaveKeys != null) {
                id = R.id.inDeepseek;
                EditText inDeepseek = ViewBindings.findChildViewById(rootView, id);
                if (inDeepseek != null) {
                    id = R.id.inGemini;
                    EditText inGemini = ViewBindings.findChildViewById(rootView, id);
                    if (inGemini != null) {
                        id = R.id.inGlm;
                        EditText inGlm = ViewBindings.findChildViewById(rootView, id);
                        if (inGlm != null) {
                            id = R.id.inQwen;
                            EditText inQwen = ViewBindings.findChildViewById(rootView, id);
                            if (inQwen != null) {
                                id = R.id.inSiliconflow;
                                EditText inSiliconflow = ViewBindings.findChildViewById(rootView, id);
                                if (inSiliconflow != null) {
                                    id = R.id.setTitle;
                                    TextView setTitle = ViewBindings.findChildViewById(rootView, id);
                                    if (setTitle != null) {
                                        return new DialogSettingsBinding((ScrollView) rootView, btnCancelKeys, btnSaveKeys, inDeepseek, inGemini, inGlm, inQwen, inSiliconflow, setTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds whichever lookup failed, so if only inGlm is absent the message ends with that
        // ID's resource name rather than the first or last ID checked.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
