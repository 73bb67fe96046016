/*
 * Same sequence as the plain add task but typed for TokenPlayAssistor: run starts the manager's
 * proxy controller when present, then adds the token assistor to the manager's set, which accepts
 * it because it extends BaseAssistor.
 */
package app.player.assist;

public class AddTokenAssistorTask implements Runnable {
    public final PlayerManager manager;
    public final TokenPlayAssistor tokenAssistor;

    public AddTokenAssistorTask(PlayerManager manager, TokenPlayAssistor tokenAssistor) {
        this.manager = manager;
        this.tokenAssistor = tokenAssistor;
    }

    @Override public void run() {
        if (manager.proxyController != null) {
            manager.proxyController.start();
        }

        if (manager.assistors != null) {
            manager.assistors.add(tokenAssistor);
        }
    }
}
