/*
 * An Android screen that lets the user pick a delivery address by typing a search, long-pressing
 * the map or using the device location, then hands the chosen address back to the calling screen.
 * onCreate subscribes to the view model's search state, suggestion list and selected address,
 * reads the country code from the launching intent and requests the map asynchronously. The lookup
 * field's listeners are attached only once the map arrives. Location results, map long-presses and
 * suggestion taps all end in onAddressChanged, which accepts only addresses in the selected
 * country and enables the confirm button for them.
 */
package com.lanvetro.app.checkout.address

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.address.adapter.OrderAddressAdapter
import app.address.search.AddressSearchViewModel
import app.address.search.MapPinMarker
import app.databinding.ActivityFindAddressBinding
import app.di.AppModule
import app.di.CountryCache
import app.maps.geocode.GeocodeResult
import app.ui.HtmlUtils
import app.ui.LocationCallback
import app.ui.LocationFetcher
import app.ui.alignToEnd
import app.ui.ifAllNotNull
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.utils.isLocationPromptNeeded
import com.lanvetro.app.utils.setGeolocationConsent
import com.lanvetro.app.utils.showPermanentlyDeniedDialog
import com.lanvetro.app.views.LanvetroValidationEditText
import com.lanvetro.mobile.service.retro.model.OrderAddress
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.tasks.Task
import com.gpshopper.boohooman.R
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.logging.AppLogger
import pub.devrel.easypermissions.EasyPermissions
import java.util.concurrent.TimeUnit

/**
 * LocationFetcher reports through onLocationFound and onLocationUnavailable, and EasyPermissions
 * reports through onPermissionsGranted and onPermissionsDenied once onRequestPermissionsResult
 * forwards to it.
 */
class FindAddressActivity : AppCompatActivity(), LocationCallback, EasyPermissions.PermissionCallbacks {

    private lateinit var viewModel: AddressSearchViewModel
    private lateinit var binding: ActivityFindAddressBinding
    /**
     * Set once in onCreate from the launching intent; applyAddress compares each address's
     * country_code against it, and searches and region lookups are scoped to it.
     */
    private lateinit var selectedCountryCode: String
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    /**
     * Assigned in onMapReady, which runs after onCreate returns, so code that can run earlier
     * checks isInitialized before touching it.
     */
    private lateinit var googleMap: GoogleMap
    private lateinit var marker: MapPinMarker
    /**
     * Written by handleLastLocation and onLocationFound; onLocateMePressed reverse-geocodes
     * whatever value is stored here when the button is pressed.
     */
    private var lastLocation: Location? = null
    /**
     * Set only by applyAddress for an address in the selected country, and returned by
     * onConfirmAddressPressed; while it is null, confirming does nothing.
     */
    private var selectedAddress : OrderAddress? = null
    private val locationHelper: LocationFetcher = LocationFetcher(this, this)
    /**
     * Holds the lookup field's text-change subscription: cleared on focus loss so a new one can be
     * added on the next focus, and disposed for good in onDestroy.
     */
    private val disposables = CompositeDisposable()
    /**
     * Never reset, so the system location-settings dialog is launched at most once per activity
     * instance.
     */
    private var resolutionRequested = false

    companion object

    private fun onStateChanged(state: FindAddressState) = renderState(state)
    private fun onAddressListChanged(addresses: List<OrderAddress>) = showSuggestions(addresses)
    private fun onAddressSelected(pair: Pair<GeocodeResult.Geometry.LocationType?, OrderAddress>) = onAddressChanged(pair)
    /**
     * Loading is switched off and the lookup listeners are attached here, so typing cannot start
     * searches before a map exists to show their results.
     */
    private fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        marker = MapPinMarker(googleMap, this)
        setLoading(false)
        setupMap(googleMap)
        setupEditorAction()
        setupAutoComplete()
        googleMap.setOnMapLongClickListener(::onMapLongClick)
    }

    /**
     * The view model's answer comes back through the selectedAddress observer, and
     * onAddressChanged then moves the camera and drops the pin.
     */
    private fun onMapLongClick(latLng: LatLng) {
        viewModel.reverseGeocode(LatLng(latLng.latitude, latLng.longitude))
    }

    /**
     * Pairing the address with null makes onAddressChanged zoom to street level (18). setText
     * fires a text change, but clearFocus then clears the subscription before the 300 ms debounce
     * elapses, so no new search runs for the chosen text.
     */
    private fun onSuggestionClicked(addressList: List<OrderAddress>, lookupEditText: LanvetroValidationEditText, i: Int) {
        val address = addressList[i]
        onAddressChanged(null to address)
        lookupEditText.setText(address.address1)
        lookupEditText.clearFocus()
    }

    /**
     * Returning false lets the default IME action handling continue after the keyboard is hidden.
     */
    private fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if(actionId == EditorInfo.IME_ACTION_DONE) {
            HtmlUtils.hideKeyboard(this, binding.faLookupEditText)
        }
        return false
    }

    /**
     * Typing "a", "ab", "abc" within 300 ms of each other produces one search, for "abc". skip(1)
     * drops the first debounced value, which is the text already in the field at focus time when
     * nothing is typed right away. map calls the view model for its side effect; the suggestions
     * arrive through the addresses LiveData, so the subscriber only updates the clear button.
     */
    private fun onFocusChanged(lookupEditText: LanvetroValidationEditText, view: View?, hasFocus: Boolean) {
        if(hasFocus) {
            disposables.add(lookupEditText.textChanges()
                .debounce(300, TimeUnit.MILLISECONDS)
                .skip(1)
                .map { searchAddresses(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSearchResults(lookupEditText) }, { onSearchError(it) })
            )
        } else {
            // clear disposes the current subscription but leaves the container usable, and
            // removing the adapter dismisses any open suggestion list.
            disposables.clear()
            lookupEditText.setAdapter(null)
        }
    }

    private fun searchAddresses(char: CharSequence) {
        viewModel.searchAddresses(char, getSelectedCountryCode())
    }

    private fun onSearchResults(lookupEditText: LanvetroValidationEditText) {
        // "ab" or longer shows the clear button; "a" or an empty field hides it.
        binding.clearSearchButton.visibility = if (lookupEditText.text.toString().length >= 2) View.VISIBLE else View.GONE
    }

    private fun onSearchError(it: Throwable) = AppLogger.error("Error searching: %s", it.toString())


    /**
     * Asks once for the current location at the request's priority, with no cancellation token;
     * the settings response itself is not read.
     */
    private fun onLocationSettingsSuccess(
        locationRequest: LocationRequest,
        locationSettingsResponse: LocationSettingsResponse
    ) {
        LocationServices
            .getFusedLocationProviderClient(this@FindAddressActivity)
            .getCurrentLocation(locationRequest.priority, null)
            .addOnSuccessListener {
                onCurrentLocation(it)
            }
    }

    /**
     * The location delivered here is not read; instead LocationFetcher is asked again, and its
     * callbacks carry the result on to reverse geocoding.
     */
    private fun onCurrentLocation(location: Location?) {
        locationHelper.requestLocation()
    }

    /**
     * A resolvable failure opens the system dialog under request code 6300, which onActivityResult
     * matches. The flag is set only after the launch succeeds, so a SendIntentException leaves a
     * later failure free to try again. Other exception types are ignored.
     */
    private fun onLocationSettingsFailure(it: Exception) {
        if (it is ResolvableApiException) {
            if(!resolutionRequested) {
                try {
                    // Show the dialog by calling startResolutionForResult(),
                    // and check the result in onActivityResult().
                    it.startResolutionForResult(this, 6300)
                    resolutionRequested = true
                } catch (sendEx: IntentSender.SendIntentException) {
                    // Ignore the error.
                }
            }
        }
    }

    @SuppressWarnings("MissingPermission")
    private fun requestLastLocation() {
        try {
            // The my-location layer is enabled by setupMap only when fine location permission is
            // held and no prompt is pending, so this check also gates on permission.
            if(::googleMap.isInitialized && googleMap.isMyLocationEnabled) {
                val locationResult: Task<Location> = fusedLocationProviderClient.lastLocation
                locationResult.addOnCompleteListener(this) { task -> handleLastLocation(task) }
            }
        } catch (ex: SecurityException) {
            AppLogger.error("Exception: %s", ex.message)
        }
    }

    /**
     * A successful task with a null result leaves the camera where it is; a failed task moves it
     * to latitude 0, longitude 0 at zoom 14.
     */
    private fun handleLastLocation(task: Task<Location>) {
        if (task.isSuccessful) {
            lastLocation = task.result
            lastLocation?.let {
                googleMap.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(it.latitude, it.longitude),
                        18f
                    )
                )
            }
        } else {
            AppLogger.error("Could not acquire location...")
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                LatLng(0.0, 0.0), 14f)
            )
        }
    }

    private fun getSelectedCountryCode(): String {
        return selectedCountryCode
    }

    /**
     * Every menu item, in practice the up arrow, is treated as back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    /**
     * The first element is non-null when the address came from the view model's geocoding, giving
     * a region view at zoom 7; a null first element, as from a suggestion tap, gives street level
     * at 18. applyAddress runs before the map check, so the confirm button updates even before the
     * map is ready. The camera moves and the pin shows only when both c_lat and c_lng are
     * non-null.
     */
    private fun onAddressChanged(orderAddress: Pair<GeocodeResult.Geometry.LocationType?, OrderAddress>) {
        HtmlUtils.hideKeyboard(this, binding.faListRecyclerView)
        orderAddress.second.run {
            applyAddress(this)
            if (!this@FindAddressActivity::googleMap.isInitialized) return@run
            ifAllNotNull(
                c_lat, c_lng
            ) { lat, lng ->
                val latLng: LatLng = LatLng(lat.toDouble(), lng.toDouble())
                if (orderAddress.first != null) {
                    googleMap.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            latLng,
                            7f // region
                        )
                    )
                } else {
                    googleMap.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            latLng,
                            18f
                        )
                    )
                }
                marker.showPin(latLng)
            }
        }
    }

    /**
     * The id is blanked before returning. The extra key is the class's full name plus ".ADDRESS",
     * so the caller must read it under that same key.
     */
    private fun returnAddress(orderAddress: OrderAddress) {
        orderAddress.id = ""
        val intent = Intent()
            .putExtra(FindAddressActivity::class.java.name + ".ADDRESS", orderAddress)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun renderState(state: FindAddressState) {
        // Only LOADING changes the UI here; every other state leaves the screen as it is.
        when (state) {
            FindAddressState.LOADING -> setLoading(true)
            else -> {

            }
        }
    }

    private fun showSuggestions(addressList: List<OrderAddress>) {
        val lookupEditText = binding.faLookupEditText

        // A new adapter is built for each list, together with the current query text.
        lookupEditText.setAdapter(OrderAddressAdapter(binding.root.context,
            addressList,
            lookupEditText.text.toString()))
        AppLogger.info("Found: %s", addressList.toString())
        // The listener captures this same list, so index i refers to the row the adapter shows.
        lookupEditText.onItemClickListener = AdapterView.OnItemClickListener { _, _, i, _ ->
            onSuggestionClicked(addressList, lookupEditText, i)
        }
        lookupEditText.showDropDown()
    }

    private fun applyAddress(orderAddress: OrderAddress) {
        // For example, with "GB" selected, an address whose country_code is "FR" shows the error
        // and disables confirm; selectedAddress keeps its earlier value.
        if (orderAddress.country_code == selectedCountryCode) {
            selectedAddress = orderAddress
            binding.selectedLocationTitleTextView.text = orderAddress.address1
            binding.selectedLocationButton.isEnabled = true
            binding.locationError.visibility = View.GONE
        } else {
            binding.selectedLocationButton.isEnabled = false
            binding.locationError.visibility = View.VISIBLE
        }
    }

    private fun setLoading(status: Boolean) {
        binding.loadingView.visibility = if(status) View.VISIBLE else View.GONE
        // The confirm button is disabled whether loading starts or ends, so after the map loads
        // the user must pick an address before confirming.
        binding.selectedLocationButton.isEnabled = false
        binding.selectedLocationTitleTextView.visibility = View.VISIBLE
        binding.selectedLocationTitleTextView.text = getString(if(status) R.string.Loading else R.string.Address_map_search_description)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // A denial that can still be asked again shows nothing; only a permanent denial brings up
        // the dialog.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            showPermanentlyDeniedDialog(this)
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        setGeolocationConsent(this, true)
    }

    override fun onLocationUnavailable() {
        // Without a device location, the view model searches the selected country's region
        // instead.
        viewModel.searchRegion(getSelectedCountryCode())
    }

    override fun onLocationFound(location: Location) {
        viewModel.reverseGeocode(LatLng(location.latitude, location.longitude))
        lastLocation = location
    }

    private fun setupEditorAction() {
        binding.faLookupEditText.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(v, actionId, event)
        }
    }

    private fun setupAutoComplete() {
        val lookupEditText = binding.faLookupEditText
        // The resource value sets how many characters must be typed before the suggestion
        // drop-down filters.
        lookupEditText.threshold = lookupEditText.resources.getInteger(R.integer.threshold_autocomplete_address_suggestions)
        lookupEditText.setOnFocusChangeListener { v, hasFocus -> onFocusChanged(lookupEditText, v, hasFocus) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // resultCode is not checked, so location is requested again whether the user accepted
            // or declined the settings dialog.
            6300 -> locationHelper.requestLocation()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Marks the result as cancelled so the calling screen gets no address.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    fun onClearSearchPressed(view: View) {
        // The clicked view is hidden, and clearing focus ends the text-change subscription and
        // removes the suggestion adapter.
        view.visibility = View.GONE
        binding.faLookupEditText.run {
            text.clear()
            setText(null)
            clearFocus()
        }
    }

    fun onConfirmAddressPressed(view: View) {
        selectedAddress?.run(::returnAddress)
    }

    /**
     * Observers are registered before the map is requested. The location-settings check starts
     * while the map is still loading, and loading stays on until onMapReady.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.trackScreen(ScreenValue.FIND_ADDRESS)
        binding = ActivityFindAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this, AppModule.provideViewModelFactory())
            .get(AddressSearchViewModel::class.java)
        viewModel.searchState.observe(this, ::onStateChanged)
        viewModel.addresses.observe(this, ::onAddressListChanged)
        viewModel.selectedAddress.observe(this, ::onAddressSelected)
        // The key is the class's full name plus ".COUNTRY_CODE"; the cast requires the caller to
        // supply a String there.
        selectedCountryCode = intent?.extras?.get(FindAddressActivity::class.java.name + ".COUNTRY_CODE") as String
        setupActionBar()
        binding.faLookupEditText.alignToEnd()
        setLoading(true)
        (supportFragmentManager.findFragmentById(R.id.fa_map) as? SupportMapFragment)
            ?.getMapAsync(::onMapReady)
        checkLocationSettings()
    }

    /**
     * With GPS off, the system location settings open, but the method still continues.
     */
    fun onLocateMePressed(it: View) {
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        if(!isLocationPromptNeeded(this)) {
            // The last-location task completes later, so the reverse geocode below uses the
            // location stored before this press.
            requestLastLocation()
            binding.faLookupEditText.run {
                hint = null
                clearFocus()
            }
            HtmlUtils.hideKeyboard(this, it)
            ifAllNotNull(
                lastLocation?.latitude, lastLocation?.longitude
            ) { lat, lng ->
                viewModel.reverseGeocode(LatLng(lat, lng))
            }
        } else {
            locationHelper.requestLocation()
        }
    }

    /**
     * EasyPermissions turns the raw result into calls to onPermissionsGranted or
     * onPermissionsDenied.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the system settings opened by
        // onLocateMePressed.
        locationHelper.requestLocation()
        CountryCache.refreshStartupIfStale(this)
    }

    override fun onDestroy() {
        // Disposing before super ends the text-change subscription while the activity is still
        // valid.
        disposables.dispose()
        super.onDestroy()
    }

    @SuppressLint("MissingPermission")
    private fun setupMap(googleMap: GoogleMap) {
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this@FindAddressActivity)
        // The blue-dot layer is enabled only when fine location permission is held and no consent
        // prompt is pending.
        googleMap.isMyLocationEnabled = EasyPermissions.hasPermissions(
            baseContext,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) && !isLocationPromptNeeded(this)
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        googleMap.uiSettings.isMapToolbarEnabled = false

        // onMarkerClick returns false, so the map keeps its default marker-tap behaviour.
        googleMap.setOnMarkerClickListener(::onMarkerClick)
    }

    private fun setupActionBar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    @SuppressLint("MissingPermission")
    private fun checkLocationSettings() {
        // Skipped entirely while a location prompt is still needed. The request asks for updates
        // every 10,000 ms at balanced power accuracy; success fetches the current location, and
        // failure may open the resolution dialog.
        if(!isLocationPromptNeeded(applicationContext)) {
            val interval: Long = 10000
            val locationRequest: LocationRequest = LocationRequest.create()
                .apply {
                    setInterval(interval)
                    setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                }

            val builder: LocationSettingsRequest.Builder =
                LocationSettingsRequest.Builder().addLocationRequest(locationRequest)

            val client: SettingsClient = LocationServices.getSettingsClient(this)
            val task: Task<LocationSettingsResponse> =
                client.checkLocationSettings(builder.build())
            task.addOnSuccessListener {
                onLocationSettingsSuccess(locationRequest, it)
            }
            task.addOnFailureListener { e ->
                onLocationSettingsFailure(e)
            }
        }
    }

    private fun onMarkerClick(marker: Marker): Boolean {
        return false
    }
}
