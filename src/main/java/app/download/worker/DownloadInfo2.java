/*
 * A progress value object holding a range start, an index, a count and a name, each read through a
 * getter.
 */
package app.download.worker;

import android.support.util.ktEE;

public class DownloadInfo2 {
    public long rangeStart;
    public int index;
    public int count;

    public String name;

    static {
        ktEE.classes3Init0(985);
    }

    public DownloadInfo2(long rangeStart, int index, String name) {
        this.rangeStart = rangeStart;
        this.index = index;
        this.name = name;
    }

    /**
     * The int, long and String overloads differ only in the type of the last argument, and none of
     * them sets name, so it stays null.
     */
    public DownloadInfo2(long length, int index, int count, int wifi) {
        this.rangeStart = length;
        this.index = index;
        this.count = count;
    }

    public DownloadInfo2(long length, int index, int count, long wifi) {
        this.rangeStart = length;
        this.index = index;
        this.count = count;
    }

    /**
     * count is not assigned here, so it keeps its default of 0.
     */
    public DownloadInfo2(long length, int index, int count, String wifi) {
        this.rangeStart = length;
        this.index = index;
    }

    public native long getRangeStart();

    public native int getCount();

    public native int getIndex();

    public native String getName();
}
