/*
 * Tests FileUtil's unzip and copy helpers inside a temporary folder. Unzipping creates nested
 * folders and overwrites existing files. An entry whose path climbs out of the target raises
 * IOException and leaves nothing outside. Copying creates the target's folder and returns null
 * when the source is missing.
 */
package com.sytevan.app.tools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Arguments are name and text pairs, so an odd count would read past the array; each text is
     * stored as UTF-8.
     */
    private File zip(String... namesAndTexts) throws IOException {
        // The zip name is fixed, so this can be called only once per test.
        File zip = tmp.newFile("data.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return zip;
    }

    @Test
    public void unzipWritesNestedFilesAndOverwrites() throws Exception {
        File target = tmp.newFolder("web");
        File old = new File(target, "config/app.config.json");
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), "old".getBytes(StandardCharsets.UTF_8));

        // Here the target ends with a separator, while the next test passes it without one.
        FileUtil.upZipFile(zip("config/app.config.json", "{\"domain\":[\"*\"]}", "index.html", "<p>"),
                target.getAbsolutePath() + File.separator);

        // The old content is replaced, not appended to.
        assertEquals("{\"domain\":[\"*\"]}", FileUtil.readTextFromFile(old.getAbsolutePath()));
        assertEquals("<p>", FileUtil.readTextFromFile(new File(target, "index.html").getAbsolutePath()));
    }

    @Test
    public void unzipRefusesEntriesOutsideTarget() throws Exception {
        File target = tmp.newFolder("web");
        try {
            // ../evil.txt resolves to the temp root beside web, outside the target.
            FileUtil.upZipFile(zip("../evil.txt", "x"), target.getAbsolutePath());
            fail("expected IOException");
        } catch (IOException expected) {
        }
        // Nothing may be written outside the target even though the call failed.
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
    }

    @Test
    public void fileCopyCopiesContentOrReturnsNull() throws Exception {
        File from = tmp.newFile("a.txt");
        Files.write(from.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        // sub does not exist yet, so the copy must create it.
        String to = new File(tmp.getRoot(), "sub/b.txt").getAbsolutePath();

        File copy = FileUtil.fileCopy(from.getAbsolutePath(), to);

        assertEquals("hello", FileUtil.readTextFromFile(copy.getAbsolutePath()));
        // A missing source gives null rather than an exception.
        assertNull(FileUtil.fileCopy(new File(tmp.getRoot(), "missing").getAbsolutePath(), to));
    }
}
