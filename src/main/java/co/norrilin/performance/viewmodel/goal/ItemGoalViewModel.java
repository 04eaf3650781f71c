/*
 * Holds a goal row's id, fixed at construction, its start and due dates as plain strings, and
 * final observables for name, styled date text, user name, user image URL and padding. The
 * observables start empty and keep their identity, so a binding reacts when callers set their
 * values. startDate, dueDate and onClick are plain fields whose changes notify nothing.
 */
package co.norrilin.performance.viewmodel.goal;

import android.text.Spanned;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.ViewModel;

/**
 * A goal row (item_goal): parent-goal suggestions and the parent/child goals of a detail page.
 * Java, since callers use both getName()/getId() and name/id.
 */
public class ItemGoalViewModel extends ViewModel {

    /**
     * Boxed and set only by the constructor, so it may be null and cannot change afterwards.
     */
    private final Integer id;
    private String startDate;
    private String dueDate;
    private final ObservableField<String> name = new ObservableField<>();
    /**
     * Spanned, so the date text can carry styling; it stays null until a caller sets it.
     */
    private final ObservableField<Spanned> goalDate = new ObservableField<>();
    private final ObservableField<String> userName = new ObservableField<>();
    private final ObservableField<String> userUrl = new ObservableField<>();
    private final ObservableInt padding = new ObservableInt();
    /**
     * Null until setOnClick runs; getOnClick hands back whatever was stored.
     */
    private View.OnClickListener onClick;

    public ItemGoalViewModel(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public ObservableField<String> getName() {
        return name;
    }

    public ObservableField<Spanned> getGoalDate() {
        return goalDate;
    }

    public ObservableField<String> getUserName() {
        return userName;
    }

    public ObservableField<String> getUserUrl() {
        return userUrl;
    }

    public ObservableInt getPadding() {
        return padding;
    }

    public View.OnClickListener getOnClick() {
        return onClick;
    }

    public void setOnClick(View.OnClickListener onClick) {
        this.onClick = onClick;
    }
}
