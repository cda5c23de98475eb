/*
 * Appends device load to a wrapped basic-data layer. buildContent takes the wrapped layer's pairs
 * and adds six figures: CPU cores, system CPU, app CPU, memory, heap and total memory. They go
 * under short keys such as syscpu and heapusage. Every figure starts at -1 and stays so unless its
 * builder method runs.
 */
package tv.athena.live.player.statistics.hiido.regularly

import tv.athena.live.player.statistics.hiido.AbstractHiidoContent

/**
 * System load sent with each periodic report: CPU cores and usage, memory and heap usage.
 */
class RegularlySystemContent : AbstractHiidoContent() {
    /**
     * Set by withBasicData before buildContent; the lateinit read throws until then.
     */
    lateinit var mBasicData: AbstractHiidoContent
    var cpuCores = -1
    var systemCpu = -1
    var appCpu = -1
    var memoryUsage = -1
    var heapUsage = -1
    var totalMemory = -1

    /**
     * Example: inner pairs P with 8 cores, system CPU -1, app CPU 12, memory 63, heap 40 and total
     * 256 give P&cpucores=8&syscpu=-1&appcpu=12&memusage=63&heapusage=40&totalmem=256.
     */
    override fun buildContent(): String = "${mBasicData.buildContent()}&$KEY_CPU_CORES=$cpuCores" +
        "&$KEY_SYSTEM_CPU=$systemCpu&$KEY_APP_CPU=$appCpu&$KEY_MEMORY_USAGE=$memoryUsage" +
        "&$KEY_HEAP_USAGE=$heapUsage&$KEY_TOTAL_MEMORY=$totalMemory"

    /**
     * Each with call writes into the same instance and returns the builder, so calls chain in any
     * order and build hands back that instance rather than a copy.
     */
    class RegularlySystemContentBuilder {
        val content = RegularlySystemContent()

        fun withBasicData(basicData: AbstractHiidoContent): RegularlySystemContentBuilder {
            content.mBasicData = basicData
            return this
        }

        fun withCpuCores(cpuCores: Int): RegularlySystemContentBuilder {
            content.cpuCores = cpuCores
            return this
        }

        fun withSystemCpu(systemCpu: Int): RegularlySystemContentBuilder {
            content.systemCpu = systemCpu
            return this
        }

        fun withAppCpu(appCpu: Int): RegularlySystemContentBuilder {
            content.appCpu = appCpu
            return this
        }

        fun withMemoryUsage(memoryUsage: Int): RegularlySystemContentBuilder {
            content.memoryUsage = memoryUsage
            return this
        }

        fun withHeapUsage(heapUsage: Int): RegularlySystemContentBuilder {
            content.heapUsage = heapUsage
            return this
        }

        fun withTotalMemory(totalMemory: Int): RegularlySystemContentBuilder {
            content.totalMemory = totalMemory
            return this
        }

        fun build(): RegularlySystemContent = content
    }

    companion object {
        const val KEY_CPU_CORES = "cpucores"
        const val KEY_SYSTEM_CPU = "syscpu"
        const val KEY_APP_CPU = "appcpu"
        const val KEY_MEMORY_USAGE = "memusage"
        const val KEY_HEAP_USAGE = "heapusage"
        const val KEY_TOTAL_MEMORY = "totalmem"
    }
}
