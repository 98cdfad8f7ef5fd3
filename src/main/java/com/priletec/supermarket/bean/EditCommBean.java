/*
 * Mutable holder of an int editcomm_icon_iv, a String editcomm_name_tv and an int editcomm_num_rb,
 * built either all at once or empty and filled later through the setters.
 */
package com.priletec.supermarket.bean;

public class EditCommBean extends BaseBean {

    private int editcomm_icon_iv;
    private String editcomm_name_tv;
    private int editcomm_num_rb;

    public EditCommBean(int editcomm_icon_iv, String editcomm_name_tv, int editcomm_num_rb) {
        this.editcomm_icon_iv = editcomm_icon_iv;
        this.editcomm_name_tv = editcomm_name_tv;
        this.editcomm_num_rb = editcomm_num_rb;
    }

    /**
     * Leaves both ints at 0 and the name null until the setters run.
     */
    public EditCommBean() {
    }

    public int getEditcomm_icon_iv() {
        return editcomm_icon_iv;
    }

    public void setEditcomm_icon_iv(int editcomm_icon_iv) {
        this.editcomm_icon_iv = editcomm_icon_iv;
    }

    public String getEditcomm_name_tv() {
        return editcomm_name_tv;
    }

    public void setEditcomm_name_tv(String editcomm_name_tv) {
        this.editcomm_name_tv = editcomm_name_tv;
    }

    public int getEditcomm_num_rb() {
        return editcomm_num_rb;
    }

    public void setEditcomm_num_rb(int editcomm_num_rb) {
        this.editcomm_num_rb = editcomm_num_rb;
    }
}
