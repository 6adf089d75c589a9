/*
 * Click listener that keeps one swatch's product, index, listener, colour id, preview, variant and
 * type, and on click hands all of them plus the clicked view to SwatchPreview.dispatchSwatchClick.
 */
package app.recycler;

import android.view.View;

import com.lanvetro.app.views.SwatchPreview;
import com.lanvetro.app.views.SwatchType;

import app.product2.BaseProduct;
import app.product2.ProductActionListener;

public final class SwatchClickListener implements View.OnClickListener {
	public final BaseProduct product;
	public final int index;
	public final ProductActionListener color;
	public final int colorId;
	public final SwatchPreview preview;
	public final int variant;
	public final SwatchType type;

	public SwatchClickListener(BaseProduct product, int index, ProductActionListener color, int colorId, SwatchPreview preview, int variant, SwatchType type) {
		this.product = product;
		this.index = index;
		this.color = color;
		this.colorId = colorId;
		this.preview = preview;
		this.variant = variant;
		this.type = type;
	}

	@Override
	public final void onClick(View view) {
		// All values are fixed at construction, so each click dispatches the same swatch.
		SwatchPreview.dispatchSwatchClick(product, index, color, colorId, preview, variant, type, view);
	}
}
