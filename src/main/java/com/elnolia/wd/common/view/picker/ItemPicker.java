/*
 * A single-column picker popup. setItems stores the options and builds their display strings.
 * createContentView builds a centred horizontal row holding one wheel and, if label is set, a
 * label. The wheel's select callback keeps selectedIndex current and forwards the choice to
 * selectListener, and onSubmit reports selectedIndex and its item to submitListener. items and
 * itemTexts must stay index-aligned, because the wheel shows itemTexts while the callbacks look up
 * items by the same index.
 */
package com.elnolia.wd.common.view.picker;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 只有一列的滚动选择器
 */
public class ItemPicker<T> extends BasePicker {
    public OnSubmitListener<T> submitListener;
    public OnItemSelectedListener<T> selectListener;
    public WheelView wheelView;
    //选项
    public List<T> items = new ArrayList<>();
    /**
     * Display strings built by formatItem, one per entry of items and in the same order.
     */
    public List<String> itemTexts = new ArrayList<>();
    //附加文字
    public String label = "";
    //选中项索引
    public int selectedIndex = 0;
    //滚轮宽度，-99 表示不设置
    public int wheelWidth = -99;

    /**
     * A null or empty list is ignored by setItems, which leaves items empty, so createContentView
     * would then throw.
     */
    public ItemPicker(Activity activity, List<T> items) {
        super(activity);
        setItems(items);
    }

    @Override
    public View createContentView() {
        // The wheel needs at least one entry to show and select, so an empty picker fails here
        // rather than rendering a blank wheel.
        if (items.size() == 0) {
            throw new IllegalArgumentException("Items can't be empty");
        }

        LinearLayout layout = new LinearLayout(activity);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        wheelView = createWheelView();
        layout.addView(wheelView);

        // Without a label the wheel takes the full contentWidth. With a label it wraps its content
        // so the label fits beside it in the row.
        if (TextUtils.isEmpty(label)) {
            wheelView.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            wheelView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView labelView = createLabelView();
            labelView.setText(label);
            layout.addView(labelView);
        }

        // The wheel opens on selectedIndex, which setItems or selectItem may have set before the
        // view existed.
        wheelView.setItems(itemTexts, selectedIndex);
        wheelView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onItemSelect(int index) {
                selectedIndex = index;
                if (selectListener != null) {
                    selectListener.onItemSelected(selectedIndex, items.get(index));
                }
            }
        });
        // Applied after the label branch, so an explicit width overrides both layouts. The value
        // is converted by toPx before being used as pixels.
        if (wheelWidth != -99) {
            ViewGroup.LayoutParams layoutParams = wheelView.getLayoutParams();
            layoutParams.width = popup.SizeUtils.toPx(activity, wheelWidth);
            wheelView.setLayoutParams(layoutParams);
        }
        return layout;
    }

    /**
     * Keeps the given list object itself, not a copy, and rebuilds every display string. If the
     * wheel already exists it is refreshed, so the list can be swapped after showing.
     */
    public void setItems(List<T> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        this.items = items;
        // A choice past the end of a shorter list moves to its last item
        selectedIndex = Math.min(selectedIndex, items.size() - 1);

        itemTexts.clear();
        for (T t : items) {
            itemTexts.add(formatItem(t));
        }
        if (wheelView != null) {
            wheelView.setItems(itemTexts, selectedIndex);
        }
    }

    /**
     * Floats and doubles get two decimals, e.g. 3.14159 becomes "3.14" and 2.5 becomes "2.50".
     * Every other type uses its toString.
     */
    public final String formatItem(T t) {
        if (t instanceof Float || t instanceof Double) {
            return new DecimalFormat("0.00").format(t);
        }
        return t.toString();
    }

    public void setSubmitListener(OnSubmitListener<T> submitListener) {
        this.submitListener = submitListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * An out-of-range index is ignored. Only the stored index changes here: a wheel that is
     * already built is not moved, but createContentView uses the new index.
     */
    public void selectItem(int index) {
        if (index >= 0 && index < items.size()) {
            selectedIndex = index;
        }
    }

    /**
     * Expects items to be non-empty, because selectedIndex is at least 0.
     */
    public T getSelectedItem() {
        return items.get(selectedIndex);
    }

    /**
     * Reports whatever selectedIndex holds, whether it was last set by the wheel callback or by
     * selectItem.
     */
    @Override
    public void onSubmit() {
        if (submitListener != null) {
            submitListener.onSubmit(selectedIndex, getSelectedItem());
        }
    }

    public interface OnSubmitListener<T> {
        void onSubmit(int index, T item);
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(int index, T item);
    }
}
