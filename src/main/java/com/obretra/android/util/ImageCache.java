/*
 * Caches app icons by package name in front of AppIconStore. Lookups check an in-memory
 * WeakHashMap of weak bitmap references first and fall back to the store. putBitmap writes through
 * to both, and clearCache recycles the cached bitmaps and empties the map. Because both keys and
 * bitmaps are weakly held, entries can disappear whenever the garbage collector runs, so reads
 * check for a cleared reference.
 */
package com.obretra.android.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.teltebex.android.db.AppIconStore;
import com.obretra.android.ui.IconLoader;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class ImageCache implements IconLoader {

    /**
     * Also serves as the lock object in clearCache.
     */
    private final Context context;
    /** this holds weak references to recently loaded bitmaps */
    private WeakHashMap<String, WeakReference<Bitmap>> bitmapCache;

    public ImageCache(Context context) {
        this.context = context;
        this.bitmapCache = new WeakHashMap<String, WeakReference<Bitmap>>();
    }

    /**
     * On a miss the icon is loaded from the store first. If the cached reference has already been
     * cleared, the icon is loaded again and that fresh bitmap is returned.
     */
    @Override
    public Bitmap getIcon(String pkg) {
        if(!bitmapCache.containsKey(pkg)) {
            loadBitmap(pkg);
        }
        Bitmap bitmap = bitmapCache.get(pkg).get();
        if(bitmap == null) {
            return loadBitmap(pkg);
        }
        return bitmap;
    }

    /**
     * Reads one icon from AppIconStore and caches a weak reference to it, even when the store
     * returns null.
     */
    protected Bitmap loadBitmap(String pkg) {
        Bitmap bitmap;
        bitmap = AppIconStore.getInstance(context).getIcon(pkg);
        bitmapCache.put(pkg, new WeakReference<Bitmap>(bitmap));
        return bitmap;
    }

    /**
     * Persists the bitmap before caching it, so a later cache miss reloads the same image from the
     * store.
     */
    public void putBitmap(String pkg, Bitmap bitmap) {
        AppIconStore.getInstance(context).saveOrUpdateIcon(pkg, bitmap);
        bitmapCache.put(pkg, new WeakReference<Bitmap>(bitmap));
    }

    /**
     * Splits pkgs into live cache hits and misses (absent key, null reference or cleared bitmap).
     * All misses are fetched in one AppIconStore.getIcons call, and whatever comes back is cached
     * and merged in. A package gets an entry in the result only if it was cached or the store
     * returned it.
     */
    @Override
    public Map<String, Bitmap> loadIcons(Set<String> pkgs) {
        Map<String, Bitmap> icons = new HashMap<String, Bitmap>();

        Set<String> unCachedPkgs = new HashSet<String>();
        for(String pkg : pkgs) {
            if(!bitmapCache.containsKey(pkg)) {
                unCachedPkgs.add(pkg);
                continue;
            }
            WeakReference<Bitmap> reference = bitmapCache.get(pkg);
            if(reference == null) {
                unCachedPkgs.add(pkg);
                continue;
            }

            Bitmap bitmap = reference.get();
            if(bitmap == null) {
                unCachedPkgs.add(pkg);
                continue;
            }
            icons.put(pkg, bitmap);
        }

        Map<String, Bitmap> _icons = AppIconStore.getInstance(context).getIcons(unCachedPkgs);
        for(String pkg : _icons.keySet()) {
            bitmapCache.put(pkg, new WeakReference<Bitmap>(_icons.get(pkg)));
        }
        icons.putAll(_icons);

        return icons;
    }

    @Override
    public void clearCache() {
        // Recycles every bitmap still reachable from the cache, which makes it unusable for any
        // other holder too, and then removes each entry through the iterator so the map is not
        // modified behind the loop.
        synchronized (context) {
            Iterator iterator = bitmapCache.keySet().iterator();
            while (iterator.hasNext()) {
                String pkg = (String)iterator.next();
                Bitmap bitmap = bitmapCache.get(pkg).get();
                if (bitmap != null) {
                    bitmap.recycle();
                }
                iterator.remove();
            }
        }
    }
}
