/*
 * Keeps keyboard state as bit masks. keyMask gives each device key code one bit. heldKeys and
 * pressedKeys are set outside this class, and game code queries them each frame. wasPressed and
 * consumeKey differ in whether a held key keeps counting.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class KeyInput {
    /**
     * Bits of keys currently held down.
     */
    public static int heldKeys = 0;
    /**
     * Bits of presses not yet handled. The query methods clear a bit once they report it.
     */
    public static int pressedKeys = 0;

    // Maps a device key code to this game's key bit mask.
    public static int keyMask(int k) {
        switch (k) {
            case -7: return 65536;
            case -6: return 32768;
            case Canvas.UP: return 1024;
            case Canvas.LEFT: return 4096;
            case Canvas.RIGHT: return 8192;
            case Canvas.DOWN: return 2048;
            case Canvas.FIRE: return 16384;
            case Canvas.GAME_B: return 1048576;
            case Canvas.GAME_C: return 2097152;
            case Canvas.KEY_POUND: return 524288;
            case Canvas.KEY_STAR: return 262144;
            case Canvas.KEY_NUM0: return 1;
            case Canvas.KEY_NUM1: return 2;
            case Canvas.KEY_NUM2: return 4;
            case Canvas.KEY_NUM3: return 8;
            case Canvas.KEY_NUM4: return 16;
            case Canvas.KEY_NUM5: return 32;
            case Canvas.KEY_NUM6: return 64;
            case Canvas.KEY_NUM7: return 128;
            case Canvas.KEY_NUM8: return 256;
            case Canvas.KEY_NUM9: return 512;
            default: return 0;
        }
    }

    public static boolean hasInput() {
        return pressedKeys != 0 || heldKeys != 0;
    }

    /**
     * Reports a pending press once, clearing it, then keeps returning true while the key's held
     * bit stays set.
     */
    public static boolean wasPressed(int k) {
        if ((pressedKeys & k) != 0) {
            pressedKeys &= ~k;
            return true;
        }
        return (heldKeys & k) != 0;
    }

    /**
     * Responds only to a pending press. It clears both the pressed and held bits for the whole
     * mask, so a mask like 17412 (FIRE|UP|NUM2) silences all three keys until they are set again.
     */
    public static boolean consumeKey(int k) {
        if ((pressedKeys & k) != 0) {
            pressedKeys &= ~k;
            heldKeys &= ~k;
            return true;
        }
        return false;
    }

    public static final void clearKeys() {
        pressedKeys = 0;
        heldKeys = 0;
    }
}
