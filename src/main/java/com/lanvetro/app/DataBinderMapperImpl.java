/*
 * Maps Android layout resource ids to the ViewDataBinding classes that bind them, and maps root
 * view tags back to layout ids, for the androidx data binding runtime. A layout id first goes
 * through INTERNAL_LAYOUT_ID_LOOKUP to a small local number from 1 to 78. getDataBinder then
 * checks the root view's tag and passes the local number to createFirstGroupBinding (1 to 50) or
 * createSecondGroupBinding (51 to 78), whose switch builds the binding. Only the dual-button
 * layout, local number 69, can also be bound from an array of root views. Two nested holder
 * classes answer the reverse queries, tag to layout id and property id to name, and are loaded
 * only when those queries first run.
 */
package com.lanvetro.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AppSettingsBinding;
import app.databinding.BasketSummaryBindingImpl;
import app.databinding.BnplPaymentOptionBindingImpl;
import app.databinding.RowGiftCertificateBindingImpl;
import app.databinding.ChallengeBinding;
import app.databinding.CheckoutPaymentBinding;
import app.databinding.ColumnBannerBinding;
import app.databinding.ContactPreferencesBinding;
import app.databinding.ContactPrefsBindingImpl;
import app.databinding.GlobalContactPrefsElementsBindingImpl;
import app.databinding.ContentAssetAccordionBinding;
import app.databinding.ContentAssetBannerBinding;
import app.databinding.ItemAssetBannerUltimateBindingImpl;
import app.databinding.GlobalPricingPolicyLinkBindingImpl;
import app.databinding.ContentAssetCtaBinding;
import app.databinding.ContentAssetDropStripBinding;
import app.databinding.ContentAssetInfoBannerBinding;
import app.databinding.ContentAssetPagerBinding;
import app.databinding.ContentAssetVideoBinding;
import app.databinding.ContentCarouselBinding;
import app.databinding.ItemAssetCategoryCarouselBindingImpl;
import app.databinding.ContentSliderBindingImpl;
import app.databinding.DeeplinkTextBinding;
import app.databinding.DeleteAccountBindingImpl;
import app.databinding.DialogLoginPromptBindingImpl;
import app.databinding.DrawableTextBinding;
import app.databinding.DualButtonBindingImpl;
import app.databinding.ExpandableHelpBinding;
import app.databinding.ExpansionPanelBinding;
import app.databinding.FindAddressBindingImpl;
import app.databinding.ForceUpdateBindingImpl;
import app.databinding.RootDetectedBindingImpl;
import app.databinding.FragmentProfileOrdersBindingImpl;
import app.databinding.HomepageBinding;
import app.databinding.ImageLabelBinding;
import app.databinding.InboxBinding;
import app.databinding.PremierPromoMessageBindingImpl;
import app.databinding.FragmentMessageBindingImpl;
import app.databinding.LandingIntroBinding;
import app.databinding.LayoutWarningBinding;
import app.databinding.LeaderboardBindingImpl;
import app.databinding.LiveBannerBinding;
import app.databinding.LiveTextBannerBindingImpl;
import app.databinding.MenuFragmentBinding;
import app.databinding.MessageDetailBinding;
import app.databinding.NotificationItemBinding;
import app.databinding.NotificationPermissionBinding;
import app.databinding.NotifyConfirmationBinding;
import app.databinding.OrderConfirmationBinding;
import app.databinding.OrderDetailsBindingImpl;
import app.databinding.OrderHistoryBindingImpl;
import app.databinding.OrderListItemBinding;
import app.databinding.PaymentBinding;
import app.databinding.PaymentCalculatorBindingImpl;
import app.databinding.PaymentMethodBinding;
import app.databinding.PedometerFragmentBindingImpl;
import app.databinding.PedometerPermissionsBinding;
import app.databinding.PermissionPromptDialogBinding;
import app.databinding.PremierProfileBannerBinding;
import app.databinding.ProductBindingImpl;
import app.databinding.ItemProductSliderBindingImpl;
import app.databinding.ProductRow2x2BindingImpl;
import app.databinding.ProductSetBinding;
import app.databinding.ProductStockBinding;
import app.databinding.ProductTileBinding;
import app.databinding.ProfileBinding;
import app.databinding.RecentlyViewedBinding;
import app.databinding.ShareNotifyCtaBindingImpl;
import app.databinding.SimpleDialogBindingImpl;
import app.databinding.SnowfallBinding;
import app.databinding.SpannableTextBinding;
import app.databinding.StepCountBinding;
import app.databinding.StoreCreditBinding;
import app.databinding.StoriesBinding;
import app.databinding.SwatchAddToBagBinding;
import app.databinding.SwatchSizeBinding;
import app.databinding.VideoAssetBinding;
import app.databinding.ViewPagerIndicatorBindingImpl;

import com.gpshopper.boohooman.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data binding runtime uses this mapper for the layouts listed here. Every lookup is keyed by
 * a layout resource id, a root tag or a property id. The class has no instance fields, so all
 * instances behave the same and share the static tables below.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers, one per bound layout, dense from 1 to 78 and sorted by layout name. They must
   * stay positive, because a SparseIntArray lookup yields 0 for a missing key and getDataBinder
   * treats 0 as not listed. The value also picks the group: (n - 1) / 50 sends 1 to 50 to the
   * first group method and 51 to 78 to the second. Renumbering a constant can therefore move it to
   * a method that has no case for it, which then returns null.
   */
  private static final int LAYOUT_ACTIVITYFINDADDRESS = 1;

  private static final int LAYOUT_ACTIVITYFORCEUPDATE = 2;

  private static final int LAYOUT_ACTIVITYROOTDETCTED = 3;

  private static final int LAYOUT_DIALOGLOCATIONPERMISSION = 4;

  private static final int LAYOUT_DIALOGLOGINPROMPT = 5;

  private static final int LAYOUT_DIALOGNOTIFICATIONPERMISSION = 6;

  private static final int LAYOUT_DIALOGPEDOMETERPERMISSION = 7;

  private static final int LAYOUT_DIALOGSIMPLE = 8;

  private static final int LAYOUT_FRAGMENTCHECKOUTCONFIRMATION = 9;

  private static final int LAYOUT_FRAGMENTCHECKOUTPAYMENT = 10;

  private static final int LAYOUT_FRAGMENTDELETEACCOUNT = 11;

  private static final int LAYOUT_FRAGMENTFULLSCREENVIDEO = 12;

  private static final int LAYOUT_FRAGMENTHOME = 13;

  private static final int LAYOUT_FRAGMENTINBOX = 14;

  private static final int LAYOUT_FRAGMENTLEADERBOARD = 15;

  private static final int LAYOUT_FRAGMENTMENU = 16;

  private static final int LAYOUT_FRAGMENTMESSAGE = 17;

  private static final int LAYOUT_FRAGMENTORDERDETAILS = 18;

  private static final int LAYOUT_FRAGMENTPEDOMETER = 19;

  private static final int LAYOUT_FRAGMENTPROFILEAPPSETTINGS = 20;

  private static final int LAYOUT_FRAGMENTPROFILECONTACTPREFERENCES = 21;

  private static final int LAYOUT_FRAGMENTPROFILECONTACTPREFSCOMPOSE = 22;

  private static final int LAYOUT_FRAGMENTPROFILENAV = 23;

  private static final int LAYOUT_FRAGMENTPROFILEORDERS = 24;

  private static final int LAYOUT_FRAGMENTPROFILEORDERSCOMPOSE = 25;

  private static final int LAYOUT_GLOBALCONTACTPREFSELEMENTS = 26;

  private static final int LAYOUT_GLOBALPRICINGPOLICYLINK = 27;

  private static final int LAYOUT_ITEMASSETACCORDION = 28;

  private static final int LAYOUT_ITEMASSETACCORDIONROW = 29;

  private static final int LAYOUT_ITEMASSETBANNER = 30;

  private static final int LAYOUT_ITEMASSETBANNERPREMIERPROFILE = 31;

  private static final int LAYOUT_ITEMASSETBANNERULTIMATE = 32;

  private static final int LAYOUT_ITEMASSETBASKET = 33;

  private static final int LAYOUT_ITEMASSETCAROUSEL = 34;

  private static final int LAYOUT_ITEMASSETCATEGORYCAROUSEL = 35;

  private static final int LAYOUT_ITEMASSETCOLUMNBANNER = 36;

  private static final int LAYOUT_ITEMASSETCTA = 37;

  private static final int LAYOUT_ITEMASSETDEEPLINK = 38;

  private static final int LAYOUT_ITEMASSETDROPSTRIP = 39;

  private static final int LAYOUT_ITEMASSETINFOWINDOW = 40;

  private static final int LAYOUT_ITEMASSETLANDINGINTRO = 41;

  private static final int LAYOUT_ITEMASSETLIVETEXT = 42;

  private static final int LAYOUT_ITEMASSETPAGER = 43;

  private static final int LAYOUT_ITEMASSETPAGERBANNER = 44;

  private static final int LAYOUT_ITEMASSETPAYMENTCALCULATOR = 45;

  private static final int LAYOUT_ITEMASSETPAYMENTPROVIDERROW = 46;

  private static final int LAYOUT_ITEMASSETRECENTLYVIEWED = 47;

  private static final int LAYOUT_ITEMASSETSLIDER = 48;

  private static final int LAYOUT_ITEMASSETSTORIES = 49;

  private static final int LAYOUT_ITEMASSETVIDEO = 50;

  private static final int LAYOUT_ITEMBAGOVERVIEWINCONTENTASSET = 51;

  private static final int LAYOUT_ITEMLEADERBOARD = 52;

  private static final int LAYOUT_ITEMMESSAGE = 53;

  private static final int LAYOUT_ITEMORDER = 54;

  private static final int LAYOUT_ITEMPEDOMETER = 55;

  private static final int LAYOUT_ITEMPRODUCTBASKET = 56;

  private static final int LAYOUT_ITEMPRODUCTDOUBLECAROUSEL = 57;

  private static final int LAYOUT_ITEMPRODUCTSLIDER = 58;

  private static final int LAYOUT_ITEMSTORY = 59;

  private static final int LAYOUT_NOTIFYCONFIRMATIONBOTTOMSHEET = 60;

  private static final int LAYOUT_ROWGIFTCERTIFICATE = 61;

  private static final int LAYOUT_ROWHELPEXPANDABLEITEM = 62;

  private static final int LAYOUT_ROWPAYMENTOPTION = 63;

  private static final int LAYOUT_ROWPRODUCT2X2 = 64;

  private static final int LAYOUT_ROWPRODUCTSET = 65;

  private static final int LAYOUT_ROWSTORELOCALEPOPUP = 66;

  private static final int LAYOUT_SHARENOTIFYCTA = 67;

  private static final int LAYOUT_VIEWCODPAYMENT = 68;

  private static final int LAYOUT_VIEWCONTENTASSETBOOHOOBUTTON = 69;

  private static final int LAYOUT_VIEWCONTENTASSETVIEWPAGER = 70;

  private static final int LAYOUT_VIEWDETAILS = 71;

  private static final int LAYOUT_VIEWEASTEREGG = 72;

  private static final int LAYOUT_VIEWPAYMENTHOST = 73;

  private static final int LAYOUT_VIEWPREMIERPROMOMESSAGE = 74;

  private static final int LAYOUT_VIEWREGULARMESSAGE = 75;

  private static final int LAYOUT_VIEWSTORECREDIT = 76;

  private static final int LAYOUT_VIEWWARNING = 77;

  private static final int LAYOUT_WISHLISTBUTTONS = 78;

  /**
   * Resource id to local number, sized for its 78 entries so the static block below does not grow
   * it. A resource id missing here makes both getDataBinder overloads return null rather than
   * throw. Nothing in this class writes to the table after the static block.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(78);

  static {
    // Fills the table once, during class initialisation, so the first getDataBinder call already
    // sees every entry. Each pair must match a constant that has a case in exactly one group
    // switch. A layout added here but given no case falls through to that group method's final
    // return null. Translating to dense local numbers lets the group switches use the private
    // constants as case labels.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_find_address, LAYOUT_ACTIVITYFINDADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_force_update, LAYOUT_ACTIVITYFORCEUPDATE);
    // The layout name and constant keep this spelling. The tag string in the group switch and the
    // key in InnerLayoutIdLookup use the same spelling, and all three must agree for the view to
    // bind.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_root_detcted, LAYOUT_ACTIVITYROOTDETCTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_location_permission, LAYOUT_DIALOGLOCATIONPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login_prompt, LAYOUT_DIALOGLOGINPROMPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_notification_permission, LAYOUT_DIALOGNOTIFICATIONPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pedometer_permission, LAYOUT_DIALOGPEDOMETERPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_simple, LAYOUT_DIALOGSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_checkout_confirmation, LAYOUT_FRAGMENTCHECKOUTCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_checkout_payment, LAYOUT_FRAGMENTCHECKOUTPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_delete_account, LAYOUT_FRAGMENTDELETEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fullscreen_video, LAYOUT_FRAGMENTFULLSCREENVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inbox, LAYOUT_FRAGMENTINBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_leader_board, LAYOUT_FRAGMENTLEADERBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu, LAYOUT_FRAGMENTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_details, LAYOUT_FRAGMENTORDERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pedometer, LAYOUT_FRAGMENTPEDOMETER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_app_settings, LAYOUT_FRAGMENTPROFILEAPPSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_contact_preferences, LAYOUT_FRAGMENTPROFILECONTACTPREFERENCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_contact_prefs_compose, LAYOUT_FRAGMENTPROFILECONTACTPREFSCOMPOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_nav, LAYOUT_FRAGMENTPROFILENAV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_orders, LAYOUT_FRAGMENTPROFILEORDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_orders_compose, LAYOUT_FRAGMENTPROFILEORDERSCOMPOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.global_contact_prefs_elements, LAYOUT_GLOBALCONTACTPREFSELEMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.global_pricing_policy_link, LAYOUT_GLOBALPRICINGPOLICYLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_asset_accordion, LAYOUT_ITEMASSETACCORDION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_asset_accordion_row, LAYOUT_ITEMASSETACCORDIONROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_asset_banner, LAYOUT_ITEMASSETBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_asset_banner_premier_profile, LAYOUT_ITEMASSETBANNERPREMIERPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_asset_banner_ultimate, LAYOUT_ITEMASSETBANNERULTIMATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_asset_basket, LAYOUT_ITEMASSETBASKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_asset_carousel, LAYOUT_ITEMASSETCAROUSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_asset_category_carousel, LAYOUT_ITEMASSETCATEGORYCAROUSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_asset_column_banner, LAYOUT_ITEMASSETCOLUMNBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_asset_cta, LAYOUT_ITEMASSETCTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_asset_deeplink, LAYOUT_ITEMASSETDEEPLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_asset_drop_strip, LAYOUT_ITEMASSETDROPSTRIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_asset_info_window, LAYOUT_ITEMASSETINFOWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_asset_landing_intro, LAYOUT_ITEMASSETLANDINGINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_asset_live_text, LAYOUT_ITEMASSETLIVETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_asset_pager, LAYOUT_ITEMASSETPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_asset_pager_banner, LAYOUT_ITEMASSETPAGERBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_asset_payment_calculator, LAYOUT_ITEMASSETPAYMENTCALCULATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_asset_payment_provider_row, LAYOUT_ITEMASSETPAYMENTPROVIDERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_asset_recently_viewed, LAYOUT_ITEMASSETRECENTLYVIEWED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_asset_slider, LAYOUT_ITEMASSETSLIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_asset_stories, LAYOUT_ITEMASSETSTORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_asset_video, LAYOUT_ITEMASSETVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bag_overview_in_content_asset, LAYOUT_ITEMBAGOVERVIEWINCONTENTASSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_leader_board, LAYOUT_ITEMLEADERBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message, LAYOUT_ITEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order, LAYOUT_ITEMORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pedometer, LAYOUT_ITEMPEDOMETER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_product_basket, LAYOUT_ITEMPRODUCTBASKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_product_double_carousel, LAYOUT_ITEMPRODUCTDOUBLECAROUSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_product_slider, LAYOUT_ITEMPRODUCTSLIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_story, LAYOUT_ITEMSTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notify_confirmation_bottom_sheet, LAYOUT_NOTIFYCONFIRMATIONBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_gift_certificate, LAYOUT_ROWGIFTCERTIFICATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_help_expandable_item, LAYOUT_ROWHELPEXPANDABLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_payment_option, LAYOUT_ROWPAYMENTOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_product_2x2, LAYOUT_ROWPRODUCT2X2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_product_set, LAYOUT_ROWPRODUCTSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_store_locale_popup, LAYOUT_ROWSTORELOCALEPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_notify_cta, LAYOUT_SHARENOTIFYCTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_cod_payment, LAYOUT_VIEWCODPAYMENT);
    // This is the one layout the View[] overload also handles. Its local number, 69, puts it in
    // the second group for the single-view path.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_content_asset_lanvetro_button, LAYOUT_VIEWCONTENTASSETBOOHOOBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_content_asset_view_pager, LAYOUT_VIEWCONTENTASSETVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_details, LAYOUT_VIEWDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_easter_egg, LAYOUT_VIEWEASTEREGG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_payment_host, LAYOUT_VIEWPAYMENTHOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_premier_promo_message, LAYOUT_VIEWPREMIERPROMOMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_regular_message, LAYOUT_VIEWREGULARMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_store_credit, LAYOUT_VIEWSTORECREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_warning, LAYOUT_VIEWWARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wishlist_buttons, LAYOUT_WISHLISTBUTTONS);
  }

  /**
   * Returns the other mappers the runtime must also consult alongside this one. The list holds
   * only the androidx base adapters mapper, so ids and layouts not listed in this class are left
   * to it.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added. A new list is built on each call, so a caller
    // can change it without touching this class.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The library class is written with its full name because it shares its simple name,
    // DataBinderMapperImpl, with this class. A new instance is made per call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binds a single root view inflated from layoutId. It returns null when the layout id is not in
   * INTERNAL_LAYOUT_ID_LOOKUP and throws RuntimeException when the view has no tag. Otherwise it
   * delegates to a group method, which throws IllegalArgumentException if the tag is not the one
   * expected for that layout. For example, R.layout.item_order maps to 54, and (54 - 1) / 50 is 1,
   * so createSecondGroupBinding checks the tag against item_order's and builds an
   * OrderListItemBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for a key that was never put, so an unknown resource id becomes
    // 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // 0 means the layout is not one of this class's; any positive value is one of the local
    // numbers from 1 to 78.
    if(localizedLayoutId > 0) {
      // The root tag is what tells the group switch which layout variant the view came from. A
      // view without one cannot be matched to a case, so it fails with an exception instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are split into groups of 50, one factory method per group
      int groupIndex = (localizedLayoutId - 1) / 50;
      // Local numbers 1 to 50 give index 0. For example, 33 gives 32 / 50 = 0, and 50 gives 49 /
      // 50 = 0, so 50 still belongs to the first group.
      if(groupIndex == 0) {
        return createFirstGroupBinding(bindingComponent, view, localizedLayoutId, tag);
      }
      // Local numbers 51 to 78 give index 1; 51 gives 50 / 50 = 1. A number of 101 or more would
      // give 2, which neither branch takes, so such a layout would return null here.
      if(groupIndex == 1) {
        return createSecondGroupBinding(bindingComponent, view, localizedLayoutId, tag);
      }
    }
    // Reached for unknown layout ids and for any group index other than 0 or 1.
    return null;
  }

  /**
   * Binds a layout whose inflation yields several root views that share one binding. Only local
   * number 69 has a case. Any other listed layout falls through the switch and gets null, as does
   * an unlisted id.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // An absent or empty array returns null before any lookup, so views[0] below is always in
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload: 0 for every id this class does not list.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is checked. The other views in the array go to the binding
      // constructor without inspection.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no default, so listed layouts other than 69 reach the final return null.
      switch(localizedLayoutId) {
        // Matched by local number 69, the same constant the second group uses for the single-view
        // path.
        case  LAYOUT_VIEWCONTENTASSETBOOHOOBUTTON: {
          // The whole array goes to the binding's View[] constructor. The single-view path reaches
          // the same class by wrapping its one view in a new array.
          if ("layout/view_content_asset_lanvetro_button_0".equals(tag)) {
            return new DualButtonBindingImpl(bindingComponent, views);
          }
          // A non-matching tag, for example one from another layout, means these views did not
          // come from this layout. The message includes the received tag so the mismatch can be
          // traced.
          throw new IllegalArgumentException("The tag for view_content_asset_lanvetro_button is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Builds the binding for local numbers 1 to 50. Each case compares the tag with the one string
   * that layout's root carries and calls the binding's (component, view) constructor; any other
   * tag throws IllegalArgumentException naming the layout and the tag received. The method is
   * public, so a direct caller must supply a number in range, because an out-of-range number
   * returns null. A null tag is reported as an invalid tag rather than as a missing one.
   */
  public final ViewDataBinding createFirstGroupBinding(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    // The cases must cover exactly the constants 1 to 50. A number outside them, such as 51, has
    // no case here and returns null.
    switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFINDADDRESS: {
          // equals is called on the literal, so a null or non-String tag gives false and leads to
          // the throw rather than a NullPointerException. The trailing _0 is part of the exact
          // string, and a tag that differs in any character is rejected.
          if ("layout/activity_find_address_0".equals(tag)) {
            return new FindAddressBindingImpl(bindingComponent, view);
          }
          // Thrown for any tag but the expected one, including null. The message names the layout
          // and shows the received value, for example "Received: null".
          throw new IllegalArgumentException("The tag for activity_find_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORCEUPDATE: {
          if ("layout/activity_force_update_0".equals(tag)) {
            return new ForceUpdateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_force_update is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYROOTDETCTED: {
          if ("layout/activity_root_detcted_0".equals(tag)) {
            return new RootDetectedBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_root_detcted is invalid. Received: " + tag);
        }
        // The binding class name here is not derived from the layout name. Many later cases do the
        // same, for example fragment_fullscreen_video builds VideoAssetBinding, so the case label,
        // not the class name, shows which layout a binding serves.
        case  LAYOUT_DIALOGLOCATIONPERMISSION: {
          if ("layout/dialog_location_permission_0".equals(tag)) {
            return new PermissionPromptDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_location_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOGINPROMPT: {
          if ("layout/dialog_login_prompt_0".equals(tag)) {
            return new DialogLoginPromptBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login_prompt is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNOTIFICATIONPERMISSION: {
          if ("layout/dialog_notification_permission_0".equals(tag)) {
            return new NotificationPermissionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_notification_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPEDOMETERPERMISSION: {
          if ("layout/dialog_pedometer_permission_0".equals(tag)) {
            return new PedometerPermissionsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pedometer_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSIMPLE: {
          if ("layout/dialog_simple_0".equals(tag)) {
            return new SimpleDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_simple is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHECKOUTCONFIRMATION: {
          if ("layout/fragment_checkout_confirmation_0".equals(tag)) {
            return new OrderConfirmationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_checkout_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHECKOUTPAYMENT: {
          if ("layout/fragment_checkout_payment_0".equals(tag)) {
            return new CheckoutPaymentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_checkout_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDELETEACCOUNT: {
          if ("layout/fragment_delete_account_0".equals(tag)) {
            return new DeleteAccountBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_delete_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFULLSCREENVIDEO: {
          if ("layout/fragment_fullscreen_video_0".equals(tag)) {
            return new VideoAssetBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fullscreen_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new HomepageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINBOX: {
          if ("layout/fragment_inbox_0".equals(tag)) {
            return new InboxBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inbox is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEADERBOARD: {
          if ("layout/fragment_leader_board_0".equals(tag)) {
            return new LeaderboardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_leader_board is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENU: {
          if ("layout/fragment_menu_0".equals(tag)) {
            return new MenuFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGE: {
          if ("layout/fragment_message_0".equals(tag)) {
            return new FragmentMessageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDERDETAILS: {
          if ("layout/fragment_order_details_0".equals(tag)) {
            return new OrderDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPEDOMETER: {
          if ("layout/fragment_pedometer_0".equals(tag)) {
            return new PedometerFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pedometer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILEAPPSETTINGS: {
          if ("layout/fragment_profile_app_settings_0".equals(tag)) {
            return new AppSettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_app_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILECONTACTPREFERENCES: {
          if ("layout/fragment_profile_contact_preferences_0".equals(tag)) {
            return new ContactPreferencesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_contact_preferences is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILECONTACTPREFSCOMPOSE: {
          if ("layout/fragment_profile_contact_prefs_compose_0".equals(tag)) {
            return new ContactPrefsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_contact_prefs_compose is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILENAV: {
          if ("layout/fragment_profile_nav_0".equals(tag)) {
            return new ProfileBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_nav is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILEORDERS: {
          if ("layout/fragment_profile_orders_0".equals(tag)) {
            return new FragmentProfileOrdersBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_orders is invalid. Received: " + tag);
        }
        // Local number 25 builds OrderHistoryBindingImpl, while 24, fragment_profile_orders,
        // builds FragmentProfileOrdersBindingImpl. These two similarly named layouts are separate
        // cases with separate bindings.
        case  LAYOUT_FRAGMENTPROFILEORDERSCOMPOSE: {
          if ("layout/fragment_profile_orders_compose_0".equals(tag)) {
            return new OrderHistoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_orders_compose is invalid. Received: " + tag);
        }
        case  LAYOUT_GLOBALCONTACTPREFSELEMENTS: {
          if ("layout/global_contact_prefs_elements_0".equals(tag)) {
            return new GlobalContactPrefsElementsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for global_contact_prefs_elements is invalid. Received: " + tag);
        }
        case  LAYOUT_GLOBALPRICINGPOLICYLINK: {
          if ("layout/global_pricing_policy_link_0".equals(tag)) {
            return new GlobalPricingPolicyLinkBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for global_pricing_policy_link is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMASSETACCORDION: {
          if ("layout/item_asset_accordion_0".equals(tag)) {
            return new ContentAssetAccordionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_asset_accordion is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMASSETACCORDIONROW: {
          if ("layout/item_asset_accordion_row_0".equals(tag)) {
            return new ExpansionPanelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_asset_accordion_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMASSETBANNER: {
          if ("layout/item_asset_banner_0".equals(tag)) {
            return new LiveBannerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_asset_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMASSETBANNERPREMIERPROFILE: {
          if ("layout/item_asset_banner_premier_profile_0".equals(tag)) {
            return new PremierProfileBannerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_asset_banner_premier_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMASSETBANNERULTIMATE: {
          if ("layout/item_asset_banner_ultimate_0".equals(tag)) {
            return new ItemAssetBannerUltimateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_asset_banner_ultimate is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMASSETBASKET: {
          if ("layout/item_asset_basket_0".equals(tag)) {
            return new BasketSummaryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_asset_basket is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMASSETCAROUSEL: {
          if ("layout/item_asset_carousel_0".equals(tag)) {
            return new ContentCarouselBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_asset_carousel is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMASSETCATEGORYCAROUSEL: {
          if ("layout/item_asset_category_carousel_0".equals(tag)) {
            return new ItemAssetCategoryCarouselBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_asset_category_carousel is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMASSETCOLUMNBANNER: {
          if ("layout/item_asset_column_banner_0".equals(tag)) {
            return new ColumnBannerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_asset_column_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMASSETCTA: {
          if ("layout/item_asset_cta_0".equals(tag)) {
            return new ContentAssetCtaBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_asset_cta is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMASSETDEEPLINK: {
          if ("layout/item_asset_deeplink_0".equals(tag)) {
            return new DeeplinkTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_asset_deeplink is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMASSETDROPSTRIP: {
          if ("layout/item_asset_drop_strip_0".equals(tag)) {
            return new ContentAssetDropStripBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_asset_drop_strip is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMASSETINFOWINDOW: {
          if ("layout/item_asset_info_window_0".equals(tag)) {
            return new ContentAssetInfoBannerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_asset_info_window is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMASSETLANDINGINTRO: {
          if ("layout/item_asset_landing_intro_0".equals(tag)) {
            return new LandingIntroBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_asset_landing_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMASSETLIVETEXT: {
          if ("layout/item_asset_live_text_0".equals(tag)) {
            return new LiveTextBannerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_asset_live_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMASSETPAGER: {
          if ("layout/item_asset_pager_0".equals(tag)) {
            return new ContentAssetBannerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_asset_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMASSETPAGERBANNER: {
          if ("layout/item_asset_pager_banner_0".equals(tag)) {
            return new ContentAssetPagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_asset_pager_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMASSETPAYMENTCALCULATOR: {
          if ("layout/item_asset_payment_calculator_0".equals(tag)) {
            return new PaymentCalculatorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_asset_payment_calculator is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMASSETPAYMENTPROVIDERROW: {
          if ("layout/item_asset_payment_provider_row_0".equals(tag)) {
            return new BnplPaymentOptionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_asset_payment_provider_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMASSETRECENTLYVIEWED: {
          if ("layout/item_asset_recently_viewed_0".equals(tag)) {
            return new RecentlyViewedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_asset_recently_viewed is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMASSETSLIDER: {
          if ("layout/item_asset_slider_0".equals(tag)) {
            return new ContentSliderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_asset_slider is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMASSETSTORIES: {
          if ("layout/item_asset_stories_0".equals(tag)) {
            return new StoriesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_asset_stories is invalid. Received: " + tag);
        }
        // Local number 50, the last in this group. The next layout, 51, is handled by
        // createSecondGroupBinding.
        case  LAYOUT_ITEMASSETVIDEO: {
          if ("layout/item_asset_video_0".equals(tag)) {
            return new ContentAssetVideoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_asset_video is invalid. Received: " + tag);
        }
    }
    // Reached only for local numbers with no case here, such as those of the second group.
    return null;
  }

  /**
   * Builds bindings for local numbers 51 to 78, with the same tag check and exception as the first
   * group method. Binding names again differ from layout names; for example, wishlist_buttons
   * builds SwatchAddToBagBinding and view_easter_egg builds SnowfallBinding.
   */
  public final ViewDataBinding createSecondGroupBinding(DataBindingComponent bindingComponent,
      View view, int localizedLayoutId, Object tag) {
    // A new layout numbered 79 to 100 still gets group index 1 and lands in this method, so its
    // case must be added here.
    switch(localizedLayoutId) {
        // 51 is the first number here, since (51 - 1) / 50 = 1.
        case  LAYOUT_ITEMBAGOVERVIEWINCONTENTASSET: {
          if ("layout/item_bag_overview_in_content_asset_0".equals(tag)) {
            return new ProductTileBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_bag_overview_in_content_asset is invalid. Received: " + tag);
        }
        // item_leader_board builds StepCountBinding, while fragment_leader_board, number 15,
        // builds LeaderboardBindingImpl. Search by layout name, not by binding name.
        case  LAYOUT_ITEMLEADERBOARD: {
          if ("layout/item_leader_board_0".equals(tag)) {
            return new StepCountBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_leader_board is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGE: {
          if ("layout/item_message_0".equals(tag)) {
            return new NotificationItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDER: {
          if ("layout/item_order_0".equals(tag)) {
            return new OrderListItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPEDOMETER: {
          if ("layout/item_pedometer_0".equals(tag)) {
            return new ChallengeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_pedometer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRODUCTBASKET: {
          if ("layout/item_product_basket_0".equals(tag)) {
            return new ProductStockBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_product_basket is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRODUCTDOUBLECAROUSEL: {
          if ("layout/item_product_double_carousel_0".equals(tag)) {
            return new ProductBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_product_double_carousel is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRODUCTSLIDER: {
          if ("layout/item_product_slider_0".equals(tag)) {
            return new ItemProductSliderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_product_slider is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTORY: {
          if ("layout/item_story_0".equals(tag)) {
            return new ImageLabelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_story is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFYCONFIRMATIONBOTTOMSHEET: {
          if ("layout/notify_confirmation_bottom_sheet_0".equals(tag)) {
            return new NotifyConfirmationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for notify_confirmation_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWGIFTCERTIFICATE: {
          if ("layout/row_gift_certificate_0".equals(tag)) {
            return new RowGiftCertificateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_gift_certificate is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWHELPEXPANDABLEITEM: {
          if ("layout/row_help_expandable_item_0".equals(tag)) {
            return new ExpandableHelpBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_help_expandable_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWPAYMENTOPTION: {
          if ("layout/row_payment_option_0".equals(tag)) {
            return new PaymentMethodBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_payment_option is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWPRODUCT2X2: {
          if ("layout/row_product_2x2_0".equals(tag)) {
            return new ProductRow2x2BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_product_2x2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWPRODUCTSET: {
          if ("layout/row_product_set_0".equals(tag)) {
            return new ProductSetBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_product_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWSTORELOCALEPOPUP: {
          if ("layout/row_store_locale_popup_0".equals(tag)) {
            return new DrawableTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_store_locale_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_SHARENOTIFYCTA: {
          if ("layout/share_notify_cta_0".equals(tag)) {
            return new ShareNotifyCtaBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for share_notify_cta is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCODPAYMENT: {
          if ("layout/view_cod_payment_0".equals(tag)) {
            return new SpannableTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_cod_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCONTENTASSETBOOHOOBUTTON: {
          if ("layout/view_content_asset_lanvetro_button_0".equals(tag)) {
            // On this single-view path the binding is still built through its View[] constructor,
            // with the one root wrapped in a new array. The View[] overload passes its caller's
            // array to the same constructor, so both paths produce the same class for this tag.
            return new DualButtonBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_content_asset_lanvetro_button is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCONTENTASSETVIEWPAGER: {
          if ("layout/view_content_asset_view_pager_0".equals(tag)) {
            return new ViewPagerIndicatorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_content_asset_view_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDETAILS: {
          if ("layout/view_details_0".equals(tag)) {
            return new SwatchSizeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_details is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEASTEREGG: {
          if ("layout/view_easter_egg_0".equals(tag)) {
            return new SnowfallBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_easter_egg is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPAYMENTHOST: {
          if ("layout/view_payment_host_0".equals(tag)) {
            return new PaymentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_payment_host is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPREMIERPROMOMESSAGE: {
          if ("layout/view_premier_promo_message_0".equals(tag)) {
            return new PremierPromoMessageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_premier_promo_message is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWREGULARMESSAGE: {
          if ("layout/view_regular_message_0".equals(tag)) {
            return new MessageDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_regular_message is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSTORECREDIT: {
          if ("layout/view_store_credit_0".equals(tag)) {
            return new StoreCreditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_store_credit is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWWARNING: {
          if ("layout/view_warning_0".equals(tag)) {
            return new LayoutWarningBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_warning is invalid. Received: " + tag);
        }
        // 78 is the highest local number. It matches the count used to size
        // INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.
        case  LAYOUT_WISHLISTBUTTONS: {
          if ("layout/wishlist_buttons_0".equals(tag)) {
            return new SwatchAddToBagBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for wishlist_buttons is invalid. Received: " + tag);
        }
    }
    // Reached for numbers outside 51 to 78.
    return null;
  }

  /**
   * Maps a binding property id to its name through InnerBrLookup. Ids other than 0 give null,
   * because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call here loads InnerBrLookup and runs its static block; later calls only read the
    // array.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Turns a root tag such as "layout/dialog_simple_0" back into its layout resource id, or 0 for a
   * tag this class does not list.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once. HashMap.get(null) would also give null and so 0, but this
    // check skips loading the holder class.
    if (tag == null) {
      return 0;
    }
    // The first call here initialises InnerLayoutIdLookup and builds its 78 entries. The
    // getDataBinder paths never refer to it, so binding views alone does not build the map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check before unboxing keeps an unknown tag such as layout/unknown_0 from throwing
    // NullPointerException. It returns 0 instead, which the caller must read as not a layout of
    // this mapper.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * No BR class is generated here, so only id 0, the change of all properties, has a name.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 for the single entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Key 0 maps to the name _all; any other property id has no name here.
      sKeys.put(0, "_all");
    }
  }

  /**
   * The reverse direction: root tag string to layout resource id. It is a nested class, so the JVM
   * builds the map only when getLayoutId first needs it. Every key must equal the literal the
   * matching group case compares against. Otherwise getLayoutId would resolve a tag that
   * getDataBinder rejects, or the other way round.
   */
  private static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 78 rounds up to 128 buckets, which gives a resize threshold of 128 ×
     * 0.75 = 96, so the 78 puts below never resize the map.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(78);

    static {
      // Keys are full tag strings, including the layout/ prefix and the _0 suffix. Values are
      // R.layout resource ids, not local numbers, so getLayoutId returns ids that getDataBinder
      // can take directly.
      sKeys.put("layout/activity_find_address_0", R.layout.activity_find_address);
      sKeys.put("layout/activity_force_update_0", R.layout.activity_force_update);
      sKeys.put("layout/activity_root_detcted_0", R.layout.activity_root_detcted);
      sKeys.put("layout/dialog_location_permission_0", R.layout.dialog_location_permission);
      sKeys.put("layout/dialog_login_prompt_0", R.layout.dialog_login_prompt);
      sKeys.put("layout/dialog_notification_permission_0", R.layout.dialog_notification_permission);
      sKeys.put("layout/dialog_pedometer_permission_0", R.layout.dialog_pedometer_permission);
      sKeys.put("layout/dialog_simple_0", R.layout.dialog_simple);
      sKeys.put("layout/fragment_checkout_confirmation_0", R.layout.fragment_checkout_confirmation);
      sKeys.put("layout/fragment_checkout_payment_0", R.layout.fragment_checkout_payment);
      sKeys.put("layout/fragment_delete_account_0", R.layout.fragment_delete_account);
      sKeys.put("layout/fragment_fullscreen_video_0", R.layout.fragment_fullscreen_video);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_inbox_0", R.layout.fragment_inbox);
      sKeys.put("layout/fragment_leader_board_0", R.layout.fragment_leader_board);
      sKeys.put("layout/fragment_menu_0", R.layout.fragment_menu);
      sKeys.put("layout/fragment_message_0", R.layout.fragment_message);
      sKeys.put("layout/fragment_order_details_0", R.layout.fragment_order_details);
      sKeys.put("layout/fragment_pedometer_0", R.layout.fragment_pedometer);
      sKeys.put("layout/fragment_profile_app_settings_0", R.layout.fragment_profile_app_settings);
      sKeys.put("layout/fragment_profile_contact_preferences_0", R.layout.fragment_profile_contact_preferences);
      sKeys.put("layout/fragment_profile_contact_prefs_compose_0", R.layout.fragment_profile_contact_prefs_compose);
      sKeys.put("layout/fragment_profile_nav_0", R.layout.fragment_profile_nav);
      sKeys.put("layout/fragment_profile_orders_0", R.layout.fragment_profile_orders);
      sKeys.put("layout/fragment_profile_orders_compose_0", R.layout.fragment_profile_orders_compose);
      sKeys.put("layout/global_contact_prefs_elements_0", R.layout.global_contact_prefs_elements);
      sKeys.put("layout/global_pricing_policy_link_0", R.layout.global_pricing_policy_link);
      sKeys.put("layout/item_asset_accordion_0", R.layout.item_asset_accordion);
      sKeys.put("layout/item_asset_accordion_row_0", R.layout.item_asset_accordion_row);
      sKeys.put("layout/item_asset_banner_0", R.layout.item_asset_banner);
      sKeys.put("layout/item_asset_banner_premier_profile_0", R.layout.item_asset_banner_premier_profile);
      sKeys.put("layout/item_asset_banner_ultimate_0", R.layout.item_asset_banner_ultimate);
      sKeys.put("layout/item_asset_basket_0", R.layout.item_asset_basket);
      sKeys.put("layout/item_asset_carousel_0", R.layout.item_asset_carousel);
      sKeys.put("layout/item_asset_category_carousel_0", R.layout.item_asset_category_carousel);
      sKeys.put("layout/item_asset_column_banner_0", R.layout.item_asset_column_banner);
      sKeys.put("layout/item_asset_cta_0", R.layout.item_asset_cta);
      sKeys.put("layout/item_asset_deeplink_0", R.layout.item_asset_deeplink);
      sKeys.put("layout/item_asset_drop_strip_0", R.layout.item_asset_drop_strip);
      sKeys.put("layout/item_asset_info_window_0", R.layout.item_asset_info_window);
      sKeys.put("layout/item_asset_landing_intro_0", R.layout.item_asset_landing_intro);
      sKeys.put("layout/item_asset_live_text_0", R.layout.item_asset_live_text);
      sKeys.put("layout/item_asset_pager_0", R.layout.item_asset_pager);
      sKeys.put("layout/item_asset_pager_banner_0", R.layout.item_asset_pager_banner);
      sKeys.put("layout/item_asset_payment_calculator_0", R.layout.item_asset_payment_calculator);
      sKeys.put("layout/item_asset_payment_provider_row_0", R.layout.item_asset_payment_provider_row);
      sKeys.put("layout/item_asset_recently_viewed_0", R.layout.item_asset_recently_viewed);
      sKeys.put("layout/item_asset_slider_0", R.layout.item_asset_slider);
      sKeys.put("layout/item_asset_stories_0", R.layout.item_asset_stories);
      sKeys.put("layout/item_asset_video_0", R.layout.item_asset_video);
      sKeys.put("layout/item_bag_overview_in_content_asset_0", R.layout.item_bag_overview_in_content_asset);
      sKeys.put("layout/item_leader_board_0", R.layout.item_leader_board);
      sKeys.put("layout/item_message_0", R.layout.item_message);
      sKeys.put("layout/item_order_0", R.layout.item_order);
      sKeys.put("layout/item_pedometer_0", R.layout.item_pedometer);
      sKeys.put("layout/item_product_basket_0", R.layout.item_product_basket);
      sKeys.put("layout/item_product_double_carousel_0", R.layout.item_product_double_carousel);
      sKeys.put("layout/item_product_slider_0", R.layout.item_product_slider);
      sKeys.put("layout/item_story_0", R.layout.item_story);
      sKeys.put("layout/notify_confirmation_bottom_sheet_0", R.layout.notify_confirmation_bottom_sheet);
      sKeys.put("layout/row_gift_certificate_0", R.layout.row_gift_certificate);
      sKeys.put("layout/row_help_expandable_item_0", R.layout.row_help_expandable_item);
      sKeys.put("layout/row_payment_option_0", R.layout.row_payment_option);
      sKeys.put("layout/row_product_2x2_0", R.layout.row_product_2x2);
      sKeys.put("layout/row_product_set_0", R.layout.row_product_set);
      sKeys.put("layout/row_store_locale_popup_0", R.layout.row_store_locale_popup);
      sKeys.put("layout/share_notify_cta_0", R.layout.share_notify_cta);
      sKeys.put("layout/view_cod_payment_0", R.layout.view_cod_payment);
      // This key is the same tag both the multi-view and single-view cases check. getLayoutId
      // therefore resolves it whichever getDataBinder overload the views go through.
      sKeys.put("layout/view_content_asset_lanvetro_button_0", R.layout.view_content_asset_lanvetro_button);
      sKeys.put("layout/view_content_asset_view_pager_0", R.layout.view_content_asset_view_pager);
      sKeys.put("layout/view_details_0", R.layout.view_details);
      sKeys.put("layout/view_easter_egg_0", R.layout.view_easter_egg);
      sKeys.put("layout/view_payment_host_0", R.layout.view_payment_host);
      sKeys.put("layout/view_premier_promo_message_0", R.layout.view_premier_promo_message);
      sKeys.put("layout/view_regular_message_0", R.layout.view_regular_message);
      sKeys.put("layout/view_store_credit_0", R.layout.view_store_credit);
      sKeys.put("layout/view_warning_0", R.layout.view_warning);
      // The 78th entry. This map, INTERNAL_LAYOUT_ID_LOOKUP and the two group switches together
      // list the same 78 layouts, so a layout added to one must be added to all.
      sKeys.put("layout/wishlist_buttons_0", R.layout.wishlist_buttons);
    }
  }
}
