/*
 * Entry MIDlet that publishes itself, its Display and one shared GameCanvas through static fields
 * so other classes can reach them. startApp starts the canvas. pauseApp stops sound and pushes the
 * current scene.
 */
package bin.client;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.GameCanvas;
import unnamed.GameMain;
import unnamed.GameState;

public class ClientMIDlet extends MIDlet {

    public static ClientMIDlet instance;
    public static Display display;
    public static GameCanvas gameCanvas;

    public ClientMIDlet() {
        instance = this;
        display = Display.getDisplay(this);
        // The null check keeps an existing canvas if another instance is constructed, so only the
        // first one creates and shows a canvas.
        if (gameCanvas == null) {
            gameCanvas = new GameCanvas(this);
            display.setCurrent(gameCanvas);
        }
    }

    public void startApp() throws MIDletStateChangeException {
        gameCanvas.start();
    }

    public void pauseApp() {
        GameState.sound.stop();
        GameMain.pushScene();
    }

    public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
    }

    /**
     * destroyApp does nothing, so quitting reduces to notifyDestroyed; the catch only prints a
     * state-change refusal.
     */
    public void quitApp() {
        try {
            this.destroyApp(true);
            this.notifyDestroyed();
        } catch (MIDletStateChangeException error) {
            error.printStackTrace();
        }
    }
}
