/*
 * Static helpers that each make one platform call: build an ExifInterface from a descriptor or
 * stream, build a DelegateLastClassLoader, get a collection's spliterator, or set a decode
 * option's preferred color space. Two methods do nothing. Callers pick an overload by argument
 * types, and no state is kept between calls.
 */
package com.google.android.gms.internal.base;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.ExifInterface;

import dalvik.system.DelegateLastClassLoader;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Spliterator;

public final /* synthetic */ class zao$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ ExifInterface m(FileDescriptor fileDescriptor) throws IOException {
        return new ExifInterface(fileDescriptor);
    }

    public static /* synthetic */ ExifInterface m(InputStream inputStream) throws IOException {
        return new ExifInterface(inputStream);
    }

    /**
     * DelegateLastClassLoader looks in the given path before asking the parent loader, which
     * reverses the usual parent-first lookup.
     */
    public static /* synthetic */ DelegateLastClassLoader m(String str, ClassLoader classLoader) {
        return new DelegateLastClassLoader(str, classLoader);
    }

    public static /* synthetic */ Spliterator m(Collection collection) {
        return collection.spliterator();
    }

    public static /* synthetic */ void m() {
    }

    public static /* synthetic */ void m(BitmapFactory.Options options, ColorSpace colorSpace) {
        // This writes into the caller's Options, so it only affects later decodes that are given
        // these same Options.
        options.inPreferredColorSpace = colorSpace;
    }

    public static /* synthetic */ void m$1() {
    }
}
