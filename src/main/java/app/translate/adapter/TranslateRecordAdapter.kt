/*
 * Shows a list of translation records kept in the adapter's own list, which setRecords replaces
 * before refreshing every row. Each row shows its original and translated text with whitespace
 * removed. The speaker icon appears only when the record has audio content. Row click listeners
 * are set once per holder and look up the record by the holder's position when clicked. A long
 * press opens a popup that copies the translated text to the clipboard or hands the row position
 * to the delete callback. The caller must supply the actual removal.
 */
package app.translate.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.core.AnalyticsManager
import app.ui.BaseViewHolderAdapter
import app.ui.BaseViewHolder
import com.bytedance.applog.tracker.Tracker
import com.elnolia.wd.common.bean.RecordBean
import com.elnolia.wd.common.bean.VoiceReadBean
import com.elnolia.wd.common.util.ToastUtil
import com.elnolia.wd.home.R

class TranslateRecordAdapter : BaseViewHolderAdapter<BaseViewHolder>() {


    /**
     * If unset, tapping the speaker icon does nothing.
     */
    var readAudioCallBack: ((VoiceReadBean) -> Unit)? = null
    /**
     * Receives the row position only; nothing here removes the record, so the caller must update
     * the list, for example with setRecords.
     */
    var deleteCallBack: ((Int) -> Unit)? = null

    val records: MutableList<RecordBean> = mutableListOf()

    /**
     * Copies the items into records, so later changes to the passed list do not show until
     * setRecords is called again.
     */
    fun setRecords(list: List<RecordBean>) {
        records.clear()
        records.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnDeleteListener(onDelete: (Int) -> Unit) {
        deleteCallBack = onDelete
    }

    fun setOnReadListener(onRead: (VoiceReadBean) -> Unit) {
        readAudioCallBack = onRead
    }


    /**
     * The handlers read the holder's position when the click happens, not when they are set, so
     * one set of listeners serves every record the holder later shows.
     */
    override fun bindViewHolder(holder: BaseViewHolder?) {

        super.bindViewHolder(holder)
        holder?.itemView?.setOnClickListener {
            Tracker.onClick(it)
            val bean = records[holder.getItemPosition()]
            AnalyticsManager.getInstance().jumpHandler.gotoTranslateInfo(bean)
        }

        holder?.itemView?.setOnLongClickListener {
            showPopupMenu(it, holder.getItemPosition())
            true
        }
        holder?.getView<ImageView>(R.id.iv_sound)?.setOnClickListener {
            Tracker.onClick(it)
            val bean = records[holder.getItemPosition()]
            // Passes the tapped icon together with the record's audio URL.
            readAudioCallBack?.invoke(VoiceReadBean(it as ImageView, bean.contentUrl))
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.item_translate_record
    }


    override fun bindData(holder: BaseViewHolder?, position: Int) {
        val bean = records[position]
        // The \s pattern strips every whitespace character, not just the ends: "good morning" is
        // shown as "goodmorning".
        val ori = bean.originalText.replace("\\s".toRegex(), "")
        val trans = bean.translatedText.replace("\\s".toRegex(), "")
        holder?.getView<TextView>(R.id.tv_from)?.text = ori
        holder?.getView<TextView>(R.id.tv_to)?.text = trans
        // Hides the speaker icon when contentUrl is null or empty.
        holder?.getView<ImageView>(R.id.iv_sound)?.visibility = if (TextUtils.isEmpty(bean.contentUrl)) View.GONE else View.VISIBLE
        holder?.itemView?.setTag(holder)
    }


    override fun getItemCount(): Int {
        return records.size
    }

    /**
     * The position is fixed when the menu opens and is used by both the copy and delete handlers.
     */
    fun showPopupMenu(parent: View, position: Int) {
        val popWindow: PopupWindow = PopupWindow(context)
        val view = LayoutInflater.from(context).inflate(R.layout.layout_popup_util, null)

        popWindow.contentView = view
        popWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) //点击PopupWindow以外部分这个PopupWindow会消失
        popWindow.isTouchable = true //可以接受响应
        popWindow.isFocusable = true //响应以内的点击事件
        //事件处理
        view.findViewById<LinearLayout>(R.id.ll_copy)!!.setOnClickListener {
            Tracker.onClick(it)
            val bean = records[position]
            // Copies the stored translated text with its whitespace intact, unlike the stripped
            // text shown in the row.
            val cpText = bean.translatedText
            val cm = context
                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("label", cpText)
            cm.setPrimaryClip(clipData)
            ToastUtil.showToast(getString(R.string.string_copy_success))
            popWindow.dismiss()
        }
        view.findViewById<LinearLayout>(R.id.ll_delete)!!.setOnClickListener {
            Tracker.onClick(it)
            deleteCallBack?.invoke(position)
            popWindow.dismiss()
        }

        // Anchors the full-width popup just below the long-pressed row.
        popWindow.showAsDropDown(parent)


    }
}
