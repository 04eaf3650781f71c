package co.norrilin.performance.ui

import co.norrilin.performance.AppTest
import co.norrilin.performance.ui.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class LaunchTest : AppTest() {

    @Test
    fun loggedOutLaunchOpensOnboarding() {
        val launcher = Robolectric.buildActivity(BootstrapActivity::class.java).setup().get()
        val next = nextStartedActivity(launcher)
        assertEquals(OnboardingActivity::class.java.name, next.component?.className)
    }
}
