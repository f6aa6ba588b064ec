/*
 * Callbacks a presenter uses to drive a custom date picker: its bounds, the default date, the
 * button text, errors and closing.
 */
package io.zaldara.carrotquestchat.mvp.views

import java.util.Date

interface DelayCustomTimeView {
    fun selectDate(defaultDate: Date)
    fun showError()
    fun updateTextButton(text: String)
    fun updateMinDate(minDate: Date)
    fun updateMaxDate(maxDate: Date)
    fun close()
}
