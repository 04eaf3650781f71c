package co.norrilin.performance.util.listener;

import co.norrilin.performance.models.response.ObjectiveCategoryModel;

/**
 * Java interface on purpose: Kotlin implementers take the category as nullable or not.
 */
public interface ObjectiveCategoryListener {
    void listen(ObjectiveCategoryModel category);
}
