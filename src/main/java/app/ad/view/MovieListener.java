package app.ad.view;

import android.graphics.Movie;

public interface MovieListener {

    /**
     * Callback after fetching movie instance.
     */
    void onMovieLoaded(Movie movie);
}
