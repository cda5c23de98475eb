/*
 * Creates views for layout tags whose class names start with a listed prefix, loading the class
 * from the given class loader instead of leaving LayoutInflater to resolve it. Constructors found
 * this way are cached by tag name. Unlisted names, or classes that fail to load, yield null, so
 * the inflater carries on with its own handling.
 */
package com.baidu.searchbox.valrelin.entrance.nps.resource

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.baidu.searchbox.valrelin.entrance.BuildConfig

import java.lang.reflect.Constructor

class YYNpsLayoutInflaterFactory(val classLoader: ClassLoader) : LayoutInflater.Factory2 {

    private val constructorSignature: Array<Class<*>> = arrayOf(Context::class.java, AttributeSet::class.java)
    private val constructorMap = HashMap<String, Constructor<out View?>?>()
    private val conflictLibs = mutableListOf<String>()

    init {
        // The prefix list is the build-time set plus the ConstraintLayout package.
        conflictLibs.addAll(BuildConfig.CONFLICT_LIBS)
        conflictLibs.add("androidx.constraintlayout")
    }

    private fun isConflictingLib(name: String?): Boolean {
        conflictLibs.forEach {
            if (name?.startsWith(it) == true) {
                return true
            }
        }

        return false
    }

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        return onCreateView(name, context, attrs)
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        var constructor = constructorMap[name]
        // Failed lookups are not cached, so an unloadable class is tried again on every inflation
        // of that tag.
        if (constructor == null && isConflictingLib(name)) {
            try {
                constructor = classLoader.loadClass(name).asSubclass(View::class.java)
                    .getConstructor(*constructorSignature)
                constructor.isAccessible = true
                constructorMap[name] = constructor
            } catch (e: Exception) {
                // ignore
            }
        }
        return constructor?.newInstance(context, attrs)
    }

}
