package co.norrilin.performance.util.listener;

/**
 * Java interface on purpose: Kotlin implementers take the value as String or String?, and Kotlin
 * can still write it as a lambda.
 */
public interface StringListener {
    void listen(String string);
}
