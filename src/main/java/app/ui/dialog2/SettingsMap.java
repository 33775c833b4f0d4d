package app.ui.dialog2;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import java.util.HashMap;

public class SettingsMap extends HashMap<String, String> {
    public SettingsMap(PanelRef ref) {
        put(StringDecoder.decryptString(new byte[]{}, 109), String.valueOf(ref.getVolume()));
        put(XorDecoder.decode(new byte[]{}, 57), String.valueOf(ref.getPitch()));
        put(StringDecoder.decryptString(new byte[]{}, 168), String.valueOf(ref.getAlbum()));
        put(XorDecoder.decode(new byte[]{}, 35), String.valueOf(ref.getGenre()));
        put(XorDecoder.decode(new byte[]{}, 138), String.valueOf(ref.getDurationMs()));
        put(XorDecoder.decode(new byte[]{}, 94), String.valueOf(ref.getBufferSize()));
        put(StringDecoder.decryptString(new byte[]{}, 212), ref.getCoverUrl());
        put(XorDecoder.decode(new byte[]{}, 81), String.valueOf(ref.getVolumeLevel()));
        put(StringDecoder.decryptString(new byte[]{}, 192), ref.getArtist());
        put(XorDecoder.decode(new byte[]{}, 205), String.valueOf(ref.getLyricsPath()));
        put(StringDecoder.decryptString(new byte[]{}, 189), ref.getArtworkPath());
        put(StringDecoder.decryptString(new byte[]{}, 141), String.valueOf(ref.getSubtitleMode()));
        put(StringDecoder.decryptString(new byte[]{}, 189), String.valueOf(ref.getDuration()));
        put(StringDecoder.decryptString(new byte[]{}, 171), String.valueOf(ref.getPlaybackSpeed()));
        put(XorDecoder.decode(new byte[]{}, 91), ref.getTitle());
        put(StringDecoder.decryptString(new byte[]{}, 210), ref.getShuffleMode());
    }
}
