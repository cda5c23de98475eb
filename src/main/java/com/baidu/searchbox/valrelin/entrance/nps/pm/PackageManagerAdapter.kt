/*
 * Wraps an existing PackageManager so it can be handed out wherever a PackageManager is expected.
 * Each override calls the matching method on the wrapped originPm with the same arguments and
 * returns its result, and any exception propagates because nothing is caught. The wrapped
 * reference is a final field that Java code can read directly, so an adapter points at the same
 * PackageManager for its whole life. Because the class is open, a subclass can override only the
 * calls it wants to change and keep pass-through behaviour for the rest.
 */
package com.baidu.searchbox.valrelin.entrance.nps.pm

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ChangedPackages
import android.content.pm.FeatureInfo
import android.content.pm.InstrumentationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.content.pm.PermissionGroupInfo
import android.content.pm.PermissionInfo
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.content.pm.SharedLibraryInfo
import android.content.pm.VersionedPackage
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.UserHandle

/**
 * Forwards every call to the wrapped [PackageManager].
 */
open class PackageManagerAdapter(@JvmField val originPm: PackageManager) : PackageManager() {
    @Throws(NameNotFoundException::class)
    override fun getPackageInfo(packageName: String, flags: Int): PackageInfo = originPm.getPackageInfo(packageName, flags)

    /**
     * The nullable return lets a null from originPm reach the caller untouched, so callers keep
     * the null check they would use on a plain PackageManager.
     */
    override fun getNameForUid(uid: Int): String? = originPm.getNameForUid(uid)

    /**
     * Forwards to originPm's VersionedPackage overload, not through getPackageInfo(String, Int)
     * above. A subclass that overrides only the String overload therefore does not intercept
     * lookups made this way.
     */
    @Throws(NameNotFoundException::class)
    override fun getPackageInfo(versionedPackage: VersionedPackage, flags: Int): PackageInfo = originPm.getPackageInfo(versionedPackage, flags)

    /**
     * Kotlin property syntax here calls the no-argument isInstantApp() on originPm; the
     * per-package form is forwarded separately further down.
     */
    override fun isInstantApp(): Boolean = originPm.isInstantApp

    /**
     * The object returned is originPm's own PackageInstaller, so work done through it does not
     * pass through this adapter's overrides.
     */
    override fun getPackageInstaller(): PackageInstaller = originPm.packageInstaller

    /**
     * Two-argument form. The one-argument hasSystemFeature further down forwards on its own, so a
     * subclass must override both to change every feature query.
     */
    override fun hasSystemFeature(
        name: String,
        version: Int
    ): Boolean = originPm.hasSystemFeature(name, version)

    /**
     * Read through Kotlin property syntax, which calls getInstantAppCookieMaxBytes() on originPm.
     */
    override fun getInstantAppCookieMaxBytes(): Int = originPm.instantAppCookieMaxBytes

    /**
     * Clear, get and update of the instant app cookie all go to originPm. A subclass that changes
     * one of them without the others would let the cookie seen through the adapter disagree with
     * what was written.
     */
    override fun clearInstantAppCookie() {
        originPm.clearInstantAppCookie()
    }

    /**
     * The adapter adds no caching, so each call costs as much as a direct call on originPm and
     * returns whatever Resources object originPm builds.
     */
    @Throws(NameNotFoundException::class)
    override fun getResourcesForApplication(
        appPackageName: String
    ): Resources = originPm.getResourcesForApplication(appPackageName)

    /**
     * The returned list is the object originPm produced. The adapter neither copies nor wraps it.
     */
    @Throws(NameNotFoundException::class)
    override fun queryPermissionsByGroup(
        group: String,
        flags: Int
    ): MutableList<PermissionInfo> = originPm.queryPermissionsByGroup(group, flags)

    /**
     * Flag-taking overload. The single-argument overload below calls originPm's single-argument
     * form directly instead of passing a default flag value to this one.
     */
    @Throws(NameNotFoundException::class)
    override fun getPackageGids(
        packageName: String,
        flags: Int
    ): IntArray = originPm.getPackageGids(packageName, flags)

    /**
     * A null result, when no provider matches the name, passes straight through to the caller.
     */
    override fun resolveContentProvider(
        name: String,
        flags: Int
    ): ProviderInfo? = originPm.resolveContentProvider(name, flags)

    /**
     * Returns originPm's comparison code unchanged, so callers test it against the PackageManager
     * SIGNATURE_* constants as usual.
     */
    override fun checkSignatures(
        pkg1: String,
        pkg2: String
    ): Int = originPm.checkSignatures(pkg1, pkg2)

    /**
     * The uid overload forwards on its own and does not go through the package-name overload
     * above.
     */
    override fun checkSignatures(uid1: Int, uid2: Int): Int = originPm.checkSignatures(uid1, uid2)

    /**
     * No return value and no check: whatever originPm does with the package name is the whole
     * effect.
     */
    override fun addPackageToPreferred(packageName: String) {
        originPm.addPackageToPreferred(packageName)
    }

    override fun clearPackagePreferredActivities(packageName: String) {
        originPm.clearPackagePreferredActivities(packageName)
    }

    /**
     * NameNotFoundException for an unknown component comes from originPm, not from the adapter.
     */
    @Throws(NameNotFoundException::class)
    override fun getResourcesForActivity(
        activityName: ComponentName
    ): Resources = originPm.getResourcesForActivity(activityName)

    @Throws(NameNotFoundException::class)
    override fun getApplicationIcon(
        packageName: String
    ): Drawable = originPm.getApplicationIcon(packageName)

    /**
     * Per-package overload, independent of the no-argument isInstantApp above.
     */
    override fun isInstantApp(packageName: String): Boolean = originPm.isInstantApp(packageName)

    /**
     * Calls originPm's one-argument form, so the flag value used is the one originPm chooses, not
     * one supplied by this adapter.
     */
    @Throws(NameNotFoundException::class)
    override fun getPackageGids(packageName: String): IntArray = originPm.getPackageGids(packageName)

    /**
     * Null means originPm found no launch intent for the package, and the caller receives it as
     * null.
     */
    override fun getLaunchIntentForPackage(packageName: String): Intent? = originPm.getLaunchIntentForPackage(packageName)

    override fun verifyPendingInstall(id: Int, verificationCode: Int) {
        originPm.verifyPendingInstall(id, verificationCode)
    }

    override fun getInstallerPackageName(
        packageName: String
    ): String? = originPm.getInstallerPackageName(packageName)

    /**
     * The nullable cookie is handed to originPm as given, null included.
     */
    override fun updateInstantAppCookie(
        cookie: ByteArray?
    ) {
        originPm.updateInstantAppCookie(cookie)
    }

    /**
     * The expression body makes the return type Boolean, taken from originPm.addPermission, so the
     * caller gets originPm's answer instead of having it discarded.
     */
    override fun addPermission(info: PermissionInfo) = originPm.addPermission(info)

    /**
     * appInfo may be null and is passed on as null, leaving any lookup of the application to
     * originPm.
     */
    override fun getText(packageName: String, resid: Int, appInfo: ApplicationInfo?): CharSequence? = originPm.getText(packageName, resid, appInfo)

    @Throws(NameNotFoundException::class)
    override fun getActivityBanner(
        activityName: ComponentName
    ): Drawable? = originPm.getActivityBanner(activityName)

    override fun getAllPermissionGroups(
        flags: Int
    ): MutableList<PermissionGroupInfo> = originPm.getAllPermissionGroups(flags)

    /**
     * The set array may be null and is passed on by reference, so originPm reads the caller's
     * array rather than a copy made here.
     */
    override fun addPreferredActivity(
        filter: IntentFilter,
        match: Int,
        set: Array<out ComponentName>?,
        activity: ComponentName
    ) {
        originPm.addPreferredActivity(filter, match, set, activity)
    }

    /**
     * Property syntax calls getDefaultActivityIcon() on originPm.
     */
    override fun getDefaultActivityIcon(): Drawable = originPm.defaultActivityIcon

    override fun getApplicationBanner(info: ApplicationInfo): Drawable? = originPm.getApplicationBanner(info)

    override fun getDrawable(packageName: String, resid: Int, appInfo: ApplicationInfo?): Drawable? = originPm.getDrawable(packageName, resid, appInfo)

    /**
     * The adapter returns originPm's byte array without making a copy of its own.
     */
    override fun getInstantAppCookie(): ByteArray = originPm.instantAppCookie

    @Throws(NameNotFoundException::class)
    override fun getPackageUid(
        packageName: String,
        flags: Int
    ): Int = originPm.getPackageUid(packageName, flags)

    override fun isPermissionRevokedByPolicy(
        permName: String,
        pkgName: String
    ): Boolean = originPm.isPermissionRevokedByPolicy(permName, pkgName)

    /**
     * Nullable array result, passed through as given.
     */
    override fun getSystemSharedLibraryNames(): Array<String>? = originPm.systemSharedLibraryNames

    override fun getUserBadgedLabel(
        label: CharSequence,
        user: UserHandle
    ): CharSequence = originPm.getUserBadgedLabel(label, user)

    override fun canRequestPackageInstalls(): Boolean = originPm.canRequestPackageInstalls()

    @Throws(NameNotFoundException::class)
    override fun getApplicationInfo(packageName: String, flags: Int): ApplicationInfo = originPm.getApplicationInfo(packageName, flags)

    /**
     * caller and specifics may be null and reach originPm as null. The resulting list is returned
     * without being reordered or filtered here.
     */
    override fun queryIntentActivityOptions(
        caller: ComponentName?,
        specifics: Array<out Intent>?,
        intent: Intent,
        flags: Int
    ): MutableList<ResolveInfo> = originPm.queryIntentActivityOptions(caller, specifics, intent, flags)

    /**
     * The PERMISSION_GRANTED or PERMISSION_DENIED code comes straight from originPm.
     */
    override fun checkPermission(
        permName: String,
        pkgName: String
    ): Int = originPm.checkPermission(permName, pkgName)

    @Throws(NameNotFoundException::class)
    override fun getProviderInfo(component: ComponentName, flags: Int): ProviderInfo = originPm.getProviderInfo(component, flags)

    override fun addPermissionAsync(info: PermissionInfo): Boolean = originPm.addPermissionAsync(info)

    override fun getApplicationLabel(info: ApplicationInfo): CharSequence = originPm.getApplicationLabel(info)

    /**
     * A null ResolveInfo, when nothing matches the intent, passes through unchanged.
     */
    override fun resolveActivity(intent: Intent, flags: Int): ResolveInfo? = originPm.resolveActivity(intent, flags)

    override fun resolveService(intent: Intent, flags: Int): ResolveInfo? = originPm.resolveService(intent, flags)

    override fun getInstalledPackages(flags: Int): MutableList<PackageInfo> = originPm.getInstalledPackages(flags)

    @Throws(NameNotFoundException::class)
    override fun getServiceInfo(component: ComponentName, flags: Int): ServiceInfo = originPm.getServiceInfo(component, flags)

    /**
     * newState and flags reach originPm unvalidated, so an out-of-range state is rejected, if at
     * all, by originPm.
     */
    override fun setComponentEnabledSetting(
        componentName: ComponentName,
        newState: Int,
        flags: Int
    ) {
        originPm.setComponentEnabledSetting(componentName, newState, flags)
    }

    override fun queryIntentServices(
        intent: Intent,
        flags: Int
    ): MutableList<ResolveInfo> = originPm.queryIntentServices(intent, flags)

    override fun queryIntentContentProviders(
        intent: Intent,
        flags: Int
    ): MutableList<ResolveInfo> = originPm.queryIntentContentProviders(intent, flags)

    @Throws(NameNotFoundException::class)
    override fun getActivityInfo(component: ComponentName, flags: Int): ActivityInfo = originPm.getActivityInfo(component, flags)

    /**
     * processName may be null and is forwarded as null together with uid and flags.
     */
    override fun queryContentProviders(
        processName: String?,
        uid: Int,
        flags: Int
    ): MutableList<ProviderInfo> = originPm.queryContentProviders(processName, uid, flags)

    @Throws(NameNotFoundException::class)
    override fun getPermissionInfo(
        name: String,
        flags: Int
    ): PermissionInfo = originPm.getPermissionInfo(name, flags)

    override fun getSharedLibraries(flags: Int): MutableList<SharedLibraryInfo> = originPm.getSharedLibraries(flags)

    @Throws(NameNotFoundException::class)
    override fun getPermissionGroupInfo(
        name: String,
        flags: Int
    ): PermissionGroupInfo = originPm.getPermissionGroupInfo(name, flags)

    /**
     * The nullable result lets originPm's null reach the caller.
     */
    override fun getChangedPackages(sequenceNumber: Int): ChangedPackages? = originPm.getChangedPackages(sequenceNumber)

    override fun queryInstrumentation(
        targetPackage: String,
        flags: Int
    ): MutableList<InstrumentationInfo> = originPm.queryInstrumentation(targetPackage, flags)

    override fun setApplicationCategoryHint(packageName: String, categoryHint: Int) {
        originPm.setApplicationCategoryHint(packageName, categoryHint)
    }

    /**
     * All three arguments, including the delay in milliseconds, pass to originPm untouched; the
     * adapter applies no limit of its own.
     */
    override fun extendVerificationTimeout(
        id: Int,
        verificationCodeAtTimeout: Int,
        millisecondsToDelay: Long
    ) {
        originPm.extendVerificationTimeout(id, verificationCodeAtTimeout, millisecondsToDelay)
    }

    override fun getApplicationEnabledSetting(
        packageName: String
    ): Int = originPm.getApplicationEnabledSetting(packageName)

    /**
     * Property syntax calls isSafeMode() on originPm.
     */
    override fun isSafeMode(): Boolean = originPm.isSafeMode

    override fun getUserBadgedIcon(
        icon: Drawable,
        user: UserHandle
    ): Drawable = originPm.getUserBadgedIcon(icon, user)

    /**
     * The names array is handed over by reference, and the returned array is whatever originPm
     * built.
     */
    override fun currentToCanonicalPackageNames(
        names: Array<out String>
    ): Array<String> =
        originPm.currentToCanonicalPackageNames(names)

    @Throws(NameNotFoundException::class)
    override fun getReceiverInfo(component: ComponentName, flags: Int): ActivityInfo = originPm.getReceiverInfo(component, flags)

    override fun getPreferredPackages(
        flags: Int
    ): MutableList<PackageInfo> = originPm.getPreferredPackages(flags)

    /**
     * ComponentName overload. The Intent overload of getActivityLogo below forwards separately.
     */
    @Throws(NameNotFoundException::class)
    override fun getActivityLogo(
        activityName: ComponentName
    ): Drawable? = originPm.getActivityLogo(activityName)

    override fun removePackageFromPreferred(
        packageName: String
    ) {
        originPm.removePackageFromPreferred(packageName)
    }

    /**
     * Intent overload, independent of the ComponentName form, so a subclass must override both to
     * change every activity logo lookup.
     */
    @Throws(NameNotFoundException::class)
    override fun getActivityLogo(intent: Intent): Drawable? = originPm.getActivityLogo(intent)

    /**
     * As with the logo, the Intent and ComponentName banner overloads each go to their own
     * counterpart on originPm.
     */
    @Throws(NameNotFoundException::class)
    override fun getActivityBanner(intent: Intent): Drawable? = originPm.getActivityBanner(intent)

    override fun removePermission(name: String) {
        originPm.removePermission(name)
    }

    /**
     * Nullable parser result from originPm is returned as is. Closing it is left to the caller,
     * since the adapter does not keep it.
     */
    override fun getXml(
        packageName: String,
        resid: Int,
        appInfo: ApplicationInfo?
    ): XmlResourceParser? = originPm.getXml(packageName, resid, appInfo)

    override fun getApplicationLogo(info: ApplicationInfo): Drawable? = originPm.getApplicationLogo(info)

    /**
     * Package-name overload. The ApplicationInfo overload just above does not throw
     * NameNotFoundException because the caller already supplies the info.
     */
    @Throws(NameNotFoundException::class)
    override fun getApplicationLogo(packageName: String): Drawable? = originPm.getApplicationLogo(packageName)

    override fun queryBroadcastReceivers(
        intent: Intent,
        flags: Int
    ): MutableList<ResolveInfo> = originPm.queryBroadcastReceivers(intent, flags)

    override fun hasSystemFeature(
        name: String
    ): Boolean = originPm.hasSystemFeature(name)

    /**
     * badgeLocation may be null and is forwarded as null; badgeDensity reaches originPm as given.
     */
    override fun getUserBadgedDrawableForDensity(
        drawable: Drawable,
        user: UserHandle,
        badgeLocation: Rect?,
        badgeDensity: Int
    ): Drawable =
        originPm.getUserBadgedDrawableForDensity(drawable, user, badgeLocation, badgeDensity)

    override fun getInstalledApplications(flags: Int): MutableList<ApplicationInfo> = originPm.getInstalledApplications(flags)

    /**
     * Mirrors setComponentEnabledSetting for a whole package, with the same pass-through of
     * newState and flags.
     */
    override fun setApplicationEnabledSetting(
        packageName: String,
        newState: Int,
        flags: Int
    ) {
        originPm.setApplicationEnabledSetting(packageName, newState, flags)
    }

    /**
     * Inverse direction of currentToCanonicalPackageNames. The array goes to originPm by
     * reference, as it does there.
     */
    override fun canonicalToCurrentPackageNames(
        packageNames: Array<out String>
    ): Array<String> = originPm.canonicalToCurrentPackageNames(packageNames)

    /**
     * A null installerPackageName is forwarded as null.
     */
    override fun setInstallerPackageName(
        targetPackage: String,
        installerPackageName: String?
    ) {
        originPm.setInstallerPackageName(targetPackage, installerPackageName)
    }

    /**
     * Results are written into outFilters and outActivities, which are the caller's own lists. For
     * example, two empty lists passed in come back filled by originPm, and the Int returned is
     * originPm's count.
     */
    override fun getPreferredActivities(
        outFilters: MutableList<IntentFilter>,
        outActivities: MutableList<ComponentName>,
        packageName: String?
    ): Int = originPm.getPreferredActivities(outFilters, outActivities, packageName)

    override fun getSystemAvailableFeatures(): Array<FeatureInfo> = originPm.systemAvailableFeatures

    /**
     * ApplicationInfo overload. It forwards on its own instead of going through the package-name
     * form above.
     */
    @Throws(NameNotFoundException::class)
    override fun getResourcesForApplication(
        app: ApplicationInfo
    ): Resources = originPm.getResourcesForApplication(app)

    @Throws(NameNotFoundException::class)
    override fun getApplicationBanner(packageName: String): Drawable? = originPm.getApplicationBanner(packageName)

    @Throws(NameNotFoundException::class)
    override fun getActivityIcon(intent: Intent): Drawable = originPm.getActivityIcon(intent)

    /**
     * Takes ApplicationInfo and, unlike the package-name overload, declares no
     * NameNotFoundException.
     */
    override fun getApplicationIcon(info: ApplicationInfo): Drawable = originPm.getApplicationIcon(info)

    @Throws(NameNotFoundException::class)
    override fun getInstrumentationInfo(className: ComponentName, flags: Int): InstrumentationInfo = originPm.getInstrumentationInfo(className, flags)

    /**
     * Null from originPm, when no package has the uid, passes through.
     */
    override fun getPackagesForUid(uid: Int): Array<String>? = originPm.getPackagesForUid(uid)

    override fun queryIntentActivities(intent: Intent, flags: Int): MutableList<ResolveInfo> = originPm.queryIntentActivities(intent, flags)

    /**
     * The permissions array goes to originPm by reference.
     */
    override fun getPackagesHoldingPermissions(
        permissions: Array<String>,
        flags: Int
    ): MutableList<PackageInfo> = originPm.getPackagesHoldingPermissions(permissions, flags)

    override fun getLeanbackLaunchIntentForPackage(
        packageName: String
    ): Intent? = originPm.getLeanbackLaunchIntentForPackage(packageName)

    @Throws(NameNotFoundException::class)
    override fun getActivityIcon(activityName: ComponentName): Drawable = originPm.getActivityIcon(activityName)

    /**
     * Returns originPm's enabled-state code for the component with no translation.
     */
    override fun getComponentEnabledSetting(componentName: ComponentName): Int = originPm.getComponentEnabledSetting(componentName)

    // Members the platform jar (android-all) declares hidden: forwarded as well.
    override fun getPackageInfoAsUser(p0: String?, p1: Int, p2: Int): PackageInfo? = originPm.getPackageInfoAsUser(p0, p1, p2)
    /**
     * In this group, parameters and results are declared nullable, so a null from a Java caller is
     * not stopped by a Kotlin parameter check and goes straight to originPm.
     */
    override fun getCarLaunchIntentForPackage(p0: String?): Intent? = originPm.getCarLaunchIntentForPackage(p0)
    /**
     * Two- and three-argument forms each forward to their own counterpart.
     */
    override fun getPackageUidAsUser(p0: String?, p1: Int): Int = originPm.getPackageUidAsUser(p0, p1)
    override fun getPackageUidAsUser(p0: String?, p1: Int, p2: Int): Int = originPm.getPackageUidAsUser(p0, p1, p2)
    override fun arePermissionsIndividuallyControlled(): Boolean = originPm.arePermissionsIndividuallyControlled()
    override fun isWirelessConsentModeEnabled(): Boolean = originPm.isWirelessConsentModeEnabled()
    override fun getApplicationInfoAsUser(p0: String?, p1: Int, p2: Int): ApplicationInfo? = originPm.getApplicationInfoAsUser(p0, p1, p2)
    override fun getInstalledPackagesAsUser(p0: Int, p1: Int): MutableList<PackageInfo>? = originPm.getInstalledPackagesAsUser(p0, p1)
    /**
     * Grant and revoke both forward to originPm, so a permission granted through the adapter can
     * be revoked through it as well.
     */
    override fun grantRuntimePermission(p0: String?, p1: String?, p2: UserHandle?) { originPm.grantRuntimePermission(p0, p1, p2) }
    override fun revokeRuntimePermission(p0: String?, p1: String?, p2: UserHandle?) { originPm.revokeRuntimePermission(p0, p1, p2) }
    override fun getPermissionFlags(p0: String?, p1: String?, p2: UserHandle?): Int = originPm.getPermissionFlags(p0, p1, p2)
    /**
     * The five arguments reach originPm in the same order, with no masking of the flag values.
     */
    override fun updatePermissionFlags(p0: String?, p1: String?, p2: Int, p3: Int, p4: UserHandle?) { originPm.updatePermissionFlags(p0, p1, p2, p3, p4) }
    override fun shouldShowRequestPermissionRationale(p0: String?): Boolean = originPm.shouldShowRequestPermissionRationale(p0)
    override fun getNamesForUids(p0: IntArray?): Array<String>? = originPm.getNamesForUids(p0)
    override fun getUidForSharedUser(p0: String?): Int = originPm.getUidForSharedUser(p0)
    override fun getInstalledApplicationsAsUser(p0: Int, p1: Int): MutableList<ApplicationInfo>? = originPm.getInstalledApplicationsAsUser(p0, p1)
    override fun getInstantApps(): MutableList<android.content.pm.InstantAppInfo>? = originPm.getInstantApps()
    override fun getInstantAppIcon(p0: String?): Drawable? = originPm.getInstantAppIcon(p0)
    /**
     * Separate from getInstantAppCookieMaxBytes above, which reaches originPm through a different
     * method.
     */
    override fun getInstantAppCookieMaxSize(): Int = originPm.getInstantAppCookieMaxSize()
    /**
     * The Boolean returned is originPm's result for storing the cookie.
     */
    override fun setInstantAppCookie(p0: ByteArray?): Boolean = originPm.setInstantAppCookie(p0)
    override fun getSharedLibrariesAsUser(p0: Int, p1: Int): MutableList<SharedLibraryInfo>? = originPm.getSharedLibrariesAsUser(p0, p1)
    override fun getServicesSystemSharedLibraryPackageName(): String? = originPm.getServicesSystemSharedLibraryPackageName()
    override fun getSharedSystemSharedLibraryPackageName(): String? = originPm.getSharedSystemSharedLibraryPackageName()
    override fun resolveActivityAsUser(p0: Intent?, p1: Int, p2: Int): ResolveInfo? = originPm.resolveActivityAsUser(p0, p1, p2)
    override fun queryIntentActivitiesAsUser(p0: Intent?, p1: Int, p2: Int): MutableList<ResolveInfo>? = originPm.queryIntentActivitiesAsUser(p0, p1, p2)
    override fun queryBroadcastReceiversAsUser(p0: Intent?, p1: Int, p2: Int): MutableList<ResolveInfo>? = originPm.queryBroadcastReceiversAsUser(p0, p1, p2)
    override fun resolveServiceAsUser(p0: Intent?, p1: Int, p2: Int): ResolveInfo? = originPm.resolveServiceAsUser(p0, p1, p2)
    override fun queryIntentServicesAsUser(p0: Intent?, p1: Int, p2: Int): MutableList<ResolveInfo>? = originPm.queryIntentServicesAsUser(p0, p1, p2)
    override fun queryIntentContentProvidersAsUser(p0: Intent?, p1: Int, p2: Int): MutableList<ResolveInfo>? = originPm.queryIntentContentProvidersAsUser(p0, p1, p2)
    override fun resolveContentProviderAsUser(p0: String?, p1: Int, p2: Int): ProviderInfo? = originPm.resolveContentProviderAsUser(p0, p1, p2)
    override fun getUserBadgeForDensity(p0: UserHandle?, p1: Int): Drawable? = originPm.getUserBadgeForDensity(p0, p1)
    override fun getUserBadgeForDensityNoBackground(p0: UserHandle?, p1: Int): Drawable? = originPm.getUserBadgeForDensityNoBackground(p0, p1)
    override fun getResourcesForApplicationAsUser(p0: String?, p1: Int): Resources? = originPm.getResourcesForApplicationAsUser(p0, p1)
    /**
     * One-argument form. The two-argument and AsUser forms below each forward on their own.
     */
    override fun installExistingPackage(p0: String?): Int = originPm.installExistingPackage(p0)
    override fun installExistingPackage(p0: String?, p1: Int): Int = originPm.installExistingPackage(p0, p1)
    override fun installExistingPackageAsUser(p0: String?, p1: Int): Int = originPm.installExistingPackageAsUser(p0, p1)
    /**
     * The list of strings is passed by reference, as given.
     */
    override fun verifyIntentFilter(p0: Int, p1: Int, p2: MutableList<String>?) { originPm.verifyIntentFilter(p0, p1, p2) }
    override fun getIntentVerificationStatusAsUser(p0: String?, p1: Int): Int = originPm.getIntentVerificationStatusAsUser(p0, p1)
    override fun updateIntentVerificationStatusAsUser(p0: String?, p1: Int, p2: Int): Boolean = originPm.updateIntentVerificationStatusAsUser(p0, p1, p2)
    override fun getIntentFilterVerifications(p0: String?): MutableList<android.content.pm.IntentFilterVerificationInfo>? = originPm.getIntentFilterVerifications(p0)
    override fun getAllIntentFilters(p0: String?): MutableList<IntentFilter>? = originPm.getAllIntentFilters(p0)
    override fun getDefaultBrowserPackageNameAsUser(p0: Int): String? = originPm.getDefaultBrowserPackageNameAsUser(p0)
    override fun setDefaultBrowserPackageNameAsUser(p0: String?, p1: Int): Boolean = originPm.setDefaultBrowserPackageNameAsUser(p0, p1)
    override fun setUpdateAvailable(p0: String?, p1: Boolean) { originPm.setUpdateAvailable(p0, p1) }
    /**
     * The observer goes to originPm, so its callbacks come from originPm's work and not from this
     * adapter.
     */
    override fun deletePackage(p0: String?, p1: android.content.pm.IPackageDeleteObserver?, p2: Int) { originPm.deletePackage(p0, p1, p2) }
    override fun deletePackageAsUser(p0: String?, p1: android.content.pm.IPackageDeleteObserver?, p2: Int, p3: Int) { originPm.deletePackageAsUser(p0, p1, p2, p3) }
    /**
     * Observer handling matches deletePackage: the adapter only passes it on.
     */
    override fun clearApplicationUserData(p0: String?, p1: android.content.pm.IPackageDataObserver?) { originPm.clearApplicationUserData(p0, p1) }
    override fun deleteApplicationCacheFiles(p0: String?, p1: android.content.pm.IPackageDataObserver?) { originPm.deleteApplicationCacheFiles(p0, p1) }
    override fun deleteApplicationCacheFilesAsUser(p0: String?, p1: Int, p2: android.content.pm.IPackageDataObserver?) { originPm.deleteApplicationCacheFilesAsUser(p0, p1, p2) }
    /**
     * The byte count and observer pass through unchanged.
     */
    override fun freeStorageAndNotify(p0: String?, p1: Long, p2: android.content.pm.IPackageDataObserver?) { originPm.freeStorageAndNotify(p0, p1, p2) }
    /**
     * The IntentSender is handed to originPm, and any result is delivered through it, not through
     * this adapter.
     */
    override fun freeStorage(p0: String?, p1: Long, p2: android.content.IntentSender?) { originPm.freeStorage(p0, p1, p2) }
    override fun getPackageSizeInfoAsUser(p0: String?, p1: Int, p2: android.content.pm.IPackageStatsObserver?) { originPm.getPackageSizeInfoAsUser(p0, p1, p2) }
    /**
     * The array and component may be null and reach originPm as given.
     */
    override fun replacePreferredActivity(p0: IntentFilter?, p1: Int, p2: Array<ComponentName>?, p3: ComponentName?) { originPm.replacePreferredActivity(p0, p1, p2, p3) }
    /**
     * Any entries originPm adds go into the caller's list, and the returned ComponentName comes
     * from originPm.
     */
    override fun getHomeActivities(p0: MutableList<ResolveInfo>?): ComponentName? = originPm.getHomeActivities(p0)
    override fun flushPackageRestrictionsAsUser(p0: Int) { originPm.flushPackageRestrictionsAsUser(p0) }
    override fun setApplicationHiddenSettingAsUser(p0: String?, p1: Boolean, p2: UserHandle?): Boolean = originPm.setApplicationHiddenSettingAsUser(p0, p1, p2)
    override fun getApplicationHiddenSettingAsUser(p0: String?, p1: UserHandle?): Boolean = originPm.getApplicationHiddenSettingAsUser(p0, p1)
    /**
     * Listeners are registered on originPm. Because removeOnPermissionsChangeListener also
     * forwards there, the same listener can be removed through the adapter.
     */
    override fun addOnPermissionsChangeListener(p0: PackageManager.OnPermissionsChangedListener?) { originPm.addOnPermissionsChangeListener(p0) }
    override fun removeOnPermissionsChangeListener(p0: PackageManager.OnPermissionsChangedListener?) { originPm.removeOnPermissionsChangeListener(p0) }
    override fun getKeySetByAlias(p0: String?, p1: String?): android.content.pm.KeySet? = originPm.getKeySetByAlias(p0, p1)
    override fun getSigningKeySet(p0: String?): android.content.pm.KeySet? = originPm.getSigningKeySet(p0)
    override fun isSignedBy(p0: String?, p1: android.content.pm.KeySet?): Boolean = originPm.isSignedBy(p0, p1)
    override fun isSignedByExactly(p0: String?, p1: android.content.pm.KeySet?): Boolean = originPm.isSignedByExactly(p0, p1)
    override fun isPackageSuspendedForUser(p0: String?, p1: Int): Boolean = originPm.isPackageSuspendedForUser(p0, p1)
    override fun getMoveStatus(p0: Int): Int = originPm.getMoveStatus(p0)
    /**
     * The callback and Handler go to originPm together, so callbacks arrive on whichever Handler
     * the caller supplied.
     */
    override fun registerMoveCallback(p0: PackageManager.MoveCallback?, p1: android.os.Handler?) { originPm.registerMoveCallback(p0, p1) }
    /**
     * Pairs with registerMoveCallback: both reach originPm, so registration and removal act on the
     * same manager.
     */
    override fun unregisterMoveCallback(p0: PackageManager.MoveCallback?) { originPm.unregisterMoveCallback(p0) }
    /**
     * The Int move id from originPm is returned as is, for use with getMoveStatus above.
     */
    override fun movePackage(p0: String?, p1: android.os.storage.VolumeInfo?): Int = originPm.movePackage(p0, p1)
    override fun getPackageCurrentVolume(p0: ApplicationInfo?): android.os.storage.VolumeInfo? = originPm.getPackageCurrentVolume(p0)
    override fun getPackageCandidateVolumes(p0: ApplicationInfo?): MutableList<android.os.storage.VolumeInfo>? = originPm.getPackageCandidateVolumes(p0)
    override fun movePrimaryStorage(p0: android.os.storage.VolumeInfo?): Int = originPm.movePrimaryStorage(p0)
    override fun getPrimaryStorageCurrentVolume(): android.os.storage.VolumeInfo? = originPm.getPrimaryStorageCurrentVolume()
    override fun getPrimaryStorageCandidateVolumes(): MutableList<android.os.storage.VolumeInfo>? = originPm.getPrimaryStorageCandidateVolumes()
    override fun getVerifierDeviceIdentity(): android.content.pm.VerifierDeviceIdentity? = originPm.getVerifierDeviceIdentity()
    override fun isUpgrade(): Boolean = originPm.isUpgrade()
    /**
     * The four arguments pass to originPm unchanged. clearCrossProfileIntentFilters below forwards
     * to the same manager.
     */
    override fun addCrossProfileIntentFilter(p0: IntentFilter?, p1: Int, p2: Int, p3: Int) { originPm.addCrossProfileIntentFilter(p0, p1, p2, p3) }
    override fun clearCrossProfileIntentFilters(p0: Int) { originPm.clearCrossProfileIntentFilters(p0) }
    /**
     * Icon loading is left entirely to originPm, including any badge. The unbadged variant below
     * forwards separately.
     */
    override fun loadItemIcon(p0: android.content.pm.PackageItemInfo?, p1: ApplicationInfo?): Drawable? = originPm.loadItemIcon(p0, p1)
    override fun loadUnbadgedItemIcon(p0: android.content.pm.PackageItemInfo?, p1: ApplicationInfo?): Drawable? = originPm.loadUnbadgedItemIcon(p0, p1)
    override fun isPackageAvailable(p0: String?): Boolean = originPm.isPackageAvailable(p0)
    override fun getInstallReason(p0: String?, p1: UserHandle?): Int = originPm.getInstallReason(p0, p1)
    override fun getInstantAppResolverSettingsComponent(): ComponentName? = originPm.getInstantAppResolverSettingsComponent()
    override fun getInstantAppInstallerComponent(): ComponentName? = originPm.getInstantAppInstallerComponent()
    override fun getInstantAppAndroidId(p0: String?, p1: UserHandle?): String? = originPm.getInstantAppAndroidId(p0, p1)
    /**
     * The callback is passed to originPm, so any notification about the module comes from
     * originPm.
     */
    override fun registerDexModule(p0: String?, p1: PackageManager.DexModuleRegisterCallback?) { originPm.registerDexModule(p0, p1) }
}
