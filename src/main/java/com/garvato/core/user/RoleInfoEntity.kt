/*
 * Holds one role query result and maps its numeric role onto the Role enum; isUnion groups the
 * union and anchor-union roles.
 */
package com.garvato.core.user

data class RoleInfoEntity(
    @JvmField val result: Int,
    @JvmField val uid: Long,
    @JvmField val role: Int
) {

    /**
     * 结果
     */
    val resultCode: Int
        get() = result

    /**
     * 用户uid
     */
    val userId: Long
        get() = uid

    /**
     * 角色 1: 艺人， 2：公会，3：新用户，4:艺人公会
     */
    val roleCode: Int
        get() = role

    /**
     * role转换为枚举类型
     */
    val rrole: Role
        get() {
            // Roles 0 and 3 both become NEW_USER; any unlisted value, such as the -1 from
            // getDefaultUnknown, becomes UNKNOWN.
            return when (roleCode) {
                1 -> Role.ANCHOR
                2 -> Role.UNION
                3 -> Role.NEW_USER
                4 -> Role.ANCHOR_AND_UNION
                0 -> Role.NEW_USER
                else -> Role.UNKNOWN
            }
        }

    enum class Role {
        NEW_USER,
        ANCHOR,
        UNION,
        ANCHOR_AND_UNION,
        UNKNOWN
    }

    companion object {
        @JvmStatic
        fun getDefaultUnion(): RoleInfoEntity {
            // Role 2 maps to UNION, so isUnion is true for this default.
            return RoleInfoEntity(0, 0, 2)
        }

        @JvmStatic
        fun getDefaultUnknown(): RoleInfoEntity {
            return RoleInfoEntity(0, 0, -1)
        }
    }

    /**
     * True for role codes 2 and 4.
     */
    val isUnion: Boolean
        get() = rrole == Role.UNION || rrole == Role.ANCHOR_AND_UNION
}
