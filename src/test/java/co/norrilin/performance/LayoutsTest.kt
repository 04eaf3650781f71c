package co.norrilin.performance

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.models.item.NeedResponseItem
import co.norrilin.performance.models.item.RatingItem
import co.norrilin.performance.ui.goal.SelectGoalParentsAdapter
import co.norrilin.performance.viewmodel.user.profile.ItemProfilePrivateViewModel
import co.norrilin.performance.viewmodel.value.ItemValueHeaderViewModel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import javax.xml.parsers.DocumentBuilderFactory

/**
 * Every layout in src/main/res inflates as the app inflates it (DataBindingUtil for binding layouts,
 * LayoutInflater for plain ones) in an AppCompat activity with the app's themes, and every binding
 * layout binds with its variables set to real instances.
 */
class LayoutsTest : AppTest() {

    class Host : AppCompatActivity()

    private val failures = mutableListOf<String>()
    private val leftNull = sortedSetOf<String>()
    private val buildErrors = mutableMapOf<Class<*>, Throwable>()

    /** Types whose Int or String arguments are resource ids or colours: built as the app builds them. */
    private val asTheAppBuildsThem = mapOf<Class<*>, () -> Any>(
        NeedResponseItem::class.java to { NeedResponseItem(R.drawable.ic_status_overdue, "Overdue", "1 objective(s) / task(s)") },
        ItemProfilePrivateViewModel::class.java to {
            ItemProfilePrivateViewModel("No objective has been created yet", "Objectives guide your tasks.", R.drawable.ic_empty_state_task)
        },
        ItemValueHeaderViewModel::class.java to {
            ItemValueHeaderViewModel(R.drawable.ic_social_thumb_up_alt_24_dp, R.drawable.circle_g200, R.color.g_800, "Strength received",
                isBackArrow = false, background = R.color.g_100, showMore = false)
        },
        RatingItem::class.java to { RatingItem(4).setScore(4f).setName("Good").setColorHex("2E7D32") },
        BaseRecyclerAdapter::class.java to { SelectGoalParentsAdapter() },
    )

    @Test
    fun everyLayoutInflatesAndBindsItsVariables() {
        val layouts = File("src/main/res/layout").listFiles { f -> f.name.endsWith(".xml") }!!.sortedBy { it.name }
        for (theme in listOf(R.style.AppTheme, R.style.AppTheme_NoActionBar)) {
            val host = host(theme)
            for (file in layouts) check(host, theme, file, null)
        }
        RuntimeEnvironment.setQualifiers("+land")
        check(host(R.style.AppTheme_NoActionBar), R.style.AppTheme_NoActionBar, File("src/main/res/layout-land/common_recycler.xml"), "Land")
        println("Variables left null (no instance built): $leftNull")
        assertTrue(failures.joinToString("\n", "${failures.size} failures:\n"), failures.isEmpty())
    }

    private fun host(theme: Int): Activity {
        val controller = Robolectric.buildActivity(Host::class.java)
        controller.get().setTheme(theme)
        return controller.setup().get()
    }

    private fun check(host: Activity, theme: Int, file: File, implSuffix: String?) {
        val name = file.nameWithoutExtension
        val where = "${file.parentFile.name}/$name (${host.resources.getResourceEntryName(theme)})"
        val id = host.resources.getIdentifier(name, "layout", host.packageName)
        val parent = FrameLayout(host)
        try {
            val root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).documentElement
            val inflater = LayoutInflater.from(host)
            if (root.tagName != "layout") {
                inflater.inflate(id, parent, false)
                return
            }
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, id, parent, false)
            if (binding == null) {
                failures += "$where: DataBindingUtil.inflate gave no binding"
                return
            }
            if (implSuffix != null && !binding.javaClass.simpleName.endsWith("${implSuffix}Impl")) {
                failures += "$where: bound by ${binding.javaClass.simpleName}"
            }
            val variables = root.getElementsByTagName("variable")
            for (i in 0 until variables.length) {
                val variable = variables.item(i).attributes.getNamedItem("name").nodeValue
                val setter = binding.javaClass.methods.firstOrNull {
                    it.name == "set" + variable.replaceFirstChar(Char::uppercaseChar) && it.parameterTypes.size == 1
                }
                if (setter == null) {
                    failures += "$where: no setter for variable $variable"
                    continue
                }
                // Left null only where no instance can be built here; the bindings null-check their variables.
                val value = build(setter.parameterTypes[0], host, 0)
                if (value == null) leftNull += "$name.$variable (${buildErrors[setter.parameterTypes[0]]})"
                setter.invoke(binding, value)
            }
            // Set last, as the app's fragments do: a started owner runs the bindings at once.
            binding.lifecycleOwner = host as AppCompatActivity
            binding.executePendingBindings()
            shadowOf(Looper.getMainLooper()).idle()
        } catch (e: Throwable) {
            val cause = generateSequence(e) { it.cause }.last()
            val at = cause.stackTrace.take(3).joinToString(" <- ")
            failures += "$where: $cause at $at"
        }
    }

    /** A real instance of [type], built through its smallest public constructor that works. */
    private fun build(type: Class<*>, host: Activity, depth: Int): Any? = when {
        type == Boolean::class.javaPrimitiveType || type == java.lang.Boolean::class.java -> false
        asTheAppBuildsThem.containsKey(type) -> asTheAppBuildsThem.getValue(type)()
        type == Int::class.javaPrimitiveType || type == Integer::class.java -> 1
        type == Long::class.javaPrimitiveType || type == java.lang.Long::class.java -> 1L
        type == Float::class.javaPrimitiveType || type == java.lang.Float::class.java -> 0.5f
        type == Double::class.javaPrimitiveType || type == java.lang.Double::class.java -> 0.5
        type == String::class.java || type == CharSequence::class.java -> "1"
        type.isAssignableFrom(host.javaClass) -> host
        type.isAssignableFrom(host.application.javaClass) -> host.application
        type == Context::class.java -> host
        type.isEnum -> type.enumConstants.firstOrNull()
        type.isArray -> java.lang.reflect.Array.newInstance(type.componentType, 0)
        type.isAssignableFrom(ArrayList::class.java) -> ArrayList<Any>()
        type.isAssignableFrom(HashMap::class.java) -> HashMap<Any, Any>()
        type.isAssignableFrom(HashSet::class.java) -> HashSet<Any>()
        type == LiveData::class.java -> MutableLiveData<Any>()
        type == View::class.java -> View(host)
        type.isInterface -> Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> type.simpleName
                else -> defaultOf(method.returnType)
            }
        }
        depth > 4 || Modifier.isAbstract(type.modifiers) -> null
        else -> type.constructors.filter { !it.isSynthetic && it.parameterTypes.none { p -> p.name == "kotlin.jvm.internal.DefaultConstructorMarker" } }
            .sortedBy { it.parameterCount }
            .firstNotNullOfOrNull { constructor ->
                try {
                    constructor.newInstance(*constructor.parameterTypes.map { build(it, host, depth + 1) }.toTypedArray())
                } catch (e: Exception) {
                    buildErrors[type] = generateSequence<Throwable>(e) { it.cause }.last()
                    null
                }
            }
    }

    private fun defaultOf(type: Class<*>): Any? = when (type) {
        Boolean::class.javaPrimitiveType -> false
        Int::class.javaPrimitiveType -> 0
        Long::class.javaPrimitiveType -> 0L
        Float::class.javaPrimitiveType -> 0f
        Double::class.javaPrimitiveType -> 0.0
        else -> null
    }
}
