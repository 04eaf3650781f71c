package co.norrilin.performance.network.util

/**
 * Marks a field whose null value is still written to the JSON body by SerializableAsNullConverter,
 * which reads it from the backing field at run time.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class SerializeNull
