/*
 * Shows a dialog with the customer service contact taken from AnalyticsManager's userConfig:
 * serviceContent, serviceTime and a message text. When isPhoneService is 1, the confirm button
 * dials serviceContent. In every other case, including a missing userConfig, the button copies
 * serviceContent to the clipboard.
 */
package chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.core.AnalyticsManager
import app.ui.DimDialogFragment
import com.ansen.shape.AnsenTextView
import com.bytedance.applog.tracker.Tracker
import com.elnolia.wd.common.util.ToastUtil
import com.elnolia.wd.me.R
import org.json.JSONObject

class SystemChatDialog : DimDialogFragment() {
    private var closeButton: View? = null
    private var confirmButton: AnsenTextView? = null
    private var emailView: TextView? = null
    private var contentView: TextView? = null
    private var chatTimeView: TextView? = null
    override fun getLayoutId(): Int {
        return R.layout.dialog_system_chat
    }

    override fun initViews() {
        // Any lookup may give null; the later code uses safe calls, so a missing view is skipped.
        closeButton = rootView?.findViewById(R.id.v_close)
        confirmButton = rootView?.findViewById(R.id.tv_confirm)
        emailView = rootView?.findViewById(R.id.tv_email)
        contentView = rootView?.findViewById(R.id.tv_content)
        chatTimeView = rootView?.findViewById(R.id.tv_system_chat_time)
    }

    override fun initListeners() {
        closeButton?.setOnClickListener {
            // Each click is reported to Tracker before it is handled.
            Tracker.onClick(it)
            dismiss()


        }
        confirmButton?.setOnClickListener {
            Tracker.onClick(it)
            val user = AnalyticsManager.getInstance().userConfig
            // Uses the same test as initData, so the button's action matches the label set there.
            if (user != null && user.isPhoneService == 1) {
                callService()
            } else {
                copyServiceContent()
            }


        }
    }

    override fun initData() {
        // The same serviceContent is shown here, copied to the clipboard or dialled.
        emailView?.text = AnalyticsManager.getInstance().userConfig?.serviceContent
        val userConfig = AnalyticsManager.getInstance().userConfig
        if (userConfig != null && userConfig.isPhoneService == 1) {
            confirmButton?.text = getString(R.string.string_call)
            contentView?.text = getString(R.string.string_system_chat_content_phone)
        } else {
            confirmButton?.text = getString(R.string.string_email_confrim)
            contentView?.text = getString(R.string.string_system_chat_content)
        }
        chatTimeView?.text = AnalyticsManager.getInstance().userConfig?.serviceTime
    }

    /**
     * Copies serviceContent as plain text under the label "label", then confirms with a toast.
     */
    fun copyServiceContent() {
        val clipboardManager =
            context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val userConfig = AnalyticsManager.getInstance().userConfig
        val newPlainText = ClipData.newPlainText("label", userConfig?.serviceContent)
        clipboardManager.setPrimaryClip(newPlainText)
        ToastUtil.showToast(getString(R.string.string_copy_success))
    }

    /**
     * Reports the "contact_csd" event with an empty JSON payload, then opens the dialer filled
     * with a tel: URI; ACTION_DIAL lets the user confirm rather than placing the call.
     */
    fun callService() {
        AnalyticsManager.getInstance().reportEvent("contact_csd", JSONObject())
        val intent = Intent(Intent.ACTION_DIAL)
        val userConfig = AnalyticsManager.getInstance().userConfig
        val uri = "tel:${userConfig?.serviceContent}"
        intent.setData(Uri.parse(uri))
        startActivity(intent)
    }

    /**
     * Holds no resources of its own to release.
     */
    override fun releaseResources() {
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
