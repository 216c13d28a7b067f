/*
 * Calls each static m overload of zao$$ExternalSyntheticApiModelOutline0 under Robolectric and
 * checks what comes back: EXIF read from a descriptor and from a stream, the parent of a class
 * loader, a spliterator's size, and the color space left on decoding options. A JPEG in a
 * temporary folder gets a Make tag first, so both EXIF reads have a known value. The DupOs shadow
 * supplies the descriptor duplication that the descriptor read needs.
 */
package com.google.android.gms.internal.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.ExifInterface;
import android.system.Os;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OutlineTest.DupOs.class)
public class OutlineTest {
    /** Robolectric has no dup(2), which ExifInterface calls on a descriptor; sharing it does here. */
    @Implements(Os.class)
    public static class DupOs {
        @Implementation
        protected static FileDescriptor dup(FileDescriptor fd) {
            // Hands back the very same descriptor, so the read shares the stream's position and is
            // closed with it.
            return fd;
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void exifIsReadFromAFileDescriptorAndAStream() throws Exception {
        File jpeg = folder.newFile("a.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            // A 4x4 ARGB bitmap compressed as JPEG gives a small valid file that ExifInterface can
            // add tags to.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface writer = new ExifInterface(jpeg.getPath());
        writer.setAttribute(ExifInterface.TAG_MAKE, "maker");
        // saveAttributes rewrites the file, so both reads below open it fresh and find the tag.
        writer.saveAttributes();

        try (FileInputStream in = new FileInputStream(jpeg)) {
            assertEquals("maker", zao$$ExternalSyntheticApiModelOutline0.m(in.getFD()).getAttribute(ExifInterface.TAG_MAKE));
        }
        try (FileInputStream in = new FileInputStream(jpeg)) {
            assertEquals("maker", zao$$ExternalSyntheticApiModelOutline0.m(in).getAttribute(ExifInterface.TAG_MAKE));
        }
    }

    @Test
    public void classLoaderSpliteratorAndColorSpaceWrappers() {
        ClassLoader parent = getClass().getClassLoader();
        // Passes an empty first argument; only the parent of the returned loader is checked.
        ClassLoader loader = zao$$ExternalSyntheticApiModelOutline0.m("", parent);
        assertSame(parent, loader.getParent());

        // A three-element list must give a spliterator whose estimateSize is 3.
        assertEquals(3, zao$$ExternalSyntheticApiModelOutline0.m(List.of(1, 2, 3)).estimateSize());

        BitmapFactory.Options options = new BitmapFactory.Options();
        ColorSpace colorSpace = ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
        zao$$ExternalSyntheticApiModelOutline0.m(options, colorSpace);
        // assertSame requires the very ColorSpace instance passed in, not just an equal one.
        assertSame(colorSpace, options.inPreferredColorSpace);
    }
}
