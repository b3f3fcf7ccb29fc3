/*
 * Tracks purchases of two products in a one-record store, keeping one byte of credit per product,
 * and runs an SMS purchase dialog until a product has enough credit. The static block loads the
 * record when the class loads, or creates it. requestPayment repeats a payment form, each
 * successful send adding 2, until the credit reaches the product's amount or the user stops.
 * Product 0 then stays unlocked, while product 1's credit is spent right away.
 */
package unnamed;

import bin.client.ClientMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class PaymentManager {

    /**
     * Credit per product; written back as record 1 after each change.
     */
    private static byte[] saveData = new byte[2];
    /**
     * Products marked true keep their credit; for the others it is deducted after purchase.
     */
    private static boolean[] enabled = {true, false};

    private static String[] productNames = {
            "支持正版，激活游戏，一次付费，终身有效",
            "获得20000金钱"
    };
    public static String feeNotice = "不含通信费，(客服:010-55501234)，收费成功您将收到游戏道具购买成功的信息！";
    /**
     * Price per product; each successful send adds 2, so product 0 needs two sends and product 1
     * needs one.
     */
    private static final int amounts[] = {4, 2};

    static {
        try {
            RecordStore rms = null;
            rms = RecordStore.openRecordStore("9aiSkeeII", true);
            if (rms.getNumRecords() > 0) {
                // The first record added to a new store gets ID 1, which is why record 1 is read
                // and written.
                saveData = rms.getRecord(1);
            } else {
                rms.addRecord(saveData, 0, saveData.length);
            }
            rms.closeRecordStore();
        } catch (RecordStoreFullException ex) {
            ex.printStackTrace();
        } catch (RecordStoreNotFoundException ex) {
            ex.printStackTrace();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
    }

    private static final void saveRecord() {
        try {
            RecordStore rms = null;
            rms = RecordStore.openRecordStore("9aiSkeeII", true);
            rms.setRecord(1, saveData, 0, saveData.length);
            rms.closeRecordStore();
        } catch (RecordStoreFullException ex) {
            ex.printStackTrace();
        } catch (RecordStoreNotFoundException ex) {
            ex.printStackTrace();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * For product 0 with credit 0, the first send gives 2, which is still below 4, so the form
     * shows again; the second gives 4 and the loop ends with true. For product 1, one send gives
     * 2, which is then deducted back to 0 and saved. A cancel or a failed send ends the loop with
     * false.
     */
    public static final boolean requestPayment(byte index) {
        boolean result = false;
        while (saveData[index] < amounts[index]) {
            System.out.println("**************************");
            System.out.println(saveData[index]);
            System.out.println(amounts[index]);
            System.out.println("**************************");
            result = showPaymentForm(index);
            if (!result) {
                break;
            }
        }
        if (!enabled[index] && saveData[index] >= amounts[index]) {
            saveData[index] = (byte) (saveData[index] - amounts[index]);
            saveRecord();
        }
        // Whatever the outcome, the game canvas is shown again in full screen.
        ClientMIDlet.display.setCurrent(ClientMIDlet.gameCanvas);
        ClientMIDlet.gameCanvas.setFullScreenMode(true);
        System.out.println(result);
        return result;
    }

    private static final boolean showPaymentForm(byte index) {
        try {
            Form paymentForm = new Form("支付页面");
            StringBuffer infoBuffer = new StringBuffer();
            infoBuffer.append(productNames[index]);
            infoBuffer.append(",");
            // The message count is the price halved, at 2 per message; e.g. price 4 gives 2
            // messages.
            infoBuffer.append("发送").append(amounts[index] / 2).append("条短信，");
            infoBuffer.append(2).append("元/条,");
            infoBuffer.append("共").append(amounts[index]).append("元,");
            infoBuffer.append(feeNotice);
            paymentForm.append(infoBuffer.toString());
            ClientMIDlet.display.setCurrent(paymentForm);
            ConfirmDialogListener confirmListener = new ConfirmDialogListener();
            paymentForm.addCommand(confirmListener.confirmCommand);
            paymentForm.addCommand(confirmListener.cancelCommand);
            paymentForm.setCommandListener(confirmListener);
            // Polls every 500 ms, so the calling thread blocks until the platform delivers a
            // command to the listener.
            while (confirmListener.pending) {
                Thread.sleep(500);
            }
            // Type 3 is Command.CANCEL.
            if (confirmListener.pending || confirmListener.resultType == 3) {
                return false;
            } else {
                paymentForm.append("发送……");
                paymentForm.removeCommand(confirmListener.cancelCommand);
                paymentForm.removeCommand(confirmListener.confirmCommand);
                paymentForm.setCommandListener(null);
                paymentForm.deleteAll();
                SmsSender sender = new SmsSender();
                if (ClientMIDlet.display.getCurrent() != paymentForm) {
                    ClientMIDlet.display.setCurrent(paymentForm);
                }
                // A return of 1 from send counts as success.
                boolean result = sender.send() == 1;
                if (result) {
                    saveData[index] = (byte) (saveData[index] + 2);
                    saveRecord();
                    paymentForm.append("发送成功！");
                } else {
                    paymentForm.append("发送失败！");
                }
                ConfirmDialogListener okListener = new ConfirmDialogListener();
                // A new ITEM command works because the listener matches on command type; the
                // method returns only after it is pressed.
                paymentForm.addCommand(new Command("确定", Command.ITEM, 1));
                paymentForm.setCommandListener(okListener);
                while (okListener.pending) {
                    Thread.sleep(500);
                }
                return result;
            }
        } catch (InterruptedException ex) {
            return false;
        }
    }

    /**
     * True once credit reaches the price; product 0 keeps this state, while product 1 drops back
     * after requestPayment deducts.
     */
    public static final boolean isUnlocked(byte index) {
        if (saveData[index] < amounts[index]) {
            return false;
        }
        return true;
    }


}
