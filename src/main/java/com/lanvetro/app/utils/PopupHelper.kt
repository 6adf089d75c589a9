/*
 * Shows a list of options in a dropdown popup anchored below a given view. The function inflates a
 * recycler layout, wraps it in a content-sized PopupWindow and hands the items, the preselected
 * option and a click callback to OptionAdapter. A tap dismisses the popup first and then reports
 * the tapped index to the caller. Dividers between rows are added only when isSecondaryBrand()
 * returns true.
 */
package com.lanvetro.app.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.PopupRecyclerBinding
import app.ui.OptionAdapter
import app.ui.BrandUtils.isSecondaryBrand

class PopupHelper {
    companion object {
        fun <T> showPopupWindow(
            context: Context,
            items: List<T> = arrayListOf(),
            parent: View,
            defaultOption: T,
            darkBackground: Boolean = false,
            onItemClick: (Int) -> Unit
        ) {
            val binding =
                PopupRecyclerBinding.inflate(LayoutInflater.from(context), null, false)
            // create a PopupWindow that wraps its content
            val popupWindow = PopupWindow(binding.root, WRAP_CONTENT, WRAP_CONTENT)

            // Elevation is given in pixels and lifts the popup window above the content it covers.
            popupWindow.elevation = 10f

            // dismiss the popup before forwarding the clicked index
            val dismissOnClick: (Int) -> Unit = { index ->
                popupWindow.dismiss()
                onItemClick(index)
            }

            // The adapter gets the wrapped callback, so the caller's onItemClick only ever sees an
            // index into items, after the popup is gone.
            val adapter = OptionAdapter(items, defaultOption, darkBackground, dismissOnClick)
            binding.popupRecycler.layoutManager = LinearLayoutManager(context)
            binding.popupRecycler.adapter = adapter
            if (isSecondaryBrand()) {
                binding.popupRecycler.addItemDecoration(
                    DividerItemDecoration(
                        context,
                        DividerItemDecoration.VERTICAL
                    )
                )
            }

            // Lets the popup receive touches outside its bounds, so tapping elsewhere closes it.
            popupWindow.isOutsideTouchable = true
            // show the popup window
            popupWindow.showAsDropDown(parent)
        }
    }
}
