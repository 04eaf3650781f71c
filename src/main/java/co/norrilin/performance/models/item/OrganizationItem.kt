package co.norrilin.performance.models.item

/**
 * The organization found for a typed organization name.
 */
class OrganizationItem(
    val name: String,
    val identifier: String,
    val appName: String,
    val logoUrl: String,
    val iosUrl: String,
    val androidUrl: String
)
