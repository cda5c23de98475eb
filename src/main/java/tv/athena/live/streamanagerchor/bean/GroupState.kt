/*
 * Declares three states; declaration order gives them ordinals zero through two.
 */
package tv.athena.live.streamanagerchor.bean

enum class GroupState {
    /**
     * 闲置状态
     */
    Idle,
    /**
     * 等待状态
     */
    Pending,
    /**
     * 正在推流状态
     */
    Publishing
}
