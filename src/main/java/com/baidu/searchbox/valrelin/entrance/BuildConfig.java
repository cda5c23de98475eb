package com.baidu.searchbox.valrelin.entrance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean enableHook = false;
    public static final String APPLICATION_ID = "com.baidu.searchbox.valrelin.entrance";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 20818;
    public static final String VERSION_NAME = "8.4.9223005";

    public static final boolean IS_PRERELEASE = false;
    public static final String SDK_VERSION = "8.4.9223005";
    public static final String BUILD_REVISION = "20220810-20818-r774ee6c767e6f86c13ccdeb246854a8c0aed1832";
    public static final String CRASH_REPORT_VERSION = "3.0.15-lianyun-shared";
    public static final String GIT_COMMIT = "8c84bb5";
    public static final String STATS_VERSION = "3.5.54";
    public static final String APP_ID = "600500905";
    public static final boolean is_env_default_test = false;

    static {
        final ArrayList<String> packages = new ArrayList<String>();
        packages.add("com.baidu.live.media.business");
        packages.add("com.baidu.searchbox.livenps");
        PLUGIN_PACKAGES = packages;

        final Map<String, Integer> versions = new HashMap<String, Integer>();
        versions.put("com.baidu.live.media.business", 509000000);
        versions.put("com.baidu.searchbox.livenps", 509000000);
        PLUGIN_VERSIONS = versions;
    }

    public static final String FULL_VERSION = "8.4.9223005-20818";
    public static final String MODULE_NAME = "entrance";
    public static final boolean IS_FEATURE_ENABLED = false;

    public static final String SMALL_VERSION = "8.4.0";

    public static final String LIBRARY_VERSION = "2.230.5";

    public static final String[] EXCLUDED_DEPENDENCIES = new String[]{
    };

    public static final String[] CONFLICT_LIBS = new String[]{
    };

    public static final String[] DEPENDENCIES = new String[]{
        "tv.athena:livehost:1.0.3",
        "androidx.print:print:1.0.0",
        "androidx.lifecycle:lifecycle-livedata-core-ktx:2.2.0",
        "com.yy.mobile:union-basesdk:8.4.9223004",
    	"androidx.arch.core:core-common:2.1.0",
    	"tv.athena:paycore:4.3.25-bdpay",
    	"tv.athena:live-statistics-api:2.6.11-union",
    	"tv.athena:livehost-api:1.0.3",
    	"org.jetbrains.kotlin:kotlin-stdlib-jdk7:1.3.71",
    	"androidx.legacy:legacy-support-core-ui:1.0.0",
    	"tv.athena:core:2.1.44.12-lianyun-androidx-shared",
    	"androidx.lifecycle:lifecycle-reactivestreams-ktx:2.2.0",
    	"androidx.annotation:annotation:1.1.0",
    	"androidx.room:room-common:2.0.0",
    	"com.baidu.ffmpeg:libcyber-ffmpeg:1.0.5",
        "androidx.lifecycle:lifecycle-reactivestreams:2.2.0",
        "androidx.legacy:legacy-support-v4:1.0.0",
        "tv.athena:livehost-wrapper-api:2.7.12-union",
        "com.yy.sdk.crashreport:crashreport:3.0.15-lianyun-shared",
        "com.yy.mobile:minlibrary:8.4.9223004",
        "me.drakeet.multitype:multitype-kotlin:3.4.4",
        "tv.athena:lpfservice-android-api:1.7.3-union",
        "androidx.collection:collection:1.1.0",
        "tv.athena:lpfservice-android:1.7.3-union",
	    "androidx.documentfile:documentfile:1.0.0",
        "androidx.core:core:1.3.0",
        "tv.athena:live.annotation:1.0.3",
        "androidx.activity:activity:1.1.0",
        "org.jetbrains.kotlin:kotlin-stdlib-jdk8:1.3.70",
        "androidx.lifecycle:lifecycle-viewmodel:2.2.0",
        "tv.athena:live-player:2.6.11-union",
        "tv.athena:live-streamaudience:2.7.11-union",
        "androidx.swiperefreshlayout:swiperefreshlayout:1.0.0",
	    "androidx.interpolator:interpolator:1.0.0",
        "com.google.protobuf.nano:protobuf-javanano:3.1.0",
        "androidx.slidingpanelayout:slidingpanelayout:1.0.0",
        "tv.athena:paybaseapi:4.3.25-bdpay",
        "com.squareup.okhttp3:okhttp:3.12.12",
	    "com.google.code.gson:gson:2.8.2",
	    "tv.athena:utils-mini:2.1.44.12-lianyun-androidx-shared",
        "androidx.lifecycle:lifecycle-viewmodel-ktx:2.2.0",
        "androidx.savedstate:savedstate:1.0.0",
        "androidx.lifecycle:lifecycle-service:2.2.0",
        "tv.athena:live-player-api:2.6.11-union",
        "tv.athena:live-component-baseviewer:2.7.12-union",
        "tv.athena:live-streambase:2.7.11-union",
        "androidx.vectordrawable:vectordrawable:1.1.0",
        "org.jetbrains.kotlin:kotlin-android-extensions-runtime:1.3.72",
        "com.yy.android.small:pluginbase:8.4.2-garvato",
    	"org.jetbrains.kotlinx:kotlinx-coroutines-android:1.3.5",
        "tv.athena:live-room:1.0.3",
        "tv.athena:live-component-baseviewer-api:2.7.12-union",
        "com.baidu.live.basic:live_yy_impl:2.0.2-dev-3",
        "tv.athena:live-statistics:2.6.11-union",
    	"org.jetbrains.kotlin:kotlin-stdlib-common:1.3.72",
        "com.yy.trace:opentracing:1.0.0",
        "androidx.legacy:legacy-support-core-utils:1.0.0",
        "com.teldafen.alreadypublish:internalapi:2.22.3",
        "tv.athena:payui:4.3.25-bdpay",
        "com.yy.android.openssl:openssl-dynamic:1.1.1j126",
        "io.opentracing:opentracing-api:0.30.0",
        "androidx.lifecycle:lifecycle-livedata-ktx:2.2.0",
        "androidx.appcompat:appcompat:1.2.0",
        "androidx.appcompat:appcompat-resources:1.2.0",
        "androidx.media:media:1.0.0",
        "androidx.customview:customview:1.0.0",
        "tv.athena:payhttp:4.3.25-bdpay",
    	"org.jetbrains.kotlin:kotlin-stdlib:1.3.72",
    	"com.yy.mobile.plugin:unionminlibrary-info:8.4.9223004",
        "tv.athena:livekitchannel:2.7.12-union",
        "tv.athena:livehost-wrapper:2.7.12-union",
        "com.yy.sdk.crashreport:caton:3.0.15-lianyun-shared",
        "com.bd.middleware:live_publicchat:1.5.7",
        "tv.athena:live-arch:1.0.3",
    	"androidx.cardview:cardview:1.0.0",
        "androidx.lifecycle:lifecycle-livedata:2.2.0",
        "androidx.vectordrawable:vectordrawable-animated:1.1.0",
        "tv.athena:viewer-api:2.7.12-union",
    	"androidx.constraintlayout:constraintlayout:1.1.3",
    	"androidx.room:room-runtime:2.0.0",
        "io.opentracing:opentracing-util:0.30.0",
        "tv.athena:live-signal-api:1.7.3-union",
        "com.github.hansweidong:MtjWrapperLib:0.1.1",
	    "androidx.drawerlayout:drawerlayout:1.0.0",
        "tv.athena:live-base-api:1.0.3",
        "tv.athena:live-thunderapi-api:2.7.11-union",
        "com.yy.android.gslbsdk:gslb:2.2.26-lianyun",
        "tv.athena:live-streamaudience-api:2.7.11-union",
        "tv.athena:viewer:2.7.12-union",
    	"androidx.localbroadcastmanager:localbroadcastmanager:1.0.0",
        "com.mcxiaoke.packer-ng:common:2.0.1",
        "com.yy.android.medialibrary:yydec265:2.9.4",
	    "tv.athena:livekitchannel-api:2.7.12-union",
        "tv.athena:live-room-api:1.0.3",
    	"androidx.lifecycle:lifecycle-extensions:2.2.0",
        "tv.athena:live-base:1.0.3",
	    "org.reactivestreams:reactive-streams:1.0.2",
        "com.baidu.live.basic:yy_com_mgt:0.0.1-dev-7",
        "tv.athena:annotation:2.1.44.12-lianyun-androidx-shared",
        "androidx.asynclayoutinflater:asynclayoutinflater:1.0.0",
	    "androidx.fragment:fragment:1.2.4",
	    "org.jetbrains.kotlinx:kotlinx-coroutines-core:1.3.5",
        "androidx.sqlite:sqlite:2.0.0",
        "androidx.gridlayout:gridlayout:1.0.0",
    	"tv.athena:live-business-base:1.0.3",
    	"tv.athena:live-business-base-api:1.0.3",
    	"androidx.core:core-ktx:1.2.0",
	    "com.yy.android.hiidostatsdk:hiido_statis_lianyun:3.5.54",
    	"androidx.cursoradapter:cursoradapter:1.0.0",
	    "com.bd.middleware:live_publicchat-api:1.5.7",
	    "tv.athena:live-arch-api:1.0.3",
	    "com.yy.mobile.plugin:android-sniper-api:2.2.7.2-Monitor",
    	"androidx.arch.core:core-runtime:2.1.0",
    	"androidx.viewpager:viewpager:1.0.0",
    	"tv.athena:live-streambase-api:2.7.11-union",
    	"androidx.recyclerview:recyclerview:1.1.0",
    	"com.mcxiaoke.packer-ng:helper:2.0.1",
    	"io.opentracing:opentracing-noop:0.30.0",
    	"com.teldafen.alreadypublish:spdt-api:3.1.3",
    	"tv.athena:live-streambase-entity-api:2.7.11-union",
    	"androidx.viewpager2:viewpager2:1.0.0",
    	"androidx.sqlite:sqlite-framework:2.0.0",
    	"tv.athena:klog:2.1.44.12-lianyun-androidx-shared",
    	"androidx.lifecycle:lifecycle-process:2.2.0",
    	"com.squareup.okio:okio:1.15.0",
    	"androidx.lifecycle:lifecycle-common:2.2.0",
    	"tv.athena:klog-api:2.1.44.12-lianyun-androidx-shared",
    	"androidx.lifecycle:lifecycle-runtime-ktx:2.2.0",
    	"androidx.lifecycle:lifecycle-livedata-core:2.2.0",
    	"org.jetbrains:annotations:13.0",
    	"androidx.loader:loader:1.0.0",
    	"com.teldafen.alreadypublish:spdt-annotation:3.1.3",
    	"me.drakeet.multitype:multitype:3.4.4",
    	"tv.athena:live-thunderapi:2.7.11-union",
    	"org.jetbrains.kotlinx:kotlinx-coroutines-reactive:1.3.5",
    	"androidx.constraintlayout:constraintlayout-solver:1.1.3",
    	"androidx.coordinatorlayout:coordinatorlayout:1.0.0",
    	"com.yy.mobile.plugin:android-sniper-annotation:2.2.7.2-Monitor",
    	"tv.athena:live-streambase-entity:2.7.11-union",
    	"com.yy.android.transvod:transvod:11.12.17-shoubai",
    	"androidx.versionedparcelable:versionedparcelable:1.1.0",
    	"androidx.lifecycle:lifecycle-runtime:2.2.0",
    	"com.squareup.okhttp3:logging-interceptor:3.10.0",
    	"androidx.lifecycle:lifecycle-viewmodel-savedstate:2.2.0",
    	"com.yy.render:render:1.0.6-lianyun",
    	"com.yy.mobile:unionminlibrary:8.4.9223004",
	};
    public static final Boolean FALSE_FLAG = false;
    public static final Boolean FALSE_FLAG_COPY = FALSE_FLAG;
    public static final ArrayList<String> PLUGIN_PACKAGES;
    public static final Map<String, Integer> PLUGIN_VERSIONS;
}
