/*
 * A bottom sheet where the user picks a product's colour, its size (or waist and leg length) and a
 * quantity, then adds it to the bag, saves a wishlist edit, or subscribes to a coming-soon
 * notification. Each of the three constructors sets the mode flags and calls showDialog, which
 * inflates the layout, wires the buttons and asks a BasketPresenter or WishListPresenter to fetch
 * the product. The answer arrives through render or handleWishlistState, and both call bindProduct
 * to apply preselections and build the swatch and size adapters. Selection callbacks write to the
 * shared product and call refreshActionState, which keeps the quantity stepper and the add button
 * in step. render later swaps the sheet to the added-to-bag or notify-me panes, and dismissSafely
 * disposes the active presenter and any pending subscriptions.
 */
package com.lanvetro.app.home.cart.basket

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import app.product.info.ProductInfoDialog
import app.product2.BaseProduct
import com.lanvetro.app.Analytics
import com.lanvetro.app.NotifyMeHelper
import com.lanvetro.app.SecurePrefs
import com.lanvetro.app.checkout.CheckoutActivity
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.home.HomeNav
import com.lanvetro.app.home.landing.NotifyConfirmationBottomSheet
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.appsettings.Store
import com.lanvetro.app.shop.sizeGuide.SizeGuideWebViewActivity
import com.lanvetro.app.shop.swatches.LegLengthSizeAdapter
import com.lanvetro.app.shop.swatches.SizeAdapter
import com.lanvetro.app.utils.LanvetroClientException
import com.lanvetro.app.views.dialog.LoginPromptDialog
import com.lanvetro.mobile.service.retro.model.BasicResponse
import com.lanvetro.mobile.service.retro.model.CustomerProductListItem
import com.lanvetro.mobile.service.retro.model.VariationAttrValue
import com.lanvetro.mobile.service.retro.model.payload.ScarcityProductSubscriptionsBody
import com.lanvetro.mobile.service.retro.model.payload.SubscriptionLocation
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.lanvetro.mobile.service.retro.model.product.ProductItem
import com.forter.mobile.fortersdk.models.NavigationType
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.gpshopper.boohooman.R
import app.databinding.DialogBooProductBinding
import androidx.appcompat.app.AlertDialog
import app.error.handling.ErrorHandler
import app.navigation.HomeNavigator
import app.service.boopi.BoopiServiceLocator
import app.content2.ScarcitySubscriptionStore
import app.di.CountryCache
import app.di.AppPrefs
import swatch.OrderableSwatchAdapter
import swatch.setGridItemWidth
import swatch.computeSpanCount
import app.tracking.ScreenTracker
import app.ui.PriceFormatter
import app.ui.ActiveCheckable
import app.di.ConfigStore
import app.ui.SyteSettings
import app.ui.StringUtils
import app.ui.VariationSelector
import app.ui.toUpperBrandPrefix
import app.ui.BrandUtils.isNewStyle
import app.ui.ifAllNotNull
import io.reactivex.disposables.CompositeDisposable
import androidx.core.content.ContextCompat
import androidx.appcompat.content.res.AppCompatResources

/**
 * Implements BasketView so BasketPresenter can push BasketRenderModel states and exception
 * callbacks into this sheet; the caller must call display() after construction for the sheet to
 * appear.
 */
class BooProductDialog : BasketView {

  /**
   * Set by updateAddButtonText when the selected variant is not orderable. While it is true, the
   * add button stays enabled and a click dismisses the sheet and calls similarItemsListener
   * instead of adding to the bag.
   */
  private var showSimilarItems = false
  /**
   * Created in showDialog, which every constructor calls, so it exists before any click handler
   * can run.
   */
  private lateinit var dialog: BottomSheetDialog
  /**
   * Stays null in waist-and-length mode, because only the single-grid branch of bindProduct
   * creates it; the calls on it are null-safe for that reason.
   */
  private var sizeAdapter: SizeAdapter? = null
  private lateinit var colorAdapter: OrderableSwatchAdapter
  /**
   * Both leg-length adapters exist only when hasWaistSize is true. Each one's product callback
   * hands the updated product to the other, so the two grids stay consistent.
   */
  private lateinit var lengthSizeAdapter: LegLengthSizeAdapter
  private lateinit var waistSizeAdapter: LegLengthSizeAdapter
  private lateinit var binding: DialogBooProductBinding

  /**
   * Called from onAddToBagClick, after the sheet is dismissed, with the product image URL and
   * skuWithColor.
   */
  fun interface SimilarItemsListener {
      fun showSimilarItems(imageUrl: String?, skuWithColor: String?)
  }

  /**
   * Receives the CustomerProductListItem that addToWishList builds from the current selection and
   * quantity.
   */
  fun interface WishListAddListener {
      fun onItemUpdated(item: CustomerProductListItem)
  }

  /**
   * Receives product.buildId() and the stepper quantity when edit mode is on, in place of a bag
   * add.
   */
  fun interface EditListener {
      fun onEdit(id: String?, quantity: Int)
  }

  /**
   * Only the two basket constructors set this listener; it fires after a successful notify-me
   * subscription and when navigating to the cart.
   */
  fun interface DismissListener {
      fun onSuccess()
  }

  /**
   * The binding root. Its context is used for analytics after async results, and the methods log
   * nothing when that context is null.
   */
  lateinit var view: View
  /**
   * Computed in bindProduct from the app config and product.hasLegLength(); it decides between one
   * size grid and the waist-plus-length pair.
   */
  private var hasWaistSize: Boolean = false
  private lateinit var wishListPresenter: WishListPresenter
  private lateinit var basketPresenter: BasketPresenter
  private var editListener: EditListener? = null
  /**
   * Set by the wishlist constructor, by the BaseProduct constructor only when the argument is a
   * PDPProduct, and again by bindProduct with the fetched product.
   */
  lateinit var product: PDPProduct
  /**
   * Set by enableEditMode. It sends add clicks to editListener, and bindProduct hides the close
   * button while it is true.
   */
  private var isUpdatingItem: Boolean = false
  private var similarItemsListener: SimilarItemsListener? = null
  /**
   * Null until the posted setupGridColumns has run. Code that reads it through ifAllNotNull is skipped
   * while it is null.
   */
  private var columnCount: Int? = null
  /**
   * False only for the wishlist constructor. dismissSafely uses it to choose which presenter to
   * dispose.
   */
  private var isBasketMode: Boolean = true
  /**
   * Holds the checkout stock check and the notify-me subscription; dismissSafely clears it so
   * their callbacks stop.
   */
  private val disposables = CompositeDisposable()
  private val activity: Activity
  /**
   * Preselected colour. Its value wins over product.currentColorId in bindProduct, and
   * addToWishList overwrites it with the final selection.
   */
  private var colorAttribute: VariationAttrValue? = null
  /**
   * Preselected size, matched against the size variants by value in bindProduct. In wishlist mode,
   * when it is null, it is filled from the product's default variant id.
   */
  private var sizeAttribute: VariationAttrValue? = null
  private var gender: String? = null
  private var listener: DismissListener? = null
  /**
   * True only for the BaseProduct constructor. It hides the quantity label, changes how the
   * stepper is shown in new style, and enables the similar-items text switch.
   */
  private var shouldCheckStock: Boolean = false

  private var productHelper: VariationSelector? = null
  /**
   * Its id is copied onto the item built in addToWishList; when this is null the copied id becomes
   * an empty string.
   */
  private var wishListItem: CustomerProductListItem? = null
  private lateinit var wishListAddListener: WishListAddListener
  /**
   * Only the BaseProduct constructor assigns this, and subscribeNotifyMe reads it.
   */
  private lateinit var location: SubscriptionLocation

  /**
   * Basket mode without stock checking. When the item has a relatedProduct, its colour, size and
   * gender become the preselection, and the item's quantity seeds the stepper.
   */
  constructor(
      activity: Activity,
      productItem: ProductItem,
      listener: DismissListener
  ) {
    this.activity = activity
    if (productItem.relatedProduct != null) {
      colorAttribute = productItem.relatedProduct!!.getColorAttributeFromSelf()
      sizeAttribute = productItem.relatedProduct!!.getSizeAttributeFromSelf()
      gender = productItem.relatedProduct!!.c_gender
    }
      this.listener = listener
      this.isBasketMode = true
      this.shouldCheckStock = false
      showDialog(activity,
          productItem.product_id,
          productItem.quantity,
          isBasketMode,
          shouldCheckStock,
          false)
  }

  /**
   * Basket mode with stock checking. The quantity passed to showDialog is null, which
   * updateQuantity turns into 0. The product is kept before fetching only when it is a PDPProduct.
   */
  constructor(
      activity: Activity,
      product: BaseProduct,
      colorAttribute: VariationAttrValue?,
      listener: DismissListener,
      location: SubscriptionLocation
  ) {
    this.activity = activity
    if (product is PDPProduct) {
      this.product = product
      this.gender = product.c_gender
    }
    this.colorAttribute = colorAttribute
    this.listener = listener
    this.location = location
        this.isBasketMode = true
        this.shouldCheckStock = true
      showDialog(activity,
      product.productId,
      null,
      isBasketMode,
      shouldCheckStock,
      false)
  }

  /**
   * Wishlist mode. The preselected swatch and size come from the helper's product, and showDialog
   * gets isWishlist true, so the add button becomes a save button.
   */
  constructor(
      activity: Activity,
      productHelper: VariationSelector,
      customerProductListItem: CustomerProductListItem,
      listener: WishListAddListener
  ) {
    this.activity = activity
    this.productHelper = productHelper
    this.product = productHelper.product
    this.wishListItem = customerProductListItem
    this.wishListAddListener = listener
    this.colorAttribute = product.getSelectedSwatch()
    this.sizeAttribute = productHelper.product.getSelectedSize()
    this.isBasketMode = false
    this.shouldCheckStock = false
      showDialog(activity,
          productHelper.product.id,
          customerProductListItem.quantity,
          isBasketMode,
          shouldCheckStock,
          true)
  }

  /**
   * Order matters here: the binding is inflated and set as content before any view is touched. The
   * loading layout stays visible until the presenter delivers a product and bindProduct or the
   * productFetched handler hides it.
   */
  fun showDialog(activityArg: Activity, productId: String, quantity: Int?, isBasket: Boolean, checkStock: Boolean, isWishlist: Boolean) {
    Analytics.create(activityArg.getApplicationContext()).logMessage("Product Dialog opened")
    dialog = BottomSheetDialog(activityArg)
    binding = DialogBooProductBinding.inflate(activityArg.getLayoutInflater())

    view = binding.root
    dialog.setContentView(view)
    binding.sizeGuideButton.setOnClickListener { clicked -> onSizeGuideClick(activityArg, clicked) }
    // Posting defers column setup until the colour grid has been laid out, so the width-based span
    // count sees a measured view; until then columnCount stays null.
    binding.colourRecycler.post {
        setupGridColumns(
            GRID_COLUMNS_LANDING_PRODUCT,
            activityArg
        )
    }
    // The length grid gets its fixed three columns at once, because setupGridColumns sets only its
    // item width and never its layout manager.
    binding.lengthSizeRecycler.layoutManager = GridLayoutManager(activityArg, GRID_COLUMNS_LANDING_PRODUCT)
    binding.loadingLayout.visibility = View.VISIBLE
    // setBasket is called again inside updateQuantity, which may override this value according to
    // style and stock-check mode.
    binding.quantityStepper.setOriginalQuantity(quantity)
    binding.quantityStepper.setBasket(isBasket)
    binding.quantityStepper.setWishlist(isWishlist)
    updateQuantity(quantity)
    binding.closeButton.setOnClickListener { clicked -> onDismissClick(clicked) }
    binding.dismissArea.setOnClickListener { clicked -> onDismissClick(clicked) }
    // Wishlist mode: the button saves instead of adding. The refreshing state shows the loader,
    // and a later productFetched model passed to handleWishlistState binds the product.
    if (isWishlist) {
      wishListPresenter = WishListPresenter(this)
      binding.addToBagButton.setOnClickListener { clicked -> onWishListClick(clicked) }
      binding.addToBagButton.text = activityArg.getString(R.string.save)
      handleWishlistState(WishlistAddRenderModel(WishlistAddRenderModel.State.refreshing))
      wishListPresenter.fetchProduct(activityArg, productId)
      if ("brand_alpha" == "brand_beta" || isNewStyle()) {
        binding.quantityTextView.visibility = View.VISIBLE
        // Centres the stock text vertically and pins it to the end of its parent so it sits beside
        // the quantity label.
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        binding.stockTextView.layoutParams = params
      }
    } else if (isBasket) {
        bindAddButton()
      binding.viewBagButton.setOnClickListener { clicked -> onEditClick(clicked) }
      binding.checkoutButton.setOnClickListener { clicked -> onCheckoutClick(clicked) }
      binding.continueShoppingButton.setOnClickListener { clicked -> onContinueShoppingClick(clicked) }
      basketPresenter = BasketPresenter(activityArg, this)
      basketPresenter.fetchProduct(productId)
      // With stock checking, new style hides the quantity label and left-aligns the stock text;
      // without it, the label shows and the stock text aligns to the end.
      if ("brand_alpha" == "brand_beta" && checkStock) {
        binding.closeButton.visibility = View.GONE
        binding.quantityTextView.visibility = View.GONE
      } else if (isNewStyle()) {
        binding.quantityTextView.visibility = if (checkStock) View.GONE else View.VISIBLE
        binding.stockTextView.gravity = if (checkStock) Gravity.START else Gravity.END
      } else {
        binding.quantityTextView.visibility = View.VISIBLE
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        binding.stockTextView.layoutParams = params
      }
    }
    val notifyMeButton: MaterialButton = binding.notifyMeButton

    // New style gives the notify-me button the filled main-button colours; the other style uses
    // secondary colours with an outline stroke.
    if (isNewStyle()) {
        binding.notifyMeButton.setTextColor(view.context.resources.getColor(R.color.mainButtonText))
        notifyMeButton.setBackgroundTintList(AppCompatResources.getColorStateList(view.context, R.color.mainButton))
    } else {
        binding.notifyMeButton.setTextColor(view.context.resources.getColor(R.color.secondaryButtonText))
        notifyMeButton.setStrokeColor(AppCompatResources.getColorStateList(view.context, R.color.secondaryButtonOutline))
        notifyMeButton.setBackgroundTintList(AppCompatResources.getColorStateList(view.context, R.color.secondaryButton))
    }
  }

  private fun bindAddButton() {
    binding.addToBagButton.setOnClickListener { clicked -> onAddToBagClick(clicked) }
  }

  /**
   * Only the refreshing and productFetched states act; a null model or any other state changes
   * nothing.
   */
  fun handleWishlistState(model: WishlistAddRenderModel?) {
    when (model?.state) {
      WishlistAddRenderModel.State.refreshing -> binding.loadingLayout.visibility = View.VISIBLE
      WishlistAddRenderModel.State.productFetched -> {
        bindProduct(activity, model!!.product)
        binding.loadingLayout.visibility = View.GONE
      }
      else -> {}
    }
  }

    /**
     * A null quantity becomes 0. The stepper starts disabled and is enabled only by the stock
     * callback below, so nothing can be added before stock is known.
     */
    private fun updateQuantity(integer: Int?) {
    val quantity = integer ?: 0
    val isSecondBrand = "brand_alpha" == "brand_beta"
    // When the brand check or isNewStyle() holds, the stepper runs in basket mode only for the
    // stock-checking basket constructor; otherwise it simply follows isBasketMode.
    if (isSecondBrand || isNewStyle()) {
      if (!isBasketMode || !shouldCheckStock) {
        binding.quantityStepper.setBasket(false)
      } else {
        binding.quantityStepper.setBasket(isBasketMode)
      }
    } else {
      binding.quantityStepper.setBasket(isBasketMode)
    }
    binding.quantityStepper.setQuantity(quantity)
    binding.quantityStepper.setEnabled(false)
    // Stock text by example: qty null gives an empty label, qty 3 formats d_in_stock with "3", and
    // qty 12 shows the plain InStock string.
    binding.quantityStepper.setOnStockUpdated { qty: Int? ->
      binding.stockTextView.text = if (qty == null) {
        ""
      } else if (qty < 10) {
        String.format(activity.getString(R.string.d_in_stock), qty.toString())
      } else {
        activity.getString(R.string.InStock)
      }

      // This callback only enables the stepper; the size callbacks in bindProduct disable it when
      // a size is cleared.
      if (qty != null && qty > 0 && !binding.quantityStepper.isEnabled) {
        binding.quantityStepper.setEnabled(true)
      }

      if (showSimilarItems) {
        // The similar items button stays enabled regardless of stock.
        binding.addToBagButton.setEnabled(true)
      } else {
        // Enabled only for positive stock. The colour follows the stepper's enabled state, not the
        // button's, so the two can differ for a moment.
        binding.addToBagButton.setEnabled(qty != null && qty > 0)

        if (binding.quantityStepper.isEnabled) {
          binding.addToBagButton.setBackgroundColor(
              ContextCompat.getColor(activity, if (isNewStyle()) R.color.mainButton else R.color.secondaryButton)
          )
        } else {
          binding.addToBagButton.setBackgroundColor(ContextCompat.getColor(
              activity,
              R.color.disabledButtonBackground
          ))
        }
      }
    }

  }

  private fun bindProduct(activityArg: Activity, product: PDPProduct) {
    // Waist-and-length mode needs leg length enabled in the country app config and a product that
    // reports hasLegLength().
    hasWaistSize = CountryCache.getAppConfig(activityArg).isLegLengthEnabled &&
        listOf("brand_alpha", "brand_beta", "brand_gamma")
            .contains("brand_alpha") &&
        product.hasLegLength()
    val colorId = if (colorAttribute != null) colorAttribute!!.value else product.currentColorId
    product.selectedColorId = colorId
    // For waist-and-length products a variant name splits by position, so "32S" gives waist "32"
    // and length "S". Names shorter than three characters make subSequence throw.
    if (sizeAttribute != null) {
      (0..<product.getSizeVariants().size).forEach { index ->
        if (hasWaistSize) {
          if (sizeAttribute!!.value == product.getSizeVariants()
              .get(index).value
          ) {
            product.selectedWaistSizeValue = (
                product.getSizeVariants().get(index).name.subSequence(0, 2).toString())
            product.selectedLengthSizeValue = (
                product.getSizeVariants().get(index).name.subSequence(2, 3).toString())
            product.selectedSizeValue = product.getSizeVariants().get(index).value
          }
        } else if (sizeAttribute!!.value == product.getSizeVariants()
            .get(index).value
        ) {
          product.selectedSizeValue = product.getSizeVariants().get(index).value
        }
      }
    } else if (!isBasketMode) {
      sizeAttribute =
        product.getSizeAttributeFromFullId(product.c_default_variant_id ?: "")
      if (sizeAttribute != null) {
          product.selectedSizeValue = sizeAttribute!!.value
          if (hasWaistSize) {
              product.selectedWaistSizeValue = (
                  sizeAttribute!!.name.subSequence(0, 2).toString()
              )
              product.selectedLengthSizeValue = (
                  sizeAttribute!!.name.subSequence(2, 3).toString()
              )
          }
      }
    }

    // The fetched product replaces any product passed to a constructor, and every later callback
    // reads this field.
    this.product = product

    // Called before the adapters exist so the button reflects the preselection straight away; it
    // is called again once the adapters are built.
    updateAddButtonState()

    // Coming-soon products hide the quantity row and show the notify-me banner slot, and the
    // banner's dismiss callback closes the sheet. Other products make continue shopping close it
    // instead.
    if (!product.isComingSoon) {
        binding.continueShoppingButton.setOnClickListener { clicked -> onSecondaryClose(clicked) }
    } else {
      binding.quantityLayout.visibility = View.GONE
        binding.comingSoonLayout.visibility = View.VISIBLE

        binding.notifyMeBanner.setLoadListener { loaded -> onNotifyBannerLoaded(loaded) }

        binding.notifyMeBanner.loadSlotWithListener("app-pdp-add-to-bag-modal", object : ProductInfoDialog.DismissCallback {
        override fun dismiss() {
        dismissSafely()
        }
        })
    }

    // Edit mode hides the close button and clears its listener; enableEditMode must therefore run
    // before the product is fetched for this to apply.
    if (isUpdatingItem) {
      binding.closeButton.visibility = View.GONE
      binding.closeButton.setOnClickListener(null)
    } else {
        binding.closeButton.setOnClickListener { clicked -> onBannerDismiss(clicked) }
    }

    refreshActionState()
    if (hasWaistSize) {
        binding.sizeTextView.text = activityArg.getString(R.string.waist_size)
    }
    else {
        binding.sizeTextView.text = String.format("%s %s", CountryCache.getAppConfig(activityArg).size_prefix, activityArg.getString(R.string.Size))
    }
    binding.sizeTextView.text = binding.sizeTextView.text.toString().toUpperBrandPrefix()
    binding.legLengthTextView.text = activityArg.getString(R.string.leg_length).toUpperBrandPrefix()
    // When the brand check or isNewStyle() holds, the text before the first colon is bolded; for
    // "Colour: Red", indexOf(":") is 6, so "Colour" becomes bold. With no colon the whole label is
    // bold.
    if ("brand_alpha" == "brand_beta" || isNewStyle()) {
      val sizeText = binding.sizeTextView.text.toString()
      val sizeLabel = SpannableString(sizeText)
      sizeLabel.setSpan(StyleSpan(Typeface.BOLD), 0, if (sizeLabel.contains(":")) sizeLabel.indexOf(":") else sizeLabel.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    binding.sizeTextView.text = sizeLabel

      val legLengthText = binding.legLengthTextView.text.toString()
      val legLengthLabel = SpannableString(legLengthText)
      legLengthLabel.setSpan(StyleSpan(Typeface.BOLD), 0, if (legLengthLabel.contains(":")) legLengthLabel.indexOf(":") else legLengthLabel.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    binding.legLengthTextView.text = legLengthLabel
    }
    updateColourLabel()
    if (!product.isComingSoon) {
        binding.quantityStepper.setVariant(product.getSelectedVariant())
    }
    binding.productNameTextView.apply {
      setTypeface(binding.productNameTextView.getTypeface(), Typeface.BOLD)
      text = product.name
    }
    // A price of zero or less hides the price view; a null price leaves it as it is. The last
    // argument is true only when the current store is the US.
    product.price?.let {
        if (it.toDouble() > 0.0) {
            binding.priceView.bindProduct(
                product, 1, false, SettingsRepo(
                    binding.root.context
                ).currentStore == Store.US
            )
        } else {
            binding.priceView.setVisibility(View.GONE)
        }
    }

    // Picking a colour updates the label, the stepper variant and the button, then filters the
    // size grid for that colour. sizeAdapter is null in waist mode, so there the filtering is
    // skipped.
    colorAdapter =
        OrderableSwatchAdapter(product) { colorId: String? ->
            product.selectedColorId = colorId
            updateColourLabel()
            refreshActionState()
            sizeAdapter?.updateVariants(colorId)
        }

    binding.colourRecycler.setAdapter(colorAdapter)

    if (hasWaistSize) {
        waistSizeAdapter = LegLengthSizeAdapter(true,
            product,
            { size: String? ->
                if (size == null) {
                    binding.quantityStepper.setEnabled(false)
                    binding.stockTextView.setVisibility(View.GONE)
                } else {
                    product.selectedSizeValue = size
                    refreshActionState()
                    updateSizeLabel()
                    updateLegLengthLabel()
                }
            },
            { updated: PDPProduct? ->
                if (updated != null) {
                    this.product = updated
                    lengthSizeAdapter.setProduct(updated)
                }
            })
      binding.sizeRecycler.adapter = waistSizeAdapter
        binding.legLengthLayout.setVisibility(View.VISIBLE)
        lengthSizeAdapter = LegLengthSizeAdapter(false,
            product,
            { size: String? ->
                if (size == null) {
                    binding.quantityStepper.setEnabled(false)
                    binding.stockTextView.setVisibility(View.GONE)
                } else {
                    product.selectedSizeValue = size
                    updateSizeLabel()
                    updateLegLengthLabel()
                    refreshActionState()
                }
            },
            { updated: PDPProduct? ->
                if (updated != null) {
                    this.product = updated
                  waistSizeAdapter.setProduct(updated)
                }
            })
      binding.lengthSizeRecycler.adapter = lengthSizeAdapter
        // Refreshes the length grid 10 ms later, after the first layout pass, via
        // refreshLengthAdapter.
        binding.lengthSizeRecycler.postDelayed({ this.refreshLengthAdapter() }, 10)
    } else {
        sizeAdapter = SizeAdapter(product) { size: String? ->
            if (size == null) {
                binding.quantityStepper.setEnabled(false)
                binding.stockTextView.setVisibility(View.GONE)
            } else {
                product.selectedSizeValue = size
                refreshActionState()
                updateSizeLabel()
            }
        }

        // Skipped while columnCount is still null, that is, when bindProduct runs before the
        // posted setupGridColumns. When it runs, 6 columns become (6 * 0.66).toInt() = 3.
        ifAllNotNull(
            columnCount,
            product.getSizeVariants()
        ) { columns, productSizes ->
            if ("brand_alpha" == "brand_beta" && productSizes.first().name.length > 2
            ) {
              binding.sizeRecycler.layoutManager =
                    GridLayoutManager(activityArg, (columns * 0.66).toInt())
            }
        }
      binding.sizeRecycler.adapter = sizeAdapter
    }

    // With a single size variant this posts clicks on the first holders, and those clicks pass
    // through the adapter callbacks above.
    autoSelectSize()
    val currentSizeAdapter = sizeAdapter
    // The size guide is hidden when the single-grid adapter has exactly one item; waist mode never
    // hides it here.
    if (currentSizeAdapter != null) {
        if (currentSizeAdapter.itemCount == 1) {
            binding.sizeGuideButton.visibility = View.GONE
        }
    }
    // Runs once more so the button reflects the final selection after the adapters have been
    // attached.
    refreshActionState()
  }

    private fun refreshLengthAdapter() {
        lengthSizeAdapter.notifyDataSetChanged()
    }

    /**
     * Coming-soon products have no stepper variant to sync, so only the button state is recomputed
     * for them.
     */
    private fun refreshActionState() {
        if (!product.isComingSoon) {
            updateQuantityVariant()
        }
        updateAddButtonState()
    }

    private fun updateQuantityVariant() {
         binding.quantityStepper.setVariant(product.getSelectedVariant())
    }

    /**
     * Acts only when the image endpoint setting is on and stock checking is enabled. It needs a
     * selected variant, because getSelectedVariant() is unwrapped with !!.
     */
    private fun updateAddButtonText() {
        if (SyteSettings.isImageEndpointEnabled(activity.getApplicationContext()) && shouldCheckStock) {
            val orderable = product.getSelectedVariant()!!.orderable
            if (!orderable) {
                binding.addToBagButton.text = activity.getString(R.string.show_similar)
                showSimilarItems = true
                updateAddButtonState()
            } else {
                binding.addToBagButton.text = activity.getString(R.string.ADDTO_BAG)
                showSimilarItems = false
                updateAddButtonState()
            }
        }
    }

    /**
     * For a normal product the button needs a size, a swatch, an enabled stepper and a quantity
     * above 0, unless similar-items mode forces it on. For coming soon it turns into the notify-me
     * button and needs only a size and a swatch.
     */
    private fun updateAddButtonState() {
        if (!product.isComingSoon) {
            if (showSimilarItems) {
                binding.addToBagButton.setEnabled(true)
            } else {
                binding.addToBagButton.setEnabled(
                    product.getSelectedSize() != null && product.getSelectedSwatch() != null &&
                        binding.quantityStepper.isEnabled && binding.quantityStepper.getQuantity() > 0
                )
            }
        } else {
            binding.addToBagButton.setText(R.string.notify_me_cta)
            binding.addToBagButton.setEnabled(product.getSelectedSize() != null && product.getSelectedSwatch() != null)
        }
        // The actions layout is made visible once the button is enabled, and this method never
        // hides it again.
        if (binding.addToBagButton.isEnabled) {
            binding.actionsLayout.setVisibility(View.VISIBLE)
            binding.addToBagButton.setBackgroundColor(
                ContextCompat.getColor(activity, if (isNewStyle()) R.color.mainButton else R.color.secondaryButton)
            )
        } else {
            binding.addToBagButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.disabledButtonBackground))
        }
    }

    /**
     * Does nothing until a colour is selected, so the label keeps its previous text.
     */
    private fun updateColourLabel() {
        if (product.selectedColorId != null) {
            val colourName = StringUtils.toTitleCase(product.colorName, false)
            binding.colourTextView.text = activity.getString(R.string.Colour_format, colourName).toUpperBrandPrefix()
            if ("brand_alpha" == "brand_beta" || isNewStyle()) {
                val colourText = binding.colourTextView.text.toString()
                val colourLabel = SpannableString(colourText)
                colourLabel.setSpan(StyleSpan(Typeface.BOLD), 0, if (colourLabel.contains(":")) colourLabel.indexOf(":") else colourLabel.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.colourTextView.text = colourLabel
            }
        }
    }

    /**
     * The last character of the selected variant's name is compared with the SHORT and REGULAR
     * codes, and any other code is labelled long. first{} throws if no variant matches
     * selectedSizeValue.
     */
    private fun updateLegLengthLabel() {
        if (product.selectedSizeValue != null) {
            if (product.selectedLengthSizeValue != null) {
                val label = activity.getString(R.string.leg_length)
                val lengthCode = product.getSizeVariants()
                    .first { it.value == product.selectedSizeValue }
                    .name.takeLast(1)
                binding.legLengthTextView.text = String.format(
                    "%s %s",
                    label,
                    activity.getString(
                        if (lengthCode == LegLengthSizeAdapter.LegLengthSize.SHORT.size) R.string.leg_length_short
                        else if (lengthCode == LegLengthSizeAdapter.LegLengthSize.REGULAR.size) R.string.leg_length_regular
                        else R.string.leg_length_long
                    )
                )
            }
        } else {
            binding.legLengthTextView.text = activity.getString(R.string.leg_length)
        }
        binding.legLengthTextView.text = binding.legLengthTextView.text.toString().toUpperBrandPrefix()
        if ("brand_alpha" == "brand_beta" || isNewStyle()) {
            val legLengthText = binding.legLengthTextView.text.toString()
            val legLengthLabel = SpannableString(legLengthText)
            legLengthLabel.setSpan(StyleSpan(Typeface.BOLD), 0, if (legLengthLabel.contains(":")) legLengthLabel.indexOf(":") else legLengthLabel.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.legLengthTextView.text = legLengthLabel
        }
    }

    /**
     * A waist label drops the name's last character, so "32S" shows "32"; other sizes show
     * size_prefix, the Size word and the full name. Both paths call updateAddButtonText to
     * reassess similar items.
     */
    private fun updateSizeLabel() {
        if (product.selectedSizeValue != null) {
            if (product.selectedWaistSizeValue != null) {
                val label = activity.getString(R.string.waist_size)
                val waist = product.getSizeVariants()
                    .first { it.value == product.selectedSizeValue }
                    .name.dropLast(1)
                binding.sizeTextView.text = String.format("%s %s", label, waist)
                updateAddButtonText()
            } else {
                val region = CountryCache.getAppConfig(activity).size_prefix
                val label = activity.getString(R.string.Size)
                val sizeName = product.getSizeVariants()
                    .first { it.value == product.selectedSizeValue }
                    .name
                binding.sizeTextView.text = String.format("%s %s %s", region, label, sizeName)
                updateAddButtonText()
            }
        } else {
            binding.sizeTextView.text = if (hasWaistSize) {
                activity.getString(R.string.waist_size)
            } else {
                String.format("%s %s", CountryCache.getAppConfig(activity).size_prefix, activity.getString(R.string.Size))
            }
            showSimilarItems = false
        }
        binding.sizeTextView.text = binding.sizeTextView.text.toString().toUpperBrandPrefix()
        if ("brand_alpha" == "brand_beta" || isNewStyle()) {
            val sizeText = binding.sizeTextView.text.toString()
            val sizeLabel = SpannableString(sizeText)
            sizeLabel.setSpan(StyleSpan(Typeface.BOLD), 0, if (sizeLabel.contains(":")) sizeLabel.indexOf(":") else sizeLabel.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.sizeTextView.text = sizeLabel
        }
    }

    // A product with a single size gets that size selected automatically.
    private fun autoSelectSize() {
        // The 10 ms delay gives the recyclers time to create view holders. Both grids are clicked,
        // and a missing holder is simply skipped.
        if (product.getSizeVariants().size == 1) {
            binding.sizeRecycler.postDelayed({ clickFirstSize() }, 10)
            binding.lengthSizeRecycler.postDelayed({ clickFirstLength() }, 10)
        }
    }

    // Picks a column count that fits the swatch size, or derives it from the screen width.
    private fun setupGridColumns(lengthColumns: Int, activityArg: Activity) {
        // In old style the width is divided before the subtraction: 1080 px / 120 px - 4 = 5
        // columns. lengthColumns is used only by the new-style branch.
        val columns: Int
        if (isNewStyle()) {
            val spanCount = computeSpanCount(
                binding.colourRecycler,
                view.resources.getDimension(R.dimen.swatch_size_bottom_sheet).toInt()
            )
            binding.lengthSizeRecycler.setGridItemWidth(
                spanCount = lengthColumns,
                itemWidth = view.resources.getDimension(R.dimen.leg_length_width).toInt()
            )
            binding.sizeRecycler.setGridItemWidth(
                spanCount = spanCount,
                itemWidth = view.resources.getDimension(R.dimen.swatch_size_bottom_sheet).toInt()
            )
            columns = spanCount
        } else {
            columns = view.context.resources.displayMetrics.widthPixels /
                view.resources.getDimensionPixelSize(R.dimen.swatch_size_bottom_sheet) - 4
        }
        columnCount = columns
        // The colour and size grids share one column count; bindProduct may later replace the size
        // grid's manager.
        binding.colourRecycler.layoutManager = GridLayoutManager(activityArg, columnCount!!)
        binding.sizeRecycler.layoutManager = GridLayoutManager(activityArg, columnCount!!)
    }

    private fun onSizeGuideClick(activityArg: Activity, clicked: View) {
        // Only records the navigation and opens the size guide page; the clicked view is not used.
        ScreenTracker.trackNavigation(NavigationType.PRODUCT, javaClass.getSimpleName())
        SizeGuideWebViewActivity.start(activityArg)
    }

    private fun onDismissClick(clicked: View) {
      dismissSafely()
    }

    private fun onEditClick(clicked: View) {
      openBag()
    }

    private fun onCheckoutClick(clicked: View) {
      openCheckout()
    }

    private fun onContinueShoppingClick(clicked: View) {
      dismissSafely()
    }

    /**
     * Passes the original wishlist item so its id carries over to the updated entry.
     */
    private fun onWishListClick(clicked: View) {
      addToWishList(wishListItem)
    }

    private fun onSecondaryClose(clicked: View) {
      dismissSafely()
    }

    private fun onBannerDismiss(clicked: View) {
        dismissSafely()
    }

    /**
     * The banner is made visible on the load callback whatever value the callback carries.
     */
    private fun onNotifyBannerLoaded(loaded: Boolean) {
        binding.notifyMeBanner.setVisibility(View.VISIBLE)
    }

    /**
     * The current label is kept so onNotifySuccess or onNotifyError can restore it after the
     * request.
     */
    private fun onNotifyMeClick(clicked: View) {
        binding.notifyMeButton.setEnabled(false)
        val buttonText = binding.notifyMeButton.text.toString()
        binding.notifyMeButton.setText(R.string.Loading)
        subscribeNotifyMe(buttonText)
    }

    private fun onCloseClick(clicked: View) {
        dismissSafely()
    }

    /**
     * The button is enabled and given the style's active colour only while the box is checked;
     * unchecking disables it and greys it out.
     */
    private fun onNotifyEmailChecked(notifyMeEmail: CompoundButton, isChecked: Boolean) {
        if (notifyMeEmail.isChecked) {
          notifyMeEmail.setChecked(true)
            binding.notifyMeButton.setEnabled(true)
            if (isNewStyle()) {
                binding.notifyMeButton.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.mainButton
                    )
                )
            } else {
                binding.notifyMeButton.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.secondaryButton
                    )
                )
            }
        } else if (!notifyMeEmail.isChecked) {
          notifyMeEmail.setChecked(false)
            binding.notifyMeButton.setEnabled(false)
            binding.notifyMeButton.setBackgroundColor(
                ContextCompat.getColor(
                    activity,
                    R.color.disabledButtonBackground
                )
            )
        }
    }

    /**
     * Default quantity 1. For a normal product: when the variant is orderable or similar mode is
     * off, a positive base price is required, and then an orderable variant is edited or added
     * while a non-orderable one shows a toast. A non-orderable variant in similar mode hands off
     * to the similar-items listener. Coming-soon products request notify-me.
     */
    private fun onAddToBagClick(clickedView: View) {
        var quantity = 1
        if (!product.isComingSoon) {
            if (product.getSelectedVariant()!!.orderable || !showSimilarItems) {
                // A null or non-positive base price shows a general error dialog instead of
                // adding.
                if (product.c_basePrice != null && !(product.c_basePrice!! <= 0.0)) {
                    if (!product.isComingSoon) {
                        quantity = binding.quantityStepper.getQuantity()
                    }
                    if (product.getSelectedVariant() != null && product.getSelectedVariant()!!.orderable) {
                        // Edit mode reports to editListener and returns without calling the
                        // presenter; with no listener set, the click does nothing.
                        if (isUpdatingItem) {
                            if (editListener != null) {
                                editListener!!.onEdit(product.buildId(), quantity)
                                val context = view.context ?: return
                                Analytics.create(context.getApplicationContext())
                                    .logMessage("Editing product " + product.id)
                            }
                            return
                        }
                        // The presenter needs the selection set before addToBag; its result
                        // arrives later through render.
                        basketPresenter.setSelection(product, product.getSelectedSize(), product.getSelectedSwatch(), quantity)
                        basketPresenter.addToBag(activity)
                        val context = view.context ?: return
                        val basket = SecurePrefs.getOrCreate(context.getApplicationContext()).getBasket()
                        ifAllNotNull(basket, PriceFormatter.getCurrencyCode(context.getApplicationContext())) { currentBasket, currency ->
                            Analytics.create(context.getApplicationContext()).trackBasketUpdate(currentBasket, currency)
                        }
                        return
                    }
                    Toast.makeText(activity, R.string.wishList_item_out_of_stock, Toast.LENGTH_SHORT).show()
                    return
                }
                ErrorHandler.showAlertDialog(
                    activity,
                    activity.getString(R.string.generic_dialog_title_error),
                    activity.getString(R.string.error_general_no_oops),
                    fromBackend = true
                )
                return
            }
            // Similar-items path: the sheet closes first, then the listener gets the image and
            // skuWithColor.
            val imageUrl = product.getImageUrl(activity.getApplicationContext(), null)
            val skuWithColor = product.skuWithColor
            dialog.dismiss()
            similarItemsListener?.showSimilarItems(imageUrl, skuWithColor)
        } else if (product.getSelectedSize() != null && product.getSelectedSwatch() != null) {
            basketPresenter.setSelection(product, product.getSelectedSize(), product.getSelectedSwatch(), 1)
            basketPresenter.requestNotifyMe(activity)
        } else {
            Toast.makeText(activity, R.string.error_general, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Cancels the 4 second auto-dismiss so the sheet stays during the stock check, blocks continue
     * shopping, and shows Loading on the checkout button until the result arrives.
     */
    private fun onCheckoutClickWithStock(handler: Handler, dismissRunnable: Runnable, clicked: View) {
        binding.continueShoppingButton.setVisibility(View.INVISIBLE)
        binding.continueShoppingButton.setClickable(false)
        handler.removeCallbacks(dismissRunnable)
        binding.checkoutButton.setEnabled(false)
        val checkoutButtonText = binding.checkoutButton.text.toString()
        binding.checkoutButton.setText(R.string.Loading)
        val facade = BoopiServiceLocator.getFacade(activity)
        disposables.add(
            facade.checkStockBeforeCheckout(
                activity,
                AppPrefs.forContext(activity).customerId,
                ConfigStore.getInstance(activity).getSiteId()
            ).subscribe({ onCheckoutSuccess(checkoutButtonText) }, { e -> onCheckoutError(checkoutButtonText, e) })
        )
    }

    /**
     * Restores the button before dismissing, then opens checkout.
     */
    private fun onCheckoutSuccess(checkoutButtonText: String) {
        binding.checkoutButton.setEnabled(true)
        binding.checkoutButton.text = checkoutButtonText
        dialog.dismiss()
        CheckoutActivity.start(activity, false)
        val context = view.context
        if (context != null) {
            Analytics.create(context.getApplicationContext()).logMessage("Added to bag: " + product.id)
        }
    }

    /**
     * Brings back continue shopping; client exceptions go to onClientException's view-bag dialog,
     * and any other error gets the generic error dialog.
     */
    private fun onCheckoutError(checkoutButtonText: String, e: Throwable?) {
        binding.checkoutButton.setEnabled(true)
        binding.checkoutButton.text = checkoutButtonText
        binding.continueShoppingButton.setVisibility(View.VISIBLE)
        binding.continueShoppingButton.setClickable(true)
        if (e is LanvetroClientException) {
            onClientException(e)
        } else {
            ErrorHandler.showErrorDialog(activity, e)
        }
        val context = view.context
        if (context != null && e != null) {
            Analytics.create(context.getApplicationContext()).logException(e)
        }
    }

    /**
     * Nothing happens when the response's component1() is false.
     */
    private fun onNotifySuccess(buttonText: String, response: BasicResponse) {
        if (response.component1()) {
            binding.notifyMeButton.setEnabled(true)
            binding.notifyMeButton.text = buttonText
            NotifyConfirmationBottomSheet.showConfirmation(activity, false)
            // An empty buttonText marks the automatic path from render, where the checkbox was
            // never shown, so email counts as enabled.
            val emailEnabled = if (buttonText != "") binding.notifyMeEmailCheckBox.isChecked else true
            NotifyMeHelper.subscribeToNotifyMe(activity, emailEnabled)
            AppPrefs.forContext(activity).isPressedNotifyMe = true
            // Records the selected variant id in ScarcitySubscriptionStore before the listener is
            // told and the sheet closes.
            ScarcitySubscriptionStore.addSku(product.productSwatchSelectedVariantId)
            listener!!.onSuccess()
            dialog.dismiss()
            val context = view.context
            if (context != null) {
                Analytics.create(context.getApplicationContext())
                    .logMessage("User has successfully subscribed to coming soon product " + product.id)
            }
        }
    }

    /**
     * Restores the button label saved in onNotifyMeClick, then reports the error the same way as
     * onCheckoutError.
     */
    private fun onNotifyError(buttonText: String, e: Throwable?) {
        binding.notifyMeButton.setEnabled(true)
        binding.notifyMeButton.text = buttonText
        if (e is LanvetroClientException) {
            onClientException(e)
        } else {
            ErrorHandler.showErrorDialog(activity, e)
        }
        val context = view.context
        if (context != null && e != null) {
            Analytics.create(context.getApplicationContext()).logException(e)
        }
    }

    /**
     * Opens the bag, closes this sheet and the alert, and finishes the activity when it is not
     * HomeActivity.
     */
    private fun onErrorViewBag(dialogInterface: DialogInterface, which: Int) {
        openBag()
        dismissSafely()
        dialogInterface.dismiss()
        if (activity !is HomeActivity) {
            activity.finish()
        }
    }

    private fun onViewBagNegative(dialogInterface: DialogInterface, which: Int) {
        openBag()
        dialogInterface.dismiss()
        dismissSafely()
        if (activity !is HomeActivity) {
            activity.finish()
        }
    }

    /**
     * Simulates a tap so the adapter's own selection callback runs; it does nothing if position 0
     * has no holder yet.
     */
    private fun clickFirstSize() {
        binding.sizeRecycler.findViewHolderForAdapterPosition(0)?.itemView?.performClick()
    }

    private fun clickFirstLength() {
        binding.lengthSizeRecycler.findViewHolderForAdapterPosition(0)?.itemView?.performClick()
    }

    /**
     * A null model or an unlisted state does nothing. productFetched binds the product; addSuccess
     * and getNotifyMe replace the product pane with a result pane.
     */
    override fun render(model: BasketRenderModel?) {
        when (model?.state) {
            BasketRenderModel.State.refreshing -> binding.loadingLayout.setVisibility(View.VISIBLE)

            // Coming-soon products get the notify prompt; others get the bag prompt.
            BasketRenderModel.State.loginRequired -> {
              binding.loadingLayout.setVisibility(View.GONE)

                if (product.isComingSoon) {
                    LoginPromptDialog().showPrompt(
                        LoginPromptDialog.PromptType.NOTIFY, activity
                    )
                } else {
                    LoginPromptDialog().showPrompt(LoginPromptDialog.PromptType.BAG, activity)
                }

            }

            BasketRenderModel.State.productFetched -> {
              binding.loadingLayout.setVisibility(View.GONE)
                bindProduct(activity, model!!.product)
            }

            BasketRenderModel.State.addSuccess -> {
                // The sheet closes itself after 4000 ms unless checkout is pressed, which removes
                // this runnable.
                val handler = Handler()

                val dismissRunnable = Runnable { dismissSafely() }
                handler.postDelayed(dismissRunnable, 4000)
              binding.loadingLayout.visibility = View.GONE
                binding.productLayout.setVisibility(View.GONE)
                binding.addedToBagLayout.setVisibility(View.VISIBLE)

                val hazmat = model!!.basket.isHazmat()
              // Checkout shows first only for a hazmat basket, then any basket cap overrides it:
              // with a cap of 200, a product total of 250 hides checkout and 150 shows it.
              binding.checkoutButton.visibility = if (hazmat) View.VISIBLE else View.GONE

                // A configured limit hides checkout once the product total exceeds it.
                if (CountryCache.getAppConfig(activity).basketCap != -1) {

                    val limit = CountryCache.getAppConfig(activity).basketCap.toDouble()
                    binding.checkoutButton.setVisibility(
                        if (model.basket.product_total.toDouble() > limit
                        ) View.GONE else View.VISIBLE
                    )
                }
                // Both buttons are rewired for the success pane: checkout now checks stock first,
                // and view bag calls onNavigateToCart.
                binding.checkoutButton.setOnClickListener { clicked -> onCheckoutClickWithStock(handler, dismissRunnable, clicked) }
                binding.viewBagButton.setOnClickListener { clicked -> onNavigateToCart(clicked) }
                (activity as? HomeActivity)?.viewModel?.refreshBasket()
                binding.contentLayout.requestLayout()

                // Reports the add using itemsAdded and order_total, then posts a basketUpdate
                // navigation event.
                Analytics.create(activity.getApplicationContext())
                    .sendAddToCart(model.itemsAdded, model.basket.order_total)
                HomeNavigator.getInstance().postNavigation(HomeNav(HomeNav.Type.basketUpdate))
            }

            BasketRenderModel.State.getNotifyMe -> {
              binding.loadingLayout.setVisibility(View.GONE)
                binding.productLayout.setVisibility(View.GONE)

                // A logged-in customer who is already email-subscribed is subscribed at once with
                // empty button text; everyone else sees the opt-in pane.
                if (AppPrefs.forContext(activity).isLoggedIn() && model!!.customer.c_isEmailSubscribed) {
                    subscribeNotifyMe("")
                } else {
                  binding.notifyMeLayout.setVisibility(View.VISIBLE)
                  binding.notifyMeTitle.setText(R.string.notifyme_preferencemodal_item_available)

                    // The checkbox starts checked for subscribed customers, and the button is
                    // enabled only in that case.
                    if (model!!.customer.c_isEmailSubscribed) {
                      binding.notifyMeEmailCheckBox.setChecked(true)
                        binding.notifyMeButton.setEnabled(true)
                        if (isNewStyle()) {
                            binding.notifyMeButton.setBackgroundColor(
                                ContextCompat.getColor(
                                    activity, R.color.mainButton
                                )
                            )
                        } else {
                            binding.notifyMeButton.setBackgroundColor(
                                ContextCompat.getColor(
                                    activity, R.color.secondaryButton
                                )
                            )
                        }
                    } else {
                      binding.notifyMeEmailCheckBox.setChecked(false)
                        binding.notifyMeButton.setEnabled(false)
                        binding.notifyMeButton.setBackgroundColor(
                            ContextCompat.getColor(
                                activity, R.color.disabledButtonBackground
                            )
                        )
                    }
                  binding.notifyMeEmailCheckBox.setClickable(true)
                  // Wired after the initial setChecked above, so that call does not trigger the
                  // listener.
                  binding.notifyMeEmailCheckBox.setOnCheckedChangeListener { button, isChecked -> onNotifyEmailChecked(button, isChecked) }
                  binding.notifyMeButton.setOnClickListener { clicked -> onNotifyMeClick(clicked) }
                  binding.notifyMeCloseButton.setOnClickListener { clicked -> onCloseClick(clicked) }
                }
                binding.contentLayout.requestLayout()
            }

            BasketRenderModel.State.error -> {

              binding.loadingLayout.setVisibility(View.GONE)

                // The alert's callback runs the model's retryAction through runRenderCallback.
                ErrorHandler.showAlertDialog(activity, null, ErrorHandler.getErrorMessage(activity, model!!.error), {
                  this@BooProductDialog.runRenderCallback(model)
                })
            }

            else -> {}
        }
    }

    /**
     * A null retryAction means the alert simply closes.
     */
    private fun runRenderCallback(model: BasketRenderModel) {
        model.retryAction?.run()
    }

    override fun onLanvetroException() {
        // Skipped while the activity is finishing, since an alert could not be shown then.
        if (!activity.isFinishing()) {

          binding.loadingLayout.setVisibility(View.GONE)

          // OK just closes the alert; View bag goes through onViewBagNegative.
          AlertDialog.Builder(
              binding.root.context
          ).setTitle(R.string.Basket)
              .setMessage(R.string.Its_probably_on_bag_error)
              .setPositiveButton(
                  R.string.generic_dialog_btn_ok, null
              )
              .setNegativeButton(R.string.view_bag) { dialogInterface, which -> onViewBagNegative(dialogInterface, which) }
              .show()
        }
    }

    override fun onClientException(e: LanvetroClientException?) {
        // Needs a non-null exception, because title and message are read from it.
        if (!activity.isFinishing()) {

          binding.loadingLayout.setVisibility(View.GONE)

          AlertDialog.Builder(
              binding.root.context
          ).setTitle(e!!.title)
              .setMessage(e.message)
              .setPositiveButton(
                  R.string.generic_dialog_btn_ok, null
              )
              .setNegativeButton(R.string.view_bag) { dialogInterface, which ->
                  onErrorViewBag(
                      dialogInterface,
                      which
                  )
              }
              .show()

            view.context?.let {
                Analytics.create(it.applicationContext).logException(e)
            }
        }
    }

    /**
     * Needs a selected size and swatch, both unwrapped with !!. The new item takes its id from the
     * built variant id, its quantity from the stepper, and the wishlist row id from item.
     */
    private fun addToWishList(item: CustomerProductListItem?) {
        sizeAttribute = product.getSelectedSize()
        colorAttribute = product.getSelectedSwatch()
        val id = product.buildId(sizeAttribute!!, colorAttribute!!)
        val updatedCustomerProductListItem =
            CustomerProductListItem.create(id, binding.quantityStepper.getQuantity())
        updatedCustomerProductListItem.id = item?.id.orEmpty()
        wishListAddListener.onItemUpdated(updatedCustomerProductListItem)
        dismissSafely()
    }

    fun setSimilarItemsListener(listener: SimilarItemsListener) {
        similarItemsListener = listener
    }

    /**
     * Needs a stored customer id and a location set by the BaseProduct constructor.
     */
    private fun subscribeNotifyMe(buttonText: String) {
        // Success and failure both come back with the saved label so the button can be restored.
        val facade = BoopiServiceLocator.getFacade(activity)
        val customerId = AppPrefs.forContext(activity).customerId!!
        disposables.add(
            facade.setScarcityProductSubscriptions(
                customerId,
                ScarcityProductSubscriptionsBody(product, activity.getApplicationContext(), location)
            ).subscribe({ response -> onNotifySuccess(buttonText, response) }, { e -> onNotifyError(buttonText, e) })
        )
    }

    /**
     * Call after construction; the label changes at once, but hiding the close button happens only
     * when bindProduct runs afterwards.
     */
    fun enableEditMode(listener: EditListener) {
      isUpdatingItem = true
      this.editListener = listener
        binding.addToBagButton.text = activity.getString(R.string.Update_item)
    }

    /**
     * The sheet is not shown when the activity is an ActiveCheckable that reports itself inactive;
     * this is returned either way, for chaining.
     */
    fun display(): BooProductDialog {
        if (!(activity is ActiveCheckable && !activity.isActive())) {
            dialog.show()
        }
        return this
    }

    /**
     * Tells the listener first, then closes the sheet and hides its root.
     */
    private fun onNavigateToCart(clicked: View) {
      listener!!.onSuccess()
      dialog.dismiss()
        binding.root.setVisibility(View.GONE)
        val context = view.context
        if (context != null) {
            Analytics.create(context.getApplicationContext()).logMessage("Navigate to Cart")
        }
    }

    /**
     * Disposes only the presenter created for the current mode, since the other was never
     * initialised, then clears subscriptions and hides the sheet.
     */
    fun dismissSafely() {
        if (isBasketMode) {
            basketPresenter.dispose()
        } else {
            wishListPresenter.dispose()
        }
        disposables.clear()
        dialog.dismiss()
        binding.root.setVisibility(View.GONE)
    }

    private fun openBag() {
        // Casts the activity to HomeActivity to find the main_content nav controller.
        Navigation.findNavController(activity as HomeActivity, R.id.main_content).navigate(R.id.nav_item_bag)
        dialog.dismiss()
    }

    private fun openCheckout() {
      Navigation.findNavController(activity, R.id.main_content).navigate(R.id.checkout)
    }

  companion object {
      /**
       * Column count for the leg-length grid, also passed to setupGridColumns as its lengthColumns
       * argument.
       */
      const val GRID_COLUMNS_LANDING_PRODUCT: Int = 3
  }
}
