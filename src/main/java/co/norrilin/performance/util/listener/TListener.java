package co.norrilin.performance.util.listener;

/**
 * Java interface on purpose: a Kotlin implementer may take the item as T or T?.
 */
public interface TListener<T> {
    void listen(T item);
}
