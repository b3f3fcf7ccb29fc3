package unnamed;

public final class KeyInput {
    public static int heldKeys = 0;
    public static int pressedKeys = 0;

    // Maps a device key code to this game's key bit mask.
    public static int keyMask(int k) {
        switch (k) {
            case -7: return 65536;
            case -6: return 32768;
            case 1: return 1024;
            case 2: return 4096;
            case 5: return 8192;
            case 6: return 2048;
            case 8: return 16384;
            case 10: return 1048576;
            case 11: return 2097152;
            case 35: return 524288;
            case 42: return 262144;
            case 48: return 1;
            case 49: return 2;
            case 50: return 4;
            case 51: return 8;
            case 52: return 16;
            case 53: return 32;
            case 54: return 64;
            case 55: return 128;
            case 56: return 256;
            case 57: return 512;
            default: return 0;
        }
    }

    public static boolean hasInput() {
        return pressedKeys != 0 || heldKeys != 0;
    }

    public static boolean wasPressed(int k) {
        if ((pressedKeys & k) != 0) {
            pressedKeys &= ~k;
            return true;
        }
        return (heldKeys & k) != 0;
    }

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
