/*
 * Holds the observable text and top margin that a row layout binds to, plus a click listener the
 * caller sets. The observables are final, so a binding keeps the same instances while their values
 * change. The listener is a plain field that starts null, and replacing it notifies nothing.
 */
package co.norrilin.performance.viewmodel;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.ViewModel;

/**
 * A single text row (item_string and its variants). Java, since callers both assign
 * onClickListener and call setOnClickListener { }.
 */
public class ItemStringViewModel extends ViewModel {

    private final ObservableField<String> string = new ObservableField<>();
    private final ObservableInt marginTop = new ObservableInt();
    private View.OnClickListener onClickListener;

    public ObservableField<String> getString() {
        return string;
    }

    public ObservableInt getMarginTop() {
        return marginTop;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
