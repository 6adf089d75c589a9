/*
 * Shows leaderboard customers in a RecyclerView. Each row is inflated from a data-bound layout,
 * and onBindViewHolder passes its customer to ViewHolder.bind with a flag that is true only at
 * position size-1. That row gets the highlight background and bold points text, and every other
 * row gets the default look.
 */
package app.leaderboard

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LeaderBoardItemBinding
import com.lanvetro.mobile.service.retro.model.pedometer.LeaderBoardCustomer
import com.gpshopper.boohooman.R
import java.text.NumberFormat

class LeaderBoardAdapter(private val dataSet: Array<LeaderBoardCustomer>, private val size: Int) : RecyclerView.Adapter<LeaderBoardAdapter.ViewHolder>() {
    inner class ViewHolder(binding: LeaderBoardItemBinding) : RecyclerView.ViewHolder(binding.rootLayout) {

        private val binding = binding

        fun bind(leaderBoardCustomer: LeaderBoardCustomer, lastElement: Boolean) {
            binding.customer = leaderBoardCustomer
            // Both branches set the colour and the typeface, so a recycled holder never keeps the
            // highlight from an earlier row.
            binding.rootLayout.setBackgroundColor(
                if(lastElement)
                    ContextCompat.getColor(binding.rootLayout.context, R.color.filterHighlight)
                else
                    ContextCompat.getColor(binding.rootLayout.context, R.color.defaultBackground)
            )
            binding.pointsText.setTypeface(binding.pointsText.typeface ,
                if(lastElement)
                    Typeface.BOLD
                else
                    Typeface.NORMAL
            )
            // Steps use the default locale's integer grouping, so 12345 shows as 12,345 in an
            // English locale.
            binding.rewardText.text = NumberFormat.getIntegerInstance()
                .format(leaderBoardCustomer.steps)

        }

    }

    override fun getItemCount(): Int = dataSet.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val binding = LeaderBoardItemBinding.inflate( LayoutInflater.from(parent.context), parent, false )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // The flag compares against the size argument, not dataSet.size: size 5 flags position 4,
        // and a size larger than the array flags no row.
        holder.bind(dataSet[position], position == size-1)
    }
}
