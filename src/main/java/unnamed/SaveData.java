/*
 * Keeps the player's progress (coin balance and lock flags for areas, boards and tracks) in static
 * fields and mirrors it to a single record in the device record store. unlockNext, addCoins and
 * spendCoins change the fields and then rewrite the whole record through save, while load reads
 * the record back into the same fields. The byte layout is one int followed by one boolean per
 * flag in area, board, track order, so save and load must keep the same order and array lengths.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class SaveData
{
    
    /**
     * Default balance; it stays if load finds no record, because the null read makes the stream
     * setup throw and the catch keeps these values.
     */
    public static int coins = 1500;

    
    /**
     * True means locked; index 0 of each array starts open.
     */
    public static boolean[] areaLocked = {false, true, true, true, true};
    public static boolean[] boardLocked = {false, true, true, true, true};
    /**
     * Two tracks per area: area a owns tracks 2a and 2a+1, so area 1 unlocks tracks 2 and 3, and
     * unlockNext opens at most index 9.
     */
    public static boolean[] trackLocked = {false, false, true, true, true, true, true, true, true, true, true};

    
    private static void save()
    {
        try
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            
            dos.writeInt(coins);
            
         
            for (int i = 0; i < areaLocked.length; i++)
                 dos.writeBoolean(areaLocked[i]);

            for (int i = 0; i < boardLocked.length; i++)
                dos.writeBoolean(boardLocked[i]);

            
            for (int i = 0; i < trackLocked.length; i++)
                dos.writeBoolean(trackLocked[i]);
            
            byte[] bytes = baos.toByteArray();
            dos.close();
            
            // Any exception in this block is swallowed, so the in-memory values keep the change
            // even when nothing is stored.
            accessRecord(false, bytes, "skeeIIRecord");
        }
        catch (Exception e) {}
    }
    
    public static void load()
    {
        try
        {
            // Overwrites every field in the same order save wrote them; a short or missing record
            // stops at the first failed read, leaving later fields at their old values.
            byte[] bytes = accessRecord(true, null, "skeeIIRecord");
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            DataInputStream dis = new DataInputStream(bais);
            

            coins = dis.readInt();
            

            for (int i = 0; i < areaLocked.length; i++)
                areaLocked[i] = dis.readBoolean();
            
            for (int i = 0; i < boardLocked.length; i++)
                boardLocked[i] = dis.readBoolean();
            
            for (int i = 0; i < trackLocked.length; i++)
                trackLocked[i] = dis.readBoolean();
            
            dis.close();
        }
        catch (Exception e) {}
    }
    
    public static void unlockNext()
    {
        // On the last area (index 4) nothing opens, but the state is still saved.
        if (GameState.area != areaLocked.length - 1)
        {
            areaLocked[GameState.area + 1] = false;
            for (int i = 0; i < 2; i++)
                trackLocked[2 * (GameState.area + 1) + i] = false;
        }
        save();
    }
    
    public static void addCoins(int amount)
    {
        coins += amount;
        save();
    }
    
    /**
     * Returns true if board i is already owned or has just been bought, false with coins untouched
     * when the price exceeds the balance; for example 1500 coins and a price of 1000 leave 500 and
     * unlock the board.
     */
    public static boolean spendCoins(int i)
    {
        if (!boardLocked[i]) return true;
        if (GameData.boardPrices[i] <= coins)
        {
            coins -= GameData.boardPrices[i];
            boardLocked[i] = false;
            save();
            return true;
        }
        return false;
    }
    
    
    /**
     * With readws true it returns record 1's bytes, or null for an empty store; with readws false
     * it stores writebs as record 1 and returns null.
     */
    private static byte[] accessRecord(boolean readws, byte[] writebs, String rmsName)
    {
        byte[] bs = null;
        if (writebs == null && !readws) return null;
        if (!readws)
        {
            try
            {
                // Deleting first makes the following open create an empty store, so a write
                // normally takes the addRecord branch; if deletion fails, the setRecord branch
                // overwrites record 1 instead.
                RecordStore.deleteRecordStore(rmsName);
            }
            catch (Exception e) {}
        }
        try
        {
            RecordStore rs = RecordStore.openRecordStore(rmsName, true);
            if (rs.getNumRecords() == 0)
            {
                if (!readws) rs.addRecord(writebs, 0, writebs.length);
            }
            else
            {
                if (readws)
                {
                    bs = rs.getRecord(1);
                }
                else
                {
                    rs.setRecord(1, writebs, 0, writebs.length);
                }
            }
            rs.closeRecordStore();
        }
        catch (Exception e) {}
        return bs;
    }

}
