package co.norrilin.performance.util.listener;

/**
 * Java interface on purpose: Kotlin implementers take the value as Int or Int?, and Kotlin can
 * still write it as a lambda.
 */
public interface IntListener {
    void listen(Integer integer);
}
