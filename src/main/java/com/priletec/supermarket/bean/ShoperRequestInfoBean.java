/*
 * Holds one store check-in application as a tree of plain beans: the top object carries a delivery
 * kind, delivery pricing rules, the store record, its location, its licence and legal-person
 * details, a bank-card part and six uploaded-picture references. Each setter stores what it gets
 * and each getter hands back that same value, with no check, conversion or copy anywhere. Fields
 * left unset keep Java defaults: null for objects and strings, 0 for deliveryBossType and 0.0 for
 * the coordinates. The six picture beans share one id field through LogoResourceInfoBean, so code
 * can read the id of any of them through that type.
 */
package com.priletec.supermarket.bean;

/**
 * Request body of the store check-in application, sent as JSON by Gson.
 */
public class ShoperRequestInfoBean {

    /**
     * A plain int, so an application that never sets it carries 0 rather than no value; nothing in
     * this class gives the numbers a meaning or limits their range.
     */
    private int deliveryBossType;
    /**
     * Null until setDeliveryConfig is called; the same holds for every object field below, so a
     * reader must check each part before going into it.
     */
    private DeliveryConfigBean deliveryConfig;
    private StoreBean store;
    private StoreLocationBean storeLocation;
    /**
     * Licence and legal-person data sit in their own bean, apart from the store record and its
     * location, so filling one part leaves the others null.
     */
    private StoreRegisterDetailsBean storeRegisterDetails;
    /**
     * Typed with the empty UserBankCardForApplyBean, so even when this field is set it carries no
     * card data from this class.
     */
    private UserBankCardForApplyBean userBankCardForApply;
    /**
     * Six picture references start here, each a subtype of LogoResourceInfoBean that adds no
     * field; the separate types keep each picture under its own key while the id is read the same
     * way for all.
     */
    private LogoResourceInfoBean logoResourceInfo;
    private FacadeResourceInfoBean facadeResourceInfo;
    private LicenseResourceInfoBean licenseResourceInfo;
    private IdCardBeforeResourceInfoBean idCardBeforeResourceInfo;
    private IdCardBackResourceInfoBean idCardBackResourceInfo;
    private AllowAccountResourceInfoBean allowAccountResourceInfo;

    public int getDeliveryBossType() {
        return deliveryBossType;
    }

    public void setDeliveryBossType(int deliveryBossType) {
        this.deliveryBossType = deliveryBossType;
    }

    public DeliveryConfigBean getDeliveryConfig() {
        return deliveryConfig;
    }

    public void setDeliveryConfig(DeliveryConfigBean deliveryConfig) {
        this.deliveryConfig = deliveryConfig;
    }

    public StoreBean getStore() {
        return store;
    }

    /**
     * Stores the reference itself, so later changes to the passed StoreBean also show up in this
     * request; every setter in this file behaves the same way.
     */
    public void setStore(StoreBean store) {
        this.store = store;
    }

    public StoreLocationBean getStoreLocation() {
        return storeLocation;
    }

    public void setStoreLocation(StoreLocationBean storeLocation) {
        this.storeLocation = storeLocation;
    }

    public StoreRegisterDetailsBean getStoreRegisterDetails() {
        return storeRegisterDetails;
    }

    public void setStoreRegisterDetails(StoreRegisterDetailsBean storeRegisterDetails) {
        this.storeRegisterDetails = storeRegisterDetails;
    }

    public UserBankCardForApplyBean getUserBankCardForApply() {
        return userBankCardForApply;
    }

    public void setUserBankCardForApply(UserBankCardForApplyBean userBankCardForApply) {
        this.userBankCardForApply = userBankCardForApply;
    }

    public LogoResourceInfoBean getLogoResourceInfo() {
        return logoResourceInfo;
    }

    public void setLogoResourceInfo(LogoResourceInfoBean logoResourceInfo) {
        this.logoResourceInfo = logoResourceInfo;
    }

    public FacadeResourceInfoBean getFacadeResourceInfo() {
        return facadeResourceInfo;
    }

    public void setFacadeResourceInfo(FacadeResourceInfoBean facadeResourceInfo) {
        this.facadeResourceInfo = facadeResourceInfo;
    }

    public LicenseResourceInfoBean getLicenseResourceInfo() {
        return licenseResourceInfo;
    }

    public void setLicenseResourceInfo(LicenseResourceInfoBean licenseResourceInfo) {
        this.licenseResourceInfo = licenseResourceInfo;
    }

    public IdCardBeforeResourceInfoBean getIdCardBeforeResourceInfo() {
        return idCardBeforeResourceInfo;
    }

    public void setIdCardBeforeResourceInfo(IdCardBeforeResourceInfoBean idCardBeforeResourceInfo) {
        this.idCardBeforeResourceInfo = idCardBeforeResourceInfo;
    }

    public IdCardBackResourceInfoBean getIdCardBackResourceInfo() {
        return idCardBackResourceInfo;
    }

    public void setIdCardBackResourceInfo(IdCardBackResourceInfoBean idCardBackResourceInfo) {
        this.idCardBackResourceInfo = idCardBackResourceInfo;
    }

    public AllowAccountResourceInfoBean getAllowAccountResourceInfo() {
        return allowAccountResourceInfo;
    }

    public void setAllowAccountResourceInfo(AllowAccountResourceInfoBean allowAccountResourceInfo) {
        this.allowAccountResourceInfo = allowAccountResourceInfo;
    }

    /**
     * Store delivery rules: standard distance, weight and fee, increments and limits.
     */
    public static class DeliveryConfigBean {

        /**
         * All nine rules are held as String, not numbers, so whoever fills them must give the text
         * form wanted, and any fee calculation must parse them first and deal with null or
         * non-numeric text.
         */
        private String normDist;
        private String normWeight;
        private String minDeliveryFee;
        /**
         * Nothing here checks the rules against each other, for example that maxDist is not below
         * normDist; such limits must be kept by whoever fills the bean.
         */
        private String increaseDist;
        private String increaseDistFee;
        private String increaseWeight;
        private String increaseWeightFee;
        private String maxDist;
        private String maxWeight;

        public String getNormDist() {
            return normDist;
        }

        public void setNormDist(String normDist) {
            this.normDist = normDist;
        }

        public String getNormWeight() {
            return normWeight;
        }

        public void setNormWeight(String normWeight) {
            this.normWeight = normWeight;
        }

        public String getMinDeliveryFee() {
            return minDeliveryFee;
        }

        public void setMinDeliveryFee(String minDeliveryFee) {
            this.minDeliveryFee = minDeliveryFee;
        }

        public String getIncreaseDist() {
            return increaseDist;
        }

        public void setIncreaseDist(String increaseDist) {
            this.increaseDist = increaseDist;
        }

        public String getIncreaseDistFee() {
            return increaseDistFee;
        }

        public void setIncreaseDistFee(String increaseDistFee) {
            this.increaseDistFee = increaseDistFee;
        }

        public String getIncreaseWeight() {
            return increaseWeight;
        }

        public void setIncreaseWeight(String increaseWeight) {
            this.increaseWeight = increaseWeight;
        }

        public String getIncreaseWeightFee() {
            return increaseWeightFee;
        }

        public void setIncreaseWeightFee(String increaseWeightFee) {
            this.increaseWeightFee = increaseWeightFee;
        }

        public String getMaxDist() {
            return maxDist;
        }

        public void setMaxDist(String maxDist) {
            this.maxDist = maxDist;
        }

        public String getMaxWeight() {
            return maxWeight;
        }

        public void setMaxWeight(String maxWeight) {
            this.maxWeight = maxWeight;
        }
    }

    /**
     * Store record: type ("22", "23", "24"), name and address.
     */
    public static class StoreBean {

        /**
         * Held as text, so a type must be compared with equals on the string, not as a number; any
         * string, even one outside the listed types, is accepted.
         */
        private String storeType;
        private String name;
        /**
         * A separate field from StoreLocationBean.address; nothing here keeps the two in step, so
         * each must be set on its own.
         */
        private String addressInfo;

        public String getStoreType() {
            return storeType;
        }

        public void setStoreType(String storeType) {
            this.storeType = storeType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddressInfo() {
            return addressInfo;
        }

        public void setAddressInfo(String addressInfo) {
            this.addressInfo = addressInfo;
        }
    }

    /**
     * Where the store is.
     */
    public static class StoreLocationBean {

        private String address;
        /**
         * Coordinates are double, unlike the text coordinates of
         * SubRequestBean.ReceiverLocationBean, and stay 0.0 when never set, so an unset pair
         * cannot be told apart from a real point at 0, 0.
         */
        private double latitude;
        private double longitude;
        private String province;
        private String city;
        private String district;
        /**
         * province, city, district and business are free text beside the coordinates; nothing
         * derives them from latitude and longitude.
         */
        private String business;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getBusiness() {
            return business;
        }

        public void setBusiness(String business) {
            this.business = business;
        }
    }

    /**
     * Licence and legal person of the store.
     */
    public static class StoreRegisterDetailsBean {

        private String businessLicense;
        private String companyName;
        private String legalName;
        /**
         * All six licence details are plain text with no format check; an empty or null value
         * passes through unchanged.
         */
        private String legalIds;
        private String organizationCode;
        private String telephone;

        public String getBusinessLicense() {
            return businessLicense;
        }

        public void setBusinessLicense(String businessLicense) {
            this.businessLicense = businessLicense;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getLegalName() {
            return legalName;
        }

        public void setLegalName(String legalName) {
            this.legalName = legalName;
        }

        public String getLegalIds() {
            return legalIds;
        }

        public void setLegalIds(String legalIds) {
            this.legalIds = legalIds;
        }

        public String getOrganizationCode() {
            return organizationCode;
        }

        public void setOrganizationCode(String organizationCode) {
            this.organizationCode = organizationCode;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }

    /**
     * Bank card of the application; not sent at this step.
     */
    public static class UserBankCardForApplyBean {
    }

    /**
     * Uploaded store logo, by id.
     */
    public static class LogoResourceInfoBean {

        /**
         * The one field all six picture types share, since each subclass below adds none; setting
         * it on one picture object leaves the others as they were.
         */
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Uploaded shop front picture, by id.
     */
    public static class FacadeResourceInfoBean extends LogoResourceInfoBean {
    }

    /**
     * Uploaded business licence picture, by id.
     */
    public static class LicenseResourceInfoBean extends LogoResourceInfoBean {
    }

    /**
     * Uploaded front of the identity card, by id.
     */
    public static class IdCardBeforeResourceInfoBean extends LogoResourceInfoBean {
    }

    /**
     * Uploaded back of the identity card, by id.
     */
    public static class IdCardBackResourceInfoBean extends LogoResourceInfoBean {
    }

    /**
     * Uploaded account opening permit, by id.
     */
    public static class AllowAccountResourceInfoBean extends LogoResourceInfoBean {
    }
}
