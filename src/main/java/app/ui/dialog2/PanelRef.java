package app.ui.dialog2;

import android.support.util.ktEE;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;
import com.sdk.platform.PayPlatform;

import java.util.HashMap;

public class PanelRef {

    public int repeatCount = 1;
    public int shuffleMode = 0;
    public int trackIndex = -1;
    public String title = "";
    public int subtitleMode = 0;
    public String artist = "";
    public String album = "";
    public int bufferSize = -4;
    public String coverUrl = "";
    public String genre = "";
    public String duration = "";
    public int volumeLevel = 0;
    public float playbackSpeed = 0;
    public float pitch = 1f;
    public String lyricsPath = "";
    public String artworkPath = "";
    public HashMap<String, String> extras = new HashMap<>();

    // native initialisation for this class
    static {
        ktEE.classes3Init0(40);
    }

    public PanelRef() {
    }

    public PanelRef(HashMap<String, String> panel) {
        for (HashMap.Entry<String, String> entry : panel.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null && value != null) {
                // keys are matched by hash, then by the decoded name; anything else goes to the extras
                switch (key.hashCode()) {
                    case -1349088399:
                        if (key.equals(XorDecoder.decode(new byte[]{}, 184))) {
                            setCoverUrl(value);
                            continue;
                        }
                        break;
                    case -1067372129:
                        if (key.equals(StringDecoder.decryptString(new byte[]{}, 173))) {
                            setTitle(value);
                            continue;
                        }
                        break;
                    case -934964668:
                        if (key.equals(XorDecoder.decode(new byte[]{}, 248))) {
                            setAlbum(value);
                            continue;
                        }
                        break;
                    case -859355419:
                        if (key.equals(StringDecoder.decryptString(new byte[]{}, 126))) {
                            setRepeatCount(Integer.parseInt(value));
                            continue;
                        }
                        break;
                    case -787923275:
                        if (key.equals(StringDecoder.decryptString(new byte[]{}, 128))) {
                            setSubtitleMode(value);
                            continue;
                        }
                        break;
                    case -787902631:
                        if (key.equals(XorDecoder.decode(new byte[]{}, 19))) {
                            setArtist(value);
                            continue;
                        }
                        break;
                    case -787406846:
                        if (key.equals(StringDecoder.decryptString(new byte[]{}, 87))) {
                            setDuration(Integer.parseInt(value));
                            continue;
                        }
                        break;
                    case -619304987:
                        if (key.equals(StringDecoder.decryptString(new byte[]{}, 187))) {
                            setTrackIndex(Integer.parseInt(value));
                            continue;
                        }
                        break;
                    case -516318940:
                        if (key.equals(XorDecoder.decode(new byte[]{}, 212))) {
                            setPlaybackSpeed(Float.parseFloat(value));
                            continue;
                        }
                        break;
                    case -266011147:
                        if (key.equals(StringDecoder.decryptString(new byte[]{}, 163))) {
                            setLyricsPath(value);
                            continue;
                        }
                        break;
                    case 106442723:
                        if (key.equals(StringDecoder.decryptString(new byte[]{}, 134))) {
                            setArtworkPath(value);
                            continue;
                        }
                        break;
                    case 273184065:
                        if (key.equals(XorDecoder.decode(new byte[]{}, 233))) {
                            setPitch(Float.parseFloat(value));
                            continue;
                        }
                        break;
                    case 722137681:
                        if (key.equals(StringDecoder.decryptString(new byte[]{}, 255))) {
                            setLyricsArtPath(value);
                            continue;
                        }
                        break;
                    case 1356282241:
                        if (key.equals(XorDecoder.decode(new byte[]{}, 67))) {
                            setBufferSize(Integer.parseInt(value));
                            continue;
                        }
                        break;
                    case 1359712126:
                        if (key.equals(StringDecoder.decryptString(new byte[]{}, 143))) {
                            setShuffleMode(Integer.parseInt(value));
                            continue;
                        }
                        break;
                    default:
                        break;
                }
                putExtra(key, value);
            }
        }
    }

    public static native HashMap<String, String> toMap(PanelRef ref);

    public native int getPitch();

    public native float getPlaybackSpeed();

    public native String getLyricsPath();

    public native void setTitle(String title);

    public native int getSubtitleMode();

    public native float getDuration();

    public native String getArtworkPath();

    public native void setArtworkPath(String path);

    public native String getBufferSize();

    public native int getVolumeLevel();

    public native String getCoverUrl();

    public native String getShuffleMode();

    public native void setArtist(String artist);

    public native int getAlbum();

    public native void setSubtitleMode(String mode);

    public native void setShuffleMode(int mode);

    public native int getDurationMs();

    public native void setDuration(int duration);

    public native void setBufferSize(int bufferSize);

    public native int getVolume();

    public native String getArtist();

    public native void setLyricsArtPath(String path);

    public native void setTrackIndex(int index);

    public native void setLyricsPath(String path);

    public native String getTitle();

    public native void setRepeatCount(int count);

    public native HashMap<String, String> getExtras();

    public native void setPlaybackSpeed(float speed);

    public native void setPitch(float pitch);

    public native void setCoverUrl(String url);

    public native void setAlbum(String album);

    public native String getGenre();

    public native void applyTo(PayPlatform sdk);

    public native void putExtra(String key, String value);

}
