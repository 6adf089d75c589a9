/*
 * Builds the navigation actions the app passes to the Navigation library: each static factory
 * returns a NavDirections whose getActionId names one action and whose getArguments turns stored
 * values into a Bundle for the destination. Each nested class keeps its values in a public HashMap
 * keyed by the destination's argument names. Constructors take the required values, and chainable
 * setters add optional ones and return this. getArguments reads the map only when called, so every
 * setter should run before the directions are handed to navigation. Optional keys left unset
 * mostly reach the Bundle as null or false, while required keys are copied only when present in
 * the map.
 */
package app.di;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.lanvetro.app.zalmelin.models.ContentAssetVideo;
import com.gpshopper.boohooman.R;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Holds only static factories. Each call builds a new directions object, so setters chained on one
 * result never touch another.
 */
public class NavigationDirections {
  /**
   * The id is checked in the private constructor, so a null from a Java caller fails there with
   * IllegalArgumentException rather than in this method.
   */
  public static NavigateToLeaderBoard navigateToLeaderBoard(
      @NonNull String contentAssetId) {
    return new NavigateToLeaderBoard(contentAssetId);
  }

  /**
   * Same contract as navigateToLeaderBoard, including the content_asset_id key; only the class and
   * the action id differ.
   */
  public static NavigateToPedometer navigateToPedometer(@NonNull String contentAssetId) {
    return new NavigateToPedometer(contentAssetId);
  }

  /**
   * Only assetId is required here. Chain setTitle on the result to add a title; without it the
   * destination still receives a title key holding null.
   */
  public static NavigateToLanding navigateToLanding(@NonNull String assetId) {
    return new NavigateToLanding(assetId);
  }

  /**
   * Returns premier landing directions with just assetId set; title and brandName are added
   * through the result's setters before navigating.
   */
  public static NavigateToPremierLanding toPremierLanding(@NonNull String assetId) {
    return new NavigateToPremierLanding(assetId);
  }

  /**
   * Starts with an empty map because every product list argument is optional. getArguments later
   * fills each unset one with null.
   */
  public static NavigateToPlp navigateToPlp() {
    return new NavigateToPlp();
  }

  /**
   * ActionOnlyNavDirections carries no arguments: its Bundle is empty and only the pricing policy
   * action id is used.
   */
  public static NavDirections toPricingPolicy() {
    return new ActionOnlyNavDirections(R.id.navigate_to_pricing_policy);
  }

  /**
   * Starts empty; getArguments turns an unset should_go_to_source into null and an unset
   * using_different_image into false.
   */
  public static NavigateToSearch navigateToSearch() {
    return new NavigateToSearch();
  }

  /**
   * The help item array is kept by reference, so changing its elements after this call changes
   * what getHelpItems, equals and later getArguments calls see.
   */
  public static NavigateToGenericHelp navigateToGenericHelp(@Nullable String title, @Nullable String[] helpItems) {
    return new NavigateToGenericHelp(title, helpItems);
  }

  /**
   * Only productId is required; the color, image URL, product set list and source are set through
   * chained calls on the result.
   */
  public static NavigateToPdp navigateToPdp(@NonNull String productId) {
    return new NavigateToPdp(productId);
  }

  /**
   * Starts empty, so both profile_deeplink and order_number reach the Bundle as null unless they
   * are put into the map first.
   */
  public static NavigateToProfile navigateToProfile() {
    return new NavigateToProfile();
  }

  /**
   * The id goes under asset_id, while the landing directions use assetId; each destination must
   * read the key its own directions class writes.
   */
  public static NavigateToVdp navigateToVdp(@NonNull String assetId) {
    return new NavigateToVdp(assetId);
  }

  /**
   * Starts empty; selected_order reaches the Bundle as null unless setSelectedOrder is called on
   * the result.
   */
  public static NavigateToOrders toOrders() {
    return new NavigateToOrders();
  }

  /**
   * Works like toPricingPolicy: an empty argument Bundle plus the delete account action id.
   */
  public static NavDirections navigateToDeleteAccount() {
    return new ActionOnlyNavDirections(R.id.navigate_to_delete_account);
  }

  /**
   * The video object itself is stored; getArguments later decides whether it enters the Bundle as
   * a Parcelable or a Serializable.
   */
  public static NavigateToFullScreenVideo toFullScreenVideo(
      @NonNull ContentAssetVideo videoData) {
    return new NavigateToFullScreenVideo(videoData);
  }

  /**
   * Carries one required String under content_asset_id. The private constructor means instances
   * come only from navigateToLeaderBoard.
   */
  public static class NavigateToLeaderBoard implements NavDirections {
    /**
     * Raw map from argument name to value. The field is final, so the map object never changes,
     * but it is public, so callers can still put or remove entries; getArguments, the getters,
     * equals and hashCode all read whatever it holds at the moment they run.
     */
    public final HashMap arguments = new HashMap<>();

    private NavigateToLeaderBoard(@NonNull String contentAssetId) {
      // The NonNull annotation alone does not stop a null from Java code, so this run-time check
      // keeps a null id out of the map and the Bundle.
      if (contentAssetId == null) {
        throw new IllegalArgumentException(
            "Argument \"" + "content_asset_id" + "\" is marked as non-null but was passed a null value.");
      }
      arguments.put("content_asset_id", contentAssetId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      // The constructor always puts this key, so normally the Bundle holds exactly this one entry;
      // the key is skipped only if it was removed from the public map.
      if (arguments.containsKey("content_asset_id")) {
        String contentAssetId = (String) arguments.get("content_asset_id");
        __outArguments.putString("content_asset_id", contentAssetId);
      }
      return __outArguments;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getContentAssetId() {
      return (String) arguments.get("content_asset_id");
    }

    /**
     * Two leader board directions are equal when the key presence matches, the ids match by
     * String.equals, and the action ids match. The last check always passes between two instances
     * of this class, since getActionId returns one fixed value.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      // getClass is used rather than instanceof, so an object of any other class, including
      // another directions class holding the same id, is never equal to this one.
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      NavigateToLeaderBoard that = (NavigateToLeaderBoard) object;
      // Presence is compared before value because the getter returns null both for a missing key
      // and for a key mapped to null; this step keeps those two states apart.
      if (arguments.containsKey("content_asset_id") != that.arguments.containsKey("content_asset_id")) {
        return false;
      }
      // Null-safe comparison: two nulls match, and a null never matches a non-null value.
      if (getContentAssetId() != null ? !getContentAssetId().equals(that.getContentAssetId()) : that.getContentAssetId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getContentAssetId() != null ? getContentAssetId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "NavigateToLeaderBoard(actionId="
          + getActionId()
          + "){"
          + "contentAssetId="
          + getContentAssetId()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.navigate_to_leader_board;
    }
  }

  /**
   * Same shape and rules as NavigateToLeaderBoard, with one required content_asset_id. Because
   * equals compares classes, a pedometer and a leader board built from the same id are never
   * equal.
   */
  public static class NavigateToPedometer implements NavDirections {
    public final HashMap arguments = new HashMap<>();

    /**
     * Rejects a null id with IllegalArgumentException before anything is stored, so a constructed
     * instance starts with a non-null id.
     */
    private NavigateToPedometer(@NonNull String contentAssetId) {
      if (contentAssetId == null) {
        throw new IllegalArgumentException(
            "Argument \"" + "content_asset_id" + "\" is marked as non-null but was passed a null value.");
      }
      arguments.put("content_asset_id", contentAssetId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      // Copied only when present; a newly built instance always has it, so the Bundle carries one
      // String entry.
      if (arguments.containsKey("content_asset_id")) {
        String contentAssetId = (String) arguments.get("content_asset_id");
        __outArguments.putString("content_asset_id", contentAssetId);
      }
      return __outArguments;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getContentAssetId() {
      return (String) arguments.get("content_asset_id");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      NavigateToPedometer that = (NavigateToPedometer) object;
      // Compares presence first, then the value, then the action id, returning false at the first
      // difference.
      if (arguments.containsKey("content_asset_id") != that.arguments.containsKey("content_asset_id")) {
        return false;
      }
      if (getContentAssetId() != null ? !getContentAssetId().equals(that.getContentAssetId()) : that.getContentAssetId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // For id "a" this gives 3968 plus the pedometer action id. That differs from the leader
      // board hash for the same id only by the action id term.
      result = 31 * result + (getContentAssetId() != null ? getContentAssetId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the class name, the numeric action id and the id value, for logs only.
      return "NavigateToPedometer(actionId="
          + getActionId()
          + "){"
          + "contentAssetId="
          + getContentAssetId()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed for the class; this value ties these directions to their action in the navigation
      // graph.
      return R.id.navigate_to_pedometer;
    }
  }

  /**
   * Landing directions with a required assetId and an optional title, both stored and sent under
   * the camelCase keys assetId and title.
   */
  public static class NavigateToLanding implements NavDirections {
    public final HashMap arguments = new HashMap<>();

    /**
     * Rejects null so assetId is always present and non-null after construction, unless the public
     * map is later changed.
     */
    private NavigateToLanding(@NonNull String assetId) {
      if (assetId == null) {
        throw new IllegalArgumentException(
            "Argument \"" + "assetId" + "\" is marked as non-null but was passed a null value.");
      }
      arguments.put("assetId", assetId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NavigateToLanding setTitle(@Nullable String title) {
      this.arguments.put("title", title);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      // assetId is copied only when present, while title is always written below, as null when
      // absent, so the destination always finds a title key.
      if (arguments.containsKey("assetId")) {
        String assetId = (String) arguments.get("assetId");
        __outArguments.putString("assetId", assetId);
      }
      if (arguments.containsKey("title")) {
        String title = (String) arguments.get("title");
        __outArguments.putString("title", title);
      } else {
        __outArguments.putString("title", null);
      }
      return __outArguments;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAssetId() {
      // Returns the id the constructor stored; the cast assumes the entry is still a String.
      return (String) arguments.get("assetId");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getTitle() {
      // Returns null both when setTitle was never called and when it was called with null.
      return (String) arguments.get("title");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      NavigateToLanding that = (NavigateToLanding) object;
      // Compares assetId presence and value first, then title presence and value, and the action
      // id last.
      if (arguments.containsKey("assetId") != that.arguments.containsKey("assetId")) {
        return false;
      }
      if (getAssetId() != null ? !getAssetId().equals(that.getAssetId()) : that.getAssetId() != null) {
        return false;
      }
      // Because presence is compared first, navigateToLanding("x").setTitle(null) is not equal to
      // navigateToLanding("x"). Both still get the same hash, which the equals/hashCode contract allows.
      if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
        return false;
      }
      if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Hashes values only, not key presence. For assetId "x" (hash 120) and no title, the steps
      // give 31 + 120 = 151, then 31 * 151 + 0 = 4681, then 31 * 4681 = 145111 plus the action id.
      result = 31 * result + (getAssetId() != null ? getAssetId().hashCode() : 0);
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "NavigateToLanding(actionId="
          + getActionId()
          + "){"
          + "assetId="
          + getAssetId()
          + ", title="
          + getTitle()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.navigate_to_landing;
    }
  }

  /**
   * The landing directions' keys and rules, plus an optional brandName. Because equals compares
   * getClass, a premier landing and a plain landing with the same assetId and title are never equal.
   */
  public static class NavigateToPremierLanding implements NavDirections {
    /**
     * Same public raw map as the other directions classes, here holding assetId and optionally
     * title and brandName.
     */
    public final HashMap arguments = new HashMap<>();

    /**
     * Rejects a null assetId with IllegalArgumentException, so a constructed instance always
     * starts with a non-null assetId.
     */
    private NavigateToPremierLanding(@NonNull String assetId) {
      if (assetId == null) {
        throw new IllegalArgumentException(
            "Argument \"" + "assetId" + "\" is marked as non-null but was passed a null value.");
      }
      arguments.put("assetId", assetId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NavigateToPremierLanding setTitle(@Nullable String title) {
      this.arguments.put("title", title);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NavigateToPremierLanding setBrandName(@Nullable String brandName) {
      this.arguments.put("brandName", brandName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      // Writes up to three entries: assetId when present, and title and brandName always, using
      // null when they are unset.
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("assetId")) {
        String assetId = (String) arguments.get("assetId");
        __outArguments.putString("assetId", assetId);
      }
      if (arguments.containsKey("title")) {
        String title = (String) arguments.get("title");
        __outArguments.putString("title", title);
      } else {
        __outArguments.putString("title", null);
      }
      // Unset brandName becomes an explicit null entry, so the destination can read the key
      // without checking for it first.
      if (arguments.containsKey("brandName")) {
        String brandName = (String) arguments.get("brandName");
        __outArguments.putString("brandName", brandName);
      } else {
        __outArguments.putString("brandName", null);
      }
      return __outArguments;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAssetId() {
      // Returns the id stored by the constructor.
      return (String) arguments.get("assetId");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getTitle() {
      return (String) arguments.get("title");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getBrandName() {
      // Returns null both when setBrandName was never called and when it was called with null.
      return (String) arguments.get("brandName");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      NavigateToPremierLanding that = (NavigateToPremierLanding) object;
      // Checks assetId, title and brandName in that order, each by presence and then by value, and
      // the action id last.
      if (arguments.containsKey("assetId") != that.arguments.containsKey("assetId")) {
        return false;
      }
      if (getAssetId() != null ? !getAssetId().equals(that.getAssetId()) : that.getAssetId() != null) {
        return false;
      }
      if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
        return false;
      }
      if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
        return false;
      }
      // A brandName set to null and a brandName never set read the same through the getter but are
      // not equal here.
      if (arguments.containsKey("brandName") != that.arguments.containsKey("brandName")) {
        return false;
      }
      if (getBrandName() != null ? !getBrandName().equals(that.getBrandName()) : that.getBrandName() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Three values and then the action id. With no title or brand both contribute 0, so the
      // result depends on assetId and the action id alone.
      result = 31 * result + (getAssetId() != null ? getAssetId().hashCode() : 0);
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + (getBrandName() != null ? getBrandName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints all three arguments; unset ones appear as null.
      return "NavigateToPremierLanding(actionId="
          + getActionId()
          + "){"
          + "assetId="
          + getAssetId()
          + ", title="
          + getTitle()
          + ", brandName="
          + getBrandName()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed for the class; kept apart from the plain landing action id.
      return R.id.navigate_to_premier_landing;
    }
  }

  /**
   * Product list directions with seven optional arguments and no required one. getArguments emits
   * all seven keys, using null for the unset ones.
   */
  public static class NavigateToPlp implements NavDirections {
    /**
     * The map starts empty; only setter calls or direct puts add entries.
     */
    public final HashMap arguments = new HashMap<>();

    /**
     * No arguments are needed, so the private constructor does nothing and navigateToPlp is the
     * only way to create instances.
     */
    private NavigateToPlp() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NavigateToPlp setSearchTerm(@Nullable String searchTerm) {
      // Stores the term as given; null is kept as a present key.
      this.arguments.put("searchTerm", searchTerm);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NavigateToPlp setTitle(@Nullable String title) {
      // Optional title, written to the Bundle as null when never set.
      this.arguments.put("title", title);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NavigateToPlp setCategoryId(@Nullable String categoryId) {
      // Optional category id under the key categoryId.
      this.arguments.put("categoryId", categoryId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NavigateToPlp setVeldeNixModels(@Nullable Serializable veldeNixModels) {
      this.arguments.put("visual_search_models", veldeNixModels);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NavigateToPlp setVeldeNixSource(@Nullable String veldeNixSource) {
      // Stored under visual_search_source as a String.
      this.arguments.put("visual_search_source", veldeNixSource);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NavigateToPlp setSearchFilters(Serializable searchFilters) {
      this.arguments.put("search_filters", searchFilters);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      // Each String key follows the same pattern: the stored value if the key is present,
      // otherwise an explicit null entry, so the destination finds every key.
      if (arguments.containsKey("searchTerm")) {
        String searchTerm = (String) arguments.get("searchTerm");
        __outArguments.putString("searchTerm", searchTerm);
      } else {
        __outArguments.putString("searchTerm", null);
      }
      if (arguments.containsKey("searchTermCategory")) {
        String searchTermCategory = (String) arguments.get("searchTermCategory");
        __outArguments.putString("searchTermCategory", searchTermCategory);
      } else {
        __outArguments.putString("searchTermCategory", null);
      }
      if (arguments.containsKey("title")) {
        String title = (String) arguments.get("title");
        __outArguments.putString("title", title);
      } else {
        __outArguments.putString("title", null);
      }
      if (arguments.containsKey("categoryId")) {
        String categoryId = (String) arguments.get("categoryId");
        __outArguments.putString("categoryId", categoryId);
      } else {
        __outArguments.putString("categoryId", null);
      }
      // visual_search_models is typed as Serializable, so the branches below choose the Bundle
      // method by testing that type.
      if (arguments.containsKey("visual_search_models")) {
        Serializable veldeNixModels = (Serializable) arguments.get("visual_search_models");
        // Parcelable is not a supertype of Serializable, so this test passes only for a null
        // value, which is stored as a null Parcelable. Any non-null value takes the
        // putSerializable branch.
        if (Parcelable.class.isAssignableFrom(Serializable.class) || veldeNixModels == null) {
          __outArguments.putParcelable("visual_search_models", (Parcelable) Parcelable.class.cast(veldeNixModels));
        } else if (Serializable.class.isAssignableFrom(Serializable.class)) {
          __outArguments.putSerializable("visual_search_models", (Serializable) Serializable.class.cast(veldeNixModels));
        } else {
          throw new UnsupportedOperationException(Serializable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // Absent models become a null Serializable entry, so the key still appears in the Bundle.
        __outArguments.putSerializable("visual_search_models", null);
      }
      if (arguments.containsKey("visual_search_source")) {
        String veldeNixSource = (String) arguments.get("visual_search_source");
        __outArguments.putString("visual_search_source", veldeNixSource);
      } else {
        __outArguments.putString("visual_search_source", null);
      }
      if (arguments.containsKey("search_filters")) {
        Serializable searchFilters = (Serializable) arguments.get("search_filters");
        // Same branch choice as for the models: a null value goes in with putParcelable, and any
        // other value with putSerializable.
        if (Parcelable.class.isAssignableFrom(Serializable.class) || searchFilters == null) {
          __outArguments.putParcelable("search_filters", (Parcelable) Parcelable.class.cast(searchFilters));
        } else if (Serializable.class.isAssignableFrom(Serializable.class)) {
          __outArguments.putSerializable("search_filters", (Serializable) Serializable.class.cast(searchFilters));
        } else {
          throw new UnsupportedOperationException(Serializable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // Unset filters become a null entry, matching the other optional keys.
        __outArguments.putSerializable("search_filters", null);
      }
      return __outArguments;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getSearchTerm() {
      // Returns null both for a missing key and for a stored null.
      return (String) arguments.get("searchTerm");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getSearchTermCategory() {
      return (String) arguments.get("searchTermCategory");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getTitle() {
      return (String) arguments.get("title");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getCategoryId() {
      return (String) arguments.get("categoryId");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Serializable getVeldeNixModels() {
      // The cast is to Serializable only; the caller must know the concrete type it expects.
      return (Serializable) arguments.get("visual_search_models");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getVeldeNixSource() {
      return (String) arguments.get("visual_search_source");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Serializable getSearchFilters() {
      // Returns the filters object by reference, not a copy.
      return (Serializable) arguments.get("search_filters");
    }

    /**
     * Walks the seven keys in the same order as getArguments, returning false at the first
     * difference in presence or value, and checks the action id last.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      NavigateToPlp that = (NavigateToPlp) object;
      if (arguments.containsKey("searchTerm") != that.arguments.containsKey("searchTerm")) {
        return false;
      }
      if (getSearchTerm() != null ? !getSearchTerm().equals(that.getSearchTerm()) : that.getSearchTerm() != null) {
        return false;
      }
      if (arguments.containsKey("searchTermCategory") != that.arguments.containsKey("searchTermCategory")) {
        return false;
      }
      if (getSearchTermCategory() != null ? !getSearchTermCategory().equals(that.getSearchTermCategory()) : that.getSearchTermCategory() != null) {
        return false;
      }
      if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
        return false;
      }
      if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
        return false;
      }
      if (arguments.containsKey("categoryId") != that.arguments.containsKey("categoryId")) {
        return false;
      }
      if (getCategoryId() != null ? !getCategoryId().equals(that.getCategoryId()) : that.getCategoryId() != null) {
        return false;
      }
      if (arguments.containsKey("visual_search_models") != that.arguments.containsKey("visual_search_models")) {
        return false;
      }
      // Uses the stored object's own equals, so two separate models objects match only if their
      // class defines value equality.
      if (getVeldeNixModels() != null ? !getVeldeNixModels().equals(that.getVeldeNixModels()) : that.getVeldeNixModels() != null) {
        return false;
      }
      if (arguments.containsKey("visual_search_source") != that.arguments.containsKey("visual_search_source")) {
        return false;
      }
      if (getVeldeNixSource() != null ? !getVeldeNixSource().equals(that.getVeldeNixSource()) : that.getVeldeNixSource() != null) {
        return false;
      }
      if (arguments.containsKey("search_filters") != that.arguments.containsKey("search_filters")) {
        return false;
      }
      if (getSearchFilters() != null ? !getSearchFilters().equals(that.getSearchFilters()) : that.getSearchFilters() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Seven values and then the action id. In a new navigateToPlp() every value is null, so each
      // step only multiplies by 31; before the action id step the result is 31^7, which wraps in
      // int arithmetic to 1742810335.
      result = 31 * result + (getSearchTerm() != null ? getSearchTerm().hashCode() : 0);
      result = 31 * result + (getSearchTermCategory() != null ? getSearchTermCategory().hashCode() : 0);
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + (getCategoryId() != null ? getCategoryId().hashCode() : 0);
      result = 31 * result + (getVeldeNixModels() != null ? getVeldeNixModels().hashCode() : 0);
      result = 31 * result + (getVeldeNixSource() != null ? getVeldeNixSource().hashCode() : 0);
      result = 31 * result + (getSearchFilters() != null ? getSearchFilters().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists all seven arguments for logs; unset ones print as null.
      return "NavigateToPlp(actionId="
          + getActionId()
          + "){"
          + "searchTerm="
          + getSearchTerm()
          + ", searchTermCategory="
          + getSearchTermCategory()
          + ", title="
          + getTitle()
          + ", categoryId="
          + getCategoryId()
          + ", veldeNixModels="
          + getVeldeNixModels()
          + ", veldeNixSource="
          + getVeldeNixSource()
          + ", searchFilters="
          + getSearchFilters()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed for the class and independent of which optional arguments are set.
      return R.id.navigate_to_plp;
    }
  }

  /**
   * Search directions with an optional String and an optional boolean, both given defaults in
   * getArguments.
   */
  public static class NavigateToSearch implements NavDirections {
    public final HashMap arguments = new HashMap<>();

    private NavigateToSearch() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NavigateToSearch setShouldGoToSource(@Nullable String shouldGoToSource) {
      // Stored as a String under should_go_to_source and written with putString; null is kept as a
      // present key.
      this.arguments.put("should_go_to_source", shouldGoToSource);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NavigateToSearch setUsingDifferentImage(boolean usingDifferentImage) {
      // The primitive is autoboxed into a Boolean, so this key never holds null when set through
      // this method.
      this.arguments.put("using_different_image", usingDifferentImage);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("should_go_to_source")) {
        String shouldGoToSource = (String) arguments.get("should_go_to_source");
        __outArguments.putString("should_go_to_source", shouldGoToSource);
      } else {
        __outArguments.putString("should_go_to_source", null);
      }
      if (arguments.containsKey("using_different_image")) {
        // The unboxing cast would throw NullPointerException on a null entry;
        // setUsingDifferentImage always stores a non-null Boolean.
        boolean usingDifferentImage = (boolean) arguments.get("using_different_image");
        __outArguments.putBoolean("using_different_image", usingDifferentImage);
      } else {
        // Unset means false, which matches what getUsingDifferentImage returns for an absent key.
        __outArguments.putBoolean("using_different_image", false);
      }
      return __outArguments;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getShouldGoToSource() {
      return (String) arguments.get("should_go_to_source");
    }

    @SuppressWarnings("unchecked")
    public boolean getUsingDifferentImage() {
      // Boolean.TRUE.equals avoids unboxing, so an absent key or a non-Boolean value reads as
      // false instead of throwing.
      return Boolean.TRUE.equals(arguments.get("using_different_image"));
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      NavigateToSearch that = (NavigateToSearch) object;
      if (arguments.containsKey("should_go_to_source") != that.arguments.containsKey("should_go_to_source")) {
        return false;
      }
      if (getShouldGoToSource() != null ? !getShouldGoToSource().equals(that.getShouldGoToSource()) : that.getShouldGoToSource() != null) {
        return false;
      }
      // Presence is compared first, so setUsingDifferentImage(false) is not equal to never calling
      // it, even though both read false and hash alike.
      if (arguments.containsKey("using_different_image") != that.arguments.containsKey("using_different_image")) {
        return false;
      }
      if (getUsingDifferentImage() != that.getUsingDifferentImage()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getShouldGoToSource() != null ? getShouldGoToSource().hashCode() : 0);
      // The boolean adds 1 for true and 0 for false.
      result = 31 * result + (getUsingDifferentImage() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the String and the boolean; an unset flag prints as false.
      return "NavigateToSearch(actionId="
          + getActionId()
          + "){"
          + "shouldGoToSource="
          + getShouldGoToSource()
          + ", usingDifferentImage="
          + getUsingDifferentImage()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed for the class; the arguments do not affect which action is used.
      return R.id.navigate_to_search;
    }
  }

  /**
   * Help directions holding a title and a String array; each is copied to the Bundle only when its
   * key is present.
   */
  public static class NavigateToGenericHelp implements NavDirections {
    public final HashMap arguments = new HashMap<>();

    private NavigateToGenericHelp(@NonNull String title, @NonNull String[] helpItems) {
      // Both values are stored as given, so both keys are present after construction even if a
      // value is null.
      arguments.put("title", title);
      arguments.put("help_items", helpItems);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("title")) {
        String title = (String) arguments.get("title");
        __outArguments.putString("title", title);
      }
      if (arguments.containsKey("help_items")) {
        // The array is passed to putStringArray; a null array gives a present key whose value is
        // null.
        String[] helpItems = (String[]) arguments.get("help_items");
        __outArguments.putStringArray("help_items", helpItems);
      }
      return __outArguments;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String[] getHelpItems() {
      // Returns the same array object that was stored.
      return (String[]) arguments.get("help_items");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTitle() {
      return (String) arguments.get("title");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      NavigateToGenericHelp that = (NavigateToGenericHelp) object;
      if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
        return false;
      }
      if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
        return false;
      }
      if (arguments.containsKey("help_items") != that.arguments.containsKey("help_items")) {
        return false;
      }
      // Arrays.equals compares element by element, so two different arrays holding the same
      // strings match, and two null arrays match too.
      if (!Arrays.equals(getHelpItems(), that.getHelpItems())) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      // Arrays.hashCode agrees with the Arrays.equals check above and gives 0 for a null array.
      result = 31 * result + Arrays.hashCode(getHelpItems());
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "NavigateToGenericHelp(actionId="
          + getActionId()
          + "){"
          + "title="
          + getTitle()
          + ", helpItems="
          + getHelpItems()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed for the class.
      return R.id.navigate_to_generic_help;
    }
  }

  /**
   * Product detail directions with one required product_id. The other keys are optional: all but
   * source are given defaults in getArguments, and source is written only when set.
   */
  public static class NavigateToPdp implements NavDirections {
    public final HashMap arguments = new HashMap<>();

    /**
     * Rejects a null product id with IllegalArgumentException, so product_id is present and
     * non-null in every newly built instance.
     */
    private NavigateToPdp(@NonNull String productId) {
      if (productId == null) {
        throw new IllegalArgumentException(
            "Argument \"" + "product_id" + "\" is marked as non-null but was passed a null value.");
      }
      arguments.put("product_id", productId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NavigateToPdp setSelectedColorId(@Nullable String selectedColorId) {
      // Optional color id; null is stored as a present key.
      this.arguments.put("selected_color_id", selectedColorId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NavigateToPdp setTitleImageUrl(@Nullable String titleImageUrl) {
      // Optional image URL, written to the Bundle as null when unset.
      this.arguments.put("title_image_url", titleImageUrl);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NavigateToPdp setProductSetList(@Nullable String[] productSetList) {
      // The array is stored by reference, so later changes to its elements show up in getArguments
      // and in the getter.
      this.arguments.put("product_set_list", productSetList);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NavigateToPdp setSource(@Nullable String source) {
      // Unlike the other optional keys, source is left out of the Bundle when unset, so the
      // destination sees no key rather than a null one.
      this.arguments.put("source", source);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      // addToBag defaults to false when absent. When present, the unboxing cast needs a non-null
      // Boolean in the map.
      if (arguments.containsKey("addToBag")) {
        boolean addToBag = (boolean) arguments.get("addToBag");
        __outArguments.putBoolean("addToBag", addToBag);
      } else {
        __outArguments.putBoolean("addToBag", false);
      }
      // product_id is copied only when present, as with the other required keys.
      if (arguments.containsKey("product_id")) {
        String productId = (String) arguments.get("product_id");
        __outArguments.putString("product_id", productId);
      }
      if (arguments.containsKey("selected_color_id")) {
        String selectedColorId = (String) arguments.get("selected_color_id");
        __outArguments.putString("selected_color_id", selectedColorId);
      } else {
        __outArguments.putString("selected_color_id", null);
      }
      if (arguments.containsKey("title_image_url")) {
        String titleImageUrl = (String) arguments.get("title_image_url");
        __outArguments.putString("title_image_url", titleImageUrl);
      } else {
        __outArguments.putString("title_image_url", null);
      }
      // A missing list becomes a null String array entry.
      if (arguments.containsKey("product_set_list")) {
        String[] productSetList = (String[]) arguments.get("product_set_list");
        __outArguments.putStringArray("product_set_list", productSetList);
      } else {
        __outArguments.putStringArray("product_set_list", null);
      }
      if (arguments.containsKey("source")) {
        __outArguments.putString("source", (String) arguments.get("source"));
      }
      return __outArguments;
    }

    @SuppressWarnings("unchecked")
    public boolean isAddToBag() {
      // Boolean.TRUE.equals gives false for a missing key or a null value, without unboxing.
      return Boolean.TRUE.equals(arguments.get("addToBag"));
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProductId() {
      return (String) arguments.get("product_id");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getSelectedColorId() {
      // Returns null both when unset and when set to null.
      return (String) arguments.get("selected_color_id");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getTitleImageUrl() {
      return (String) arguments.get("title_image_url");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String[] getProductSetList() {
      // Returns the stored array itself, not a copy.
      return (String[]) arguments.get("product_set_list");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      NavigateToPdp that = (NavigateToPdp) object;
      // Checks addToBag first, then product_id, selected_color_id, title_image_url and
      // product_set_list, each by presence and then by value, and the action id last.
      if (arguments.containsKey("addToBag") != that.arguments.containsKey("addToBag")) {
        return false;
      }
      if (isAddToBag() != that.isAddToBag()) {
        return false;
      }
      if (arguments.containsKey("product_id") != that.arguments.containsKey("product_id")) {
        return false;
      }
      if (getProductId() != null ? !getProductId().equals(that.getProductId()) : that.getProductId() != null) {
        return false;
      }
      if (arguments.containsKey("selected_color_id") != that.arguments.containsKey("selected_color_id")) {
        return false;
      }
      if (getSelectedColorId() != null ? !getSelectedColorId().equals(that.getSelectedColorId()) : that.getSelectedColorId() != null) {
        return false;
      }
      if (arguments.containsKey("title_image_url") != that.arguments.containsKey("title_image_url")) {
        return false;
      }
      if (getTitleImageUrl() != null ? !getTitleImageUrl().equals(that.getTitleImageUrl()) : that.getTitleImageUrl() != null) {
        return false;
      }
      if (arguments.containsKey("product_set_list") != that.arguments.containsKey("product_set_list")) {
        return false;
      }
      if (getProductSetList() != null ? !getProductSetList().equals(that.getProductSetList()) : that.getProductSetList() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With addToBag unset, product_id "p" (hash 112) and nothing else set, the steps give 31,
      // 1073, 33263, 1031153, 31965743, then 990938033 plus the action id, with int wrap-around on
      // overflow.
      result = 31 * result + (isAddToBag() ? 1 : 0);
      result = 31 * result + (getProductId() != null ? getProductId().hashCode() : 0);
      result = 31 * result + (getSelectedColorId() != null ? getSelectedColorId().hashCode() : 0);
      result = 31 * result + (getTitleImageUrl() != null ? getTitleImageUrl().hashCode() : 0);
      result = 31 * result + Arrays.hashCode(getProductSetList());
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "NavigateToPdp(actionId="
          + getActionId()
          + "){"
          + "addToBag="
          + isAddToBag()
          + ", productId="
          + getProductId()
          + ", selectedColorId="
          + getSelectedColorId()
          + ", titleImageUrl="
          + getTitleImageUrl()
          + ", productSetList="
          + getProductSetList()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed for the class.
      return R.id.navigate_to_pdp;
    }
  }

  /**
   * Profile directions with two optional String keys, each emitted as null when not present in the
   * map.
   */
  public static class NavigateToProfile implements NavDirections {
    public final HashMap arguments = new HashMap<>();

    private NavigateToProfile() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NavigateToProfile setCategoryId(@Nullable String profileDeeplink) {
      // The value goes under profile_deeplink, the key getProfileDeeplink reads back.
      this.arguments.put("profile_deeplink", profileDeeplink);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      // Both keys follow the optional pattern: the stored value if present, otherwise an explicit
      // null entry.
      if (arguments.containsKey("profile_deeplink")) {
        String profileDeeplink = (String) arguments.get("profile_deeplink");
        __outArguments.putString("profile_deeplink", profileDeeplink);
      } else {
        __outArguments.putString("profile_deeplink", null);
      }
      if (arguments.containsKey("order_number")) {
        String orderNumber = (String) arguments.get("order_number");
        __outArguments.putString("order_number", orderNumber);
      } else {
        __outArguments.putString("order_number", null);
      }
      return __outArguments;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getOrderNumber() {
      return (String) arguments.get("order_number");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getProfileDeeplink() {
      return (String) arguments.get("profile_deeplink");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      NavigateToProfile that = (NavigateToProfile) object;
      // Compares profile_deeplink and then order_number, each by presence and then by value.
      if (arguments.containsKey("profile_deeplink") != that.arguments.containsKey("profile_deeplink")) {
        return false;
      }
      if (getProfileDeeplink() != null ? !getProfileDeeplink().equals(that.getProfileDeeplink()) : that.getProfileDeeplink() != null) {
        return false;
      }
      if (arguments.containsKey("order_number") != that.arguments.containsKey("order_number")) {
        return false;
      }
      if (getOrderNumber() != null ? !getOrderNumber().equals(that.getOrderNumber()) : that.getOrderNumber() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Two nullable Strings and the action id; with both unset the result is 31 * 31 * 31 plus
      // the action id, which is 29791 plus the action id.
      result = 31 * result + (getProfileDeeplink() != null ? getProfileDeeplink().hashCode() : 0);
      result = 31 * result + (getOrderNumber() != null ? getOrderNumber().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "NavigateToProfile(actionId="
          + getActionId()
          + "){"
          + "profileDeeplink="
          + getProfileDeeplink()
          + ", orderNumber="
          + getOrderNumber()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed for the class.
      return R.id.navigate_to_profile;
    }
  }

  /**
   * Video directions with a single required key, asset_id, copied to the Bundle only when present.
   */
  public static class NavigateToVdp implements NavDirections {
    public final HashMap arguments = new HashMap<>();

    /**
     * Rejects a null id with IllegalArgumentException, so asset_id always holds a non-null value
     * after construction.
     */
    private NavigateToVdp(@NonNull String assetId) {
      if (assetId == null) {
        throw new IllegalArgumentException(
            "Argument \"" + "asset_id" + "\" is marked as non-null but was passed a null value.");
      }
      arguments.put("asset_id", assetId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      // Normally always present, so the Bundle carries exactly one String entry.
      if (arguments.containsKey("asset_id")) {
        String assetId = (String) arguments.get("asset_id");
        __outArguments.putString("asset_id", assetId);
      }
      return __outArguments;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAssetId() {
      return (String) arguments.get("asset_id");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      NavigateToVdp that = (NavigateToVdp) object;
      // Same pattern as the other single-argument classes: presence, value, then action id.
      if (arguments.containsKey("asset_id") != that.arguments.containsKey("asset_id")) {
        return false;
      }
      if (getAssetId() != null ? !getAssetId().equals(that.getAssetId()) : that.getAssetId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // For asset id "a" (hash 97) the result is 31 * (31 + 97) = 3968 plus the action id.
      result = 31 * result + (getAssetId() != null ? getAssetId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "NavigateToVdp(actionId="
          + getActionId()
          + "){"
          + "assetId="
          + getAssetId()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.navigate_to_vdp;
    }
  }

  /**
   * Orders directions with one optional selected_order String.
   */
  public static class NavigateToOrders implements NavDirections {
    public final HashMap arguments = new HashMap<>();

    private NavigateToOrders() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NavigateToOrders setSelectedOrder(@Nullable String selectedOrder) {
      // Null is stored as a present key, which equals separates from a key that was never set.
      this.arguments.put("selected_order", selectedOrder);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      // When unset, the Bundle still gets a selected_order entry holding null.
      if (arguments.containsKey("selected_order")) {
        String selectedOrder = (String) arguments.get("selected_order");
        __outArguments.putString("selected_order", selectedOrder);
      } else {
        __outArguments.putString("selected_order", null);
      }
      return __outArguments;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getSelectedOrder() {
      return (String) arguments.get("selected_order");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      NavigateToOrders that = (NavigateToOrders) object;
      // Compares presence, then value, then the action id.
      if (arguments.containsKey("selected_order") != that.arguments.containsKey("selected_order")) {
        return false;
      }
      if (getSelectedOrder() != null ? !getSelectedOrder().equals(that.getSelectedOrder()) : that.getSelectedOrder() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // An unset or null order contributes 0, giving 31 * 31 = 961 plus the action id.
      result = 31 * result + (getSelectedOrder() != null ? getSelectedOrder().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "NavigateToOrders(actionId="
          + getActionId()
          + "){"
          + "selectedOrder="
          + getSelectedOrder()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed for the class.
      return R.id.navigate_to_orders;
    }
  }

  /**
   * Carries one ContentAssetVideo object; equality and hashing delegate to that class's equals and
   * hashCode.
   */
  public static class NavigateToFullScreenVideo implements NavDirections {
    public final HashMap arguments = new HashMap<>();

    /**
     * Rejects null up front, so getArguments normally has a non-null video to store.
     */
    private NavigateToFullScreenVideo(@NonNull ContentAssetVideo videoData) {
      if (videoData == null) {
        throw new IllegalArgumentException(
            "Argument \"" + "videoData" + "\" is marked as non-null but was passed a null value.");
      }
      arguments.put("videoData", videoData);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("videoData")) {
        // The cast assumes the entry is a ContentAssetVideo, which the constructor ensures unless
        // the public map is changed afterwards.
        ContentAssetVideo videoData = (ContentAssetVideo) arguments.get("videoData");
        // Stored as Parcelable when possible, otherwise as Serializable
        if (Parcelable.class.isAssignableFrom(ContentAssetVideo.class)
            || videoData == null) {
          __outArguments.putParcelable("videoData", (Parcelable) Parcelable.class.cast(videoData));
        } else if (Serializable.class.isAssignableFrom(ContentAssetVideo.class)) {
          __outArguments.putSerializable("videoData", (Serializable) Serializable.class.cast(videoData));
        } else {
          throw new UnsupportedOperationException(ContentAssetVideo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outArguments;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ContentAssetVideo getVideoData() {
      // Returns the stored object itself; changes made through it are seen by later getArguments
      // calls.
      return (ContentAssetVideo) arguments.get("videoData");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      NavigateToFullScreenVideo that = (NavigateToFullScreenVideo) object;
      if (arguments.containsKey("videoData") != that.arguments.containsKey("videoData")) {
        return false;
      }
      // Uses ContentAssetVideo.equals; if that class does not override it, only the same instance
      // matches.
      if (getVideoData() != null ? !getVideoData().equals(that.getVideoData()) : that.getVideoData() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Depends on ContentAssetVideo.hashCode, which has to agree with its equals for these
      // directions to work in hash-based collections.
      result = 31 * result + (getVideoData() != null ? getVideoData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the video object's own toString, for logs only.
      return "NavigateToFullScreenVideo(actionId="
          + getActionId()
          + "){"
          + "videoData="
          + getVideoData()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed for the class.
      return R.id.navigate_to_full_screen_video;
    }
  }
}
