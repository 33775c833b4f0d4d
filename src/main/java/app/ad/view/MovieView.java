/*
 * An ImageView subclass that only adds a Context constructor.
 */
package app.ad.view;

import android.content.Context;
import android.widget.ImageView;

public class MovieView extends ImageView {

    public MovieView(Context context) {
        super(context);
    }
}
