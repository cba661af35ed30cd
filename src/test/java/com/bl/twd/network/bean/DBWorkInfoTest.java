package com.bl.twd.network.bean;

import com.bl.twd.AppTestBase;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class DBWorkInfoTest extends AppTestBase {

    private static void touch(String path) throws Exception {
        new File(path).getParentFile().mkdirs();
        new File(path).createNewFile();
    }

    @Test
    public void theVideoIsTheLastStageMadeAndEachWorkHasItsOwnFolder() throws Exception {
        DBWorkInfo w = new DBWorkInfo();
        w.key = "k-stage";
        w.type = 1;
        assertEquals(w.getWorksCacheMp4Path(), w.getWorksCachePath());
        touch(w.getWorksCacheMp4Path());
        touch(w.getWorksCacheVideoBackdropMp4Path());
        assertEquals(w.getWorksCacheVideoBackdropMp4Path(), w.getWorksCachePath());
        touch(w.getWorksCacheSrtMp4Path());
        assertEquals(w.getWorksCacheVideoBackdropMp4Path(), w.getWorksCachePath());
        new File(w.getWorksCacheVideoBackdropMp4Path()).delete();
        assertEquals(w.getWorksCacheSrtMp4Path(), w.getWorksCachePath());
        // works without a server key (emoji works) go by their row, the settings preview (type 0) by itself
        DBWorkInfo emoji1 = new DBWorkInfo(), emoji2 = new DBWorkInfo(), preview = new DBWorkInfo();
        emoji1.type = emoji2.type = 3;
        emoji1.workID = 1;
        emoji2.workID = 2;
        assertNotEquals(emoji1.getWorksCachePath(), emoji2.getWorksCachePath());
        assertNotEquals(emoji1.getWorksCachePath(), preview.getWorksCachePath());
        preview.workID = 5;
        assertEquals(new DBWorkInfo().getWorksCachePath(), preview.getWorksCachePath());
    }
}
