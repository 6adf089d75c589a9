/*
 * Base binding for an accordion content item, holding its header, footer, list and expansion
 * layout plus two bindable variables: a content-actions view model and the accordion model. The
 * setters are abstract, so a subclass decides how the values reach mViewModel and mAccordion and
 * the views; the getters only read those fields. Inflation goes through the data binding library
 * with the item_asset_accordion layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.content2.ContentActions;

import com.lanvetro.app.zalmelin.models.ContentAssetAccordion;
import com.github.florent37.expansionpanel.viewgroup.ExpansionsViewGroupRelativeLayout;
import com.gpshopper.boohooman.R;

public abstract class ItemAssetAccordionBinding extends ViewDataBinding {
  public final View header;

  public final RecyclerView list;

  public final ExpansionsViewGroupRelativeLayout expansionsLayout;

  public final View footer;

  public ContentActions mViewModel;

  public ContentAssetAccordion mAccordion;

  public ItemAssetAccordionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View header, RecyclerView list, ExpansionsViewGroupRelativeLayout expansionsLayout,
      View footer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.list = list;
    this.expansionsLayout = expansionsLayout;
    this.footer = footer;
  }

  public static ItemAssetAccordionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes the default binding component to the deprecated overload, which does the inflation.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAssetAccordionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_asset_accordion, parent, attachToParent, component);
  }

  public abstract void setViewModel(ContentActions viewModel);

  public ContentActions getViewModel() {
    return mViewModel;
  }

  public abstract void setAccordion(ContentAssetAccordion accordion);

  public ContentAssetAccordion getAccordion() {
    return mAccordion;
  }
}
