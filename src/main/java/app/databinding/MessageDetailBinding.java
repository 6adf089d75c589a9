/*
 * Pushes a MessageViewModel's current message into a title, an image, a body and two buttons.
 * setViewModel() stores the model, sets dirty bit 0x1 and requests a rebind. executeBindings()
 * later takes and clears the flags under the object lock, reads the message once, and writes texts
 * and visibilities. Button clicks pass through BindingClickListener instances with ids 1 and 2
 * back into onClick(), which calls primaryCtaPressed() or shareMessage() on the model. The click
 * listeners are attached only on passes that carry bit 0x2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.databinding.listeners.BindingClickListener;
import com.lanvetro.app.home.profile.inbox.message.MessageViewModel;
import com.lanvetro.app.utils.GlideImageView;
import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.mobile.service.retro.model.inbox.Message;

/**
 * MessageBinding supplies primaryButton, scrollView, secondaryButton and mViewModel, which this
 * class fills through super() and setViewModel().
 */
public class MessageDetailBinding extends MessageBinding implements BindingClickListener.ClickCallback {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Null because no view here is mapped by a plain id.
   */
  public static final SparseIntArray sViewsWithIds = null;
  // views
  public final AppCompatTextView title;
  public final GlideImageView image;
  public final AppCompatTextView body;
  public final android.view.View.OnClickListener mCallback2;
  public final android.view.View.OnClickListener mCallback1;
  /**
   * Bits: 0x1 means a new view model and 0x2 a full rebind from invalidateAll(). Starting at -1 sets both, so
   * the first executeBindings() binds values and attaches the listeners.
   */
  public long mDirtyFlags = -1L;

  public MessageDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Six slots, read by the casts below: 0 scroll view, 1 title, 2 image, 3 body, 4 primary
    // button, 5 secondary button.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  public MessageDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LanvetroButton) bindings[4]
        , (ScrollView) bindings[0]
        , (LanvetroButton) bindings[5]
        );
    this.title = (AppCompatTextView) bindings[1];
    this.title.setTag(null);
    this.image = (GlideImageView) bindings[2];
    this.image.setTag(null);
    this.body = (AppCompatTextView) bindings[3];
    this.body.setTag(null);
    // Tags are cleared on all six mapped views, including the three the superclass holds.
    this.primaryButton.setTag(null);
    this.scrollView.setTag(null);
    this.secondaryButton.setTag(null);

    setRootTag(root);
    // listeners
    mCallback2 = new BindingClickListener(this, 2);
    mCallback1 = new BindingClickListener(this, 1);
    // Replaces the initial -1 with 2. That value still passes both the 0x3 and 0x2 checks, so the
    // first pass binds values and attaches the listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, so a pending 0x1 is dropped; 0x2 alone still triggers the value
      // bindings because the mask there is 0x3.
      mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only variable id 29 is accepted, the same id that setViewModel() reports through
    // notifyPropertyChanged. Any other id returns false and the value is ignored. A value of the
    // wrong type throws ClassCastException at the cast.
    if (29 == variableId) {
      setViewModel((MessageViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so field changes never trigger a rebind; only
    // setViewModel() and invalidateAll() do.
    return false;
  }

  @Override
  public void setViewModel(MessageViewModel viewModel) {
    // The reference is written outside the lock. Readers copy mViewModel into a local once and use
    // that copy throughout.
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 1;
    }
    notifyPropertyChanged(29);
    super.requestRebind();
  }

  @Override
  public final void onClick(int id, android.view.View view) {
    // Despite its name, viewModelNull is true when a model is present; a click with no model does
    // nothing.
    boolean viewModelNull = false;
    switch (id) {
      case 1: {
        // localize variables for thread safety
        // viewModel
        MessageViewModel viewModel = mViewModel;
        // viewModel != null
        viewModelNull = (viewModel) != (null);
        if (viewModelNull) {




          viewModel.primaryCtaPressed();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // viewModel
        MessageViewModel viewModel = mViewModel;
        // viewModel != null
        viewModelNull = (viewModel) != (null);
        if (viewModelNull) {




          viewModel.shareMessage();
        }
        break;
      }
    }
  }

  @Override
  public void executeBindings() {
    // The flags are copied and reset under the lock, so a setViewModel() that races with this pass
    // leaves its bit for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int primaryButtonVisibility = 0;
    java.lang.String viewModelMessagePrimaryButtonText = null;
    Message viewModelMessage = null;
    int shareButtonVisibility = 0;
    java.lang.String viewModelMessageImageUrl = null;
    // 0 equals View.VISIBLE, so the image stays visible unless the URL check below hides it.
    int imageVisibility = 0;
    boolean viewModelMessageHasCategory = false;
    java.lang.String viewModelMessageTitle = null;
    MessageViewModel viewModel = mViewModel;
    java.lang.String imageUrl = null;
    java.lang.String viewModelMessageBody = null;
    boolean viewModelMessageHasShareUrl = false;
    boolean imageUrlNull = false;

    if ((dirtyFlags & 0x3L) != 0) {



      if (viewModel != null) {
        // read viewModel.message
        viewModelMessage = viewModel.getMessage();
      }


      // With a null model or a null message, every read keeps its default: texts are null and both
      // flags are false, so both buttons go GONE. Because imageUrl also stays null, the image goes
      // GONE too.
      if (viewModelMessage != null) {
        // read viewModel.message.body
        viewModelMessageBody = viewModelMessage.getBody();
        // read viewModel.message.getPrimaryButtonText(context)
        viewModelMessagePrimaryButtonText = viewModelMessage.getPrimaryButtonText(getRoot().getContext());
        // read viewModel.message.imageUrl()
        viewModelMessageImageUrl = viewModelMessage.imageUrl();
        // read viewModel.message.hasShareUrl()
        viewModelMessageHasShareUrl = viewModelMessage.hasShareUrl();
        // read viewModel.message.hasCategory()
        viewModelMessageHasCategory = viewModelMessage.hasCategory();
        // read viewModel.message.imageUrl()
        imageUrl = viewModelMessage.imageUrl();
        // read viewModel.message.title
        viewModelMessageTitle = viewModelMessage.getTitle();
      }
      if((dirtyFlags & 0x3L) != 0) {
        if(viewModelMessageHasShareUrl) {
            dirtyFlags |= 0x20L;
        }
        else {
            dirtyFlags |= 0x10L;
        }
      }
      if((dirtyFlags & 0x3L) != 0) {
        if(viewModelMessageHasCategory) {
            dirtyFlags |= 0x80L;
        }
        else {
            dirtyFlags |= 0x40L;
        }
      }

      // Example: a message with a share URL but no category shows the secondary button and hides
      // the primary one.
      shareButtonVisibility = ((viewModelMessageHasShareUrl) ? (android.view.View.VISIBLE) : (android.view.View.GONE)) ;
      primaryButtonVisibility = ((viewModelMessageHasCategory) ? (android.view.View.VISIBLE) : (android.view.View.GONE)) ;

      // read viewModel.message.imageUrl() == null
      imageUrlNull = (imageUrl) == (null);
      if((dirtyFlags & 0x3L) != 0) {
        if(imageUrlNull) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }

      // the image is hidden when the message has no image url
      if (imageUrlNull) {
        imageVisibility = android.view.View.GONE;
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // TextViewBindingAdapter.setText leaves the view unchanged when the new text equals the
      // current text, so repeated passes do not reset text that has not changed.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelMessageTitle);
      this.image.setVisibility(imageVisibility);
      // Called even when the URL is null; in that case the image has just been set to GONE.
      GlideImageView.loadImage(this.image, viewModelMessageImageUrl);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.body, viewModelMessageBody);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryButton, viewModelMessagePrimaryButtonText);
      this.primaryButton.setVisibility(primaryButtonVisibility);
      this.secondaryButton.setVisibility(shareButtonVisibility);
    }
    // Listeners are attached only when 0x2 is present, which happens on the first pass and after
    // invalidateAll(). setViewModel sets only 0x1, so it never re-attaches them.
    if ((dirtyFlags & 0x2L) != 0) {

      this.primaryButton.setOnClickListener(mCallback1);
      this.secondaryButton.setOnClickListener(mCallback2);
    }
  }
}
