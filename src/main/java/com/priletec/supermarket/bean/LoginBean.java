/*
 * Holds the reply to a sign-in: one data object with the user's identity fields, a token string
 * and an avatar given two ways. The avatar comes both as a plain address string and as a nested
 * picture holder. Every field is text or a nested holder, set and read through plain accessors
 * with no validation, so any absent value reads back as null.
 */
package com.priletec.supermarket.bean;

/**
 * Reply to a login or token refresh: the signed-in user and the new token.
 */
public class LoginBean extends BaseBean {

    /**
     * Null until set; callers must check it before reading the token or any user field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The user and token.
     */
    public static class DataBean {

        /**
         * The user id is kept as text, so compare ids with equals rather than ==, which tests
         * object identity for strings.
         */
        private String id;
        /**
         * Kept as the exact string given; nothing in this class trims, checks or expires it.
         */
        private String token;
        private String username;
        private String nickname;
        private String phone;
        private String truename;
        private String idcard;
        /**
         * Independent of resource.urlFrameCapture: the two picture fields are set separately, and
         * one may be filled while the other is null.
         */
        private String avatar;
        private ResourceBean resource;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public ResourceBean getResource() {
            return resource;
        }

        public void setResource(ResourceBean resource) {
            this.resource = resource;
        }

        /**
         * Avatar picture of the user.
         */
        public static class ResourceBean {

            /**
             * Set only through its own setter; no value is copied into or out of the outer avatar
             * string.
             */
            private String urlFrameCapture;
            private String relationId;

            public String getUrlFrameCapture() {
                return urlFrameCapture;
            }

            public void setUrlFrameCapture(String urlFrameCapture) {
                this.urlFrameCapture = urlFrameCapture;
            }

            public String getRelationId() {
                return relationId;
            }

            public void setRelationId(String relationId) {
                this.relationId = relationId;
            }
        }
    }
}
