// View-side helpers: shadow-tree nodes that resolve their views, root window insets, image URI
// resolution, broadcast failure and the renderer pair createRenderer builds.
package unnamed

import android.content.Context
import android.graphics.Insets
import android.net.Uri
import android.view.View
import android.view.WindowInsets

open class Node(@JvmField val children: List<Node>?)

fun interface ViewResolver {
    fun resolveView(tag: Int): View?
}

/** A node backed by a native view with this tag. */
class ViewNode(@JvmField val tag: Int, @JvmField val uiManager: ViewResolver?, children: List<Node>? = null) :
    Node(children)

/** A caught failure kept in place of a value. */
class ResultFailure(@JvmField val exception: Throwable)

/** The root window insets of a view. */
class InsetsAccess(private val insets: WindowInsets) {
    val impl: InsetsAccess
        get() = this

    fun insetsOf(typeMask: Int): Insets = insets.getInsets(typeMask)

    companion object {
        @JvmStatic
        fun rootInsetsOf(view: View): InsetsAccess? = view.rootWindowInsets?.let { InsetsAccess(it) }
    }
}

/** Resolves a scheme-less image name to the app's drawable resource of that name. */
class UriResolver {
    fun resolve(context: Context, name: String?): Uri? {
        if (name.isNullOrEmpty()) return null
        val id = context.resources.getIdentifier(name, "drawable", context.packageName)
        if (id == 0) return null
        return Uri.Builder().scheme("android.resource").authority(context.packageName).appendPath(id.toString()).build()
    }

    companion object {
        @JvmField
        val shared = UriResolver()
    }
}

class UnresolvedIntentException(message: String) : Exception(message)

class DefaultRenderer

class Renderer(@JvmField val base: DefaultRenderer, @JvmField val callback: Function1<*, *>)
