package task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import event.DeviceEvent;
import model.AlarmMessage;

/**
 * Deletes the picked records of a lock or an E1 Pro (the AlarmMessages whose select state is 1;
 * type 1 alarms, 0 messages) from the cloud as soon as it is made, then posts DeviceEvent 43
 * with result 0 when the server deleted them (the screen removes them from the phone), else -1.
 */
public class AlarmDeleteTask {

    public AlarmDeleteTask(Context context, List<AlarmMessage> messages, String serverIp, String token,
                           String userId, String bid, int type) {
        List<String> ids = new ArrayList<>();
        for (AlarmMessage message : messages) {
            if (message.getSelectState() == 1) {
                ids.add(message.getAid() != null ? message.getAid() : message.getMsgId());
            }
        }
        Handler reply = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                EventBus.getDefault().post(new DeviceEvent(43, Boolean.TRUE.equals(msg.obj) ? 0 : -1));
            }
        };
        new DeleteVisitorsTask(context, reply, 43).execute(ids.toArray(new String[0]), bid, String.valueOf(type), null);
    }
}
