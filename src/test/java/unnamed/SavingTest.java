/*
 * Runs SaveData against the emulator's RecordStore. Coins, a board, an area and tracks are saved
 * through spendCoins and unlockNext, then overwritten in memory so that only load can bring them
 * back. The stored record is then read byte by byte to pin its layout.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** Coins, bought boards and unlocked areas and tracks survive SaveData's save and load. */
public class SavingTest {

    @Test
    public void coinsBoardsAreasAndTracksSurviveSaveAndLoadInTheirRecordLayout() throws Exception {
        Emulator.run(SaveAndLoad.class);
    }

    public static class SaveAndLoad extends Scenario {
        protected void play() throws Exception {
            SaveData.coins = 3000;
            // After load, coins are 1000 and board index 1 is unlocked, so this call took 2000 of
            // the 3000 coins for that board.
            SaveData.spendCoins(1);
            GameState.area = 2;
            // With area 2 current, unlockNext opens area index 3 and track indexes 6 and 7, as the
            // asserts after load show.
            SaveData.unlockNext();
            // Overwrites in memory what was saved, so the asserts below can only pass if load
            // restores it from the record.
            SaveData.coins = 0;
            SaveData.boardLocked[1] = true;
            SaveData.areaLocked[3] = true;
            SaveData.trackLocked[6] = true;
            SaveData.load();
            assertEquals(1000, SaveData.coins);
            assertFalse(SaveData.boardLocked[1]);
            assertFalse(SaveData.areaLocked[3]);
            assertFalse(SaveData.trackLocked[6]);
            assertFalse(SaveData.trackLocked[7]);

            RecordStore store = RecordStore.openRecordStore("skeeIIRecord", false);
            byte[] record = store.getRecord(1);
            store.closeRecordStore();
            // One 4-byte int for the coins, then one boolean byte per area, board and track.
            assertEquals("coins, then 5 areas, 5 boards and 11 tracks", 4 + 5 + 5 + 11, record.length);
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
            assertEquals(1000, in.readInt());
            // Skips areas 0 to 2 to read area index 3 at byte 7.
            in.skipBytes(3);
            assertFalse("area 4", in.readBoolean());
            // Skips the last area and board index 0 to read board index 1.
            in.skipBytes(1 + 1);
            assertFalse("board 2", in.readBoolean());
            // Skips boards 2 to 4 and tracks 0 to 5 to read track index 6.
            in.skipBytes(3 + 6);
            assertFalse("track 7", in.readBoolean());
        }
    }
}
