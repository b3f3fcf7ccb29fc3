/*
 * Waits for one answer on a form. pending stays true until the first command of type ITEM or
 * CANCEL arrives, and resultType then holds that type; callers poll pending.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public final class ConfirmDialogListener implements CommandListener {
    public Command confirmCommand = new Command("确定", Command.ITEM, 1);
    public Command cancelCommand = new Command("取消", Command.CANCEL, 1);
    public boolean pending = true;
    public int resultType = 0;

    /**
     * Matches on command type, not on the Command object, so any ITEM command counts as confirm;
     * commands after the first answer are ignored.
     */
    public final void commandAction(Command cmd, Displayable disp) {
        if (this.pending) {
            if (cmd.getCommandType() == Command.ITEM) {
                this.pending = false;
                this.resultType = Command.ITEM;
                return;
            }

            if (cmd.getCommandType() == Command.CANCEL) {
                this.pending = false;
                this.resultType = Command.CANCEL;
            }
        }
    }
}
