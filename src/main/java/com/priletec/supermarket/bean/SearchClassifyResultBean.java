package com.priletec.supermarket.bean;

/**
 * Reply of the store and goods search by goods class: the same page of stores, each with some
 * goods, as the search by word.
 */
public class SearchClassifyResultBean extends SearchResultBean {
}
