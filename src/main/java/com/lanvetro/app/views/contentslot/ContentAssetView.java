/*
 * A RelativeLayout that fetches a content asset by name, slot or identifier, reads the type from
 * the asset's JSON data and inflates a matching layout: HTML text, image banner, image columns,
 * button, live text banner, deeplink, payment calculator, info banner or stories. The load methods
 * all lead to fetchAsset. It renders a cached asset at once, or subscribes to the service facade
 * and renders through onAssetLoaded, setAssetAndRender and renderAsset. Every subscription is held
 * in disposables and cleared when the view detaches. Each render method reports its outcome
 * through notifyLoadListener. Fields such as price, contentWidth, scaleType and the listeners only
 * take effect if set before rendering.
 */
package com.lanvetro.app.views.contentslot;

import app.zalmelin.banner.CountdownBannerViewHolder;
import app.zalmelin.banner.PaymentCalculatorViewHolder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.databinding.ItemAssetDeeplinkBinding;
import app.databinding.ItemAssetInfoWindowBinding;
import app.databinding.ItemAssetPaymentCalculatorBinding;
import app.databinding.ItemAssetStoriesBinding;
import app.databinding.LiveTextBannerBinding;

import app.service.boopi.BoopiServiceLocator;
import com.bumptech.glide.Glide;

import com.lanvetro.app.zalmelin.models.ContentAssetDeeplink;
import com.lanvetro.app.zalmelin.models.ContentAssetInfoBanner;
import com.lanvetro.app.zalmelin.models.ContentAssetLiveTextBanner;
import com.lanvetro.app.zalmelin.models.ContentAssetPaymentCalculator;
import com.lanvetro.app.zalmelin.models.ContentAssetStories;
import com.lanvetro.app.zalmelin.viewholders.DeeplinkViewHolder;
import com.lanvetro.app.zalmelin.viewholders.StoriesViewHolder;
import com.lanvetro.mobile.service.retro.model.ContentAssetResult;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.gpshopper.boohooman.R;

import app.ui.HtmlImageGetter;
import app.ui.HtmlListTagHandler;
import app.ui.HtmlUtils;
import app.ui.BrandUtilsKt;
import app.ui.DeeplinkNavigator;

import app.logging.AppLogger;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

import app.product.info.ProductInfoDialog;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import app.json.GsonProvider;

import assetview.HtmlAssetView;

import org.jsoup.Jsoup;
import io.reactivex.disposables.CompositeDisposable;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ContentAssetView extends RelativeLayout {
    
    /**
     * Derived from the identity hash code, so it is fixed for the life of this instance but is not
     * guaranteed to differ between instances.
     */
    public final String viewId = String.valueOf(hashCode());
    /**
     * The asset currently shown. It is set from the cache, from a fetch result or by setAsset, and
     * renderHtml writes its rewritten body back into it.
     */
    public ContentAssetResult asset;
    /**
     * Only set by loadSlotWithPrice. renderPaymentCalculator copies it into every payment option,
     * so it stays null for views loaded any other way.
     */
    public Double price;
    public LoadListener loadListener;
    /**
     * Only consulted by an image banner that has no navigation but has a web loyalty hash id.
     */
    public WebLoyaltyListener webLoyaltyListener = null;
    /**
     * Handler for links in HTML bodies. onAssetLoaded replaces it with openLink whenever an asset
     * arrives from the network, so a value set here only survives a cache hit or a direct setAsset
     * call.
     */
    public HtmlUtils.LinkClickListener navigationListener = null;
    /**
     * Default dismiss callback for the load methods; the banner click handlers dismiss it after
     * navigating.
     */
    public ProductInfoDialog.DismissCallback dialog = null;
    /**
     * Applied to the image banner's ImageView only. Column images keep the ImageView default.
     */
    public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    
    /**
     * Holds every fetch subscription so onDetachedFromWindow can drop results that arrive after
     * the view is gone.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    
    /**
     * Fallback width in pixels for sizing an image banner when the ImageView has not been measured
     * yet.
     */
    public Integer contentWidth = null;
    


    public ContentAssetView(Context context) {
        super(context);
    }

    public ContentAssetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Null-safe entry point: a null view makes this a no-op.
     */
    public static void loadAssetFromView(ContentAssetView view, String assetName){
        if (view != null){
            view.loadAsset(assetName);
        }
    }
    
    public static void loadSlotFromView(ContentAssetView view, String slotName){
        if (view != null){
            view.loadSlot(slotName);
        }
    }

    /**
     * Only affects image banners rendered after this call; an already rendered banner keeps its
     * scale type.
     */
    public static void setScaleTypeFromView(ContentAssetView view, ImageView.ScaleType scaleType){
        if (view != null){
            view.scaleType = scaleType;
        }
    }
    
    /**
     * The given width is used to set the image banner height when the view has not been measured yet.
     */
    public void loadAssetWithWidth(String name, int width){
        // Must be set before loadAsset, because a cache hit renders synchronously inside that
        // call.
        contentWidth = width;
        loadAsset(name);
    }
    
    /**
     * The listeners are stored before the fetch so a cache hit renders with them. A null or empty
     * slot id stores them without loading anything.
     */
    public void loadAssetWithListeners(String slotId, HtmlUtils.LinkClickListener navLinkClickListener, ProductInfoDialog.DismissCallback prodInfoDismissCallback){
        navigationListener = navLinkClickListener;
        dialog = prodInfoDismissCallback;
        if (slotId != null && !slotId.isEmpty()) {
            fetchAsset(slotId, false, null, dialog);
        }
    }

    /**
     * With expires true, the result is cached until 15 minutes from now; for example, a call at
     * 10:00 keeps the asset until 10:15. An empty name loads nothing and leaves the view visible,
     * while a null name hides it.
     */
    public void loadAssetWithExpiry(String name, Boolean expires){
        if (name != null && !name.isEmpty()) {
            // set a 15 minute caching lifetime
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MINUTE, 15);
            fetchAsset(name, false, expires ? c.getTime() : null, dialog);
            
        }

        if (name == null){
            setVisibility(GONE);
        }
    }

    /**
     * Uses the current dialog field as the dismiss callback, so set it first if needed.
     */
    public void loadAsset(String name){
        if (name != null && !name.isEmpty()) {
            fetchAsset(name, false, null, dialog);
        }
    }


    /**
     * The cache is checked first. On a hit, the asset renders synchronously on the calling thread.
     * On a miss, the service result goes to onAssetLoaded, which only stores it in the cache when
     * expiry is non-null, and any error goes to onLoadError, which hides the view.
     */
    public final void fetchAsset(String identifier,  boolean forceCached, Date expiry, ProductInfoDialog.DismissCallback dismissCallback) {
        if (ContentAssetCache.Companion.getInstance().getAsset(getContext(), identifier) == null) {
            disposables.add(
                BoopiServiceLocator.Companion.getFacade(getContext())
                    .getContentAsset(identifier)
                    .subscribe(contentAssetResult -> onAssetLoaded(expiry, forceCached, dismissCallback, contentAssetResult),
                        this::onLoadError));
        } else {
            this.asset = ContentAssetCache.Companion.getInstance().getAsset(getContext(), identifier);
            renderAsset(forceCached);
        }
    }
    
    /**
     * Does nothing once an asset is set or when there is no id. Otherwise it resolves the id to an
     * asset identifier and loads that, discarding any error.
     */
    public void prefetchAsset(String assetId){
        if (asset != null) return;
        // A list without a category (a text search's results) has no slot to look up
        if (assetId == null) return;
        
        disposables.add(BoopiServiceLocator.Companion.getFacade(getContext())
            .getContentAssetIdentifier(assetId)
            .subscribe(this::loadAssetIdentifier, ContentAssetView::ignoreError));
    }

    public void loadSlot(String id){
        loadSlotWithListener(id, dialog);
    }
    
    /**
     * price is stored before the request so the calculator render, which happens later in the
     * subscriber, can read it. A failed request is turned into a new ContentSlot, so it reaches
     * loadFirstSlot instead of the error logger.
     */
    public void loadSlotWithPrice(String id, Double price){
        this.price = price;
        disposables.add(
                BoopiServiceLocator.Companion.getFacade(getContext())
                .getContentSlot(getContext(), id, true, true)
                .onErrorReturnItem(new ContentSlot())
                .subscribe(this::loadFirstSlot, AppLogger::logException)
                );
    }
    
    /**
     * Same request as loadSlotWithPrice, but it passes the given dismiss callback through to
     * fetchAsset instead of using loadAsset.
     */
    public void loadSlotWithListener(String id, ProductInfoDialog.DismissCallback dismissCallback) {
        disposables.add(
                BoopiServiceLocator.Companion.getFacade(getContext())
                        .getContentSlot(getContext(), id, true, true)
                        .onErrorReturnItem(new ContentSlot())
                        .subscribe(contentSlot -> showSlot(dismissCallback, contentSlot), AppLogger::logException)
        );
    }

    /**
     * Only the first slot id is rendered; the rest are ignored, and an empty list leaves the view
     * unchanged.
     */
    private void showSlot(ProductInfoDialog.DismissCallback dismissCallback, ContentSlot contentSlot) throws Exception {
        if (!contentSlot.getSlotIds().isEmpty()){
            fetchAsset(contentSlot.getSlotIds().get(0), false, null, dismissCallback);
        }
    }

    /**
     * Goes through loadAsset, so it uses the dialog field rather than a callback passed in.
     */
    private void loadFirstSlot(ContentSlot contentSlot) throws Exception {
        if (!contentSlot.getSlotIds().isEmpty()){
            loadAsset(contentSlot.getSlotIds().get(0));
        }
    }

    private void loadAssetIdentifier(String assetIdentifier) throws Exception {
        loadAsset(assetIdentifier);
    }

    /**
     * The main request asks the server for an image sized to screenWidth through the sw query
     * parameter, and the thumbnail URL loads in parallel as a quick preview. The disk cache stores
     * the decoded resource rather than the source data.
     */
    public final void loadImage(final ContentAssetJsonVO assetJsonVO, final ImageView imageView, int screenWidth, final LoadListener loadListener) {
        // A view without a context cannot start a Glide request, so loading stops before any work.
        if (getContext() == null) return;
        String withSw = appendSwParam(assetJsonVO.getImageUrl(getContext()), screenWidth);
        RequestManager requestManager = Glide.with(getContext());
        requestManager.applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
            .load(withSw)
            .thumbnail(requestManager.load(assetJsonVO.getThumbnailUrl()))
            .listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    AppLogger.logError("ContentAssetView Glide load failed %s", e.getMessage());

                    if (loadListener != null) {
                        loadListener.onLoaded(false);
                    }
                    // Returning false lets Glide carry on with its own failure handling on the
                    // target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (loadListener != null) {
                            loadListener.onLoaded(true);
                        }
                    // Returning false lets Glide put the drawable into imageView; returning true
                    // would leave it empty.
                    return false;
                }
            })
            .into(imageView);
    }

    /**
     * A no-op without a listener. Because image banners also pass this method to loadImage, a
     * listener can be told about one banner twice: once when rendering ends and once when Glide
     * finishes.
     */
    public final void notifyLoadListener(boolean loadSuccess){
        if (loadListener != null){
            loadListener.onLoaded(loadSuccess);
        }
    }
    
    public void setAsset(ContentAssetResult assetResult, HtmlUtils.LinkClickListener navigationListener, ProductInfoDialog.DismissCallback dismissCallback){
        setAssetAndRender(assetResult, navigationListener, false, dismissCallback);
    }
    
    /**
     * All three fields are replaced before rendering, so the render and later clicks see the new
     * listeners.
     */
    public void setAssetAndRender(ContentAssetResult assetResult, HtmlUtils.LinkClickListener navigationListener, boolean forceCached, ProductInfoDialog.DismissCallback dismissCallback){
        this.asset = assetResult;
        this.navigationListener = navigationListener;
        this.dialog = dismissCallback;
        renderAsset(forceCached);
    }
    
    /**
     * Hides the whole view rather than showing an error state, so a failed slot takes up no space.
     */
    public final void showLoadError(String errorMessage) {
        AppLogger.logError("Error loading content asset: %s", errorMessage);
        setVisibility(View.GONE);
    }

    /**
     * Empty or null JSON data is treated as the type unknown, which renders the raw body as HTML.
     * A parse failure is logged and returns without touching the current children. An unrecognised
     * type renders nothing and never calls the load listener.
     */
    public final void renderAsset(boolean forceCached) {
        if (asset == null) {
            AppLogger.logError("ContentAsset is null");
            return;
        }
            ContentAssetJsonVO assetJsonVO = null;
            String jsonData = asset.getC_JSONData();
            String assetType;

        if (TextUtils.isEmpty(jsonData)){
            assetType = "unknown";
        } else {
            try {
                assetJsonVO = GsonProvider.getInstance().getGson().fromJson(jsonData, ContentAssetJsonVO.class);
                assetType = assetJsonVO.type;
            } catch (JsonParseException e) {
                AppLogger.logError("ContentAssetView JSON didn't parse: %s", e.getLocalizedMessage());
                return;
            }
        }
            
        // The first five types use the generic ContentAssetJsonVO. The types with their own model
        // classes parse the raw JSON a second time with a plain Gson instance rather than the
        // shared provider.
        switch (assetType) {
            case "html":
                renderHtml();
                break;
            case "banner":
                renderImageBanner(assetJsonVO, forceCached);
                break;
            case "column_banner":
                renderColumns(assetJsonVO, forceCached);
                break;
            case "live_text_banner":
                renderLiveTextBanner(new Gson().fromJson(jsonData, ContentAssetLiveTextBanner.class));
                break;
            case "boohoobutton":
                renderLanvetroButton(assetJsonVO, forceCached);
                break;
            case "deeplink":
                renderDeeplink(new Gson().fromJson(jsonData, ContentAssetDeeplink.class));
                break;
            case "buy_now_pay_later_calc":
                renderPaymentCalculator(new Gson().fromJson(jsonData, ContentAssetPaymentCalculator.class));
                break;
            case "info_banner":
                renderInfoBanner(new Gson().fromJson(jsonData, ContentAssetInfoBanner.class));
                break;
            case "stories":
                renderStories(new Gson().fromJson(jsonData, ContentAssetStories.class));
                break;
            case "unknown":
                renderHtml();
                break;
            default:
                break;
        }
    }

    /**
     * The binding attaches to this view without removing existing children, so rendering twice
     * stacks two copies. The same is true for the payment calculator and deeplink layouts.
     */
    public final void renderStories(ContentAssetStories storiesInfo) {
        ItemAssetStoriesBinding binding = ItemAssetStoriesBinding.inflate(LayoutInflater.from(getContext()), this, true);
        StoriesViewHolder viewHolder = new StoriesViewHolder(binding);
        viewHolder.bind(null, storiesInfo);
        binding.setStories(storiesInfo);
        notifyLoadListener(true);
    }

    /**
     * Each payment option gets the view's price before binding. That price must come from
     * loadSlotWithPrice beforehand; otherwise every option receives null.
     */
    public final void renderPaymentCalculator(ContentAssetPaymentCalculator calculator) {
        ItemAssetPaymentCalculatorBinding binding = ItemAssetPaymentCalculatorBinding.inflate(LayoutInflater.from(getContext()), this, true);
        PaymentCalculatorViewHolder viewHolder = new PaymentCalculatorViewHolder(binding);
        for (int i = 0 ; i < calculator.getPaymentOptions().size(); i++){
            calculator.getPaymentOptions().get(i).setPrice(price);
        }
        viewHolder.bind(null, calculator);
        binding.setCalculator(calculator);
        notifyLoadListener(true);
    }

    /**
     * Existing children are removed first. Height is width times aspect ratio, truncated. For
     * example, a width of 1080 with a ratio of 0.333 gives 359.64, which becomes 359 pixels. The
     * width comes from the measured ImageView, then contentWidth, and failing both from a one-time
     * pre-draw listener.
     */
    public final void renderImageBanner(final ContentAssetJsonVO contentAssetJsonVO, boolean forceCached) {
        if (this.getChildCount() > 0) this.removeAllViews();

        final View view = inflate(getContext(), R.layout.view_content_asset_image_banner, this);
        final ImageView imageView = (ImageView) view.findViewById(R.id.content_asset_image);
        if (contentAssetJsonVO.getAspectRatio() != null) {
            if (imageView.getWidth() > 0) {
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                lp.height = (int) (imageView.getWidth() * contentAssetJsonVO.getAspectRatio());
                imageView.setLayoutParams(lp);
            } else {
                if (contentWidth != null){
                    ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                    lp.height = (int) (contentWidth * contentAssetJsonVO.getAspectRatio());
                    imageView.setLayoutParams(lp);
                } else {
                    imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                        @Override
                        public boolean onPreDraw() {
                            // The listener removes itself first, so it sizes the image only once.
                            // Returning true lets the current frame draw with the new height.
                            imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                            lp.height = (int) (imageView.getWidth() * contentAssetJsonVO.getAspectRatio());
                            imageView.setLayoutParams(lp);
                            return true;
                        }
                    });
                }
            }
        }
        if (contentAssetJsonVO.getImageUrl(getContext()) != null) {
            // The configured padding value only switches a fixed 8-unit padding on; its own size
            // is not used. A set flag or any positive value gives the same result.
            Boolean hasPaddingTop = contentAssetJsonVO.setPaddingTop || contentAssetJsonVO.paddingTop > 0 ?true:false;
            Boolean hasPaddingBottom = contentAssetJsonVO.setPaddingBottom || contentAssetJsonVO.paddingBottom > 0 ?true:false;
            imageView.setPadding(0, HtmlUtils.Companion.toPixelsFromXdpi(getContext(), hasPaddingTop ? 8 : 0), 0,
                    HtmlUtils.Companion.toPixelsFromXdpi(getContext(), hasPaddingBottom ? 8 : 0));

            // An unparsable or missing colour falls back to the default background resource, and a
            // null result leaves the background unchanged.
            Integer backgroundColor = BrandUtilsKt.parseColorOrDefault(contentAssetJsonVO.backgroundColor, R.color.defaultBackground, getContext());
            if (backgroundColor != null) {
                imageView.setBackgroundColor(backgroundColor);
            }

            imageView.setScaleType(scaleType);
            // The sw value sent to the server is the full screen width, not the banner's own
            // width.
            loadImage(contentAssetJsonVO, imageView, getScreenWidth(getContext()), this::notifyLoadListener);

            // A navigation link wins over web loyalty. The loyalty branch hides the image and
            // hands the hash id and keywords to the listener, which must already be registered.
            if (contentAssetJsonVO.navigation != null && !TextUtils.isEmpty(contentAssetJsonVO.navigation)) {
                imageView.setOnClickListener(v -> onBannerNavigate(contentAssetJsonVO, v));
            } else if (!contentAssetJsonVO.webLoyaltyHashId.isEmpty() && webLoyaltyListener != null){
                imageView.setVisibility(GONE);
                webLoyaltyListener.onWebLoyalty(contentAssetJsonVO.webLoyaltyHashId, contentAssetJsonVO.webLoyaltyKeywords);
            }
            // Success is reported here before Glide finishes, and the Glide callback reports again
            // when the image loads or fails.
            notifyLoadListener(true);
        } else {
            // Without an image URL, the inflated layout stays in place and only a failure is
            // reported.
            AppLogger.logError("ContentAssetView Malformed JSON, no image field: %s", contentAssetJsonVO.toString());
            notifyLoadListener(false);
        }

    }

    private void navigateWithDetails(ContentAssetJsonVO contentAssetJsonVO, View view) {
        navigate(contentAssetJsonVO.navigation, null, contentAssetJsonVO.addCustomerDetails, false);
    }

    private void navigateColumn(String deeplink, ContentAssetJsonVO contentAssetJsonVO, View view) {
        navigate(deeplink, null, contentAssetJsonVO.addCustomerDetails, false);
    }


    /**
     * The layout is inflated only into an empty view. Otherwise the button ids are looked up among
     * the current children. Variation 1 or 2 picks a button; any other value leaves both hidden
     * and reports failure.
     */
    public final void renderLanvetroButton(ContentAssetJsonVO contentAssetJsonVO, boolean forceCached) {
        View mainView;
        if (getChildCount() == 0) {
            mainView = inflate(getContext(), R.layout.view_content_asset_lanvetro_button, this);
        } else {
            mainView = this;
        }

        Button b1 = (AppCompatButton) mainView.findViewById(R.id.button_id_option_1);
        Button b2 = (AppCompatButton) mainView.findViewById(R.id.button_id_option_2);

        Button targetButton = null;
        b1.setVisibility(GONE);
        b2.setVisibility(GONE);
        // Show the button that matches the variation
        switch (contentAssetJsonVO.variation) {
            case 1:
                targetButton = b1;
                break;
            case 2:
                targetButton = b2;
                break;
        }

        if (targetButton != null) {
            targetButton.setVisibility(VISIBLE);

            targetButton.setText(contentAssetJsonVO.text);

            // Click handling needs both a non-empty navigation link and this container being
            // clickable, so callers can turn off taps with setClickable(false).
            if (!TextUtils.isEmpty(contentAssetJsonVO.navigation) && isClickable()) {
                targetButton.setOnClickListener(((View view) ->
                    navigateWithDetails(contentAssetJsonVO, view)));
            }

            Boolean hasPaddingTop = contentAssetJsonVO.setPaddingTop || contentAssetJsonVO.paddingTop > 0 ?true:false;
            Boolean hasPaddingBottom = contentAssetJsonVO.setPaddingBottom || contentAssetJsonVO.paddingBottom > 0 ?true:false;
            targetButton.setPadding(0, HtmlUtils.Companion.toPixelsFromXdpi(getContext(), hasPaddingTop ? 8 : 0), 0,
                    HtmlUtils.Companion.toPixelsFromXdpi(getContext(), hasPaddingBottom ? 8 : 0));
            notifyLoadListener(true);
        } else {
            notifyLoadListener(false);
        }
    }

    /**
     * The order matters. A link accepted by DeeplinkNavigator is routed in-app first, then
     * openBrowser sends it to an external ACTION_VIEW activity, and only then does the shared
     * navigate path run. The dialog is dismissed after any of the three.
     */
    private void onBannerNavigate(ContentAssetJsonVO contentAssetJsonVO, View view) {
        if (DeeplinkNavigator.Companion.isGarmeZaLink(contentAssetJsonVO.navigation)) {
            new DeeplinkNavigator().openNavigation(contentAssetJsonVO.navigation, getContext());
        } else if ( contentAssetJsonVO.openBrowser ){
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(contentAssetJsonVO.navigation));
            getContext().startActivity(browserIntent);
        } else {
            // Locale.ROOT keeps the lower-casing independent of the device language, so the
            // comparison with smartzer behaves the same everywhere.
            boolean isSmartzer = contentAssetJsonVO.name != null && contentAssetJsonVO.name.toLowerCase(Locale.ROOT).equals("smartzer");
            navigate(contentAssetJsonVO.navigation, null, contentAssetJsonVO.addCustomerDetails, isSmartzer);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Each image gets weight 1 against a weight sum equal to the image count, so columns share the
     * width equally. For example, 3 images on a 1080-pixel screen each request sw=360. Padding and
     * background come from the parent asset, not from each column entry.
     */
    public final void renderColumns(final ContentAssetJsonVO contentAssetJsonVO, boolean forceCached) {
        View v;
        if (getChildCount() == 0) {
            v = inflate(getContext(), R.layout.view_content_asset_columns, this);
        } else {
            v = this;
        }

        final LinearLayout layout = (LinearLayout) v.findViewById(R.id.columns_container);
        layout.setWeightSum(contentAssetJsonVO.images.size());
        int colWidth = getScreenWidth(getContext()) / contentAssetJsonVO.images.size();
        for (ContentAssetJsonVO assetJsonVO : contentAssetJsonVO.images) {
            String imgUrl = assetJsonVO.getImageUrl(getContext());
            if (imgUrl != null) {
                final ImageView imageView = new ImageView(getContext());
                Boolean hasPaddingTop = contentAssetJsonVO.setPaddingTop || contentAssetJsonVO.paddingTop > 0 ?true:false;
                Boolean hasPaddingBottom = contentAssetJsonVO.setPaddingBottom || contentAssetJsonVO.paddingBottom > 0 ?true:false;
                imageView.setPadding(0, HtmlUtils.Companion.toPixelsFromXdpi(getContext(), hasPaddingTop ? 8 : 0), 0,
                        HtmlUtils.Companion.toPixelsFromXdpi(getContext(), hasPaddingBottom ? 8 : 0));

                Integer backgroundColor = BrandUtilsKt.parseColorOrDefault(contentAssetJsonVO.backgroundColor, R.color.defaultBackground, getContext());
                if (backgroundColor != null) {
                    imageView.setBackgroundColor(backgroundColor);
                }

                // Column images pass no listener, so a failed column image never reaches
                // loadListener.
                loadImage(assetJsonVO, imageView, colWidth, null);
                final String deeplink = assetJsonVO.navigation;
                if (!TextUtils.isEmpty(deeplink) && isClickable()) {
                    imageView.setOnClickListener(((View view) ->
                        navigateColumn(deeplink, assetJsonVO, view)));
                }
                layout.addView(imageView);
                // The cast holds because addView without params gives the child the LinearLayout's
                // default params, and the weight is set on that same object.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.weight = 1f;
            } else {
                    AppLogger.logError("ContentAssetView Malformed json, no image field: %s", contentAssetJsonVO.toString());
            }
        }
        // Reported as success even if some entries lacked an image URL and were skipped.
        notifyLoadListener(true);
    }

    public final void renderDeeplink(ContentAssetDeeplink deeplink) {
        ItemAssetDeeplinkBinding binding = ItemAssetDeeplinkBinding.inflate(LayoutInflater.from(getContext()), this, true);
        DeeplinkViewHolder viewHolder = new DeeplinkViewHolder(binding);
        viewHolder.bind(null, deeplink);
        binding.setContentAssetDeeplink(deeplink);
        notifyLoadListener(true);
    }

    /**
     * The original body is parsed three times. The first parse, with style elements removed,
     * becomes the output. The second keeps the untouched app-link anchors, and the third rewrites
     * them. The result is written back into the asset, so a later render sees the already
     * rewritten body.
     */
    public final void renderHtml() {
        View v;
        if (getChildCount() == 0) {
            v = inflate(getContext(), R.layout.view_content_asset_html, this);
        } else {
            v = this;
        }

        TextView textView = v.findViewById(R.id.content_asset_text_view);
        boolean forceBrowser = false;
        if (asset.getC_body() != null && asset.getC_body().length() > 0) {
            Document doc = Jsoup.parse(asset.getC_body());
            for (Element style: doc.select("style")) {
                style.remove();
            }
            // Jsoup wraps the parsed fragment in a full html/head/body document, so the output
            // string includes those wrappers.
            String parsedHtml =  doc.toString();
            Elements aTagsBeforeParse = Jsoup.parse(asset.getC_body()).select("a[data-app-link]");

            // Point each app link's href at its data-app-link value
            Document links = Jsoup.parse(asset.getC_body());
            // For example, an anchor with href /x and data-app-link app/y becomes an anchor whose
            // href is app/y, with no data-app-link attribute.
            Elements appLinks = links.select("a[data-app-link]");
            for (Element appLink : appLinks) {
                appLink.attr("href", appLink.attr("data-app-link")).removeAttr("data-app-link");
            }

            // The i-th original anchor pairs with the i-th rewritten one because both lists come
            // from the same selector run over the same body.
            for (int i = 0; i < appLinks.size(); i++) {
                parsedHtml = parsedHtml.replace(aTagsBeforeParse.get(i).toString(), appLinks.get(i).toString());  // This might be brittle when the tag is re-arranged
            }

            // Set flag for any links with app-force-browser attribute
            String browserTag = "a[app-force-browser]";
            Document parsedDoc = Jsoup.parse(asset.getC_body());
            Elements elements = parsedDoc.select(browserTag);
            // A single matching anchor turns forceBrowser on for every link in the body.
            if (!elements.isEmpty()) {
                forceBrowser = true;
            }

            asset.setC_body(parsedHtml);
        }

        // A null or empty body skips the rewriting but is still handed to setHtmlWithLinkListener.
        HtmlUtils.Companion.setHtmlWithLinkListener(textView,
                            asset.getC_body(),
                            navigationListener,
                            new HtmlImageGetter(textView),
                            new HtmlListTagHandler(),
                            forceBrowser);
        notifyLoadListener(true);
    }
    
    public void setLoadListener(LoadListener listener){
        this.loadListener = listener;
    }

    public void setOnWebLoyaltyLoadListener(WebLoyaltyListener listener){
        this.webLoyaltyListener = listener;
    }

    /**
     * clear disposes the pending fetches but keeps the container usable, so a view attached again
     * can still start new loads.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        disposables.clear();
    }

    /**
     * Title and body must both be non-empty. Otherwise the previous children are already removed,
     * and only a failure is reported.
     */
    public final void renderInfoBanner(ContentAssetInfoBanner infoBanner) {
        if (this.getChildCount() > 0) this.removeAllViews();
        if (!infoBanner.getTitle().isEmpty() && !infoBanner.getBody().isEmpty()) {
            ItemAssetInfoWindowBinding binding = ItemAssetInfoWindowBinding.inflate(LayoutInflater.from(getContext()), this, true);
            binding.setBanner(infoBanner);
        } else {
            AppLogger.logError("ContentAssetInfoBanner Malformed JSON, no title or body : %s", infoBanner.toString());
            notifyLoadListener(false);
            return;
        }
        notifyLoadListener(true);
    }

    /**
     * Existing children are cleared first. The banner is made clickable only when it has a
     * non-empty navigation link.
     */
    public final void renderLiveTextBanner(ContentAssetLiveTextBanner liveBanner) {
        if (this.getChildCount() > 0) this.removeAllViews();
        LiveTextBannerBinding binding = LiveTextBannerBinding.inflate(LayoutInflater.from(getContext()), this, true);
        CountdownBannerViewHolder viewHolder = new CountdownBannerViewHolder(binding);
        viewHolder.bind(null, liveBanner);
            
        if (liveBanner.getNavigation() != null && !liveBanner.getNavigation().isEmpty()) {
            binding.bannerContainer.setOnClickListener(v -> onBannerClicked(liveBanner, v));
        }
        binding.setBanner(liveBanner);
        notifyLoadListener(true);
    }

    /**
     * The banner name travels as a category title extra to the destination. The dialog is
     * dismissed only after navigation starts.
     */
    private void onBannerClicked(ContentAssetLiveTextBanner liveBanner, View view) {
        Bundle extras = new Bundle();
        extras.putString("com.lanvetro.app.home.HomeActivity.EXTRA_CAT_TITLE", liveBanner.getName());
        navigate(liveBanner.getNavigation(), extras, liveBanner.getAddCustomerDetails(), false);

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * An existing sw parameter is kept, and otherwise the width is appended with the right
     * separator. For example, with a width of 1080, img.jpg becomes img.jpg?sw=1080 and
     * img.jpg?q=1 becomes img.jpg?q=1&sw=1080. A null or empty URL returns an empty string.
     */
    public final String appendSwParam(String url, int width) {
        if (TextUtils.isEmpty(url)) return "";
        Set<String> queryParams = Uri.parse(url).getQueryParameterNames();
        return queryParams.contains("sw") ? url : (url + (queryParams.isEmpty() ? "?" : "&") + "sw=" + width);
    }

    /**
     * Returns the default display's width in pixels as reported by Display.getSize, regardless of
     * this view's own size.
     */
    public final int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /**
     * Used as the error handler for prefetchAsset, so a failed identifier lookup is silently
     * dropped.
     */
    public static void ignoreError(Throwable throwable) throws Exception {
        // nop
    }

    /**
     * The link handler that onAssetLoaded installs for network-fetched assets; it delegates to
     * HtmlUtils.openUrl with this view's context.
     */
    private void openLink(String linkUrl, Boolean forceBrowser) {
        HtmlUtils.Companion.openUrl(linkUrl, getContext());
    }

    /**
     * The in-app navigation path shared by buttons, columns, banners and live text banners.
     */
    public final void navigate(String deeplink, Bundle extras, Boolean includeCustomerDetails, Boolean smartzerAssigned) {
        HtmlAssetView.UrlNavigator.openUrl(getContext(), deeplink, extras, includeCustomerDetails, smartzerAssigned);
    }

    /**
     * The asset is only cached when an expiry was given. It then renders with openLink as the link
     * listener, replacing any listener set earlier.
     */
    private void onAssetLoaded(final Date expiry, boolean forceCached, final ProductInfoDialog.DismissCallback dismissCallback, final ContentAssetResult assetResult) throws Exception {
        if (expiry != null) {
            ContentAssetCache.Companion.getInstance().storeAsset(getContext(), assetResult, expiry);
        }
        setAssetAndRender(assetResult, this::openLink, forceCached, dismissCallback);
    }

    /**
     * Logs the full exception, then hides the view through showLoadError.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        AppLogger.logException(throwable);
        showLoadError(throwable.getMessage());
    }


    /**
     * Receives true or false when rendering ends. For image banners it may be called a second time
     * when the image request completes.
     */
    public interface LoadListener{
        void onLoaded(boolean isSuccessful);
    }

    /**
     * Receives the web loyalty hash id and keywords from an image banner that has no navigation
     * link.
     */
    public interface WebLoyaltyListener {
        void onWebLoyalty(String link, String keywords);
    }

}
