/*
 * Dialog that shows a phone number taken from the "phone" argument and lets the user copy it or
 * close the dialog. The binding exists only between onCreateView and onDestroyView.
 * onActivityCreated then gives the window a transparent background and full width. onCreate
 * injects dependencies through appComponent before the view is built.
 */
package com.lanvaria.intelpark3867145.ui.fragments.barriers

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.lanvaria.intelpark3867145.databinding.DialogBarrierInfoBinding
import com.lanvaria.intelpark3867145.helpers.appComponent

class InfoDialog : DialogFragment() {

    private var _binding: DialogBarrierInfoBinding? = null
    /**
     * Non-null access that throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after the dialog is created, when its window exists, so the layout params set here
        // take effect.
        dialog!!.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DialogBarrierInfoBinding.inflate(inflater, container, false)
        val root = binding.root

        var phone = ""
        arguments?.let {
            phone = it.getString("phone", "")
        }

        // Only 11-digit values are formatted, for example "71234567890" becomes "+7 (123)
        // 456-78-90"; any other length leaves textPhone as the layout defines it.
        if (phone.isNotEmpty() && phone.length == 11) {
            binding.textPhone.text =
                "+${phone.substring(0, 1)} (${phone.substring(1, 4)}) ${phone.substring(4, 7)}-${phone.substring(7, 9)}-${phone.substring(9, 11)}"
        }

        binding.textCopy.setOnClickListener {
            // Copies the raw digits with a leading plus, such as "+71234567890", and not the
            // formatted text; with no argument it copies a lone "+".
            copyTextToClipboard("+$phone")
        }

        binding.textClose.setOnClickListener {
            dismiss()
        }

        return root
    }

    private fun copyTextToClipboard(phone: String) {
        val clipboardManager =
            requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("text", phone)
        clipboardManager.setPrimaryClip(clipData)
        // Shows a long toast confirming that the number was copied.
        Toast.makeText(requireContext(), "Номер телефона скопирован", Toast.LENGTH_LONG).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the destroyed view hierarchy while the fragment instance
        // lives on.
        _binding = null
    }
}
