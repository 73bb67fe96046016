/*
 * Runnable that removes the given assistor from the manager's assistor set when run; it does
 * nothing if the set is null and leaves the proxy controller running.
 */
package app.player.assist;

import com.tencent.txcplayeradapter.ITXCPlayerAssistor;

public class RemoveAssistorTask implements Runnable {
    public final PlayerManager manager;
    public final ITXCPlayerAssistor assistor;

    public RemoveAssistorTask(PlayerManager manager, ITXCPlayerAssistor assistor) {
        this.manager = manager;
        this.assistor = assistor;
    }

    @Override public void run() {
        if (manager.assistors != null) {
            manager.assistors.remove(assistor);
        }
    }
}
