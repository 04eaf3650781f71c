// Stand-in for the app's backend REST API: organizations, sign-in, OTP, activation, passwords,
// locales and the stand-in SSO pages.
package co.norrilin.performance.stub

import java.net.URLEncoder

/** What the real service would send by e-mail, SMS or WhatsApp goes to the server's log. */
fun send(line: String) = println(line)

fun Ctx.headerOrg(): Org? = store.orgByName(req.header("Organization"))

fun Ctx.startSession(u: User): String = store.newToken().also { store.sessions[it] = u.id }

fun Ctx.userStatusJson(u: User, o: Org?, multiple: Boolean) = obj(
    "user_status" to u.state,
    "message" to when (u.state) {
        "pending" -> "Your account is not activated yet"
        "inactive" -> "Your account had been deactivated"
        else -> "Your account is active"
    },
    "multiple_organization" to multiple,
    "use_tfa" to (o?.useTfa ?: false),
    "organization" to (o?.let { orgJson(it, u.email) } ?: obj())
)

/** The user of the request's organization with this e-mail; without an organization, the only such user. */
fun Ctx.findUser(email: String?, o: Org?): User? {
    val found = store.usersByEmail(email)
    return if (o != null) found.firstOrNull { it.orgId == o.id } else found.singleOrNull()
}

fun Ctx.getAuth(): Resp = ok(signInJson(me, token!!))

/** Password sign-in (v1 form and v2 JSON); with TFA on and no known device, the OTP step comes first. */
fun Ctx.signIn(email: String?, password: String?, provisionToken: String?): Resp {
    val o = headerOrg()
    if (req.header("Organization") != null && o == null) fail(404, "Organization not found")
    val u = findUser(email, o) ?: fail(401, "Wrong email or password")
    val uo = store.org(u.orgId)
    if (uo.loginType != "password") fail(422, "This organization signs in with ${uo.loginType}")
    if (u.state == "pending") fail(403, "Your account is not activated yet")
    if (u.password == null || u.password != password) fail(401, "Wrong email or password")
    if (u.state != "active") fail(401, "Your account had been deactivated")
    if (uo.useTfa && store.provisions[provisionToken ?: ""] != u.id) {
        val userToken = store.newToken()
        store.userTokens[userToken] = u.id
        return ok(signInJson(u, "", userToken = userToken))
    }
    return ok(signInJson(u, startSession(u), provisionToken = provisionToken ?: ""))
}

fun Ctx.requestOtp(): Resp {
    val b = req.body
    val userToken = b.str("user_token") ?: ""
    val u = store.user(store.userTokens[userToken]) ?: fail(401, "Sign in again")
    val phone = u.phones.firstOrNull { it.id == b.str("phone_id") } ?: u.phones.firstOrNull { it.number == b.str("phone_number", "phone") }
        ?: fail(422, "Unknown phone number")
    val method = b.str("method_name") ?: "sms"
    if (method != "sms" && method != "whatsapp") fail(422, "Unknown verification method")
    if (method == "whatsapp" && !phone.onWhatsapp) fail(422, "This number can't receive WhatsApp messages")
    val code = store.newCode()
    store.otps[userToken] = code
    send("OTP for ${u.email}: $code (by $method to ${phone.number})")
    return ok(obj("method_name" to method, "phone_number" to phone.number, "message" to "The code was sent by $method"))
}

fun Ctx.submitOtp(): Resp {
    val b = req.body
    val userToken = b.str("user_token") ?: ""
    val u = store.user(store.userTokens[userToken]) ?: fail(401, "Sign in again")
    val code = store.otps[userToken]
    if (code == null || code != b.str("token", "otp", "code")?.trim()) fail(422, "Incorrect code")
    store.otps.remove(userToken)
    store.userTokens.remove(userToken)
    val provision = store.newToken()
    store.provisions[provision] = u.id
    return ok(signInJson(u, startSession(u), userToken = userToken, provisionToken = provision))
}

fun Ctx.signOut(): Resp {
    val u = me
    store.sessions.remove(token)
    val o = store.org(u.orgId)
    val logout = if (o.loginType == "password") "" else base + "sso/${ssoProvider(o)}/${o.name}/logout"
    return ok(obj("logout_url" to logout))
}

fun Ctx.testOrgName(): Resp = ok(orgJson(headerOrg() ?: fail(404, "Organization not found")))

fun Ctx.checkUserOrganization(): Resp {
    val o = headerOrg() ?: fail(404, "Organization not found")
    val u = findUser(req.q("email"), o) ?: fail(404, "This e-mail is not registered in ${req.header("Organization")}")
    return ok(userStatusJson(u, o, false))
}

fun Ctx.checkActivationStatus(): Resp {
    val found = store.usersByEmail(req.q("email"))
    if (found.isEmpty()) fail(404, "This e-mail is not registered")
    val multiple = found.map { it.orgId }.distinct().size > 1
    val u = found.first()
    return ok(userStatusJson(u, if (multiple) null else store.org(u.orgId), multiple))
}

/** Sends (to the log) a fresh activation or password-reset token for the e-mail. */
fun Ctx.sendActivation(email: String?): User {
    val o = headerOrg()
    val u = findUser(email, o) ?: fail(404, "This e-mail is not registered")
    val uo = store.org(u.orgId)
    if (u.state == "inactive") fail(403, "Your account had been deactivated")
    if (u.state == "active" && (!uo.resetPasswordAllowed || uo.loginType != "password")) fail(403, "Password reset is not allowed")
    val t = store.newCode()
    store.activationTokens[u.id] = t
    send((if (u.state == "pending") "Activation" else "Password reset") + " token for ${u.email} (${uo.name}): $t")
    return u
}

fun Ctx.checkUserActivation(): Resp {
    val u = findUser(req.body.str("email"), headerOrg()) ?: fail(404, "This e-mail is not registered")
    if (u.state == "pending") sendActivation(u.email)
    return ok(obj("user_status" to u.state))
}

fun Ctx.activationUser(): User {
    val b = req.body
    val u = findUser(b.str("email"), headerOrg()) ?: fail(404, "This e-mail is not registered")
    val t = store.activationTokens[u.id]
    if (t == null || t != b.str("token")?.trim()) fail(422, "The token is invalid or has expired")
    return u
}

fun Ctx.checkActivationToken(): Resp = activationUser().let { ok(obj("email" to it.email, "user_status" to it.state)) }

fun Ctx.submitActivation(): Resp {
    val u = activationUser()
    val password = req.body.str("password") ?: ""
    if (password.length < 6) fail(422, "The password must have at least 6 characters")
    u.password = password
    if (u.state == "pending") u.state = "active"
    store.activationTokens.remove(u.id)
    return ok(signInJson(u, startSession(u)))
}

fun Ctx.changePassword(userId: Int?): Resp {
    if (userId != me.id) fail(403, "You can only change your own password")
    if (!org.changePasswordAllowed) fail(403, "Changing the password is not allowed")
    val b = req.body
    if (me.password != b.str("old_password")) fail(422, "The old password is incorrect")
    val password = b.str("password") ?: ""
    if (password.length < 6) fail(422, "The password must have at least 6 characters")
    me.password = password
    return ok(obj("id" to me.id))
}

fun Ctx.subscribe(on: Boolean): Resp {
    me.pushToken = if (on) req.body.str("token") else null
    return ok(obj("platform" to req.body.str("platform"), "subscribed" to on))
}

fun Ctx.localeMobile(): Resp {
    val o = store.orgByName(req.q("organization")) ?: runCatching { org }.getOrNull()
    return ok(store.locales[o?.locale ?: "en"] ?: emptyMap<String, String>())
}

fun Ctx.localeData(): Resp {
    val lang = (req.q("locale") ?: "en").substringBefore('-').substringBefore('_').lowercase()
    return ok(store.locales[lang] ?: emptyMap<String, String>())
}

// Stand-in SSO pages: a sign-in form that redirects back with ?token=..., or ?error=... for a
// deactivated account, the way the organization's identity provider would.

private fun esc(s: String?) = (s ?: "").replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")

private fun page(title: String, body: String) = html(
    "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\"><title>${esc(title)}</title></head>" +
        "<body style=\"font-family:sans-serif;margin:2em\"><h2>${esc(title)}</h2>$body</body></html>"
)

fun Ctx.sso(provider: String, orgName: String, step: String): Resp {
    val o = store.orgByName(orgName)?.takeIf { it.loginType != "password" && ssoProvider(it) == provider }
        ?: return page("Unknown organization", "<p>No single sign-on for ${esc(orgName)}.</p>").let { Resp(404, it.body, it.contentType) }
    val here = base + "sso/$provider/${o.name}/"
    val title = (if (provider == "google") "Google" else "Microsoft") + " sign-in for ${o.displayName}"
    return when (step) {
        "login" -> page(title,
            "<form method=\"get\" action=\"${here}authorize\"><label>E-mail<br><input name=\"email\" type=\"email\" value=\"${esc(req.q("login_hint"))}\"></label>" +
                "<p><button type=\"submit\">Continue</button></p></form>")
        "authorize" -> {
            val u = store.usersByEmail(req.q("email")).firstOrNull { it.orgId == o.id }
                ?: return page(title, "<p>No account for ${esc(req.q("email"))} in ${esc(o.displayName)}.</p>" +
                    "<p><a href=\"${here}login\">Try again</a></p>")
            if (u.state != "active") redirect(here + "callback?error=account_deactivated")
            else redirect(here + "callback?token=" + URLEncoder.encode(startSession(u), "UTF-8"))
        }
        "callback" -> if (req.q("token") != null) page("Signed in", "<p>You can return to the app.</p>")
            else page("Sign-in failed", "<p>${esc(req.q("error"))}</p>")
        "logout" -> page("Signed out", "<p>You have been signed out of ${esc(o.displayName)}.</p>")
        else -> Resp(404)
    }
}
