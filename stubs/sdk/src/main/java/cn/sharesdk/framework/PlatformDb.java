package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's store of a platform's signed-in user: the user's id and name (the
 * nickname the platform shows).
 */
public class PlatformDb {

    private final String userId;
    private final String userName;

    PlatformDb(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
