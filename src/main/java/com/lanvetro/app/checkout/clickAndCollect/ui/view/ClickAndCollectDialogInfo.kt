/*
 * Shows one click-and-collect pickup location in a dialog, with its name, address, weekly opening
 * hours, an open or closed badge worked out from the device clock, a map and a logo. onCreate
 * inflates the binding, sizes the window, then runs the bind helpers in turn; each writes into the
 * shared binding, so none may run before it is assigned. The map is a SupportMapFragment found by
 * id in the host activity's fragment manager rather than owned by the dialog, so onStop removes it
 * from that manager. The select button only hands the location to the callback and leaves
 * dismissing to the caller.
 */
package com.lanvetro.app.checkout.clickAndCollect.ui.view

import com.bumptech.glide.request.RequestOptions
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.databinding.ClickAndCollectLocationInfoBinding
import com.bumptech.glide.Glide
import app.ui.ContextUtils
import com.lanvetro.mobile.service.retro.model.click_and_collect.ClickCollectLocation
import com.lanvetro.mobile.service.retro.model.click_and_collect.ClickCollectOpeningHours
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.gpshopper.boohooman.R
import app.clickcollect.ClickCollectHelper
import androidx.core.content.ContextCompat
import java.util.Calendar
import java.util.Calendar.getInstance
import java.util.Locale

class ClickAndCollectDialogInfo(
    context: Context,
    private val location: ClickCollectLocation,
    private val onLocationChosen: (ClickCollectLocation) -> Unit
) : Dialog(context) {

    /**
     * UNKNOWN hides the badge entirely; the other three each pick a text and a colour in
     * showStoreState.
     */
    internal enum class StoreState {
        CLOSED, CLOSES_SOON, OPEN, UNKNOWN
    }

    /**
     * Assigned in onCreate; every bind helper reads it, so calling one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ClickAndCollectLocationInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = ClickAndCollectLocationInfoBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        // Width is 95% of the screen, e.g. 1080 px gives 1026 px; height follows the content.
        window?.setLayout((context.resources.displayMetrics.widthPixels * 0.95f).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)

        // bind location details
        setStoreName(location.supplier)
        updateOpenStatus(location)
        bindDirectionsButton(location)
        bindAddress(location)
        bindOpeningHours(location)
        loadMap(location)
        loadLogo(location)
        // Hides the hours section when the list is null or empty, although bindOpeningHours has
        // already filled it with seven blank lines.
        setDetailsVisible(!location.openingHours.isNullOrEmpty())
        bindClickListeners()
    }

    private fun bindDirectionsButton(location: ClickCollectLocation) {
        binding.getDirectionsButton.setOnClickListener {
            ClickCollectHelper.openDirections(context, location)
        }
    }

    /**
     * The map fragment is registered with the activity's fragment manager, so it stays there after
     * the dialog closes unless removed here.
     */
    override fun onStop() {
        super.onStop()
        val fragmentManager = getHostFragmentManager()
        // Returns early when there is no host FragmentActivity or no map fragment with that id.
        val f: SupportMapFragment = getMapFragment() ?: return
        // detach the map fragment from the host activity
        fragmentManager?.beginTransaction()?.remove(f)?.commitAllowingStateLoss()
    }

    private fun setDetailsVisible(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.hoursTitle.visibility = visibility
        binding.days.visibility = visibility
        binding.openingTimes.visibility = visibility
    }

    private fun loadMap(location: ClickCollectLocation) {
        // If no map fragment is found, the map is skipped silently; the callback runs once the map
        // is ready.
        getMapFragment()?.getMapAsync { googleMap ->
            googleMap.uiSettings.isScrollGesturesEnabled = false
            googleMap.setOnMapClickListener { ClickCollectHelper.openDirections(context, this@ClickAndCollectDialogInfo.location) }
            val lat = location.latitude
            val lon = location.longitude
            val latLng = LatLng(lat, lon)
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, Companion.DEFAULT_ZOOM))

            // The marker icon depends on the supplier, mapped through
            // ClickCollectHelper.mapSupplier.
            googleMap.addMarker(MarkerOptions()
                .position(latLng)
                .icon(ClickCollectHelper.markerIcon(context, ClickCollectHelper.mapSupplier(location.supplier)))
            )
        }
    }

    private fun bindOpeningHours(location: ClickCollectLocation) {

        // Fixes the order Monday to Sunday whatever order the entries arrive in; for a duplicated
        // day the first entry wins, and a missing day becomes an empty line so each line stays
        // aligned with its day label.
        val openingTimes = listOf(
            location.openingHours?.firstOrNull { it.dayOfWeek == ClickCollectOpeningHours.MONDAY },
            location.openingHours?.firstOrNull { it.dayOfWeek == ClickCollectOpeningHours.TUESDAY },
            location.openingHours?.firstOrNull { it.dayOfWeek == ClickCollectOpeningHours.WEDNESDAY },
            location.openingHours?.firstOrNull { it.dayOfWeek == ClickCollectOpeningHours.THURSDAY },
            location.openingHours?.firstOrNull { it.dayOfWeek == ClickCollectOpeningHours.FRIDAY },
            location.openingHours?.firstOrNull { it.dayOfWeek == ClickCollectOpeningHours.SATURDAY },
            location.openingHours?.firstOrNull { it.dayOfWeek == ClickCollectOpeningHours.SUNDAY }
        ).map {
            // Pads to two digits, e.g. from 9:05 to 17:30 gives "09:05 - 17:30".
            if (it == null) ""
            else String.format("%02d:%02d - %02d:%02d", it.from?.hour, it.from?.minute, it.to?.hour, it.to?.minute)
        }
        val openingTimesString = openingTimes.joinToString("\n")
        binding.openingTimes.text = openingTimesString
    }

    private fun bindClickListeners() {
        binding.closeIcon.setOnClickListener { dismiss() }
        binding.selectLocationButton.setOnClickListener { onLocationChosen.invoke(location) }
    }

    private fun getHostFragmentManager(): FragmentManager? {
        return (ContextUtils.getActivity(context) as? FragmentActivity)?.supportFragmentManager
    }

    @SuppressLint("SetTextI18n")
    private fun setStoreName(storeName: String) {
        // Title is the supplier name followed by the localized click-and-collect label.
        binding.title.text = "$storeName ${context.getString(R.string.click_amp_collect)}"
    }

    private fun loadLogo(location: ClickCollectLocation) {
        // Skipping the memory cache makes Glide load the logo again on every open instead of
        // reusing an in-memory copy.
        Glide.with(context)
            .load(location.logoUrl)
            .apply(RequestOptions().skipMemoryCache(true))
            .into(binding.logo)
    }

    private fun getMapFragment(): SupportMapFragment? {
        val fragmentManager = getHostFragmentManager() ?: return null
        return fragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
    }

    private fun bindAddress(location: ClickCollectLocation) {
        // The phone line exists only when a telephone number is present, prefixed with a localized
        // label.
        val phoneNumber = location.address?.telephoneNumber?.let { "${context.getString(R.string.phone_prefix)} ${location.address?.telephoneNumber}" }
        // listOfNotNull drops null parts but keeps empty strings, which then show as blank lines.
        val addressList = listOfNotNull(
            location.description.let {
                // Capitalizes the description's first character with the default locale, e.g.
                // "high street" becomes "High street"; null or empty passes through unchanged.
                if (it.isNullOrEmpty()) it else it[0].let { firstChar ->
                    if (firstChar.isLowerCase()) {
                        firstChar.titlecase(Locale.getDefault()) + it.substring(1)
                    } else {
                        firstChar.toString() + it.substring(1)
                    }
                }
            },
            location.address?.firstLine,
            location.address?.city,
            location.address?.postCode,
            phoneNumber
        )

        // Supplier and first address line on one line, separated by a space.
        binding.name.text = listOfNotNull(
            location.supplier,
            location.address?.firstLine
        ).joinToString(" ")

        binding.address.text = addressList.joinToString("\n")
    }

    private fun updateOpenStatus(location: ClickCollectLocation) {
        // A missing entry for today, or no hours at all, ends in UNKNOWN and hides the badge.
        val calendar: Calendar = getInstance()
        val day = calendar.get(Calendar.DAY_OF_WEEK)
        val openingHours = when (day) {
            Calendar.MONDAY -> location.openingHours?.firstOrNull { it.dayOfWeek == ClickCollectOpeningHours.MONDAY }
            Calendar.TUESDAY -> location.openingHours?.firstOrNull { it.dayOfWeek == ClickCollectOpeningHours.TUESDAY }
            Calendar.WEDNESDAY -> location.openingHours?.firstOrNull { it.dayOfWeek == ClickCollectOpeningHours.WEDNESDAY }
            Calendar.THURSDAY -> location.openingHours?.firstOrNull { it.dayOfWeek == ClickCollectOpeningHours.THURSDAY }
            Calendar.FRIDAY -> location.openingHours?.firstOrNull { it.dayOfWeek == ClickCollectOpeningHours.FRIDAY }
            Calendar.SATURDAY -> location.openingHours?.firstOrNull { it.dayOfWeek == ClickCollectOpeningHours.SATURDAY }
            Calendar.SUNDAY -> location.openingHours?.firstOrNull { it.dayOfWeek == ClickCollectOpeningHours.SUNDAY }
            else -> null
        } ?: return showStoreState(StoreState.UNKNOWN)

        // Today's date with the opening hour and minute; seconds and milliseconds stay those of
        // now, and a missing time counts as 0.
        val startTime = getInstance().apply {
            set(Calendar.HOUR_OF_DAY, openingHours.from?.hour ?: 0)
            set(Calendar.MINUTE, openingHours.from?.minute ?: 0)
        }
        val endTime = getInstance().apply {
            set(Calendar.HOUR_OF_DAY, openingHours.to?.hour ?: 0)
            set(Calendar.MINUTE, openingHours.to?.minute ?: 0)
            // Overnight hours roll into the next day, e.g. 22:00 to 02:00 makes the end tomorrow
            // at 02:00.
            if (this.before(startTime))
                add(Calendar.DAY_OF_YEAR, 1)
        }

        // One hour before closing, e.g. 16:30 for a 17:30 close.
        val closesSoonTime = getInstance()
            .apply {
                timeInMillis = endTime.timeInMillis
                add(Calendar.HOUR_OF_DAY, -1)
            }

        // With 09:00 to 17:30 hours: 08:00 gives CLOSED, 12:00 gives OPEN, 17:00 gives
        // CLOSES_SOON.
        if (calendar.before(startTime) || calendar.after(endTime))
            showStoreState(StoreState.CLOSED)
        else if (calendar.after(startTime)) {
            // Between opening and closing, the state depends on how near the closing time is.
            // Before opening or after closing, the store is shown as closed above.
            when {
                calendar.before(closesSoonTime) -> showStoreState(StoreState.OPEN)
                calendar.before(endTime) -> showStoreState(StoreState.CLOSES_SOON)
                else -> showStoreState(StoreState.CLOSED)
            }
        }
    }

    private fun showStoreState(state: StoreState) {
        // UNKNOWN returns before any text or colour is set, leaving the badge hidden.
        if (state == StoreState.UNKNOWN) {
            binding.storeState.visibility = View.GONE
            return
        }
        binding.storeState.visibility = View.VISIBLE
        when (state) {
            StoreState.CLOSES_SOON -> binding.storeState.setText(R.string.Closes_soon)
            StoreState.OPEN -> binding.storeState.setText(R.string.Open_now)
            else -> binding.storeState.setText(R.string.Closed_now)
        }

        // Picks the badge text colour for the state.
        val colorId = when (state) {
            StoreState.CLOSES_SOON -> R.color.clickAndCollectClosesSoon
            StoreState.CLOSED -> R.color.clickAndCollectClosed
            StoreState.OPEN -> R.color.clickAndCollectOpen
            StoreState.UNKNOWN -> R.color.clickAndCollectClosed
        }
        binding.storeState.setTextColor(ContextCompat.getColor(context, colorId))
    }

    companion object {
        /**
         * Zoom level for the camera that loadMap centres on the location.
         */
        const val DEFAULT_ZOOM = 16f
    }
}
