/*
 * Serves both as the Gson-parsed user reply and as the greenDAO entity stored in USER_INFO, which
 * UserInfoDao reads and writes column by column. Every field except id is a string; id is a boxed
 * Long, so null can mean the row is not stored yet.
 */
package com.fenravo.app.modle.response;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 用户信息，greenDAO实体，表USER_INFO
 * type："0"普通、"1"会员、"2"区县代理、"3"城市代理；reallogo为"正面,反面"
 */
@Entity
public class UserInfo {
    /**
     * The primary key stays null before insert so SQLite assigns one, which UserInfoDao then
     * writes back through setId.
     */
    @Id
    private Long id;
    private String sign;
    private String password;
    private String name;
    private String logo;
    private String phone;
    private String type;
    /**
     * money is kept as text like every other column, so callers convert it themselves.
     */
    private String money;
    private String realname;
    private String realid;
    private String reallogo;

    /**
     * Used by UserInfoDao.readEntity with arguments in column order; any reordering here must be
     * matched there.
     */
    public UserInfo(Long id, String sign, String password, String name, String logo,
                    String phone, String type, String money, String realname, String realid,
                    String reallogo) {
        this.id = id;
        this.sign = sign;
        this.password = password;
        this.name = name;
        this.logo = logo;
        this.phone = phone;
        this.type = type;
        this.money = money;
        this.realname = realname;
        this.realid = realid;
        this.reallogo = reallogo;
    }

    /**
     * Gives an empty entity for filling through setters.
     */
    public UserInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getRealid() {
        return realid;
    }

    public void setRealid(String realid) {
        this.realid = realid;
    }

    public String getReallogo() {
        return reallogo;
    }

    public void setReallogo(String reallogo) {
        this.reallogo = reallogo;
    }
}
