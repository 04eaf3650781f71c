package co.norrilin.performance.models.request

/**
 * The body of a task create or update, built by ObjectiveRequestBody.Builder.build.
 */
class TaskRequestBody(builder: ObjectiveRequestBody.Builder) : ObjectiveRequestBody(builder)
