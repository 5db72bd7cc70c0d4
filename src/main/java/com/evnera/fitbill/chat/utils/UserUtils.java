/*
 * Builds contact objects and fills avatar and nickname views. IM contact data comes from the
 * contact list and profile manager of DemoHXSDKHelper, and stored friend records come from
 * DBManager by username. Remote avatars load through Universal Image Loader using the shared
 * options below. Bundled placeholder images load through Picasso. getUserInfo never returns null,
 * so the view methods built on it only need to check fields.
 */
package com.evnera.fitbill.chat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;
import com.evnera.fitbill.chat.controller.DemoHXSDKHelper;
import com.evnera.fitbill.chat.controller.HXSDKHelper;
import com.evnera.fitbill.chat.domain.IMUser;
import com.evnera.fitbill.db.DBManager;
import com.evnera.fitbill.entity.EsUser;
import com.evnera.fitbill.entity.User;
import com.evnera.fitbill.util.ImageUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

/**
 * 个人对象工具类-组装联系人对象及头像
 */
public class UserUtils {
    /**
     * Shared by every remote avatar load: the default avatar shows while loading, and images are
     * cached in memory and on disk. RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888,
     * which halves bitmap memory but drops transparency.
     */
    static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_avatar)
            .cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * 根据username获取环信用户实例
     *
     * @param username
     * @return
     */
    public static IMUser getHXUserInfo(String username) {
        // 获取User对象
        IMUser user = ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList().get(username);
        // An unknown username gets a fresh IMUser holding only that name. This object is not added
        // to the contact list.
        if (user == null) {
            user = new IMUser(username);
        }
        // An empty nick falls back to the username, so "u1" with no nick displays as "u1". This
        // changes the cached contact object itself when one was found.
        if (user != null && TextUtils.isEmpty(user.getNick())) {
            user.setNick(username);
        }
        return user;
    }

    /**
     * 根据fxUserName获取好友实例
     *
     * @param fxUserName
     * @return
     */
    public static User getUserInfo(Context context, String fxUserName) {
        // 获取User对象
        User loginUser = DBManager.getInstance(context).getUserByFxUserName(fxUserName);
        // An unknown name returns an empty User instead of null, so callers can call getters on
        // the result without a null check.
        if (loginUser == null) {
            loginUser = new User();
        }
        return loginUser;
    }

    /**
     * 根据fxUserName加载头像到imageview
     *
     * @param fxUserName
     * @param imageView
     */
    public static void setUserAvatar(Context context, String fxUserName, ImageView imageView) {
        User loginUser = getUserInfo(context, fxUserName);
        // Because getUserInfo never returns null, only a missing image name sends this method to
        // the placeholder.
        if (loginUser != null && loginUser.getFxFriendImage() != null) {
            // The stored image name is a relative path, appended to a fixed server base.
            String imgUrl = "http://media.example:8181/sport-app/" + loginUser.getFxFriendImage();
            ImageLoader.getInstance().displayImage(imgUrl, imageView, options);
        } else {
            Picasso.with(context).load(R.drawable.default_avatar).into(imageView);
        }
    }

    /**
     * 设置自己的头像采用本地图片
     **/
    public static void setCurrentUserAvatar(Context context, ImageView imageView) {
        // The current user's own face is passed to ImageUtil. With no EsUser or no face, a bundled
        // placeholder image is used.
        EsUser esUser = MyApp.currentUser.getUser();
        if (esUser != null && esUser.getFace() != null) {
            ImageUtil imageUtil = new ImageUtil();
            imageUtil.isLocalImage(esUser.getFace(), imageView);
        } else {
            // Your own avatar falls back to a different bundled image (tx2) than other users'
            // default_avatar.
            Picasso.with(context).load(R.drawable.tx2).into(imageView);
        }
    }

    /***
     * 根据fxUserName加载名称到textview
     *
     * @param username
     * @param textView
     */
    public static void setUserNick(String username, TextView textView) {
        IMUser user = getHXUserInfo(username);
        User loginUser = DBManager.getInstance(null).getUserByFxUserName(username);
        System.out.println("好友的名字是：" + loginUser.getFxRemark());
        if (user != null) {
            // The text shown is the remark from the local friend record, not the IM nick.
            textView.setText(loginUser.getFxRemark());
        } else {
            textView.setText(loginUser.getFxRemark());
        }
    }

    /**
     * 设置当前用户昵称
     */
    public static void setCurrentUserNick(TextView textView) {
        // The current user's nick comes from the profile manager, and the view is only filled when
        // it is non-null.
        IMUser user = ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getUserProfileManager().getCurrentUserInfo();
        if (textView != null) {
            textView.setText(user.getNick());
        }
    }

    /**
     * 保存或更新某个用户
     */
    public static void saveUserInfo(IMUser newUser) {
        // The username is the key used to look contacts up, so a user without one is not saved.
        if (newUser == null || newUser.getUsername() == null) {
            return;
        }
        ((DemoHXSDKHelper) HXSDKHelper.getInstance()).saveContact(newUser);
    }

}
