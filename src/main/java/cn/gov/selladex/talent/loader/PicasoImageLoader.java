package cn.gov.selladex.talent.loader;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the banner's images with Picasso: a URL or path as text, or a drawable resource id.
 */
public class PicasoImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // This is checked first because an Integer is a drawable resource id. Turned into text, it
        // would be loaded as a path.
        if (path instanceof Integer) {
            Picasso.with(context).load((Integer) path).into(imageView);
            return;
        }
        // Any other object is loaded by its toString().
        String url = path == null ? null : path.toString();
        // Picasso refuses an empty path; a null one just clears the image.
        if (url != null && url.trim().length() == 0) {
            url = null;
        }
        Picasso.with(context).load(url).into(imageView);
    }
}
