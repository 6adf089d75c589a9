/*
 * Loads a content asset by id and drives a ContentAssetView2 through the request. Loading is shown
 * first, then onAssetLoaded shows the asset body or onAssetError shows the error message, and each
 * of these hides loading again. The Disposable from each request is handed to the shared
 * CompositeDisposable, and disposeAll disposes that container.
 */
package app.content;

import android.content.Context;

import app.contentview.ContentAssetView2;
import app.mvp.BasePresenter;
import app.service.boopi.BoopiServiceLocator;

import com.lanvetro.mobile.service.retro.model.ContentAssetResult;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
public class ContentAssetPresenter extends BasePresenter<ContentAssetView2> {

  public CompositeDisposable disposables = new CompositeDisposable();

  private void onAssetLoaded(final ContentAssetResult result) throws Exception {
    getView().showLoading(false);
    getView().showContent(result.getC_body());
  }

  private void onAssetError(final Throwable e) throws Exception {
    getView().showLoading(false);
    getView().showError(e.getMessage());
  }

  /**
   * Clear any pending subscriptions!
   */
  public void disposeAll() {
    // A CompositeDisposable stays disposed once disposed, so this presenter's container cannot be
    // reset for later loadAsset calls.
    disposables.dispose();
  }

  public void loadAsset(Context context, String assetId) {
    getView().showLoading(true);
    final Disposable disposable = BoopiServiceLocator.Companion
      .getFacade(context)
      .getContentAsset(assetId)
      .E(this::onAssetLoaded, this::onAssetError);

    disposables.b(disposable);
  }
}
