/*
 * Fixes ItemPicker's item type to String and passes the activity and list to it unchanged.
 */
package com.elnolia.wd.common.view.picker;

import android.app.Activity;

import java.util.List;

/**
 * A picker of one text option out of a list.
 */
public class OptionPicker extends ItemPicker<String> {
    public OptionPicker(Activity activity, List<String> items) {
        super(activity, items);
    }
}
