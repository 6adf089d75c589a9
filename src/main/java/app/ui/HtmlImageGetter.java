package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;

import com.lanvetro.app.LanvetroApp;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import app.logging.AppLogger;

import org.xml.sax.XMLReader;

import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Handles simple image loading in HTML text
 * This will show an empty space until the image is downloaded then it will re-set the text of the {@link TextView}
 */
public class HtmlImageGetter implements Html.ImageGetter, Html.TagHandler {
    public static final String TAG = HtmlImageGetter.class.getSimpleName();

    public final TextView textView;

    public HtmlImageGetter(TextView textView) {
        this.textView = textView;
    }

    /**
     * Receives a loaded image and swaps it into its placeholder
     */
    public class ImageTarget extends SimpleTarget<Drawable> {
        public final PlaceholderDrawable placeholder;
        public Drawable drawable;

        public ImageTarget(PlaceholderDrawable placeholder) {
            this.placeholder = placeholder;
        }

        @Override
        public void onResourceReady(@NonNull final Drawable resource, @Nullable Transition<? super Drawable> transition) {

            // Kept on the target so the posted runnable uses the loaded drawable.
            this.drawable = resource;

            //Schedule these changes at the next update of the UI
            textView.post(new Runnable() {
                @Override
                public void run() {
                    //(Re)set bounds for drawables
                    int width = textView.getWidth();
                    // Fits the image to the TextView's width and keeps its aspect ratio. Example:
                    // width 1080 with a 400x200 image gives height 540.
                    int height = width * (drawable.getIntrinsicHeight()) / (drawable.getIntrinsicWidth());
                    Rect bounds = new Rect(0, 0, width, height);
                    drawable.setBounds(bounds);
                    // The placeholder went back to Html with empty bounds. Giving it the same
                    // bounds makes the text reserve the image's space.
                    placeholder.setBounds(bounds);

                    //put the image into the placeholder and redraw the text
                    placeholder.setDrawable(drawable);
                    // Setting the same text again forces a new layout, so the new placeholder
                    // bounds take effect.
                    textView.setText(textView.getText());
                    textView.invalidate();
                }
            });

        }
    }

    /**
     * A {@link Drawable} that acts as a placeholder and wraps an underlying drawable when ready
     */
    public class PlaceholderDrawable extends BitmapDrawable {

        public Drawable drawable;

        public PlaceholderDrawable() {
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }

    @Override
    public Drawable getDrawable(String source) {

        // Html needs a Drawable right away, so an empty placeholder is returned now and filled
        // when loading completes.
        PlaceholderDrawable placeholder = new PlaceholderDrawable();
        ImageTarget target = new ImageTarget(placeholder);

        //Start download image
        RequestManager downloader = Glide.with(LanvetroApp.instance.getApplicationContext())
                .applyDefaultRequestOptions(new RequestOptions().skipMemoryCache(true));
        if (source.indexOf("resource://") != -1) {
            String[] sources = source.split("resource://");
            Context ctx = LanvetroApp.instance.getApplicationContext();
            int iconId = ctx.getResources().getIdentifier(sources[1], "drawable", ctx.getPackageName());
            downloader.load(ctx.getResources().getDrawable(iconId))
                    .into(target);
        } else {
            downloader.load(source).into(target);
        }

        //Return current placeholder for when the download completes
        return placeholder;
    }

    /**
     * Leaves every tag unchanged; this only logs.
     */
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        //When you don't want any visual changes to your textView you can just do nothing with tags.
        //And when it comes to images, we still get the source and work with it in our down loader
        AppLogger.log(TAG, "Handling TAGS");
    }
}
