/*
 * City record for the address selector library. getCityName from CityInterface returns the same
 * Name field as getName, so setName changes what the selector shows. Grade and IsMunicipality are
 * kept as raw Strings.
 */
package com.priletec.supermarket.bean;

import com.yiguo.adressselectorlib.CityInterface;

public class CityBean implements CityInterface {

    private String Name;
    private String id;
    private String Grade;
    private String IsMunicipality;

    public String getIsMunicipality() {
        return IsMunicipality;
    }

    public void setIsMunicipality(String isMunicipality) {
        IsMunicipality = isMunicipality;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }

    /**
     * Returns Name as is, which is null until setName is called.
     */
    @Override
    public String getCityName() {
        return Name;
    }
}
