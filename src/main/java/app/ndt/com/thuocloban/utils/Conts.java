/*
 * Gathers fixed string constants used elsewhere in the app: one database file path and several key
 * strings.
 */
package app.ndt.com.thuocloban.utils;

import android.os.Environment;

public class Conts {
    /**
     * Computed once when the class loads; with a data directory of /data this resolves to
     * /data/data/com.vnplace.thuocloban/database/THUOCDO.sqlite.
     */
    public final static String PATH = Environment.getDataDirectory().getPath()+"/data/com.vnplace.thuocloban/database/THUOCDO.sqlite";
    public static final String NAME_SHARED="MY_SHARED";
    public static final String RULAR38_8 = "RULAR38_8";
    public static final String RULAR42_9 = "RULAR42_9";
    public static final String RULAR52_2 = "RULAR52_2";
    public static final String CONTENT = "CONTENT";
    public static final String WIDTH = "WIDTH";
}
