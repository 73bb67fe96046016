// Stand-in for the tiny channel SDK: the messages of one push.
package com.tencent.tiny.push;

import java.util.ArrayList;
import java.util.List;

public class TinyPushMessages {
    public List<TinyRequest> pushMsgList = new ArrayList<>();
}
