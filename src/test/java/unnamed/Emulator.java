package unnamed;

import java.util.Vector;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/**
 * Runs the game as the README starts it, but headless, in the test JVM, and runs each scenario inside it: the
 * scenario class is loaded again through the MIDlet's class loader, so that it sees the game's own statics.
 * The emulator's own classes are seen from here, outside the scenarios.
 */
public final class Emulator {
    private static Object midlet;
    /** what the emulator told the user, such as a platformRequest's URL */
    public static final Vector messages = new Vector();

    public static synchronized ClassLoader start() throws Exception {
        // Only the first call starts the emulator. Every later test reuses the same MIDlet, so the
        // game's statics carry over between tests.
        if (midlet == null) {
            // Registered before the MIDlet starts so no message is missed.
            Message.addListener(new MessageListener() {
                public void showMessage(int level, String title, String text, Throwable throwable) {
                    messages.addElement(text);
                }
            });
            // The taps and coordinates in the tests assume this 240×320 screen.
            Headless.main(new String[] {"--resizableDevice", "240", "320", "bin.client.ClientMIDlet"});
            // Waits up to 200 × 50 ms = 10 s. If the MIDlet never shows, midlet stays null and the
            // return below throws a NullPointerException.
            for (int i = 0; i < 200 && midlet == null; i++) {
                Object current = MIDletBridge.getCurrentMIDlet();
                // Matched by name, because the class belongs to the MIDlet's loader and is not
                // visible here as a type.
                if (current != null && current.getClass().getName().equals("bin.client.ClientMIDlet")) {
                    midlet = current;
                } else {
                    Thread.sleep(50);
                }
            }
        }
        return midlet.getClass().getClassLoader();
    }

    /**
     * Loading the scenario through the MIDlet's loader binds it to the running game's statics, not
     * to separate copies from the test classpath.
     */
    public static void run(Class<? extends Runnable> scenario) throws Exception {
        ((Runnable) start().loadClass(scenario.getName()).getDeclaredConstructor().newInstance()).run();
    }

    /** false once the MIDlet has quit and the emulator's launcher has taken its place */
    public static boolean running() {
        // Compared by identity: the launcher that replaces a quit MIDlet is a different object.
        return MIDletBridge.getCurrentMIDlet() == midlet;
    }
}
