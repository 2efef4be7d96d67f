package p3;

import request.UnlockInfoRequest;

/** The lock's unlock info request under the name the video call screen uses (see UnlockInfoRequest). */
public class ServerRequest extends UnlockInfoRequest {
    public ServerRequest(String userName, String bid, int msgType, String url) {
        super(userName, bid, msgType, url);
    }
}
