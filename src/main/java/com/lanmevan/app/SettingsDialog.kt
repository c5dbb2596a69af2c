/*
 * Shows a dialog where the user edits five stored key strings. The fields are filled from
 * SettingsStore when the view is created. The save button writes all five back through
 * SettingsStore.save and then closes the dialog. Only the deepseek field is required, and the
 * binding exists only between onCreateView and onDestroyView.
 */
package com.lanmevan.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.lanmevan.app.databinding.DialogSettingsBinding

class SettingsDialog : DialogFragment() {

    private var _b: DialogSettingsBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val b get() = _b!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _b = DialogSettingsBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ctx = requireContext()
        b.inDeepseek.setText(SettingsStore.getDeepseekKey(ctx))
        b.inGlm.setText(SettingsStore.getVisionKey(ctx, "glm"))
        b.inQwen.setText(SettingsStore.getVisionKey(ctx, "qwen"))
        b.inSiliconflow.setText(SettingsStore.getVisionKey(ctx, "siliconflow"))
        b.inGemini.setText(SettingsStore.getVisionKey(ctx, "gemini"))

        b.btnSaveKeys.setOnClickListener {
            val deepseek = b.inDeepseek.text.toString().trim()
            // The check runs after trim, so a whitespace-only entry is rejected, nothing is saved
            // and the dialog stays open.
            if (deepseek.isEmpty()) {
                Toast.makeText(ctx, getString(R.string.key_empty), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The four vision fields are passed untrimmed because save trims them, and an empty
            // field overwrites any stored key with an empty string.
            SettingsStore.save(
                ctx,
                deepseek,
                b.inGlm.text.toString(),
                b.inQwen.text.toString(),
                b.inSiliconflow.text.toString(),
                b.inGemini.text.toString()
            )
            Toast.makeText(ctx, getString(R.string.key_saved), Toast.LENGTH_SHORT).show()
            dismiss()
        }
        b.btnCancelKeys.setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held while the fragment
        // instance lives on.
        _b = null
    }

    companion object {
        fun newInstance(): SettingsDialog = SettingsDialog()
    }
}
