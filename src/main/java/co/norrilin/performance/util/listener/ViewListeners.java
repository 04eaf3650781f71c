package co.norrilin.performance.util.listener;

import android.view.View;

/**
 * Layouts bind it as a lambda; the data-binding compiler then generates
 * generated.callback.ViewListeners (with its nested Listener) that routes listen back to the
 * binding.
 */
public interface ViewListeners {
    void listen(View view);
}
