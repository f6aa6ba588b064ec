/*
 * Plain text codes naming the two list actions, add and delete.
 */
package io.zaldara.carrotquestchat.constants;

public class Actions {

    public static final String DELETE = "delete";
    public static final String ADD = "add";
}
