package com.sytevan.lib.tools.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sytevan.lib.tools.R;
import com.sytevan.lib.tools.ToolsLibAPP;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Image loading through Glide. Loads into a view use the view's context; loads without a view use
 * the application given to ToolsLibAPP.init.
 */
public class ImageLoadUtil {

    /**
     * The model may be a path, a URL, a File, a Uri or a drawable resource id.
     */
    public static void loadImage(ImageView imageView, Object model) {
        Glide.with(imageView).load(model).into(imageView);
    }

    public static void loadImageByUrl(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * Shows the placeholder while loading.
     */
    public static void loadImageByUrl(ImageView imageView, String url, @DrawableRes int placeholder) {
        Glide.with(imageView).load(url)
                .apply(new RequestOptions().placeholder(placeholder))
                .into(imageView);
    }

    /**
     * Shows the default image while loading and when the load fails.
     */
    public static void loadImageWithDefault(ImageView imageView, String url, @DrawableRes int defaultResId) {
        Glide.with(imageView).load(url)
                .apply(new RequestOptions().placeholder(defaultResId).error(defaultResId))
                .into(imageView);
    }

    public static void loadImageWithDefaultConfig(ImageView imageView, String url) {
        Glide.with(imageView).load(url)
                .apply(new RequestOptions().placeholder(R.drawable.tools_image_placeholder)
                        .error(R.drawable.tools_image_error))
                .into(imageView);
    }

    public static void loadCircleImageWithDefault(ImageView imageView, String url, @DrawableRes int defaultResId) {
        Glide.with(imageView).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(defaultResId).error(defaultResId))
                .into(imageView);
    }

    public static void getBitmapFromUrl(String url, SimpleTarget<Drawable> target) {
        Glide.with(ToolsLibAPP.get()).load(url).into(target);
    }

    public static void getBitmapFromUrl(String url, @DrawableRes int placeholder, SimpleTarget<Bitmap> target) {
        Glide.with(ToolsLibAPP.get()).asBitmap().load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(target);
    }

    /**
     * Blocks until the image is loaded, so call it off the main thread. Returns null on failure.
     */
    public static Bitmap getBitmapUrlAsync(String url) {
        try {
            return Glide.with(ToolsLibAPP.get()).asBitmap().load(url).submit().get();
        } catch (Exception e) {
            KLog.e(e);
            return null;
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100. Returns null on failure.
     */
    public static File writeBitmapToFile(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return null;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            return file;
        } catch (Exception e) {
            KLog.e(e);
            return null;
        }
    }
}
