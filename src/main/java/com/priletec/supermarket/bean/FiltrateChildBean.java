package com.priletec.supermarket.bean;

/**
 * One selectable option of a filter group (FiltrateBean); nothing reads its members yet.
 */
public class FiltrateChildBean {
}
