/*
 * Formats a card number field as groups of four digits separated by spaces while the user types.
 * After each edit, afterTextChanged checks whether the text already fits the grouped pattern; if
 * not, it keeps only the digits up to maxDigits, reinserts separators, writes the result back with
 * setText and places the cursor by counting digits. setMaxDigits changes the digit cap and the
 * matching maximum length together. onChange runs on every text change, including the one caused
 * by reformatting.
 */
package app.payment

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import kotlin.math.ceil

class CardNumberWatcher(
    private val editText: EditText,
    private val onChange: (() -> Unit)? = null
) : TextWatcher {

    /**
     * 19 is 16 digits plus three separators, the same value setMaxDigits(16) computes.
     */
    private var maxLength = 19
    private var maxDigits = 16
    private val groupStride = 5
    private val groupDigits = groupStride - 1
    private val separator = ' '

    fun setMaxDigits(maxDigitsLength: Int) {
        maxDigits = maxDigitsLength
        // A separator sits only between groups: 16 digits gives 16 + ceil(16/4) - 1 = 19, and 15
        // digits gives 15 + 4 - 1 = 18.
        maxLength = maxDigitsLength + ceil(maxDigitsLength.toDouble()/groupDigits).toInt() - 1
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        onChange?.invoke()
    }

    override fun afterTextChanged(s: Editable) {
        val raw = (editText.text?.toString() ?: "")
        // The setText below fires this method again; the text is then already formatted, so this
        // check stops it after one pass.
        if(!isFormatted(raw, maxLength, groupStride, separator)) {
            val formatted = raw.replaceRange(
                0,
                s.length, insertSeparators(extractDigits(raw, maxDigits), groupDigits, separator)
            )

            // This is read before setText. The digits before the cursor are counted and mapped to
            // their place in the formatted text, then it is clamped to the new length.
            val digitsBefore = minOf(maxDigits, raw.take(maxOf(0, editText.selectionStart)).count { Character.isDigit(it) })
            // Each full group of four digits before the cursor adds one separator: with 6 digits
            // before it, 6 + 6/4 = 7, the position right after "1234 56".
            val selection = minOf(maxLength, digitsBefore + digitsBefore / groupDigits)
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
                    // A separator follows every stride-th slot except the last slot of the array:
                    // with 16 slots, indexes 3, 7 and 11 get one and index 15 does not.
                    if(it.index > 0 && it.index < data.size - 1 && ((it.index + 1) % stride) == 0) "$c$separator"
                    else c
                }
                else ""
            }
        }
    }

    private fun isFormatted(data: String, maxLen: Int, stride: Int, separator: Char) : Boolean {
        // Each index where index + 1 is a multiple of stride must hold separator (4, 9 and 14 for
        // stride 5), every other index must hold a digit, and text longer than maxLen fails at
        // once.
        var formatted = data.length <= maxLen

        for (index in data.indices) {
            formatted = formatted &&
                    if (index > 0 && ((index + 1) % stride) == 0) separator == data[index]
                    else Character.isDigit(data[index])
        }
        return formatted
    }
}
