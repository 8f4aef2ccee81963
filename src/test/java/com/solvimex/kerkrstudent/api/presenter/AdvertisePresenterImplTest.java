package com.solvimex.kerkrstudent.api.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.solvimex.kerkrstudent.api.callback.MiscContracts;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AdvertisePresenterImplTest extends Recorder {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final AdvertisePresenterImpl p = new AdvertisePresenterImpl(listener(MiscContracts.MiscListener.class));

    @Test
    public void versionAndOnceMessage() {
        p.checkVersion(20, 1);
        assertEquals(1000, done().code("onVersion"));
        p.loadOnceMessage(U, 1);
        assertEquals(1000, done().code("onOnceMessage"));
        assertTrue(row("onceMessages", "id", "m1").getAsJsonArray("seenBy").toString().contains(U));
    }

    @Test
    public void downloadWritesTheServedFile() throws Exception {
        File apk = new File(tmp.getRoot(), "apk/kerkr-student-2.0.apk");
        p.downloadApk(server.baseUrl() + "download/kerkr-student-2.0.apk.txt", apk.getPath(), 7);
        assertNotNull(until("onAdvertise").get("onAdvertise"));
        assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).startsWith("Stands for the app's apk"));
    }
}
