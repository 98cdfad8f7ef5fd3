package com.priletec.supermarket.bean;

/**
 * Reply to changing the user's avatar; only the envelope is read.
 */
public class UpdateUserProfilePictureBean extends BaseBean {
}
