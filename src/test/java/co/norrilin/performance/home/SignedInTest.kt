package co.norrilin.performance.home

import co.norrilin.performance.AppTest
import co.norrilin.performance.SignIn
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.stub.User
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.ui.main.MainActivity
import co.norrilin.performance.ui.main.home.personal.HomePersonalFragment
import org.junit.Before
import org.robolectric.Robolectric

/**
 * A test class whose tests run as one signed-in user. The first test signs in through the password
 * screen; Robolectric clears the preferences between tests, so later tests restore that session as
 * the SSO screens do (store the server's token, then the app's auth and config calls).
 */
abstract class SignedInTest(private val email: String, private val org: String = "acme") : AppTest() {

    protected val me: User get() = server.store.users.first { it.email == email && server.store.org(it.orgId).name == org }

    @Before
    fun signIn() {
        val token = tokens[javaClass.name]
        if (token == null) {
            tokens[javaClass.name] = SignIn.withPassword(email, org)
        } else {
            PrefShareUtil.putAccessToken(token)
            PrefShareUtil.putOrganizationName(org)
            CommonProvider.getAuth().blockingFirst()
            CommonProvider.getUpdateConfig().blockingFirst()
        }
    }

    /** Opens the app on its Home tab and waits for my objectives to be listed. */
    protected fun openHome(): Pair<MainActivity, HomePersonalFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(context, 0, false)).setup().get()
        var home: HomePersonalFragment? = null
        waitUntil("my objectives") { home = findFragment(main); home != null && homeRowNames(home!!).isNotEmpty() }
        return main to home!!
    }

    companion object {
        private val tokens = mutableMapOf<String, String>()
    }
}
