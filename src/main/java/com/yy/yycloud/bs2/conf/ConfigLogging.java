package com.yy.yycloud.bs2.conf;

/**
 * Global logging configuration.
 *
 */
public class ConfigLogging {

    /**
     * Enable logging.
     */
    public static boolean enabled = true;

    /**
     * SDK Logging level.
     */
    public static Level level = Level.INFO;

    /**
     * SDK Logging 打印级别
     */
    public static enum Level {
        /**
         * Ordered from most to least verbose; ordinal() follows this order.
         */
        TRACE, DEBUG, INFO, WARN, ERROR
    }

    /**
     * 设置日志级别
     *
     * @param level {@link Level}
     */
    public static void setLevel(Level level) {
        ConfigLogging.level = level;
    }

    /**
     * 是否设置日志打印
     *
     * @return 是/否
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 关闭日志打印
     */
    public static void disable() {
        // Leaves level unchanged, so enable() brings back the previous level.
        enabled = false;
    }

    /**
     * 启用日志打印
     */
    public static void enable() {
        enabled = true;
    }

    /**
     * 获取SDK Logging 级别
     *
     * @return {@link Level}
     */
    public static Level getLevel() {
        return level;
    }
}
