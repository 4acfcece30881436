/*
 * A bottom dialog listing languages in a vertical list. Tapping a row wraps that language and the
 * dialog's type in a LanguageBean, hands it to itemAction and dismisses the dialog. The close view
 * dismisses it without a choice.
 */
package dialog

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseViewHolder
import app.ui.BaseViewHolderAdapter
import app.ui.DimDialogFragment
import com.bytedance.applog.tracker.Tracker
import com.elnolia.wd.common.R
import com.elnolia.wd.common.bean.LanguageBean
import language.Language

/**
 * Lists the given languages; a tap hands the language with this dialog's type (1 the source side,
 * anything else the target) to itemAction and closes the dialog.
 */
class LanguagePickerDialog(private val languages: List<Language>) : DimDialogFragment() {
    /**
     * Set this before showing the dialog; every LanguageBean the dialog creates carries the value
     * it holds at tap time.
     */
    var type = 1
    /**
     * When this is null, a tap only closes the dialog.
     */
    var itemAction: ((LanguageBean) -> Unit)? = null

    private var closeView: View? = null
    private var languageList: RecyclerView? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_language_picker
    }

    override fun initViews() {
        closeView = rootView?.findViewById(R.id.v_close)
        languageList = rootView?.findViewById(R.id.rv_language)
    }

    override fun initListeners() {
        closeView?.setOnClickListener {
            Tracker.onClick(it)
            dismiss()
        }
    }

    override fun initData() {
        // The adapter reads the list passed to the constructor directly, so changes to that list
        // made outside the dialog are not shown until it rebinds.
        languageList?.layoutManager = LinearLayoutManager(context)
        languageList?.adapter = LanguageAdapter()
    }

    /**
     * Nothing to free: the views go away with the fragment.
     */
    override fun releaseResources() {
    }

    inner class LanguageAdapter : BaseViewHolderAdapter<BaseViewHolder>() {
        override fun getLayoutId(): Int {
            return R.layout.item_language
        }

        override fun getItemCount(): Int {
            return languages.size
        }

        override fun bindData(holder: BaseViewHolder, position: Int) {
            holder.setText(R.id.tv_language, languages[position].getName())
        }

        override fun bindViewHolder(holder: BaseViewHolder) {
            holder.itemView.setOnClickListener {
                Tracker.onClick(it)
                // The position is read when the row is tapped, not when it was bound, so the
                // language matches the row as it stands.
                itemAction?.invoke(LanguageBean(languages[holder.getItemPosition()], type))
                dismiss()
            }
        }
    }
}
