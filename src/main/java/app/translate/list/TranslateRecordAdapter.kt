/*
 * Shows translation records as chat-style rows. Items whose type is 1 use the left layout, and all
 * others use the right one. The view type is the layout resource id itself. Each row shows the
 * query and the first translation. A long press opens a copy/delete popup: copy puts the first
 * translation on the clipboard, and delete hands the position to the delete callback. Tapping the
 * sound icon passes that icon and the result speech URL, wrapped in a VoiceReadBean, to the read
 * callback.
 */
package app.translate.list

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.ui.BaseViewHolderAdapter
import app.ui.BaseViewHolder
import com.bytedance.applog.tracker.Tracker
import com.elnolia.wd.common.bean.VoiceListBean
import com.elnolia.wd.common.bean.VoiceReadBean
import com.elnolia.wd.common.util.ToastUtil
import com.elnolia.wd.voice.R

class TranslateRecordAdapter : BaseViewHolderAdapter<BaseViewHolder>() {
    private var onReadListener: ((VoiceReadBean) -> Unit)? = null
    /**
     * Typed Any, but this adapter only ever passes it the Int row position.
     */
    private var deleteListener: ((Any) -> Unit)? = null

    /**
     * Filled only by setData, which clears it and copies the caller's items.
     */
    private val data: MutableList<VoiceListBean> = mutableListOf()

    // 长按弹出复制、删除
    private fun onItemLongClick(holder: BaseViewHolder, view: View): Boolean {
        showPopup(holder.itemView, holder.adapterPosition)
        return true
    }

    /**
     * The popup is rebuilt on every long press and keeps the position from that moment for both of
     * its actions.
     */
    private fun showPopup(itemView: View, position: Int) {
        val popupWindow = PopupWindow(context)
        val view = LayoutInflater.from(context).inflate(R.layout.layout_popup_util, null)
        popupWindow.run {
            contentView = view
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isTouchable = true
            isFocusable = true
        }
        // 复制
        view.findViewById<LinearLayout>(R.id.ll_copy)?.setOnClickListener {
            copyTranslation(position, popupWindow, it)
        }

        // 删除
        view.findViewById<LinearLayout>(R.id.ll_delete)?.setOnClickListener {
            deleteTranslation(position, popupWindow, it)

        }
        popupWindow.showAsDropDown(itemView)
    }

    // 删除翻译
    private fun deleteTranslation(position: Int, popup: PopupWindow, v: View?) {
        Tracker.onClick(v)
        // Only reports the position; this adapter's list is not changed here.
        deleteListener?.invoke(position)
        popup.dismiss()
    }

    // 复制翻译内容
    private fun copyTranslation(position: Int, popup: PopupWindow, v: View?) {
        Tracker.onClick(v)
        val translation = data[position].translate
        // Only the first translation is copied. A null translate or translations leaves the text
        // null.
        val text = translation?.translations?.get(0)
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clipData)
        ToastUtil.showToast(getString(R.string.string_copy_success))
        popup.dismiss()
    }

    override fun getItemCount(): Int = data.size

    override fun getLayoutId(): Int = 0

    /**
     * getItemViewType returns a layout resource id, and this hands it straight back, so each view
     * type doubles as the layout to inflate.
     */
    override fun getCustomLayoutId(viewType: Int): Int = viewType

    override fun getItemViewType(position: Int): Int {
        // For example, type 1 gives item_left_voice, while type 0, 2 or any other value gives
        // item_right_voice.
        return if (data[position].type == 1) R.layout.item_left_voice else R.layout.item_right_voice
    }

    /**
     * 设置填充数据
     */
    fun setData(list: MutableList<VoiceListBean>) {
        this.data.clear()
        this.data.addAll(list)
        notifyDataSetChanged()
        // The listener is told after the full redraw and receives null as its argument.
        dataChangedListener?.onDataChanged(null)
    }

    // 点击翻译结果，朗读
    private fun onSoundClick(holder: BaseViewHolder, view: View?) {
        Tracker.onClick(view)
        // The row is read through the holder's current adapterPosition when the tap happens, not
        // when the row was bound.
        val record = data[holder.adapterPosition]
        val resultSpeakUrl = record.translate?.resultSpeakUrl
        // A null URL is passed as empty, so the listener gets a string, never null.
        onReadListener?.invoke(VoiceReadBean(view as ImageView, resultSpeakUrl.orEmpty()))
    }

    fun setOnReadListener(onRead: (VoiceReadBean) -> Unit) {
        this.onReadListener = onRead
    }

    // 长按删除翻译内容
    fun setOnDeleteListener(onClick: (Any) -> Unit) {
        this.deleteListener = onClick
    }

    override fun bindData(holder: BaseViewHolder?, position: Int) {
        val voice = data[position]
        // 语音输入的内容
        (holder?.getView(R.id.tv_from) as TextView?).also {
            it?.text = voice.translate?.query
        }
        // 翻译后的内容
        (holder?.getView(R.id.tv_to) as TextView?).also {
            // Only the first entry of translations is shown. A null translate or translations
            // leaves the text null.
            it?.text = voice.translate?.translations?.get(0)
        }
    }

    /**
     * Only the long press on the row and a tap on the iv_sound icon get handlers here; a plain tap
     * on the row does nothing in this adapter.
     */
    override fun bindViewHolder(holder: BaseViewHolder?) {
        super.bindViewHolder(holder)
        holder?.let {
            // 长按弹出复制、删除
            it.itemView.setOnLongClickListener { view ->
                onItemLongClick(it, view)
            }
            // 语音朗读
            (it.getView(R.id.iv_sound) as ImageView?)?.setOnClickListener { view ->
                onSoundClick(it, view)
            }
        }
    }

    /**
     * Identity mapping: the position given is the index into data.
     */
    fun getItemPosition(position: Int): Int {
        return position
    }
}
