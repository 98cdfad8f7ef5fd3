/*
 * The outer class declares no members and only groups CartlistBean, a flat row that repeats the
 * store id and name on every cart line, alongside the goods, price, count and selection flags.
 * Because store data is repeated on every row, isFirst is what marks where one store's rows begin,
 * so row order matters.
 */
package com.priletec.supermarket.bean;

/**
 * Holder of the cart lines shown on the cart tab.
 */
public class ShopCartBean {

    /**
     * One cart line of the cart tab; isFirst is 1 on the first line of a store, else 2.
     */
    public static class CartlistBean {

        /**
         * id and shopCartId are separate fields, and nothing here keeps them in step, so each must
         * be set where it is needed.
         */
        private String id;
        private String shopId;
        private String shopName;
        private String shopCartId;
        private String goodsId;
        private String productName;
        private String price;
        private String oldprice;
        private String defaultPic;
        /**
         * A primitive int starting at 0; setCount enforces no lower or upper bound.
         */
        private int count;
        /**
         * Each row has two flags: isSelect for the line and isShopSelect for its store. Nothing
         * here keeps isShopSelect equal across rows with the same shopId, so the code that toggles
         * selection must update each row itself.
         */
        private boolean isSelect;
        private boolean isShopSelect;
        /**
         * Starts at 0, which is neither 1 nor 2, so a row built without setIsFirst counts as
         * neither first nor following. For rows of stores A, A, B, the values are 1, 2, 1.
         */
        private int isFirst;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopCartId() {
            return shopCartId;
        }

        public void setShopCartId(String shopCartId) {
            this.shopCartId = shopCartId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOldprice() {
            return oldprice;
        }

        public void setOldprice(String oldprice) {
            this.oldprice = oldprice;
        }

        public String getDefaultPic() {
            return defaultPic;
        }

        public void setDefaultPic(String defaultPic) {
            this.defaultPic = defaultPic;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Read with getIsSelect and written with setSelect; both touch the same isSelect field.
         */
        public boolean getIsSelect() {
            return isSelect;
        }

        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        public boolean getIsShopSelect() {
            return isShopSelect;
        }

        public void setShopSelect(boolean isShopSelect) {
            this.isShopSelect = isShopSelect;
        }

        public int getIsFirst() {
            return isFirst;
        }

        public void setIsFirst(int isFirst) {
            this.isFirst = isFirst;
        }
    }
}
