// Stand-in for the cloud player adapter SDK: its assistors are the project's own app.player.assist
// classes (play-info request, local proxy), registered with their PlayerManager.
package com.tencent.txcplayeradapter;

import app.player.assist.AddAssistorTask;
import app.player.assist.BaseAssistor;
import app.player.assist.PlayerManager;
import app.player.assist.RemoveAssistorTask;

public class TXCPlayerAdapter {

    public static void init(int appId) {
        PlayerManager.getInstance().appId = appId;
    }

    public static ITXCPlayerAssistor createPlayerAssistor(String fileId, String psign) {
        PlayerManager manager = PlayerManager.getInstance();
        BaseAssistor assistor = new BaseAssistor(fileId, psign);
        manager.handler.post(new AddAssistorTask(manager, assistor));
        return assistor;
    }

    public static void destroyPlayerAssistor(ITXCPlayerAssistor assistor) {
        PlayerManager manager = PlayerManager.getInstance();
        manager.handler.post(new RemoveAssistorTask(manager, assistor));
    }
}
