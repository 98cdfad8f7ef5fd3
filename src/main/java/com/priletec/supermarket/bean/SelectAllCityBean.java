package com.priletec.supermarket.bean;

import java.util.List;

/**
 * Reply listing all cities for the city picker.
 */
public class SelectAllCityBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The city list.
     */
    public static class DataBean {

        /**
         * Null until set; the getter returns this same list, not a copy.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One city entry; its district holds the name shown and indexed by pinyin.
         */
        public static class ListBean {

            /**
             * The name sits two levels down, under the list entry and then its district. Both
             * district and name can be null until set, so check each before display or indexing.
             */
            private DistrictBean district;

            public DistrictBean getDistrict() {
                return district;
            }

            public void setDistrict(DistrictBean district) {
                this.district = district;
            }

            /**
             * District record of the city.
             */
            public static class DistrictBean {

                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
