/*
 * Holds a reply listing the users the current user invited. The top-level data carries a total
 * count as text plus a list. Each list entry pairs an invitee's user details with an avatar
 * picture and their own invite count. All classes are plain holders whose accessors store and
 * return values with no checking or conversion. The nested types are static, so each can be built
 * and filled without an instance of its enclosing class.
 */
package com.priletec.supermarket.bean;

import java.util.List;

/**
 * Users the current user has invited, with their count.
 */
public class InviteesListBean extends BaseBean {

    /**
     * Null until setData is called, so a reply without data gives callers null from getData; check
     * it before reading the count or list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Number of invitees (as text) and the invitees.
     */
    public static class DataBean {

        /**
         * Kept as text, not a number, so callers that compare or add counts must parse it
         * themselves. It is stored as given and never checked against the size of list.
         */
        private String inviteesNumber;
        private List<ListBean> list;

        public String getInviteesNumber() {
            return inviteesNumber;
        }

        public void setInviteesNumber(String inviteesNumber) {
            this.inviteesNumber = inviteesNumber;
        }

        /**
         * Returns the stored list itself, so changes one caller makes to it are seen by every
         * later caller of getList.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One invitee: avatar, user and the number of users they invited in turn.
         */
        public static class ListBean {

            /**
             * Typed as a subclass of the order goods picture holder, so it carries both urlToken
             * and urlFrameCapture and is Serializable, though it declares no members of its own.
             */
            private ResourceInfoBean resourceInfo;
            private UserBean user;
            /**
             * A separate text field from DataBean.inviteesNumber; neither value is derived from
             * the other.
             */
            private String inviteesNumber;

            public ResourceInfoBean getResourceInfo() {
                return resourceInfo;
            }

            public void setResourceInfo(ResourceInfoBean resourceInfo) {
                this.resourceInfo = resourceInfo;
            }

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public String getInviteesNumber() {
                return inviteesNumber;
            }

            public void setInviteesNumber(String inviteesNumber) {
                this.inviteesNumber = inviteesNumber;
            }

            /**
             * Avatar picture.
             */
            public static class ResourceInfoBean
                    extends MineOrderBean.DataBean.ListBean.ShopOrderGoodsDetailsListBean.ResourceInfoBean {
            }

            /**
             * The invited user.
             */
            public static class UserBean {

                private String nickname;
                private String phone;
                /**
                 * Time kept as the text given; nothing here parses it or checks its format.
                 */
                private String createTime;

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

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }
            }
        }
    }
}
