/*
 * Wraps the greenDAO UserInfo table and keeps it to a single row: insertOrReplace clears the table
 * first, and getUserInfo reads it with unique().
 */
package com.fenravo.app.modle.helper;

import com.fenravo.app.greendao.UserInfoDao;
import com.fenravo.app.modle.response.UserInfo;

/**
 * Description：用户信息实体类操作
 */

public class UserInfoHelper {
    /**
     * Looks the DAO up through the GreenDaoManager singleton on every call; no DAO is cached here.
     */
    private static UserInfoDao getDao() {
        return GreenDaoManager.getInstance().getmDaoSession().getUserInfoDao();
    }

    /**
     * 添加新数据
     *
     * @return 插入数据的id，失败返回-1
     */
    public static Long insert(UserInfo user) {
        Long adbUserId = -1l;
        try {
            adbUserId = getDao().insert(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adbUserId;

    }

    /**
     * 清空后插入或替换用户信息
     *
     * @return 插入数据的id，失败返回-1
     */
    public static Long insertOrReplace(UserInfo user) {
        Long adbUserId = -1l;
        try {
            // Clearing first stops unique() from finding several rows. An exception in either step
            // is caught, and -1 is returned.
            deleteAll();
            adbUserId = getDao().insertOrReplace(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adbUserId;
    }

    /**
     * 更新用户信息
     */
    public static void update(UserInfo user) {
        try {
            getDao().update(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取表中的一条数据
     *
     * @return 失败返回null
     */
    public static UserInfo getUserInfo() {
        UserInfo adbUser = null;
        try {
            // unique() fails when more than one row exists and the failure is caught, so rows
            // added with plain insert can make this return null.
            adbUser = getDao().queryBuilder().unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adbUser;
    }


    /**
     * 清空
     */
    public static void deleteAll() {
        getDao().deleteAll();
    }


}
