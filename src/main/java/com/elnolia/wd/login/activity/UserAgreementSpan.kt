/*
 * Clickable span without underline that opens user policy page 1 through the AnalyticsManager jump
 * handler; LoginActivity puts it on the first 《…》 pair.
 */
package com.elnolia.wd.login.activity

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.core.AnalyticsManager

internal class UserAgreementSpan : ClickableSpan() {
    override fun onClick(widget: View) {
        AnalyticsManager.getInstance()
            .jumpHandler
            .gotoUserPolicy(1)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
