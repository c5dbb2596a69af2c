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

/**
 * Typed references to the dialog_settings views. The root is a ScrollView, and all eight children
 * are required.
 */
public final class DialogSettingsBinding implements ViewBinding {
    public final TextView btnCancelKeys;
    public final TextView btnSaveKeys;
    public final EditText inDeepseek;
    public final EditText inGemini;
    public final EditText inGlm;
    public final EditText inQwen;
    public final EditText inSiliconflow;
    private final ScrollView rootView;
    public final TextView setTitle;

    private DialogSettingsBinding(ScrollView rootView, TextView textView, TextView textView2, EditText editText, EditText editText2, EditText editText3, EditText editText4, EditText editText5, TextView textView3) {
        this.rootView = rootView;
        this.btnCancelKeys = textView;
        this.btnSaveKeys = textView2;
        this.inDeepseek = editText;
        this.inGemini = editText2;
        this.inGlm = editText3;
        this.inQwen = editText4;
        this.inSiliconflow = editText5;
        this.setTitle = textView3;
    }

    public ScrollView getRoot() {
        return this.rootView;
    }

    public static DialogSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflated detached so the parent only shapes the layout params. When attachToParent is true,
     * parent must not be null.
     */
    public static DialogSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_settings, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookups run in field order, and the first null ends the chain. id is left pointing at that
     * view for the error message.
     */
    public static DialogSettingsBinding bind(View rootView) {
        int id = R.id.btnCancelKeys;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
            id = R.id.btnSaveKeys;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView2 != null) {
                id = R.id.inDeepseek;
                EditText editText = (EditText) ViewBindings.findChildViewById(rootView, id);
                if (editText != null) {
                    id = R.id.inGemini;
                    EditText editText2 = (EditText) ViewBindings.findChildViewById(rootView, id);
                    if (editText2 != null) {
                        id = R.id.inGlm;
                        EditText editText3 = (EditText) ViewBindings.findChildViewById(rootView, id);
                        if (editText3 != null) {
                            id = R.id.inQwen;
                            EditText editText4 = (EditText) ViewBindings.findChildViewById(rootView, id);
                            if (editText4 != null) {
                                id = R.id.inSiliconflow;
                                EditText editText5 = (EditText) ViewBindings.findChildViewById(rootView, id);
                                if (editText5 != null) {
                                    id = R.id.setTitle;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (textView3 != null) {
                                        // The root must be a ScrollView, or this cast throws
                                        // ClassCastException even though all children exist.
                                        return new DialogSettingsBinding((ScrollView) rootView, textView, textView2, editText, editText2, editText3, editText4, editText5, textView3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The missing child is named through the resource name of the id that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
