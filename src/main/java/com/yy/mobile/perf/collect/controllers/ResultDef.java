/*
 * String keys for the result maps reported by the cpu, thread, memory and flow collectors. Each
 * nested class holds the keys for one data type, and the overflow keys extend the memory keys.
 */
package com.yy.mobile.perf.collect.controllers;

/**
 * The memory and thread controllers write literal strings equal to these values ("num", "dnum",
 * "nnum", "otdi", "hprofpath", "allinfo") rather than using the constants. Changing a value here
 * therefore does not change their output. The thread and memory keys share "num", "dnum" and
 * "nnum", so a key's meaning depends on which controller sent the map.
 */
public class ResultDef {
    /**
     * cpu数据类型定义
     */
    public static class CpuInfoDef {
        /**
         * 总的使用量 (usp)
         */
        public static final String USP_KEY = "usp";
    }

    /**
     *thread数据类型定义
     */
    public static class ThreadInfoDef {
        /**
         * 线程个数
         */
        public static final String NUM_KEY = "num";

        /**
         * java线程个数
         */
        public static final String DNUM_KEY = "dnum";

        /**
         * native线程个数
         */
        public static final String NNUM_KEY = "nnum";

        /**
         * 总的线程个数差
         */
        public static final String NUMA_KEY = "numa";

        /**
         *java 线程个数差
         */
        public static final String DNUMA_KEY = "dnuma";

        /**
         * native 线程个数差
         */
        public static final String NNUMA_KEY = "nnuma";


        /**
         *各类线程个数
         */
        public static final String OTDI_KEY = "otdi";
    }

    /**
     *memory数据类型定义
     */
    public static class MemoryInfoDef {
        /**
         * 总使用量 (num)
         */
        public static final String NUM_KEY = "num";

        /**
         * Java使用量 (dnum)
         */
        public static final String DNUM_KEY = "dnum";

        /**
         * Native使用量 (nnum)
         */
        public static final String NNUM_KEY = "nnum";
    }

    /**
     * memory溢出数据定义（超过memory基础数据）
     */
    public static class MemoryOverFlowInfoDef extends MemoryInfoDef {
        /**
         * 详细信息路径的本地路径 (hprofpath)
         */
        public static final String HPROF_PATH_KEY = "hprofpath";

        /**
         * 具体的详细信息 (allinfo)
         */
        public static final String ALL_INFO_KEY = "allinfo";
    }

    /**
     * 流量统计的数据类型定义
     */
    public static class FlowInfoDef {
        /**
         * 网络流量总量(tlbytes)
         */
        public static final String TOTAL_BYTES_KEY = "tlbytes";

        /**
         * 发送的字节数(txbytes)
         */
        public static final String TX_BYTES_KEY = "txbytes";

        /**
         * 接收的字节数(rxbytes)
         */
        public static final String RX_BYTES_KEY = "rxbytes";

    }
}
