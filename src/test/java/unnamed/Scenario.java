/*
 * Base of the emulator scenarios. run takes the game loop's place unless keepsGameThread says
 * otherwise, then calls the subclass's play. play steps the game with frame(), which updates the
 * current scene and paints the canvas into an off-screen 240x320 image. The helpers wait for a
 * scene type or a race scene, feed keys and taps straight to the canvas, and answer payment forms
 * from a second thread. They also reach private fields and Displayable methods by reflection.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import bin.client.ClientMIDlet;

/**
 * A test's steps inside the running MIDlet (see Emulator). The game thread is stopped and the test plays the
 * frames itself, as GameCanvas.run does: the scene's update, then the canvas's paint.
 */
public abstract class Scenario implements Runnable {
    public static final int LEFT_SOFT = -6;
    public static final int RIGHT_SOFT = -7;

    protected final GameCanvas canvas = ClientMIDlet.gameCanvas;
    /**
     * An off-screen image to paint into, so frames never need the device display.
     */
    protected final Image shot = Image.createImage(240, 320);
    protected final Graphics screen = this.shot.getGraphics();

    protected abstract void play() throws Exception;

    /**
     * Checked exceptions are wrapped so Runnable.run can rethrow them. AssertionErrors are Errors
     * and pass through neither catch.
     */
    public final void run() {
        try {
            if (this.keepsGameThread()) {
                this.play();
                return;
            }
            set(this.canvas, "thread", null);
            Thread.sleep(150);
            KeyInput.clearKeys();
            this.play();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected boolean keepsGameThread() {
        return false;
    }

    public static BaseScene scene() {
        // currentScene is read as a static field, hence the null target.
        return (BaseScene) get(GameCanvas.class, null, "currentScene");
    }

    public final void frame() {
        // Update before paint, the order the class comment gives for GameCanvas.run.
        scene().update();
        this.canvas.paint(this.screen);
    }

    public final void frames(int count) {
        for (int i = 0; i < count; i++) {
            this.frame();
        }
    }

    /** Plays frames until the scene is of the given type (a LoadingScreen's thread is given time). */
    public final BaseScene until(Class type, int maxFrames) throws InterruptedException {
        // Checks the scene before each frame, so no frame is played if the scene already has the
        // type.
        for (int i = 0; i < maxFrames && !type.isInstance(scene()); i++) {
            this.frame();
            if (scene() instanceof LoadingScreen) {
                // Gives a LoadingScreen's own thread 20 ms per frame to load.
                Thread.sleep(20);
            }
        }
        if (!type.isInstance(scene())) {
            throw new AssertionError("expected " + type.getName() + " but the scene is " + scene());
        }
        return scene();
    }

    /** Presses and releases a key; the next frame reads it. */
    public final void press(int keyCode) {
        this.canvas.keyPressed(keyCode);
        this.canvas.keyReleased(keyCode);
    }

    public final int action(int gameAction) {
        // Maps a game action such as Canvas.FIRE to the canvas's key code for it.
        return this.canvas.getKeyCode(gameAction);
    }

    public final void tap(int x, int y) {
        this.canvas.pointerPressed(x, y);
        this.canvas.pointerReleased(x, y);
    }

    /** Answers the payment forms on another thread, since PaymentManager waits on the game's: a command type each. */
    public final Thread answer(final int[] commandTypes) {
        // For each command type in turn, polls every 20 ms for a Form whose listener differs from
        // the last one answered, so one form is not answered twice. It then fires that form's
        // first command of the type. If no command matches, nothing fires and the next type waits
        // for a new form.
        Thread answerer = new Thread() {
            public void run() {
                CommandListener last = null;
                for (int i = 0; i < commandTypes.length; i++) {
                    try {
                        CommandListener listener;
                        Displayable form;
                        int polls = 0;
                        do {
                            Thread.sleep(20);
                            form = ClientMIDlet.display.getCurrent();
                            listener = form instanceof Form ? (CommandListener) call(form, "getCommandListener") : null;
                        } while ((listener == null || listener == last) && polls++ < 250);
                        last = listener;
                        Vector commands = (Vector) call(form, "getCommands");
                        for (int j = 0; j < commands.size(); j++) {
                            Command command = (Command) commands.elementAt(j);
                            if (command.getCommandType() == commandTypes[i]) {
                                listener.commandAction(command, form);
                                break;
                            }
                        }
                    } catch (InterruptedException e) {
                        // An interrupt ends the answerer without answering the remaining forms.
                        return;
                    }
                }
            }
        };
        answerer.start();
        return answerer;
    }

    /** From the title's sound question to the main menu's entries, the way a player gets there. */
    public final MainMenu toMainMenu(boolean sound) throws InterruptedException {
        if (!(scene() instanceof SplashScreen || scene() instanceof TitleScreen)) {
            // Sets a fresh title only when the game is neither on the splash nor the title
            // already.
            GameCanvas.setScene(new TitleScreen());
        }
        TitleScreen title = (TitleScreen) this.until(TitleScreen.class, 100);
        // The left soft key answers yes to sound and the right soft key no.
        this.press(sound ? LEFT_SOFT : RIGHT_SOFT);
        // Plays at least one frame, and then until the title's frame count runs out.
        do {
            this.frame();
        } while (title.frame < title.frameCount);
        this.press(this.action(Canvas.FIRE));
        MainMenu menu = (MainMenu) this.until(MainMenu.class, 200);
        while (menu.state != 0) {
            this.frame();
        }
        return menu;
    }

    /** Starts a race as the shop does: the track, the board and the number of enemies in GameState. */
    public final GameMain race(int track, int board, int enemies) throws InterruptedException {
        GameState.track = track;
        GameState.board = board;
        GameState.enemyCount = enemies;
        // Wraps GameMain in a LoadingScreen, and until sleeps on each frame while it loads.
        GameCanvas.setScene(new LoadingScreen(new GameMain()));
        return (GameMain) this.until(GameMain.class, 400);
    }

    /** Plays the race's frames until GameMain's scene is the given one. */
    public final void untilRaceScene(int raceScene, int maxFrames) {
        for (int i = 0; i < maxFrames && GameMain.scene != raceScene; i++) {
            this.frame();
        }
        if (GameMain.scene != raceScene) {
            throw new AssertionError("expected race scene " + raceScene + " but it is " + GameMain.scene);
        }
    }

    /** Puts the racer at a place of the track and the camera on it, as GameMain's syncCamera does. */
    public static void moveTo(Snake racer, int x, int y) {
        racer.posX = x;
        racer.depth = y;
        // Puts the racer at the screen's centre (120, 160). For x = 500, cameraX becomes 380.
        GameMain.cameraX = x - 120;
        GameMain.cameraY = y - 160;
    }

    public static Object get(Object target, String name) {
        return get(target.getClass(), target, name);
    }

    public static Object get(Class type, Object target, String name) {
        try {
            return field(type, name).get(target);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static void set(Object target, String name, Object value) {
        try {
            field(target.getClass(), name).set(target, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Field field(Class type, String name) {
        // Walks up the superclasses so a private field declared by a parent is found too.
        for (Class c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
            }
        }
        throw new RuntimeException("no field " + name + " in " + type);
    }

    static Object call(Object target, String name) {
        try {
            // Looks the method up on Displayable itself and calls it with no arguments, so the
            // name must be declared there.
            java.lang.reflect.Method m = Displayable.class.getDeclaredMethod(name);
            m.setAccessible(true);
            return m.invoke(target);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
