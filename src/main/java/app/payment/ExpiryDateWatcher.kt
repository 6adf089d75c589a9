/*
 * Formats an expiry field as two pairs of digits separated by a slash, at most four digits and
 * five characters. The flow matches the card number watcher with fixed limits: an unformatted text
 * is reduced to its digits, regrouped, written back with setText, and the cursor is placed
 * afterwards.
 */
package app.payment

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class ExpiryDateWatcher(
    private val editText: EditText,
    private val onChange: (() -> Unit)? = null
) : TextWatcher {

    /**
     * Four digits plus the one separator.
     */
    private val maxLength = 5
    private val maxDigits = 4
    private val groupStride = 3
    private val groupDigits = groupStride - 1
    private val separator = '/'

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        onChange?.invoke()
    }

    override fun afterTextChanged(s: Editable) {
        val raw = (editText.text?.toString() ?: "")
        // "12/3" passes because index 2 is '/' and the rest are digits; "123" fails at index 2 and
        // is rewritten as "12/3".
        if(!isFormatted(raw, maxLength, groupStride, separator)) {
            val formatted = raw.replaceRange(
                0,
                s.length, insertSeparators(extractDigits(raw, maxDigits), groupDigits, separator)
            )

            // The cursor moves one past its old place to step over an inserted slash: after typing
            // "123" it sits at 3, and 4 is the end of "12/3".
            val selection = minOf(maxLength, editText.selectionStart+1)
            editText.setText(formatted)
            editText.setSelection(
                minOf(selection, editText.length()),
                minOf(selection, editText.length())
            )
        }
    }

    private fun extractDigits(data: String, maxDigitLength: Int) : CharArray {
        val digits = CharArray(maxDigitLength)

        var numDigits = 0
        var index = 0
        while(index < data.length && numDigits != maxDigitLength) {
            if (Character.isDigit(data[index])) {
                digits[numDigits++] = data[index]
            }
            index++
        }

        return digits
    }

    private fun insertSeparators(data: CharArray, stride: Int, separator: Char) : String {
        return data.withIndex().joinToString("") {
            it.value.toString().let { c ->
                if(c != "\u0000") {
                    // With four slots only index 1 is followed by a slash; index 3 is the last
                    // slot, so nothing follows it.
                    if(it.index > 0 && it.index < data.size - 1 && ((it.index + 1) % stride) == 0) "$c$separator"
                    else c
                }
                else ""
            }
        }
    }

    private fun isFormatted(data: String, maxLen: Int, stride: Int, separator: Char) : Boolean {
        var formatted = data.length <= maxLen

        for (index in data.indices) {
            formatted = formatted &&
                    if (index > 0 && ((index + 1) % stride) == 0) separator == data[index]
                    else Character.isDigit(data[index])
        }
        return formatted
    }
}
