package com.garvato.core.role;

/**
 * A section header row in a member list: its title and the role type of the rows below it.
 */
public class RoleHeader {
    public String title;
    public int type;
}
