package entity;

import java.io.Serializable;

/**
 * An account registered on this phone: user name (or phone number), password as stored (passwordFlag 1: encrypted), and account data (e-mail).
 */
public class DeviceRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String userName;
    private String psk;
    private String extraData;
    private String password;
    private String shortPassword;
    private String time;
    private String accountData;
    private int passwordFlag;
    private int registerState;

    public DeviceRecord() {
    }

    public DeviceRecord(String userName, String psk, String extraData, String password, String shortPassword, String time, String accountData, int passwordFlag, int registerState) {
        this.userName = userName;
        this.psk = psk;
        this.extraData = extraData;
        this.password = password;
        this.shortPassword = shortPassword;
        this.time = time;
        this.accountData = accountData;
        this.passwordFlag = passwordFlag;
        this.registerState = registerState;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPsk() {
        return psk;
    }

    public void setPsk(String psk) {
        this.psk = psk;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getShortPassword() {
        return shortPassword;
    }

    public void setShortPassword(String shortPassword) {
        this.shortPassword = shortPassword;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAccountData() {
        return accountData;
    }

    public void setAccountData(String accountData) {
        this.accountData = accountData;
    }

    public int getPasswordFlag() {
        return passwordFlag;
    }

    public void setPasswordFlag(int passwordFlag) {
        this.passwordFlag = passwordFlag;
    }

    public int getRegisterState() {
        return registerState;
    }

    public void setRegisterState(int registerState) {
        this.registerState = registerState;
    }

    public String getLoginPwd() {
        return password;
    }
}
