/*
 * Wraps greenDAO access to the locally stored UserInfo table through the DaoSession held by
 * GreenDaoManager. The insert, update and query helpers catch every exception, print its stack
 * trace and report failure as -1 or null instead of throwing. The current user is found by the
 * username saved in shared preferences under PreferencesTag.USERNAME. getUserInfo and getUserId
 * therefore find a row only when that key holds the name of a stored user.
 */
package com.alleza.manage.modle.helper;

import com.alleza.manage.constant.PreferencesTag;
import com.alleza.manage.greendao.UserInfoDao;
import com.alleza.manage.modle.response.UserInfo;
import com.alleza.manage.utils.SharedPreferencesUtils;

public class UserInfoHelper {

    private static UserInfoDao getDao(){
        return GreenDaoManager.getInstance().getmDaoSession().getUserInfoDao();
    }

    /**
     * 插入数据
     */
    public static Long insert(UserInfo userInfo){
        try{
            return getDao().insert(userInfo);
        }catch (Exception e){
            e.printStackTrace();
            // -1 stands for failure, so callers must compare the result with it rather than wait
            // for an exception.
            return -1L;
        }
    }

    /**
     * 插入或者覆盖数据
     */
    public static Long insertOrReplace(UserInfo userInfo){
        try{
            return getDao().insertOrReplace(userInfo);
        }catch (Exception e){
            e.printStackTrace();
            return -1L;
        }
    }

    /**
     * 更新数据
     */
    public static void update(UserInfo userInfo){
        try {
            getDao().update(userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户的信息
     */
    public static UserInfo getUserInfo(){
        try {
            String username = SharedPreferencesUtils.getString(PreferencesTag.USERNAME);
            // unique() allows at most one row per username. If several rows match, greenDAO
            // throws, the catch below handles it, and the method returns null.
            return getDao().queryBuilder().where(UserInfoDao.Properties.Username.eq(username)).unique();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 清空表数据
     */
    public void deleteAll(){
        // Unlike the other members, this is an instance method and catches nothing, so a database
        // error reaches the caller.
        getDao().deleteAll();
    }


    /**
     * 获取用户id, or null when getUserInfo finds no user.
     */
    public static String getUserId() {
        UserInfo user = getUserInfo();
        return user == null ? null : user.getId();
    }
}
