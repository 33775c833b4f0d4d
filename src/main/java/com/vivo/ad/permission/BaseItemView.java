/*
 * Base of a list row that builds its view lazily and refreshes it from a model: setModel stores
 * the model, forces the view to exist through getView, then calls updateView. Subclasses can
 * therefore rely on createView having run, exactly once, before updateView is called.
 */
package com.vivo.ad.permission;

import android.content.Context;
import android.view.View;

/** One row of a list: creates its view once and fills it from its model. */
public abstract class BaseItemView<T> {
    protected Context context;
    private T model;
    private View view;

    public BaseItemView(Context context) {
        this.context = context;
    }

    public T getModel() {
        return model;
    }

    /** Sets the row's model and shows it. */
    public void setModel(T model) {
        this.model = model;
        getView();
        updateView();
    }

    /** The row's view, created on first use. */
    public View getView() {
        if (view == null) {
            view = createView();
        }
        return view;
    }

    public abstract View createView();

    public abstract void updateView();
}
