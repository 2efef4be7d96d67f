package adapter;

import android.content.Context;

import com.brivaro.doorbell.entity.MessageItem;

import java.util.List;

/** The message type menu of the message centre: each device's message kinds. */
public class MessageListAdapter extends TextMenuAdapter<MessageItem> {

    public MessageListAdapter(Context context, List<MessageItem> items) {
        super(context, items);
    }

    @Override
    protected String textOf(MessageItem item) {
        return item.getNick() == null ? item.getTitle() : item.getNick() + " " + item.getTypeName();
    }
}
