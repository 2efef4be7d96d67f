package a5;

import com.brivaro.icvss.websocket.WSClient;

/**
 * Who a call message goes from and to, and the socket it goes out on.
 */
public class CallSender {
    public String from;
    public String to;
    public WSClient client;
}
