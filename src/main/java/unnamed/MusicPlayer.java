/*
 * Plays a MIDI resource through a MIDP Player and can loop it. load creates the player and
 * registers this object as its listener. play starts playback and then applies the stored volume
 * through the player's VolumeControl. playerUpdate restarts the track when it ends, and close
 * releases the player.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer implements PlayerListener {
    private Player player;
    private VolumeControl volumeControl;
    private int volume;
    /**
     * A negative value loops forever, zero stops at the end, and a positive value is the number of
     * restarts still allowed.
     */
    public int repeatCount = -1;

    public final void load(String path, int volume) {
        this.volume = volume;
        try {
            // If creation fails, the error is printed and the player field keeps its previous
            // value.
            this.player = Manager.createPlayer(getClass().getResourceAsStream(path), "audio/midi");
            this.player.addPlayerListener(this);
            System.out.println("打开声音");
        } catch (MediaException e) {
            System.out.println(e.toString());
        } catch (IOException e) {
            System.out.println(e.toString());
        }
    }

    public final void play() {
        try {
            if (this.player != null) {
                this.player.start();
                // The volume is applied after each start.
                setVolume(this.player, this.volume);
            }
        } catch (MediaException e) {
            System.out.println(e.toString());
        }
    }

    public final void playerUpdate(Player updatedPlayer, String event, Object eventData) {
        System.out.println(new StringBuffer().append("listeing ").append(event).toString());
        // Example: with repeatCount 2, the first end drops it to 1 and restarts, the second drops
        // it to 0 and restarts, and the third end leaves playback stopped, so the track plays
        // three times in all.
        if ((event == PlayerListener.END_OF_MEDIA) && (this.repeatCount != 0)) {
            if (this.repeatCount > 0) {
                this.repeatCount -= 1;
            }
            try {
                updatedPlayer.start();
                System.out.println("reStart");
            } catch (MediaException e) {
            }
        }
    }

    public final boolean isPlaying() {
        return (this.player != null) && (this.player.getState() == Player.STARTED);
    }

    public final void stop() {
        try {
            if (this.player != null) {
                // stop keeps the player, so a later play resumes it.
                this.player.stop();
            }
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }

    public final void close() {
        if (this.player != null) {
            this.player.close();
            // Once the player is cleared, play, stop and isPlaying do nothing until load is called
            // again.
            this.player = null;
        }
    }

    private void setVolume(Player target, int level) {
        this.volumeControl = ((VolumeControl) target.getControl("VolumeControl"));
        this.volumeControl.setLevel(level);
    }
}
