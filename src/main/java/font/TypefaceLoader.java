/*
 * Loads font files from the app's assets and returns typefaces in the requested style. Raw fonts
 * are cached by family, and styled results by family and style. getTypeface checks the styled
 * cache; otherwise it loads the family through loadTypeface and derives the style with applyStyle.
 * Assets come from the context of the View passed as callback, and for any other callback they
 * stay null.
 */
package font;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import com.airbnb.lottie.model.MutablePair;
import com.airbnb.lottie.utils.Logger;
import com.airbnb.lottie.LottieComposition;

public class TypefaceLoader {

	public final AssetManager assets;
	public final MutablePair<String> fontKey = new MutablePair<>();
    public final Map<MutablePair<String>, Typeface> typefaceCacheByKey = new HashMap<>();
    public final Map<String, Typeface> typefaceCache = new HashMap<>();
	public String fileExtension = ".ttf";

	public TypefaceLoader(Drawable.Callback callback, LottieComposition composition) {
		if (!(callback instanceof View)) {
			Logger.warning("LottieDrawable must be inside of a view for images to work.");
			assets = null;
			return;
		}

		assets = ((View) callback).getContext().getAssets();
	}

	public void setComposition(LottieComposition composition) {
	}

	public final Typeface loadTypeface(String fontFamily) {
		Typeface typeface = typefaceCache.get(fontFamily);
		if (typeface != null) {
			return typeface;
		}
		// For family Roboto and the default extension this reads fonts/Roboto.ttf.
		final String path = "fonts/" + fontFamily + fileExtension;
		typeface = Typeface.createFromAsset(assets, path);
		typefaceCache.put(fontFamily, typeface);
		return typeface;
	}

	public Typeface getTypeface(String fontFamily, String style) {
		// One shared pair object is reset to the requested family and style for each lookup.
		fontKey.set(fontFamily, style);
		Typeface typeface = typefaceCacheByKey.get(fontKey);
		if (typeface != null) {
			return typeface;
		}
		Typeface typefaceWithStyle = applyStyle(loadTypeface(fontFamily), style);
		typefaceCacheByKey.put(fontKey, typefaceWithStyle);
		return typefaceWithStyle;
	}

	public final Typeface applyStyle(Typeface typeface, String style) {
		int styleToUse = 0;
		// Matching is a case-sensitive substring search: Bold Italic gives BOLD_ITALIC, Light
		// gives NORMAL, and bold in lower case is not recognised.
		final boolean italic = style.contains("Italic");
		final boolean bold = style.contains("Bold");
		if (italic && bold) {
			styleToUse = Typeface.BOLD_ITALIC;
		} else if (italic) {
			styleToUse = Typeface.ITALIC;
		} else if (bold) {
			styleToUse = Typeface.BOLD;
		} else {
			styleToUse = Typeface.NORMAL;
		}

		// A typeface already in the wanted style is returned unchanged rather than recreated.
		if (typeface.getStyle() == styleToUse) {
			return typeface;
		}
		return Typeface.create(typeface, styleToUse);
	}
}
