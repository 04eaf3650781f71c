package co.norrilin.performance.models.request

/**
 * The body of a goal create or update.
 */
class GoalRequestBody(builder: ObjectiveRequestBody.Builder) : ObjectiveRequestBody(builder)
