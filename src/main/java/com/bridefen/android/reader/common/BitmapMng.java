/*
 * Caches decoded Android bitmaps in one process-wide instance, keyed by file name, and keeps a
 * running byte estimate of what it holds. Each getter first scans bitmapObjs for an entry with the
 * same file name. A live cached bitmap is returned, and its entry moves to the end of the vector
 * with the caller's frame id. Otherwise the image is built from a pixel array, stream, file or
 * byte array and recorded in both bmMap and bitmapObjs. The clear methods walk bitmapObjs and
 * recycle and drop bitmaps selected by frame id, page id, file name or a "thumb" suffix, several
 * of them sparing the title bar frame and the file named by bgName. Decode failures from
 * OutOfMemoryError are reported through the memoryFull flag.
 */
package com.bridefen.android.reader.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class BitmapMng
{
    /**
     * Tag for every Log.d call in this class.
     */
    public static String TAG = "BitmapMng";
    // 内存管理
    private Map<String, Bitmap> bmMap = new HashMap<String, Bitmap>();
    /**
     * One bookkeeping entry per cached file name (frame id, size estimate, bg flag), in access
     * order: a cache hit removes its entry and appends it again, so the most recently requested
     * names sit at the end. The clear methods find the Bitmap by looking up each entry's filename
     * in bmMap, so the two collections must be updated together.
     */
    private Vector<BitmapObj> bitmapObjs = new Vector<BitmapObj>();
    /**
     * Set true when the latest decode threw OutOfMemoryError and back to false after any
     * successful decode, so it reflects only the most recent attempt.
     */
    private boolean memoryFull = false;
    
    public static float IMG_RELEASE_MEM_FACTOR = 0.35f;
    /**
     * Frame id that isTitleBar compares against, ignoring case; entries with it survive
     * clearBitmap, clearBitmapByPageId, clearOtherBitmap and clearOtherBitmapExceptCurrentPage.
     */
    public static String titleId = "bridefen_vcpaper_menu";
    
    /**
     * Running estimate in bytes: each new bitmap adds width*height*4 if it has alpha, else
     * width*height*3, and each dropped entry subtracts its recorded size. For example, a 480x800
     * bitmap with alpha adds 1,536,000. In this class it is only logged, never compared with a
     * limit.
     */
    private long memtotal;
    /**
     * Single shared instance, created lazily by getInstance; the private constructor below blocks
     * other construction.
     */
    private static BitmapMng _instantce = null;
    private String bgName = "";
    private BitmapMng(){};
    
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BitmapMng getInstance()
    {
        if( null == _instantce )
            _instantce = new BitmapMng();
        return _instantce;
    }
    
    /**
     * Called after a successful load by the file and byte-array getters; its body is empty, so the
     * call changes nothing.
     */
    private void printbmpInfo()
    {
    }

    /**
     * Reads the stream to its end in 8 KB chunks and returns all bytes in one array. The stream is
     * not closed here, so the caller keeps ownership of it.
     */
    private static byte[] readAll(InputStream in) throws IOException
    {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        // read returns -1 only at end of stream; a short read writes just the n bytes received.
        while ((n = in.read(chunk)) != -1)
            buf.write(chunk, 0, n);
        return buf.toByteArray();
    }

    /**
     * Builds a bitmap from a raw color array instead of decoding an image; filename is used only
     * as the cache key, and flag is not read. Returns null for a null or empty name, or when
     * allocation runs out of memory.
     */
    public synchronized Bitmap getBitMap(String frameId, String filename, int[] colors, int width, int height, Bitmap.Config config, int flag/* ignored */)
    {
        if (null == filename || filename.length() < 1)
            return null;
        
        boolean exists = false;
        Bitmap bmp = null;
        // Linear scan for the first entry with this exact file name; the break statements stop
        // after that one entry.
        Iterator<BitmapObj> itor = bitmapObjs.iterator();
        while (itor.hasNext())
        {
            BitmapObj bmpObj = itor.next();
            if (bmpObj.filename.equals(filename))
            {
                // The entry is taken out first. If bmMap still has the name, it is appended again
                // as most recent with the new frame id. A stale entry without a bitmap is dropped
                // and its size subtracted, so memtotal keeps matching the tracked entries.
                itor.remove();
                if (bmMap.containsKey(filename))
                {
                    bitmapObjs.add(bmpObj);
                    bmp = bmMap.get(filename);
                    // A recycled cached bitmap cannot be drawn, so bmp is cleared and the code
                    // below creates a new one.
                    if (bmp.isRecycled())
                    {
                        bmp = null;
                        break;
                    }
                    bmpObj.frameId = frameId;
                    exists = true;
                    break;
                }
                memtotal -= bmpObj.size;
                break;
            }
        }
        
        if (exists == false)
        {
            try
            {
                // The colors array must hold at least width*height values, one per pixel, row by
                // row.
                bmp = Bitmap.createBitmap(colors, width, height, config);
                setMemoryFull(false);
            }
            catch (OutOfMemoryError e)
            {
            	setMemoryFull(true);
                bmp = null;
                // Asks the VM to collect after a failed allocation; the method then returns null
                // and caches nothing.
                System.gc();
            }
        
            if (null == bmp)
                return null;
            
            BitmapObj bmpObj = new BitmapObj();
            bmpObj.filename = filename;
            bmpObj.frameId = frameId;
            // Estimate of 4 bytes per pixel with alpha and 3 without, whatever the config. For
            // example, a 100x200 opaque bitmap records 60,000.
            if (bmp.hasAlpha())
                bmpObj.size = bmp.getHeight() * bmp.getWidth() * 4;
            else
                bmpObj.size = bmp.getHeight() * bmp.getWidth() * 3;
            memtotal += bmpObj.size;

            bitmapObjs.add(bmpObj);
            // put replaces any earlier mapping for the same name, so bmMap holds at most one
            // bitmap per file name.
            bmMap.put(filename, bmp);
        }
        
        Log.d(TAG, filename + "----------" + memtotal);
        
        return bmp;
    }
    
    /**
     * Stream variant: on a miss, the whole stream is read into memory once, because decoding
     * happens in two passes (bounds, then pixels) over the same data, and the stream cannot be
     * assumed to rewind.
     */
    public synchronized Bitmap getBitmap(String filename, InputStream in, String frameId,
            BitmapFactory.Options opt)
    {
        boolean exists = false;
        Bitmap bmp = null;
        if (null == filename || filename.length() < 1)
            return null;
        
        Iterator<BitmapObj> itor = bitmapObjs.iterator();
        while (itor.hasNext())
        {
            BitmapObj bmpObj = itor.next();
            if (bmpObj.filename.equals(filename))
            {
                itor.remove(); //移除旧的
                // A hit counts only when bmMap has a non-null, not recycled bitmap for the name.
                // Otherwise the stale entry's size is subtracted and the code below decodes
                // afresh.
                if (bmMap.containsKey(filename) && bmMap.get(filename) != null && !bmMap.get(filename).isRecycled())
                {
                    bmp = bmMap.get(filename); // 拿出旧的
                    if (bmp.isRecycled())
                    {
                        bmp = null;
                        break;
                    }
                    
                    bmpObj.frameId = frameId;
                    bitmapObjs.add(bmpObj); //加入新的
                    exists = true;
                    break;
                }
                memtotal -= bmpObj.size;
                break;
            }
        }
        
        if (exists == false)
        {
            // The decode passes below use opt: the caller's own object when one is given,
            // otherwise the fresh op. A caller's Options therefore comes back with
            // inJustDecodeBounds set to false.
            BitmapFactory.Options op = new BitmapFactory.Options();
            if (opt != null)
            {
                op.inSampleSize = opt.inSampleSize;
            }
            else
                opt = op;
            
            byte[] data;
            try
            {
                data = readAll(in);
            }
            catch (IOException e)
            {
                // A read failure returns null before anything is added to the cache.
                return null;
            }
            // Bounds-only pass: fills outWidth and outHeight without allocating pixel memory.
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, opt);
            
            BitmapObj bmpObj = new BitmapObj();
            bmp = null;
            try
            {
                opt.inJustDecodeBounds = false;
                // Real decode; decodeByteArray returns null for data it cannot decode, which leads
                // to a null return with nothing cached.
                bmp = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
                setMemoryFull(false);
            }
            catch (OutOfMemoryError e)
            {
            	setMemoryFull(true);
                bmp = null;
                System.gc();
            }
            
            if (null == bmp)
                return null;
            
            bmpObj.filename = filename;
            bmpObj.frameId = frameId;
            if (bmp.hasAlpha())
                bmpObj.size = bmp.getHeight() * bmp.getWidth() * 4;
            else
                bmpObj.size = bmp.getHeight() * bmp.getWidth() * 3;
            // Logs the estimate next to getRowBytes()*getHeight(), the bitmap's actual pixel byte
            // count, so the two can be compared.
            Log.d(TAG, "***********" + bmpObj.size + "*************" + bmp.getRowBytes()*bmp.getHeight());
            memtotal += bmpObj.size;
            bitmapObjs.add(bmpObj);
            bmMap.put(filename, bmp);
            
            Log.d(TAG, filename + "-------" + memtotal);
        }
        return bmp;
    }
    
    /**
     * Loads from a file path with default decode options.
     */
    public synchronized Bitmap getBitmap(String filename, String frameId)
    {
        return getBitmap(filename, frameId, null);
    }
    
    /**
     * File variant: returns null when the path is empty or no file exists there. Only inSampleSize
     * is copied from opt into a private Options, so the caller's object is never changed. An
     * inSampleSize of 2, for example, decodes at half width and half height.
     */
    public synchronized Bitmap getBitmap(String filename, String frameId, BitmapFactory.Options opt)
    {
        boolean exists = false;
        Bitmap bmp = null;
        if (null == filename || filename.length() < 1)
            return null;
        if(!new File(filename).exists())
        	return null;
        
        Iterator<BitmapObj> itor = bitmapObjs.iterator();
        while (itor.hasNext())
        {
            BitmapObj bmpObj = itor.next();
            if (bmpObj.filename.equals(filename))
            {
                itor.remove(); //移除旧的
                if (bmMap.containsKey(filename) && bmMap.get(filename) != null && !bmMap.get(filename).isRecycled())
                {
                    bmp = bmMap.get(filename); // 拿出旧的
                    if (bmp.isRecycled())
                    {
                        bmp = null;
                        break;
                    }
                    
                    bmpObj.frameId = frameId;
                    bitmapObjs.add(bmpObj); //加入新的
                    exists = true;
                    break;
                }
                memtotal -= bmpObj.size;
                break;
            }
        }
        
        if (exists == false)
        {
            BitmapFactory.Options op = new BitmapFactory.Options();
            if (opt != null)
                op.inSampleSize = opt.inSampleSize;
            
            op.inJustDecodeBounds = true;
            // Bounds-only pass over the file; it fills op.outWidth and op.outHeight without
            // allocating pixels.
            BitmapFactory.decodeFile(filename, op);
            
            BitmapObj bmpObj = new BitmapObj();
            bmp = null;
            try
            {
                op.inJustDecodeBounds = false;
                // decodeFile returns null when the file cannot be decoded, so nothing is cached in
                // that case.
                bmp = BitmapFactory.decodeFile(filename, op);
                setMemoryFull(false);
            }
            catch (OutOfMemoryError e)
            {
            	setMemoryFull(true);
                bmp = null;
                System.gc();
            }
            
            if (null == bmp)
                return null;
            
            bmpObj.filename = filename;
            bmpObj.frameId = frameId;
            if (bmp.hasAlpha())
                bmpObj.size = bmp.getHeight() * bmp.getWidth() * 4;
            else
                bmpObj.size = bmp.getHeight() * bmp.getWidth() * 3;
            Log.d(TAG, "**********" + bmpObj.size + "**********" + bmp.getRowBytes()*bmp.getHeight());
            memtotal += bmpObj.size;
            bitmapObjs.add(bmpObj);
            bmMap.put(filename, bmp);
            
            Log.d(TAG, filename + "----------" + memtotal);
        }
        if (bmp != null)
            printbmpInfo();
        return bmp;
    }
    /**
     * Byte-array variant with the same lookup and caching rules as the file variant. It does not
     * reject an empty filename, and data must be non-null because its length is read.
     */
    public synchronized Bitmap getBitmap(byte[] data, String filename,
    		String frameId, BitmapFactory.Options opt)
    {
        boolean exists = false;
        Bitmap bmp = null;
        
        Iterator<BitmapObj> itor = bitmapObjs.iterator();
        while (itor.hasNext())
        {
            BitmapObj bmpObj = itor.next();
            if (bmpObj.filename.equals(filename))
            {
                itor.remove(); //移除旧的
                if (bmMap.containsKey(filename) && bmMap.get(filename) != null && !bmMap.get(filename).isRecycled())
                {
                    bmp = bmMap.get(filename); // 拿出旧的
                    if (bmp.isRecycled())
                    {
                        bmp = null;
                        break;
                    }
                    
                    bmpObj.frameId = frameId;
                    bitmapObjs.add(bmpObj); //加入新的
                    exists = true;
                    break;
                }
                memtotal -= bmpObj.size;
                break;
            }
        }
        
        if (exists == false)
        {
            BitmapFactory.Options op = new BitmapFactory.Options();
            if (opt != null)
                op.inSampleSize = opt.inSampleSize;
            
            op.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, op);
            
            BitmapObj bmpObj = new BitmapObj();
            bmp = null;
            try
            {
                op.inJustDecodeBounds = false;
                // The caller's Options is untouched here too: the decode uses only the local op,
                // which copies inSampleSize.
                bmp = BitmapFactory.decodeByteArray(data, 0, data.length, op);
                setMemoryFull(false);
            }
            catch (OutOfMemoryError e)
            {
            	setMemoryFull(true);
                bmp = null;
                System.gc();
            }
            
            if (null == bmp)
                return null;
            
            bmpObj.filename = filename;
            bmpObj.frameId = frameId;
            if (bmp.hasAlpha())
                bmpObj.size = bmp.getHeight() * bmp.getWidth() * 4;
            else
                bmpObj.size = bmp.getHeight() * bmp.getWidth() * 3;
            Log.d(TAG, "**********" + bmpObj.size + "**********" + bmp.getRowBytes()*bmp.getHeight());
            memtotal += bmpObj.size;
            bitmapObjs.add(bmpObj);
            bmMap.put(filename, bmp);
            if (bmp.isRecycled())return null;
            Log.d(TAG, filename + "----------" + memtotal);
        }
        if (bmp != null)
            printbmpInfo();
        return bmp;
    }
    
    /**
     * Recycles every cached bitmap and empties both collections, subtracting every recorded size
     * from memtotal. Any Bitmap handed out earlier is recycled afterwards and must not be drawn.
     */
    public synchronized void clear()
    {
        Iterator<BitmapObj> itor = bitmapObjs.iterator();
        while (itor.hasNext())
        {
            BitmapObj bmpObj = itor.next();
            // An entry whose name is missing from bmMap is still removed and its size still
            // subtracted.
            if (bmMap.containsKey(bmpObj.filename))
            {
                bmMap.get(bmpObj.filename).recycle();
                bmMap.remove(bmpObj.filename);
            }
            memtotal -= bmpObj.size;
            itor.remove();
        }
        System.gc();
    }
    
    /**
     * Frees at most one entry: the first whose frame id equals frameId ignoring case, whose bg
     * flag is 1, and whose bitmap is in bmMap. None of the getters here set bg, so the flag comes
     * from elsewhere.
     */
    public synchronized void clearBgBitmap( String frameId )
    {
        Iterator<BitmapObj> itor = bitmapObjs.iterator();
        while (itor.hasNext())
        {
            BitmapObj bmpObj = itor.next();
            if( null != bmpObj.frameId && "" != bmpObj.frameId && bmpObj.frameId.equalsIgnoreCase( frameId) && 1 == bmpObj.bg )
            {
                if (bmMap.containsKey(bmpObj.filename))
                {
                    Log.d(TAG,bmpObj.filename+"^^^^^^^^^"+bmpObj.frameId+"^^^^^^^"+frameId+"^^^^^^^^"+bmpObj.bg+"^^"+bmMap.get(bmpObj.filename));
                    bmMap.get(bmpObj.filename).recycle();
                    bmMap.remove(bmpObj.filename);
                    
                    itor.remove();
                    memtotal -= bmpObj.size;
                    break;
                }
                
            }
        }
        System.gc();
    }
    
    /**
     * Frees every entry except four kinds: the title bar; thumbnails, meaning frame ids ending in
     * "thumb"; this frame's entries with bg 1; and files ending with a non-empty bgName. For
     * example, with frameId "p3": a "p3" entry with bg 1 is kept, a "p3" entry with bg 0 is freed,
     * and "p2_thumb" is kept.
     */
    public synchronized void clearBitmap( String frameId )
    {
        Iterator<BitmapObj> itor = bitmapObjs.iterator();
        while (itor.hasNext())
        {
            BitmapObj bmpObj = itor.next();
            // isTitleBar and endsWith are called on frameId, so every tracked entry needs a
            // non-null frame id here.
            if( isTitleBar( bmpObj.frameId) )
                continue;
            
            if( bmpObj.frameId.endsWith("thumb") )
                continue;
            
            // bgName is checked for emptiness first because every string ends with "", so an empty
            // bgName would otherwise spare every entry.
            if( null != bmpObj.frameId && "" != bmpObj.frameId && ( (bmpObj.frameId.equalsIgnoreCase( frameId ) && 1 == bmpObj.bg ) || ( !bgName.equals("") && bmpObj.filename.endsWith(bgName)) ) )
                continue;
            
            if (bmMap.containsKey(bmpObj.filename))
            {
                // A null or already recycled bitmap is not recycled again, but the entry is still
                // dropped from both collections and its size subtracted.
                if( null == bmMap.get( bmpObj.filename ) || bmMap.get(bmpObj.filename).isRecycled())
                {
                }
                else
                {
                    Log.d(TAG, "qing chu tu pian ::" + bmpObj.filename + "????????????" + bmpObj.frameId + "?????????" + frameId +"?????????"+bmpObj.bg+"^^"+String.valueOf(bmMap.get(bmpObj.filename)));
                    bmMap.get(bmpObj.filename).recycle();
                }
                
                bmMap.remove(bmpObj.filename);
                itor.remove();
                
                memtotal -= bmpObj.size;
            }
        }
        System.gc();
    }
    
    /**
     * The opposite selection to clearBitmap: only entries whose frame id equals pageId ignoring
     * case are freed. The title bar and files ending with a non-empty bgName are still spared.
     */
    public synchronized void clearBitmapByPageId( String pageId )
    {
        Iterator<BitmapObj> itor = bitmapObjs.iterator();
        while (itor.hasNext())
        {
            BitmapObj bmpObj = itor.next();
            if( isTitleBar( bmpObj.frameId) )
                continue;
            
            if( null != bmpObj.frameId && "" != bmpObj.frameId && ( bmpObj.frameId.equalsIgnoreCase( pageId ) && ( bgName.equals("") || !bmpObj.filename.endsWith( bgName ) ) ) )
            {
            }
            else
            {
                continue;
            }
            
            if (bmMap.containsKey(bmpObj.filename))
            {
                if( null == bmMap.get( bmpObj.filename ) || bmMap.get(bmpObj.filename).isRecycled())
                {
                }
                else
                {
                    Log.d(TAG, "qing chu tu pian ::" + bmpObj.filename + "????????????" + bmpObj.frameId + "?????????" + pageId +"?????????"+bmpObj.bg+"^^"+String.valueOf(bmMap.get(bmpObj.filename)));
                    bmMap.get(bmpObj.filename).recycle();
                }
                
                bmMap.remove(bmpObj.filename);
                itor.remove();
                
                memtotal -= bmpObj.size;
            }
        }
        System.gc();
    }
    
    /**
     * Frees the first entry whose filename equals fileName ignoring case. Unlike the other
     * methods, the background test here uses equality with bgName rather than endsWith.
     */
    public synchronized void clearOneBitmap( String fileName )
    {
        Iterator<BitmapObj> itor = bitmapObjs.iterator();
        while (itor.hasNext())
        {
            BitmapObj bmpObj = itor.next();
            if( !bmpObj.filename.equalsIgnoreCase( fileName )  || bmpObj.filename.equalsIgnoreCase( bgName ))
                continue;
            
            if (bmMap.containsKey(bmpObj.filename))
            {
                if( null == bmMap.get( bmpObj.filename ) || bmMap.get(bmpObj.filename).isRecycled())
                {
                }
                else
                {
                    Log.d(TAG,"qing chu tu pian ::"+bmpObj.filename+"^^^^^^^^^"+bmpObj.frameId+"^^^^^^^"+fileName+"^^^^^^^^"+bmpObj.bg+"^^"+String.valueOf(bmMap.get(bmpObj.filename)));
                    bmMap.get(bmpObj.filename).recycle();
                }
                
                bmMap.remove(bmpObj.filename);
                itor.remove();
                
                memtotal -= bmpObj.size;
                break;
            }
        }
        System.gc();
    }
    
    /**
     * Keeps title bar entries, thumbnails, entries whose filename (not frame id) ends with the
     * argument, and the background file; every other entry is recycled and taken out of
     * bitmapObjs.
     */
    public synchronized void clearOtherBitmap( String frameId )
    {
        Iterator<BitmapObj> itor = bitmapObjs.iterator();
        while (itor.hasNext())
        {
            BitmapObj bmpObj = itor.next();
            if( isTitleBar( bmpObj.frameId) )
                continue;
            
            if( bmpObj.frameId.endsWith("thumb") )
                continue;
            
            if( bmpObj.filename.endsWith(frameId) || ( !bgName.equals("") && bmpObj.filename.endsWith(bgName)))
                continue;
            
            if (bmMap.containsKey(bmpObj.filename))
            {
                if( null == bmMap.get( bmpObj.filename ) || bmMap.get(bmpObj.filename).isRecycled())
                {
                }
                else
                {
                    Log.d(TAG,"qing chu tu pian ::"+bmpObj.filename+"^^^^^^^^^"+bmpObj.frameId+"^^^^^^^"+frameId+"^^^^^^^^"+bmpObj.bg+"^^"+String.valueOf(bmMap.get(bmpObj.filename)));
                    bmMap.get(bmpObj.filename).recycle();
                }
                
                itor.remove();
                
                memtotal -= bmpObj.size;
            }
        }
        System.gc();
    }
    
    /**
     * Keeps the title bar, entries whose frame id ends with frameId, and the background file.
     * Thumbnails are not spared as such: with frameId "5", an entry "5_thumb" ends with "thumb"
     * rather than "5", so it is freed, while an entry "15" is kept.
     */
    public synchronized void clearOtherBitmapExceptCurrentPage( String frameId )
    {
        Iterator<BitmapObj> itor = bitmapObjs.iterator();
        while (itor.hasNext())
        {
            BitmapObj bmpObj = itor.next();
            if( isTitleBar( bmpObj.frameId) )
                continue;
            if( bmpObj.frameId.endsWith(frameId) || ( !bgName.equals("") && bmpObj.filename.endsWith(bgName)))
                continue;
            
            if (bmMap.containsKey(bmpObj.filename))
            {
                if( null == bmMap.get( bmpObj.filename ) || bmMap.get(bmpObj.filename).isRecycled())
                {
                }
                else
                {
                    bmMap.get(bmpObj.filename).recycle();
                }
                
                bmMap.remove(bmpObj.filename);
                itor.remove();
                
                memtotal -= bmpObj.size;
            }
        }
        System.gc();
    }
    
    /**
     * Frees every thumbnail entry except one whose filename equals bgName ignoring case; title bar
     * entries are never thumbnails, so they stay.
     */
    public synchronized void clearThumbnail( )
    {
        Iterator<BitmapObj> itor = bitmapObjs.iterator();
        while (itor.hasNext())
        {
            BitmapObj bmpObj = itor.next();
            if( !bmpObj.frameId.endsWith("thumb") || bmpObj.filename.equalsIgnoreCase( bgName ))
                continue;
            
            if (bmMap.containsKey(bmpObj.filename))
            {
                if( null == bmMap.get( bmpObj.filename ) || bmMap.get(bmpObj.filename).isRecycled())
                {
                }
                else
                {
                    Log.d(TAG,"qing chu tu pian ::"+bmpObj.filename+"^^^^^^^^^"+bmpObj.frameId+"^^^^^^^"+"thumb"+"^^^^^^^^"+bmpObj.bg+"^^"+String.valueOf(bmMap.get(bmpObj.filename)));
                    bmMap.get(bmpObj.filename).recycle();
                }
                
                bmMap.remove(bmpObj.filename);
                itor.remove();
                
                memtotal -= bmpObj.size;
            }
        }
        System.gc();
    }
    
/**
 * Frees thumbnails outside a window around page frameId. Each term is an int sum turned into a
 * string, so frameId 10 gives the prefixes "10", "11", "12", "9" and "8". Matching is by prefix,
 * so "100_thumb" and "95_thumb" are kept too, while "13_thumb" is freed.
 */
public synchronized void clearThumbnails( int frameId )
{
	Iterator<BitmapObj> itor = bitmapObjs.iterator();
    while (itor.hasNext())
    {
        BitmapObj bmpObj = itor.next();
        // Entries with a null frame id are skipped here, so this method tolerates them, unlike
        // clearThumbnail.
        if( (null == bmpObj.frameId || !bmpObj.frameId.endsWith("thumb")) || bmpObj.filename.equalsIgnoreCase( bgName ))
            continue;
        
        if(bmpObj.frameId.startsWith(frameId + "")||bmpObj.frameId.startsWith(frameId+1 + "")||bmpObj.frameId.startsWith(frameId+2 + "")
        		||bmpObj.frameId.startsWith(frameId-1 + "")||bmpObj.frameId.startsWith(frameId-2 + ""))
        {
            continue;
        }

        if (bmMap.containsKey(bmpObj.filename))
        {
            if( null == bmMap.get( bmpObj.filename ) || bmMap.get(bmpObj.filename).isRecycled())
            {
            }
            else
            {
                Log.d(TAG,"qing chu tu pian ::"+bmpObj.filename+"^^^^^^^^^"+bmpObj.frameId+"^^^^^^^"+"thumb"+"^^^^^^^^"+bmpObj.bg+"^^"+String.valueOf(bmMap.get(bmpObj.filename)));
                bmMap.get(bmpObj.filename).recycle();
            }
            
            bmMap.remove(bmpObj.filename);
            itor.remove();
            
            memtotal -= bmpObj.size;
        }
    }
    System.gc();
}

    /**
     * Combines two passes in one walk. Every non-thumbnail entry except the bgName file is freed,
     * including title bar entries, because isTitleBar is not consulted. Thumbnails are freed
     * outside the same five-page prefix window used by clearThumbnails.
     */
    public synchronized void clearThumbnailsAndOtherImage( int frameId )
    {
    	Iterator<BitmapObj> itor = bitmapObjs.iterator();
        while (itor.hasNext())
        {
            BitmapObj bmpObj = itor.next();
            // First branch: any entry that is neither a thumbnail nor the background file is freed
            // unconditionally.
            if( !bmpObj.frameId.endsWith("thumb")  && !(bmpObj.filename.equalsIgnoreCase( bgName ))) //清图
            {
            	 if (bmMap.containsKey(bmpObj.filename))
                 {
                     if( null == bmMap.get( bmpObj.filename ) || bmMap.get(bmpObj.filename).isRecycled())
                     {
                     }
                     else
                     {
                         Log.d(TAG,"qing chu tu pian ::"+bmpObj.filename+"^^^^^^^^^"+bmpObj.frameId+"^^^^^^^"+"thumb"+"^^^^^^^^"+bmpObj.bg+"^^"+String.valueOf(bmMap.get(bmpObj.filename)));
                         bmMap.get(bmpObj.filename).recycle();
                     }
                     
                     bmMap.remove(bmpObj.filename);
                     itor.remove();
                     
                     memtotal -= bmpObj.size;
                 }
            }
          //清缩略图
            else if( bmpObj.frameId.endsWith("thumb") && !( bmpObj.filename.equalsIgnoreCase( bgName )) )
          {
            // Same window as clearThumbnails; for example, frameId 3 keeps thumbnails whose frame
            // ids start with "3", "4", "5", "2" or "1".
            if(bmpObj.frameId.startsWith(frameId + "")||bmpObj.frameId.startsWith(frameId+1 + "")||bmpObj.frameId.startsWith(frameId+2 + "")
            		||bmpObj.frameId.startsWith(frameId-1 + "")||bmpObj.frameId.startsWith(frameId-2 + ""))
            {
                continue;
            }

            if (bmMap.containsKey(bmpObj.filename))
            {
                if( null == bmMap.get( bmpObj.filename ) || bmMap.get(bmpObj.filename).isRecycled())
                {
                }
                else
                {
                    Log.d(TAG,"qing chu tu pian ::"+bmpObj.filename+"^^^^^^^^^"+bmpObj.frameId+"^^^^^^^"+"thumb"+"^^^^^^^^"+bmpObj.bg+"^^"+String.valueOf(bmMap.get(bmpObj.filename)));
                    bmMap.get(bmpObj.filename).recycle();
                }
                
                bmMap.remove(bmpObj.filename);
                itor.remove();
                
                memtotal -= bmpObj.size;
            }
        }
            else
                continue;
        }
        System.gc();    
  }
    

    /**
     * Replaces the tracking vector without touching bmMap or memtotal, so the caller must supply
     * entries that match the cached bitmaps.
     */
    public void setBitmapObjs(Vector<BitmapObj> bitmapObjs)
    {
        this.bitmapObjs = bitmapObjs;
    }
    
    /**
     * Returns the live vector itself, and this getter is not synchronized, so changes made through
     * it skip this object's lock.
     */
    public Vector<BitmapObj> getBitmapObjs()
    {
        return bitmapObjs;
    }
    
    /**
     * bgName names the background image. The clear methods and hasBgImage compare it against each
     * entry's filename, either as a suffix or for equality ignoring case.
     */
    public String getBgName() {
		return bgName;
	}

	public void setBgName(String bgName) {
		this.bgName = bgName;
	}

	/**
	 * Always decodes the file afresh, even on a cache hit, then replaces any existing entry for
	 * that name. The decode runs before the old bitmap is recycled, so if decoding fails the
	 * cached copy stays in place and null is returned.
	 */
	public synchronized Bitmap getChangeBgBitmap(String filename, String frameId, BitmapFactory.Options opt) {
    	Bitmap bmp = null;
        if (null == filename || filename.length() < 1)
            return null;
        if(!new File(filename).exists())
        	return bmp;
        
        BitmapFactory.Options op = new BitmapFactory.Options();
        if (opt != null)
            op.inSampleSize = opt.inSampleSize;
        
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, op);
        
        BitmapObj bmpObj = new BitmapObj();
        bmp = null;
        try
        {
            op.inJustDecodeBounds = false;
            bmp = BitmapFactory.decodeFile(filename, op);
            setMemoryFull(false);
        }
        catch (OutOfMemoryError e)
        {
        	setMemoryFull(true);
            bmp = null;
            System.gc();
        }
        
        if (null == bmp)
            return null;
        
        Iterator<BitmapObj> itor = bitmapObjs.iterator();
        while (itor.hasNext())
        {
            BitmapObj oldObj = itor.next();
            if (oldObj.filename.equals(filename))
            {
                itor.remove(); //移除旧的
                memtotal -= oldObj.size;
                if (bmMap.containsKey(filename))
                {
                    Bitmap tmpBmp = bmMap.get(filename); // 拿出旧的
                    // The old bitmap is recycled here because the put below overwrites the only
                    // reference this cache holds to it.
                    if (null != tmpBmp && !tmpBmp.isRecycled())
                        tmpBmp.recycle();
                }
                
                break;
            }
        }
        
            bmpObj.filename = filename;
            bmpObj.frameId = frameId;
            if (bmp.hasAlpha())
                bmpObj.size = bmp.getHeight() * bmp.getWidth() * 4;
            else
                bmpObj.size = bmp.getHeight() * bmp.getWidth() * 3;
            Log.d(TAG, "**********" + bmpObj.size + "**********" + bmp.getRowBytes()*bmp.getHeight());
            memtotal += bmpObj.size;
            bitmapObjs.add(bmpObj);
            bmMap.put(filename, bmp);
            
            Log.d(TAG, filename + "----------" + memtotal);
        return bmp;
	}

	/**
	 * Returns true when no background name is set. For a name ending in "gif", it matches any
	 * filename containing bgName plus "_" (for example, "a.gif" matches "dir/a.gif_0"); other
	 * names must be a filename suffix.
	 */
	public synchronized boolean hasBgImage() {
		if (null == bgName || bgName.equalsIgnoreCase(""))
			return true;
		boolean has = false;
		Iterator<BitmapObj> ie = bitmapObjs.iterator();
		while (ie.hasNext()) {
			BitmapObj obj = ie.next();
			if (bgName.endsWith("gif")) {
				if (obj.filename.contains(bgName + "_")) {
					has = true;
					break;
				}
			} else {
				if (obj.filename.endsWith(bgName)) {
					has = true;
					break;
				}
			}
		}
		return has;
	}
	
	/**
	 * Compares ignoring case; a null frameId throws NullPointerException.
	 */
	public boolean isTitleBar(String frameId)
	{
		return frameId.equalsIgnoreCase(titleId);
	}

	/**
	 * Reports whether the latest decode ran out of memory; this accessor and the setter below are
	 * not synchronized.
	 */
	public boolean isMemoryFull() {
		return memoryFull;
	}
	
	public void setMemoryFull(boolean full) {
		this.memoryFull = full;
	}

}
