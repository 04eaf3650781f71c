/*
 * A single-method callback that takes a primitive boolean, so it can never be handed null.
 */
package co.norrilin.performance.util.listener;

public interface BoolListener {
    void listen(boolean isChecked);
}
