package com.lanvetro.app.shop.pdp.deliveryAdapter.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ViewDeliveryOptionBinding
import ma.DeliveryOptionViewHolder
import app.recycler.GenericViewHolder
import app.ui.StringUtils
import com.lanvetro.app.shop.pdp.deliveryAdapter.model.DeliveryCellModel
import com.lanvetro.app.shop.pdp.deliveryAdapter.model.DeliverySectionModel
import com.gpshopper.boohooman.R

/**
 * Renders all the delivery options and section headers
 * @param sections the sections holding the headers and their delivery options
 * @param listener passed to every [DeliveryOptionViewHolder] on bind
 * @param showHeader determines if headers are to be shown in the collection. Defaults to true
 * @param showPrice flag passed to the [DeliveryOptionViewHolder] on bind. Defaults to true
 * @param showSaleBadge flag passed to the [DeliveryOptionViewHolder] on bind. Defaults to true
 * @param showDivider passed to the [DeliveryOptionViewHolder] on creation. Defaults to false
 */
class DeliveryAdapter(
        sections: List<DeliverySectionModel>,
        val listener: DeliveryActionListener?,
        showHeader: Boolean = true,
        val showPrice: Boolean = true,
        val showSaleBadge: Boolean = true,
        val showDivider: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Flattened once in init and never changed, so positions stay fixed. Example: sections with 2
     * and 1 options give 5 cells with headers, 3 without.
     */
    private val cells = ArrayList<DeliveryCellModel>()

    companion object {
        interface DeliveryActionListener {
            fun onAction()
        }

        const val defaultSpanCount = 8
    }

    enum class DeliveryViewType {
        HEADER_SECTION,
        DELIVERY_OPTION
    }

    init {
        sections.forEach { section ->
            if (showHeader) {
                // Header cells carry a null options model; binding dispatches on holder class, not
                // on this null.
                cells.add(DeliveryCellModel(
                        section,
                        null,
                        DeliveryViewType.HEADER_SECTION
                ))

            }
            section.deliveryOptions.forEach {
                cells.add(DeliveryCellModel(
                        section,
                        it,
                        DeliveryViewType.DELIVERY_OPTION
                ))
            }
        }
    }

    override fun getItemCount(): Int {
        return cells.size
    }

    override fun getItemViewType(position: Int): Int {
        // The ordinal is the view type; onCreateViewHolder compares against the same ordinals, so
        // a new enum value needs a branch there or creation throws.
        return cells[position].deliveryViewType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Headers always get a GenericViewHolder and options a DeliveryOptionViewHolder, so
        // matching on holder class follows the cell's view type.
        when (holder) {
            is GenericViewHolder<*> -> {
                // Only these brands show the section titles title-cased
                (holder.itemView as AppCompatTextView).text =
                        if (arrayOf("dorothy", "wallis", "burton").contains("boohooman")) {
                            // The header layout's root must be an AppCompatTextView, otherwise the
                            // cast above throws ClassCastException.
                            StringUtils.toTitleCase(cells[position].deliverySectionModel.title, true)
                        } else {
                            cells[position].deliverySectionModel.title
                        }
            }
            is DeliveryOptionViewHolder -> {
                val deliveryOptionModel = cells[position]
                // Only option cells carry a model; a null one leaves the holder unbound.
                deliveryOptionModel.deliveryOptionsModel?.let {
                    holder.bind(
                            it,
                            listener,
                            showPrice,
                            showSaleBadge
                    )
                }

            }
        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder {
        val context = parent.context

        return if (viewType == DeliveryViewType.HEADER_SECTION.ordinal) {
            val view = LayoutInflater.from(context)
                    .inflate(
                            R.layout.view_delivery_section_header,
                            parent,
                            false
                    )
            GenericViewHolder(view)
        } else if (viewType == DeliveryViewType.DELIVERY_OPTION.ordinal) {
            val deliveryBinding = ViewDeliveryOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // showDivider is fixed per holder at creation, unlike the price and badge flags passed
            // on every bind.
            DeliveryOptionViewHolder(deliveryBinding, showDivider)
        } else {
            // Reached only for a view type outside DeliveryViewType.
            throw Exception("No, no, no, no (read it like Family Guy's Cleaner Assistant")
        }
    }

}
