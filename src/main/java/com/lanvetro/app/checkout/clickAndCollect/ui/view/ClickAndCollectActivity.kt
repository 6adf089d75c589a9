/*
 * Runs the click-and-collect picker: it finds the user's postcode from device location, or lets
 * them type one, and shows the matching collection points on a map tab and a list tab. The
 * presenter performs the search and calls back into this activity's view methods, mainly
 * showMarkers, setLoading and setSelectedIndex. When the map is ready, the map, tabs, search box
 * and location check are wired up in turn, and every later search redraws the markers, the list
 * and the bottom bar. The chosen point goes back to the caller as a serializable extra, which
 * getResult reads.
 */
package com.lanvetro.app.checkout.clickAndCollect.ui.view

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.graphics.Typeface
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ActivityClickAndCollectBinding
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.utils.LanvetroClientException
import com.lanvetro.app.utils.isLocationPromptNeeded
import com.lanvetro.mobile.service.retro.model.click_and_collect.ClickCollectLocation
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.gpshopper.boohooman.R
import app.clickcollect.ClickCollectHelper
import app.error.handling.ErrorHandler
import app.clickcollect.ClickCollectPresenter
import app.clickcollect.ui.ClickCollectInfoWindowAdapter
import app.clickcollect.ui.ClickCollectMapView
import pub.devrel.easypermissions.EasyPermissions
import app.ui.BaseMvpActivity
import app.ui.HtmlUtils
import app.ui.StringUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.di.CountryCache
import java.util.Locale

class ClickAndCollectActivity : BaseMvpActivity<ClickCollectMapView, ClickCollectPresenter>(), ClickCollectMapView {

    companion object {
        /**
         * Opens the picker from a fragment, so the result arrives in that fragment's
         * onActivityResult, where getResult can read it.
         */
        fun start(from: Fragment) {
            val intent = Intent(from.context, ClickAndCollectActivity::class.java)
            // 3113 must match the request code checked in getResult.
            from.startActivityForResult(intent, 3113)
        }

        /**
         * Returns the picked location only when all three checks pass. A cancelled screen, another
         * request code or a missing intent all give null.
         */
        fun getResult(requestCode: Int, resultCode: Int, intent: Intent?): ClickCollectLocation? {
            if (requestCode != 3113 || resultCode != Activity.RESULT_OK || intent == null) {
                return null
            }
            // The extra is read without a type, so any object stored under this key reaches the
            // safe cast below.
            val result = intent.getSerializableExtra("CLICK_AND_COLLECT_EXTRA")

            // A non-ClickCollectLocation value or a missing extra yields null rather than
            // throwing.
            return result as? ClickCollectLocation
        }
    }

    private lateinit var binding: ActivityClickAndCollectBinding

    /**
     * Set by openLocation. The scroll listener, setViewMode and the tab listener read it to
     * restore the selection after the view changes.
     */
    override var selectedLocation: ClickCollectLocation? = null

    /**
     * Last fix reported by the fused provider, stored before its postcode is looked up.
     */
    private var lastLocation: Location? = null

    /**
     * Null until getMapAsync delivers the map, so onResume skips the location check until then.
     */
    private var map: GoogleMap? = null

    /**
     * Guards the system dialog for enabling location: it is shown once, and any later resolvable
     * failure asks for a manual postcode instead. No shown code resets it to false.
     */
    private var resolutionRequested = false

    /**
     * Markers currently on the map. Each one's tag holds its ClickCollectLocation, which the
     * marker and info-window listeners cast back.
     */
    private val markers = ArrayList<Marker>()

    /**
     * Number of extra lastLocation attempts left when the provider returns null. With 3, there are
     * at most four calls before falling back to manual entry.
     */
    private var retryCount = 3

    /**
     * Shows the spinner before the map exists. The map callback in initMap clears it again.
     */
    @SuppressLint("MissingPermission")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityClickAndCollectBinding.inflate(layoutInflater)

        Analytics.sendScreen(ScreenValue.CHECKOUT_COLLECTION.screenName)

        setContentView(binding.root)

        setupToolbar()

        // The loading state starts here and lasts until getMapAsync delivers the map.
        setLoading(true)

        // The settings check runs only when no location prompt is needed. Otherwise nothing here
        // asks for location, and checkLocationSettings later falls back to manual entry.
        if (!isLocationPromptNeeded(applicationContext)) {
            val locationRequest = LocationRequest.create().apply {
                interval = 10 * 1000L
                priority = Priority.PRIORITY_BALANCED_POWER_ACCURACY
            }
            val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)

            val client: SettingsClient = LocationServices.getSettingsClient(this)
            val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())

            // On success only a current fix is requested here. The postcode lookup from location
            // happens in checkLocationSettings once the map exists.
            task.addOnSuccessListener {
                LocationServices.getFusedLocationProviderClient(this).getCurrentLocation(locationRequest.priority, null)
            }
            // Only resolvable failures are handled. Other exceptions leave the screen waiting for
            // a typed postcode.
            task.addOnFailureListener { exception ->
                if (exception is ResolvableApiException) {
                    if (!resolutionRequested) {
                        try {
                            // Handle result in onActivityResult()
                            exception.startResolutionForResult(this, 6300)
                            resolutionRequested = true

                        } catch (sendEx: IntentSender.SendIntentException) {
                        }
                    } else {
                        // The dialog was already shown once, so the user is asked to type a
                        // postcode.
                        requestManualPostCode()
                    }
                }
            }
        }
        // Runs whatever the settings check does, so the map loads even without location.
        initMap()
    }

    /**
     * Used both at start-up and after the location-settings dialog returns. Each call re-registers
     * the tab listener and the search listeners on the map that is delivered.
     */
    fun initMap() {
        (supportFragmentManager.findFragmentById(R.id.click_collect_map) as? SupportMapFragment)?.getMapAsync { googleMap ->
            map = googleMap

            // Clears the loading state started in onCreate or in onActivityResult.
            setLoading(false)
            setupMap(googleMap)
            setupTabs(binding.clickCollectTabs, googleMap)
            checkLocationSettings(googleMap)
            setupSearch(googleMap)
        }
    }

    private fun setupToolbar() {
        val toolbar = binding.clickCollectToolbar
        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun createPresenter(): ClickCollectPresenter {
        return ClickCollectPresenter()
    }

    /**
     * Makes the postcode box focusable and focuses it, then shows the warning through
     * setSelectedIndex, which also hides the spinner and the info text.
     */
    private fun requestManualPostCode() = binding.lookupEditText.run {
        isFocusableInTouchMode = true
        requestFocus()

        setSelectedIndex(R.string.Location_not_enabled_please_type_poscode_warning)
    }

    /**
     * Fills the bottom detail panel, but only while the map tab (position 0) is selected. On the
     * list tab the panel stays hidden.
     */
    private fun showSelectedLocationDetails(location: ClickCollectLocation) {
        binding.locationsInformation.visibility = View.GONE

        // Tab 0 is the map and tab 1 is the list, as setViewMode shows.
        if (binding.clickCollectTabs.selectedTabPosition == 0) {
            binding.selectedDetailsView.visibility = View.VISIBLE

            binding.selectedDirectionButton.setOnClickListener { ClickCollectHelper.openDirections(this, location) }

            binding.selectedDistance.text = ClickCollectHelper.formatDistance(this, location)
            binding.selectedStoreName.text = location.supplier
            // Only the street is shown. A null address or street gives an empty string, because
            // listOfNotNull drops it.
            binding.selectedStoreAddress.text = listOfNotNull(location.address?.street).joinToString(", ")
        } else {
            binding.selectedDetailsView.visibility = View.GONE
        }
    }

    private fun hideError() {
        binding.mapAlertText.visibility = View.GONE
    }

    /**
     * Hides the bottom bar and makes it stop taking clicks, so it cannot intercept touches while
     * invisible.
     */
    override fun hideDeliveryBar() {
        binding.selectedInfoView.apply {
            visibility = View.GONE
            isClickable = false
        }
    }

    private fun searchByPostCode(postCode: String?, map: GoogleMap) {
        presenter.search(this, postCode, map)
    }

    /**
     * Clears the hint and focus and hides the keyboard before reading the typed text, so the
     * search uses exactly what is in the box.
     */
    fun searchPostCode(map: GoogleMap) {
        binding.lookupEditText.run {
            // Removing the hint keeps the box blank rather than showing placeholder text after a
            // search.
            hint = null
            clearFocus()
        }

        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(binding.clickCollectLookupButton.windowToken, 0)
        val postCode = binding.lookupEditText.text.toString()

        hideError()
        searchByPostCode(postCode, map)
    }

    /**
     * The fused provider's cached fix can be null right after location is turned on, so a null fix
     * is retried a few times.
     */
    @SuppressLint("MissingPermission")
    fun requestCurrentLocation(map: GoogleMap) {
        // Recurses on null until retryCount reaches 0. For example, with 3 left, three nulls in a
        // row use up the retries and the fourth null asks for manual entry.
        LocationServices.getFusedLocationProviderClient(this).lastLocation
                .addOnSuccessListener { location: Location? ->
                    if (location == null) {
                        if (retryCount > 0) {
                            retryCount--
                            requestCurrentLocation(map)
                        } else {
                            requestManualPostCode()
                        }
                    } else {
                        // A fix resets the budget so later calls from onResume get the full three
                        // retries.
                        retryCount = 3
                        lastLocation = location
                        // The geocoder blocks on the network, so it runs off the main thread.
                        locatePostCode(location).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                { searchByPostCode(it, map) },
                                { searchByPostCode(null, map) }
                        )
                    }
                }
    }

    /**
     * Turns a coordinate into a postcode. It succeeds with the first of up to five geocoder
     * addresses that has a postal code and fails otherwise, and a failure makes the caller search
     * with a null postcode.
     */
    private fun locatePostCode(location: Location): Single<String> {
        return Single.create { emitter ->
            if (emitter.isDisposed) return@create

            // An exception thrown here inside Single.create reaches the subscriber's error
            // callback, the same as the no-postcode case.
            val addresses: MutableList<Address> = Geocoder(this, Locale.getDefault()).getFromLocation(location.latitude, location.longitude, 5)

            // Addresses with no postal code are skipped. For example, if the first of three
            // results has none and the second has one, the second's postcode is used.
            val postCode: String? = addresses.firstOrNull { it.postalCode != null }?.postalCode
            if (postCode != null)
                emitter.onSuccess(postCode)
            else
                emitter.onError(LanvetroClientException(null, "null postalCode"))
        }
    }

    /**
     * Called after markers are placed, so markers.size is the count of markers actually added. The
     * continue button stays disabled until a point is opened.
     */
    override fun showResultsCount() {
        binding.selectedInfoView.apply {
            visibility = View.VISIBLE
            isClickable = true
        }

        // The count comes from the marker list, not from the location list, so locations whose
        // marker could not be added are not counted.
        binding.locationsInformation.text = String.format(getString(R.string.Thereare_n_Collection_Points_in_your_area_nPlease_select_one_above, markers.size.toString()))
        binding.clickCollectSelectContinueButton.isEnabled = false
        binding.locationsInformation.visibility = View.VISIBLE
        binding.selectedDetailsView.visibility = View.GONE
    }

    /**
     * The parameter named markers is the list of locations, and this.markers is the marker field.
     * Both the map and the field are emptied first, so each search replaces the previous results.
     */
    private fun placeMarkers(markers: List<ClickCollectLocation>, map: GoogleMap) {
        map.clear()
        // Clearing the field together with map.clear keeps every stored marker present on the map,
        // and keeps every tag a ClickCollectLocation.
        this.markers.clear()

        val bounds = LatLngBounds.Builder()

        markers.forEach { location ->
            val marker = map.addMarker(MarkerOptions()
                    .position(LatLng(location.latitude, location.longitude))
                    .title(location.supplier)
                    .snippet(location.description)
                    .icon(ClickCollectHelper.run { markerIcon(this@ClickAndCollectActivity, mapSupplier(location.supplier)) }))

            // The tag lets the marker click listeners and setViewMode map a marker back to its
            // location.
            marker?.tag = location

            // Only markers within four times the nearest distance are fitted into the camera bounds
            if (location.distance <= (markers[0].distance * 4)) {
                // The first location is taken as the nearest. For example, if markers[0].distance
                // is 1.5, the cutoff is 6.0, so a point at 5.0 is fitted and one at 7.0 is still
                // drawn but left out of the camera bounds.
                marker?.let { bounds.include(it.position) }
            }

            marker?.let { this.markers.add(it) }
        }

        showResultsCount()
        // With no point found there is nothing to fit the camera to: bounds need a point.
        if (this.markers.isEmpty()) return

        // 48dp of padding on the left and top only keeps markers away from those edges of the map
        // while the camera fits the bounds.
        val padding = HtmlUtils.dpToPx(48F, this).toInt()
        map.setPadding(padding, padding, 0, 0)
        // First fits the camera to the bounds, then on finish pans to the first marker. Cancelling
        // the fit skips the pan.
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 0),
                object : GoogleMap.CancelableCallback {
                    override fun onFinish() {
                        // Re-reads the field at finish time, so a newer search that cleared the
                        // markers ends the callback early.
                        val marker = this@ClickAndCollectActivity.markers.firstOrNull() ?: return
                        map.animateCamera(CameraUpdateFactory.newLatLng(marker.position))
                    }

                    override fun onCancel() {}
                })
    }

    /**
     * May run once per search. The guards below add the layout manager and the divider only once,
     * and the scroll listener is replaced rather than stacked.
     */
    private fun showList(locations: List<ClickCollectLocation>) {
        // A layout manager is set only if none exists, so later searches keep the scroll state of
        // the existing one.
        if (binding.clickCollectListRecycler.layoutManager == null) {
            binding.clickCollectListRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        }

        // Without this check each search would add another divider and draw the lines several
        // times.
        if (binding.clickCollectListRecycler.itemDecorationCount == 0) {
            val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
            ContextCompat.getDrawable(this, R.drawable.delivery_section_divider)?.let {
                divider.setDrawable(it)
            }

            binding.clickCollectListRecycler.addItemDecoration(divider)
        }

        binding.clickCollectListRecycler.run {
            // Removing the old listeners first keeps a single scroll listener after repeated
            // searches.
            clearOnScrollListeners()

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // When scrolling stops, the bar is re-shown for the selected point, or hidden
                    // if nothing is selected.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val selected = selectedLocation
                        if (null != selected) {
                            binding.selectedInfoView.clearAnimation()
                            openLocation(selected)
                        } else {
                            hideDeliveryBar()
                        }
                    }
                }
            })
        }

        // A new adapter on each search. Its second argument is this activity, used as the view
        // callback.
        binding.clickCollectListRecycler.adapter = ClickAndCollectAdapter(locations, this)

        // Posted so continueView has been laid out and has a height. The bottom padding stops the
        // last rows from being hidden behind the continue bar.
        binding.selectedInfoView.post { binding.clickCollectListRecycler.setPadding(0, 0, 0, binding.continueView.height) }
    }

    /**
     * Opened from a marker's info window. Picking from the dialog finishes the activity with that
     * location, the same as the continue button.
     */
    override fun showLocationDetails(clickToCollectLocation: ClickCollectLocation) {
        val infoDialog = ClickAndCollectDialogInfo(
                context = this,
                location = clickToCollectLocation,
                onLocationChosen = {
                    returnResult(it)
                })
        infoDialog.show()
    }

    override fun showError(e: Throwable) {
        ErrorHandler.showErrorDialog(this, e)
    }

    override fun hideLoading() {
        // Removes the list adapter, leaving the list empty. The spinner is not touched here.
        binding.clickCollectListRecycler.adapter = null
    }

    /**
     * Position 0 shows the map fragment's view and hides the list, and position 1 does the
     * opposite. The current selection is then re-applied.
     */
    private fun setViewMode(position: Int, map: GoogleMap) {
        val mapFragment: Fragment? = supportFragmentManager.findFragmentById(R.id.click_collect_map)
        // The fragment's view may be null before it is created, in which case only the list
        // visibility changes.
        mapFragment?.view?.visibility = if (position == 0) View.VISIBLE else View.GONE

        binding.clickCollectListRecycler.visibility = if (position == 0) View.GONE else View.VISIBLE

        // On the map tab, the info window of the marker whose tag equals the selected location is
        // shown and the camera pans to it. This relies on ClickCollectLocation equality.
        if (selectedLocation != null) {
            selectedLocation?.let { location ->
                openLocation(location)

                if (position == 0) {
                    (markers.firstOrNull { it.tag == selectedLocation })?.showInfoWindow()
                    map.animateCamera(CameraUpdateFactory.newLatLng(LatLng(location.latitude, location.longitude)))
                }
            }
        }

        // On the list tab the results-count text is hidden, because the list itself shows the
        // points.
        if (position == 1) {
            binding.locationsInformation.visibility = View.GONE
        }
    }

    /**
     * Tab 1 is titled with the result count and converted to title case. If there is no tab at
     * index 1, nothing happens.
     */
    private fun updateListTabTitle(count: Int) {
        binding.clickCollectTabs.getTabAt(1)?.apply {
            val title = String.format(getString(R.string.List_with_count), count.toString())
            StringUtils.toTitleCase(title, true).also { text = it }
        }
    }

    /**
     * Order matters: markers are placed first so showResultsCount counts them, and the view mode
     * is applied after the list exists so the selection can be restored in both views.
     */
    override fun showMarkers(locations: List<ClickCollectLocation>, postCode: String?, googleMap: GoogleMap) {
        placeMarkers(locations, googleMap)
        showList(locations)
        setViewMode(binding.clickCollectTabs.selectedTabPosition, googleMap)
        updateListTabTitle(locations.size)

        setLoading(false)
    }

    /**
     * Any old alert is always cleared. Turning loading off only hides the spinner, and the info
     * text and continue button are left as they were.
     */
    override fun setLoading(loading: Boolean) {
        hideError()

        binding.clickCollectLoading.apply {
            visibility = if (loading) View.VISIBLE else View.GONE
        }

        // On the map tab, loading also swaps the info text for a loading message and disables
        // continue, so nothing can be picked mid-search.
        if (binding.clickCollectTabs.selectedTabPosition == 0 && loading) {
            binding.locationsInformation.apply {
                visibility = View.VISIBLE
                text = getString(R.string.Loading)
            }

            binding.clickCollectSelectContinueButton.isEnabled = false
            binding.selectedDetailsView.visibility = View.GONE
        }
    }

    /**
     * Shows a string resource as a map alert. It ends loading first, because setLoading would
     * otherwise hide the alert again.
     */
    override fun setSelectedIndex(textRes: Int) {
        setLoading(false)

        binding.mapAlertText.apply {
            visibility = View.VISIBLE
            setText(textRes)
        }
        binding.locationsInformation.visibility = View.GONE
    }

    /**
     * 6300 is the code the settings dialog is started with. The map is set up again whatever the
     * result code, and the second settings failure is then routed to manual entry by
     * resolutionRequested.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 6300) {
            setLoading(true)
            initMap()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        HtmlUtils.hideKeyboard(this, findViewById(android.R.id.content))

        // RESULT_CANCELED makes getResult return null.
        setResult(Activity.RESULT_CANCELED, Intent())
        finish()
    }

    /**
     * Every menu item, including the home arrow, leaves the screen as a cancel.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // Re-checks location each time the screen resumes, but only once the map is ready.
        map?.let { checkLocationSettings(it) }
        CountryCache.refreshStartupIfStale(this)
    }

    override fun onStop() {
        super.onStop()
        // Disposables collected here are released when the screen stops.
        disposables.clear()
    }

    /**
     * Stores the selection, shows the bottom bar with its details, and binds continue to this
     * location. Marker clicks, the scroll listener and setViewMode call it.
     */
    override fun openLocation(clickToCollectLocation: ClickCollectLocation) {
        selectedLocation = clickToCollectLocation

        binding.selectedInfoView.apply {
            visibility = View.VISIBLE
            isClickable = true
        }

        showSelectedLocationDetails(clickToCollectLocation)

        // Rebinding on each call makes continue always return the most recently opened location.
        binding.clickCollectSelectContinueButton.apply {
            isEnabled = true
            setOnClickListener { returnResult(clickToCollectLocation) }
        }
    }

    /**
     * Extra key and RESULT_OK must match what getResult checks, or the caller receives null.
     */
    private fun returnResult(location: ClickCollectLocation) {
        val data = Intent().apply {
            // This key must match the one read in getResult.
            putExtra("CLICK_AND_COLLECT_EXTRA", location)
        }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * On success it first asks for a current fix, then reads the last location to start the
     * postcode search. If a prompt is needed it goes straight to manual entry.
     */
    @SuppressLint("MissingPermission")
    private fun checkLocationSettings(map: GoogleMap) {
        if (!isLocationPromptNeeded(applicationContext)) {
            val locationRequest = LocationRequest.create().apply {
                interval = 10 * 1000L
                priority = Priority.PRIORITY_BALANCED_POWER_ACCURACY
            }

            val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
            val client: SettingsClient = LocationServices.getSettingsClient(this)
            val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())

            // requestCurrentLocation runs only after the getCurrentLocation task succeeds.
            task.addOnSuccessListener {
                LocationServices.getFusedLocationProviderClient(this).getCurrentLocation(locationRequest.priority, null)
                        .addOnSuccessListener {
                            requestCurrentLocation(map)
                        }
            }

            task.addOnFailureListener { exception ->
                if (exception is ResolvableApiException) {
                    // Same single-prompt rule as in onCreate, and both share the flag, so together
                    // they show the dialog at most once.
                    if (!resolutionRequested) {
                        try {
                            // Handle result in onActivityResult()
                            exception.startResolutionForResult(this, 6300)
                            resolutionRequested = true

                        } catch (sendEx: IntentSender.SendIntentException) {
                        }
                    } else {
                        requestManualPostCode()
                    }
                }
            }
        } else {
            // A location prompt is still needed, so location is not used and the user types a
            // postcode.
            requestManualPostCode()
        }
    }

    private fun setupSearch(map: GoogleMap) {
        // Typed postcodes are forced to upper case as they are entered.
        binding.lookupEditText.filters = arrayOf(InputFilter.AllCaps())
        binding.clickCollectLookupButton.setOnClickListener { searchPostCode(map) }
        // Returns false in every case, so the keyboard's default Done handling still runs after
        // the search.
        binding.lookupEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                searchPostCode(map)
            }
            false
        }
    }

    /**
     * The my-location layer is enabled only when fine location is granted, which is why the lint
     * warning is suppressed.
     */
    @SuppressLint("MissingPermission")
    private fun setupMap(map: GoogleMap) {
        map.isMyLocationEnabled = EasyPermissions.hasPermissions(baseContext, Manifest.permission.ACCESS_FINE_LOCATION)

        val infoWindowAdapter = ClickCollectInfoWindowAdapter(this)

        map.setInfoWindowAdapter(infoWindowAdapter)

        // The casts rely on placeMarkers tagging every marker with its location.
        map.setOnInfoWindowClickListener { marker ->
            showLocationDetails(marker.tag as ClickCollectLocation)
        }

        // Returning false keeps the map's default marker behaviour, which centres the marker and
        // opens its info window, after the selection is updated.
        map.setOnMarkerClickListener { marker ->
            openLocation(marker.tag as ClickCollectLocation)
            false
        }
    }

    /**
     * Wires up tab switching, sends the screen event for the starting tab, and gives every tab a
     * custom view with its own title text.
     */
    private fun setupTabs(tabs: TabLayout, map: GoogleMap) {
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Switches the view, scrolls the list to the selected point, and bolds the new tab. A
            // tab whose text matches MAP, ignoring case in the default locale, logs the map
            // screen, and any other tab logs the list screen.
            override fun onTabSelected(tab: TabLayout.Tab) {
                setViewMode(tabs.selectedTabPosition, map)
                scrollToLocation(selectedLocation)
                HtmlUtils.setTabTypeface(tabs, tab, true)

                tabs.getTabAt(tabs.selectedTabPosition)?.let {
                    it.select()
                    HtmlUtils.setTabTypeface(tabs, it, true)
                }

                // Compares the visible text, so a tab relabelled to something else is logged as
                // the list.
                if (tab.text.toString().lowercase(Locale.getDefault()) == resources.getString(R.string.MAP).lowercase(Locale.getDefault())) {
                    Analytics.sendScreen(ScreenValue.CHECKOUT_CC_MAP.screenName)
                } else {
                    Analytics.sendScreen(ScreenValue.CHECKOUT_CC_LIST.screenName)
                }
            }

            // Resets the custom title view of the tab being left to the normal weight.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                HtmlUtils.setTabTypeface(tabs, tab, false)

                val textView = tabs.getTabAt(tab.position)?.customView?.findViewById<TextView>(R.id.tab_title)

                if (textView != null) {
                    textView.setTypeface(ResourcesCompat.getFont(tabs.context, R.font.category_tab_section_font), Typeface.NORMAL)
                }
            }

            // Reapplies bold to the reselected tab's custom title.
            override fun onTabReselected(tab: TabLayout.Tab) {
                HtmlUtils.setTabTypeface(tabs, tab, true)

                val textView = tabs.getTabAt(tab.position)?.customView?.findViewById<TextView>(R.id.tab_title)

                if (textView != null) {
                    textView.setTypeface(ResourcesCompat.getFont(tabs.context, R.font.category_tab_section_font), Typeface.BOLD)
                }
            }

            // Refreshes the list so it shows the current selection, then scrolls to that
            // location's row. It stops if there is no adapter, no selection or no matching row.
            private fun scrollToLocation(location: ClickCollectLocation?) {
                val adapter = binding.clickCollectListRecycler.adapter as? ClickAndCollectAdapter
                adapter?.let {
                    // The refresh runs even when nothing is selected, because the early return
                    // below comes after it.
                    adapter.notifyDataSetChanged()

                    // `return` here leaves scrollToLocation when the location is null, so the
                    // scroll is skipped.
                    val itemIndex = adapter.indexOfLocation(location ?: return)
                    itemIndex?.let { binding.clickCollectListRecycler.scrollToPosition(it) }
                }
            }
        })

        // Sends the screen event for the starting tab, since the listener only fires on later
        // changes.
        if (tabs.getTabAt(0) != null) {
            tabs.getTabAt(tabs.selectedTabPosition)?.let { tab ->
                tab.select()

                if (tab.text.toString().lowercase(Locale.getDefault()) == resources.getString(R.string.MAP).lowercase(Locale.getDefault())) {
                    Analytics.sendScreen(ScreenValue.CHECKOUT_CC_MAP.screenName)
                } else {
                    Analytics.sendScreen(ScreenValue.CHECKOUT_CC_LIST.screenName)
                }
            }
        }

        // Replaces each tab's default view with the inflated custom layout. Its title starts from
        // the tab's own text.
        for (position in 0 until tabs.tabCount) {
            val tab = tabs.getTabAt(position)
            val layout: RelativeLayout = LayoutInflater.from(this).inflate(R.layout.custom_tab_layout, tabs, false) as RelativeLayout
            val tabTextView = layout.findViewById<TextView>(R.id.tab_title)

            // The first tab hides its divider and starts bold, because it is the one selected at
            // start.
            if (position == 0) {
                val divider = layout.findViewById<View>(R.id.divider)
                divider.visibility = View.GONE

                tabTextView.setTypeface(ResourcesCompat.getFont(tabs.context, R.font.category_tab_section_font), Typeface.BOLD)
            }

            if ("boohooman" == "nastygal") {
                tabTextView.text = StringUtils.toTitleCase(tab!!.text.toString(), false)
            } else {
                tabTextView.text = tab!!.text
            }

            // Once a custom view is set, the tab listener above changes the weight of this
            // layout's tab_title.
            tab.customView = layout
        }
    }
}
