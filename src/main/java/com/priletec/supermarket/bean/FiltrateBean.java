/*
 * Filter group made of a name and a list of FiltrateChildBean entries. The list is stored and
 * returned by reference, so changes made through either side are shared.
 */
package com.priletec.supermarket.bean;

import java.util.List;

public class FiltrateBean extends BaseBean {

    private String name;

    private List<FiltrateChildBean> filtrateChildBeans;

    /**
     * Leaves name and the child list null.
     */
    public FiltrateBean() {
    }

    public FiltrateBean(String name, List<FiltrateChildBean> filtrateChildBeans) {
        this.name = name;
        this.filtrateChildBeans = filtrateChildBeans;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FiltrateChildBean> getFiltrateChildBeans() {
        return filtrateChildBeans;
    }

    public void setFiltrateChildBeans(List<FiltrateChildBean> filtrateChildBeans) {
        this.filtrateChildBeans = filtrateChildBeans;
    }
}
