/*
 * Runnable that, when run, starts the manager's proxy controller if there is one and then adds the
 * given assistor to the manager's assistor set, skipping either step when its target is null.
 */
package app.player.assist;

public class AddAssistorTask implements Runnable {
    public final PlayerManager manager;
    public final BaseAssistor assistor;

    public AddAssistorTask(PlayerManager manager, BaseAssistor assistor) {
        this.manager = manager;
        this.assistor = assistor;
    }

    @Override public void run() {
        if (manager.proxyController != null) {
            manager.proxyController.start();
        }

        if (manager.assistors != null) {
            manager.assistors.add(assistor);
        }
    }
}
