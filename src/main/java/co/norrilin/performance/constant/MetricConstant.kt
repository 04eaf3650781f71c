package co.norrilin.performance.constant

object MetricConstant {

    /**
     * The configured default metric names, upper-cased, with the metric id each stands for. -1
     * means no metric.
     */
    enum class MetricType(val metricId: Int) {
        NO_METRIC(-1)
    }
}
