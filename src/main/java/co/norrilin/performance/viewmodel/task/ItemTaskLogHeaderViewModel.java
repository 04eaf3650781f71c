/*
 * Holds the row's text in an observable field the layout can watch, plus a click listener that
 * stays null until a caller sets it.
 */
package co.norrilin.performance.viewmodel.task;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

/**
 * Header row of the activity log in the goal/task detail (item_task_log_header).
 */
public class ItemTaskLogHeaderViewModel extends ViewModel {

    /**
     * Final, so the binding keeps observing one field; callers change the text through set.
     */
    private final ObservableField<String> string = new ObservableField<>();
    private View.OnClickListener onClickListener;

    public ObservableField<String> getString() {
        return string;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
