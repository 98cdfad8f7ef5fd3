/*
 * Stand-in for the SmartRefreshLayout library, written for this app (only the members the app
 * calls). This is the library's refresh-layout interface under its shortened name; the listeners
 * of package g receive it.
 */
package com.scwang.smartrefresh.layout.a;

/** The layout, as the refresh listeners receive it. */
public interface i {
}
