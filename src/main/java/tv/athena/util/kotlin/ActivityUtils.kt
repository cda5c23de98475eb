/*
 * Extension helpers for Context, FragmentManager, Activity and any object: they read the installed
 * package's version, run fragment transactions that commit right after a configuration block,
 * relaunch the current activity or the whole app, and derive a log tag from a class name. Both
 * fragment helpers go through performTransaction, so each add or replace is committed in the same
 * call. Both restart helpers finish the current activity after starting or scheduling its
 * replacement.
 */
package tv.athena.util.kotlin

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * get app version name
 */
public fun Context.getAppVersion(): String {
    // Looks up this app's own package through the application context; if the package is not
    // found, the exception is printed and an empty string is returned, as it also is when
    // getPackageInfo yields null.
    try {
        val packageInfo = applicationContext.packageManager
                .getPackageInfo(applicationContext.packageName, 0)
        if (packageInfo != null) {
            return packageInfo.versionName
        }
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return ""
}

/**
 * get app version code
 */
public fun Context.getAppVersionCode(): Int {
    // Same lookup as getAppVersion, with 0 as the fallback result.
    try {
        val packageInfo = applicationContext.packageManager
                .getPackageInfo(applicationContext.packageName, 0)
        if (packageInfo != null) {
            return packageInfo.versionCode
        }
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return 0
}

/**
 * Runs a FragmentTransaction, then calls commit().
 */
public inline fun FragmentManager.performTransaction(
        function: FragmentTransaction.() -> Unit
) {
    // The block runs on the new transaction through apply, so its calls configure that transaction
    // before commit() schedules it.
    beginTransaction().apply { function() }.commit()
}

/**
 * Adds the fragment with only a tag and no container id, so it is not attached to any view.
 */
public fun FragmentActivity.addFragmentToActivity(fragment: Fragment, tag: String) {
    supportFragmentManager.performTransaction {
        add(fragment, tag)
    }
}

/**
 * Replace removes the fragments already in containerId before adding this one.
 */
public fun FragmentActivity.replaceFragmentInActivity(
        fragment: Fragment,
        containerId: Int
) {
    supportFragmentManager.performTransaction {
        replace(containerId, fragment)
    }
}

public inline fun Activity.restart(intentBuilder: Intent.() -> Unit = {}) {
    // Uses the receiver's runtime class, so a subclass restarts as itself.
    val intent = Intent(this, this::class.java)
    // The old extras are copied first, so intentBuilder can add to them or override them.
    this.intent.extras?.let { intent.putExtras(it) }
    intentBuilder.invoke(intent)
    startActivity(intent)
    finish()
}

public fun Activity.restartApplication() {
    // The launch intent may be null; the null-safe calls pass it on unchanged.
    val intent = packageManager?.getLaunchIntentForPackage(packageName)
    intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
    val restartIntent =
            PendingIntent.getActivity(
                    this,
                    666,
                    intent,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
    val manager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
    // The alarm fires about 100 ms from now, and System.exit then ends the process so the pending
    // launch starts a new one.
    manager.setExact(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent)
    finish()
    System.exit(0)
}

/**
 * Simple class name of the receiver, or "TAG" when it has none.
 */
public val <T : Any> T.TAG: String
    get() = this::class.simpleName ?: "TAG"
