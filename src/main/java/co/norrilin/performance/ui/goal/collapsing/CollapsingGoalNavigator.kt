/*
 * Adds nothing to BaseNavigator; CollapsingGoalViewModel holds one as its navigator.
 */
package co.norrilin.performance.ui.goal.collapsing

import co.norrilin.performance.ui.BaseNavigator

interface CollapsingGoalNavigator : BaseNavigator
