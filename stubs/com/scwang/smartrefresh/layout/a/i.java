/*
 * Stand-in for the SmartRefreshLayout library, written for this app (only the members the app
 * calls). This is the library's refresh-layout interface under its shortened name; the listeners
 * of package g receive it.
 */
package com.scwang.smartrefresh.layout.a;

/**
 * What a refresh listener can do with the layout that called it.
 */
public interface i {

    /** Ends the running refresh (finishRefresh). */
    i g();

    /** Ends the running load-more (finishLoadmore). */
    i h();
}
