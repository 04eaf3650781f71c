package co.norrilin.performance.models.request

/**
 * The body of an objective clone: the objective fields from the builder, plus clone_params when
 * the builder's isClone is set. Not to be confused with the nested
 * ObjectiveRequestBody.CloneRequestBody, which is only that clone_params part.
 */
class CloneRequestBody(builder: ObjectiveRequestBody.Builder) : ObjectiveRequestBody(builder)
