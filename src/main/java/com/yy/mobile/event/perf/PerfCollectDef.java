/*
 * Constant names and codes for performance collection. It holds business names for app launch, the
 * four channel quality levels, live and tiny-video watch, record and upload. It also holds numeric
 * codes for launch, watch, record and upload, channel definition labels, and an extras key for the
 * channel definition.
 */
package com.yy.mobile.event.perf;

public class PerfCollectDef {

    /**
     * These inner classes are not static, but their members are compile-time constants, so code
     * reads them as PerfCollectDef.BussinessNameDef.liveName without any instance.
     */
    public class BussinessNameDef {
        public static final String appLaunchName = "app_launch";
        public static final String channelName = "channel";

        public static final String standardDefinitionChannel = "standard_definition_channel";
        public static final String highDefinitionChannel = "high_definition_channel";
        public static final String superDefinitionChannel = "super_definition_channel";
        public static final String blueDefinitionChannel = "blue_definition_channel";

        public static final String liveName = "live";

        public static final String watchTinyVideo = "watch_tiny_video";
        public static final String recordTinyVideo = "record_tiny_video";
        public static final String uploadTinyVideo = "upload_tiny_video";
    }

    public class BussinessScodeDef {
        public static final int codeLaunch = 50035;
        public static final int codeWatch = 50036;
        public static final int codeRecord = 50037;
        public static final int codeUpload = 50038;
    }


    public class ChannelDefinitionDef {
        public static final String standardDefinition = "standard";
        public static final String highDefinition = "high";
        public static final String superHighDefinition = "super_high";
        public static final String blueDefinition = "blue";
    }


    public class IdentityDef {
        public static final String channelDefKey = "channelDef";
    }

}
