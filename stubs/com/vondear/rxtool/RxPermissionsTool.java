/*
 * Stand-in for the RxTool library, written for this app (only the members the app calls).
 */
package com.vondear.rxtool;

/** Runtime permissions under the full name; the same as the shortened {@link g}. */
public class RxPermissionsTool extends g {
}
