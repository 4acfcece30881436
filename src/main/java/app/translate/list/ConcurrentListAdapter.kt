/*
 * Shows ConcurrentBean rows, each with source and target text and a check icon whose state and
 * visibility come from the bean. The adapter keeps its own copy of the rows, and setData and
 * setDataAt replace that copy whole. A tap passes the adapter position to the item click callback.
 * A long press opens a popup under the row: its copy action puts the row's target text on the
 * clipboard, and its delete action only hands the position to the delete callback, leaving the
 * adapter's list unchanged.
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
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.ui.BaseViewHolderAdapter
import app.ui.BaseViewHolder
import com.bytedance.applog.tracker.Tracker
import com.elnolia.wd.common.bean.ConcurrentBean
import com.elnolia.wd.common.util.ToastUtil
import com.elnolia.wd.voice.R

class ConcurrentListAdapter : BaseViewHolderAdapter<BaseViewHolder>() {

    /**
     * setData and setDataAt clear this list and copy the caller's items in, so later changes to
     * the caller's list do not show here until the next call.
     */
    private val data: MutableList<ConcurrentBean> = mutableListOf()

    private var itemClickListener: ((Int) -> Unit)? = null
    private var deleteListener: ((Int) -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.item_concurrent

    override fun bindData(holder: BaseViewHolder?, position: Int) {
        (holder?.getView(R.id.tv_from_content) as TextView?)?.text = data[position].fromContent
        (holder?.getView(R.id.tv_to_content) as TextView?)?.text = data[position].toContent
        // When isShowCheck is false the icon uses GONE, not INVISIBLE, so it takes no room in the
        // row.
        holder?.getImageView(R.id.iv_select)?.let {
            it.isSelected = data[position].isSelect
            it.visibility = if (data[position].isShowCheck) View.VISIBLE else View.GONE
        }
    }

    /**
     * Handlers are set once per holder and read adapterPosition when they fire, so they act on the
     * row the holder shows at that moment.
     */
    override fun bindViewHolder(holder: BaseViewHolder?) {
        super.bindViewHolder(holder)
        holder?.itemView?.setOnLongClickListener {
            onItemLongClick(holder, it)
        }

        holder?.itemView?.setOnClickListener {
            onItemClick(holder, it)
        }
    }

    private fun onItemClick(holder: BaseViewHolder, view: View?) {
        Tracker.onClick(view)
        itemClickListener?.invoke(holder.adapterPosition)
    }

    /**
     * Returning true consumes the long press, so the click handler does not also run.
     */
    private fun onItemLongClick(holder: BaseViewHolder, view: View): Boolean {
        showPopup(holder.itemView, holder.adapterPosition)
        return true
    }

    /**
     * A new full-width, focusable popup with a transparent background is built on each long press
     * and shown just below the row. Copy and delete use the position captured here, not one read
     * again when the button is tapped.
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
            copyConcurrentText(position, popupWindow, it)
        }

        // 删除
        view.findViewById<LinearLayout>(R.id.ll_delete)?.setOnClickListener {
            deleteConcurrentItem(position, popupWindow, it)

        }
        popupWindow.showAsDropDown(itemView)
    }

    private fun copyConcurrentText(position: Int, popup: PopupWindow, v: View?) {
        Tracker.onClick(v)
        // Only toContent, the target text, is copied; fromContent is not.
        val text = data[position].toContent
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clipData)
        ToastUtil.showToast(getString(R.string.string_copy_success))
        popup.dismiss()
    }

    private fun deleteConcurrentItem(position: Int, popup: PopupWindow, v: View?) {
        Tracker.onClick(v)
        // Only reports the position. Removing the row and pushing a new list is left to the
        // callback's owner.
        deleteListener?.invoke(position)
        popup.dismiss()
    }

    fun setData(list: MutableList<ConcurrentBean>) {
        this.data.clear()
        this.data.addAll(list)
        notifyDataSetChanged()
        dataChangedListener?.onDataChanged(null)
    }

    fun setOnItemClickListener(onClick: (Int) -> Unit) {
        this.itemClickListener = onClick
    }

    fun setOnDeleteListener(onClick: (Int) -> Unit) {
        this.deleteListener = onClick
    }

    /**
     * Returns the internal list itself, not a copy, so a caller that edits it must trigger the
     * redraw itself.
     */
    fun getData() = data

    override fun getItemCount(): Int = data.size

    /**
     * Replaces every row but redraws just one when position lies inside the new list. For example,
     * with 5 items, position 2 redraws row 2, while -1 or 5 redraws everything. Unlike setData, it
     * does not notify dataChangedListener.
     */
    fun setDataAt(list: MutableList<ConcurrentBean>, position: Int) {
        this.data.clear()
        this.data.addAll(list)
        if (position == -1 || position >= list.size) {
            notifyDataSetChanged()
        } else {
            notifyItemChanged(position)
        }

    }
}
