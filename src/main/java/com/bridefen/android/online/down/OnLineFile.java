/*
 * Saves and loads serialized objects for online packages in two places: the app's private files
 * area, reached via CommonApplication.readerContext and keyed by a tag such as onlinedmm plus the
 * package ID, and a per-package folder path+pkgID/online for the OPF and manifest. Reads give null
 * for a missing or unreadable file and delete a file whose stored class no longer fits, so callers
 * start over. Folder writes go to a .temp file that then replaces the target. A marker-file
 * creator and a Base64 helper sit alongside.
 */
package com.bridefen.android.online.down;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.bridefen.android.reader.mainfile.CommonApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class OnLineFile {
	
    /** * 数据缓存KEY * */
    private static final String KEY_DATA_ONLINE_EDMM = "onlinedmm";
	private static final String KEY_CACHE_OPF = "onlineopf";
	
	public static final String MEMENTO_LAYOUT = "layout";
	public static final String KEY_CACHE_INFO = "manifest";
	/**
	 * Subfolder name inside each package folder, used by the SD read and write methods.
	 */
	public static final String KEY_SD_ONLINE = "online";
	
	private static final String TAG = "OnLineFile";
	
    /** Marks the book pkgID under root as encrypted: the reader decrypts a book whose folder holds encryption.xml. */
    public static void createEncryptionFile(String root, int pkgID) {
        // Unlike the SD methods, this joins root and pkgID as a child path; mkdirs and
        // createNewFile leave existing entries alone, so a repeat call changes nothing, and an
        // IOException is only printed.
        File dir = new File(root, String.valueOf(pkgID));
        dir.mkdirs();
        try {
            new File(dir, "encryption.xml").createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Serializable readDmm(int pkgID)
    {
    	// Package 12, for example, reads the private file onlinedmm12; the result is null if that
    	// file is absent or unreadable.
    	return readObject(KEY_DATA_ONLINE_EDMM+pkgID);
    }
    /**
    *@Description:序列化保存OnLineFile文件
    */
    public static boolean saveDmm(Serializable obj , int pkgID)
    {
        // Writes only while no file exists, so the first object saved for a package stays and
        // later calls return true without writing.
        if (!isExistData(KEY_DATA_ONLINE_EDMM+pkgID))
        {
            return saveObject(obj,KEY_DATA_ONLINE_EDMM+pkgID);
        }
        return true;
    }
    /**
     * 读出缓存数据
     */
    public static synchronized Serializable readOpf(int pkgID,String path)
    {
    	// readOpf and saveOpf are static synchronized, so they lock the same class monitor and a
    	// read never overlaps a save through these two; other readers and writers of the folder do
    	// not take that lock.
    	return readerOnLinFileSD(path, pkgID, KEY_CACHE_OPF);
    }
    /**
    *@Description:序列化保存OnLineFile文件
    */
    public static synchronized void saveOpf(Serializable obj ,int pkgID,String path)
    {
    	saveOnLineFileSD(path,pkgID,KEY_CACHE_OPF,obj);
    }
    /**
     * 删除缓存
     */
    public static void cleanCache(String tag)
    {
        if (isExistData(tag))
        {
        	CommonApplication.readerContext.getFileStreamPath(tag).delete();
        }
    }
    /**
     * 删除缓存
     */
    public static void cleanCacheByPkgID(int pkgID)
    {
        cleanCache(KEY_DATA_ONLINE_EDMM+pkgID);
    }
    /** *  
     *
     *@Description:判断tag TAG文件是否存在 *
     *@param tag 需要被判断的文件 TAG
     *
     *@return true 文件存在 false 文件不存在 *
     */
    private static boolean isExistData(String tag)
    {
    	return CommonApplication.readerContext.getFileStreamPath(tag).exists();
    }

    /** *
     *
     *@Description:从指定的TAG文件中读取序列化的对象 *
     *@param tag 需要被读取的文件TAG
     *
     *@return obj 读取到的对象 *
     */
    public static Serializable readObject(String tag)
    {
        Serializable obj = null;
        // A missing file returns null without opening any stream.
        if (isExistData(tag))
        {
        	FileInputStream fis = null;
        	ObjectInputStream ois = null;
            try
            {
                fis = CommonApplication.readerContext.openFileInput(tag);
                ois = new ObjectInputStream(fis);
                obj = (Serializable) ois.readObject();

            }
            catch (FileNotFoundException e)
            {
                obj = null;
            }
            catch (Exception e)
            {
            	e.printStackTrace();
                obj = null;
                // InvalidClassException means the stored bytes do not fit the current class, so
                // the file is deleted and the next read returns null instead of failing the same
                // way.
                if(e instanceof InvalidClassException)
                {
                	cleanCache(tag);
                }
            }
            finally
            {
                // Each close has its own try, so a stream left null by a failed open, or a close
                // that throws, is ignored and the other stream still closes.
                try
                {
                    ois.close();
                }catch (Exception e){
                }
                try
                {
                    fis.close();
                }catch (Exception e){
                }
            }
        }
        return obj;
    }

    /** *
     *
     *@Description:序列化obj 到 tag文件中 *
     *@param obj 需要被序列化的对象
     *@param tag 指定的文件TAG
     *
     *@return true 序列化成功 false 序列化失败 *
     */
    public static boolean saveObject(Serializable obj, String tag)
    {
    	FileOutputStream fos = null;
    	ObjectOutputStream oos = null;
        // Becomes true only after writeObject and flush succeed; MODE_PRIVATE replaces any earlier
        // file with that tag.
        boolean result = false;
        try
        {
            fos = CommonApplication.readerContext.openFileOutput(tag, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(obj);
            oos.flush();
            result = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                oos.close();
            }catch (Exception e){
            }
            try
            {
                fos.close();
            }catch (Exception e){
            }
        }
        return result;
    }
    /**
     * 读取sd
     * @param path
     * @param pkgID
     * @param file_key
     * @return
     */
    public static Serializable readerOnLinFileSD(String path,int pkgID,String file_key)
    {
    	// Plain concatenation, so path needs its trailing separator: path "books/" with pkgID 5
    	// gives "books/5/online", while "books" would give "books5/online".
    	String dir = path+pkgID+"/"+KEY_SD_ONLINE;
        return readFile(dir, file_key);
    }
    /**
     * 保存到sd
     * @param path
     * @param pkgID
     * @param file_key
     * @param obj
     */
    public static void saveOnLineFileSD(String path,int pkgID,String file_key,Serializable obj)
    {
    	String dir =path+ pkgID+"/"+KEY_SD_ONLINE;
    	// The folder is made first because FileOutputStream in saveFile cannot create missing
    	// parent folders.
    	createOnLineFile(dir);
    	saveFile(dir, file_key, obj);//保存流文件
    }
    /**
     * 创建区块目录
     * @param dir
     */
    public static void createOnLineFile(String dir)
    {
        File file= new File(dir);
        if(!file.exists())
        {
        	file.mkdirs();
        }
    }
    /**
     * 在临时文件中序列化保存, 再重命名为目标文件
     * @param dir
     * @param file_key
     * @param obj
     */
    public static boolean saveFile(String dir,String file_key,Serializable obj)
    {
    	ObjectOutputStream oos = null;
    	FileOutputStream fos = null;
        boolean result = false;
        // Serializing into file_key.temp keeps a partly written object out of the target; the
        // target changes only after writeObject and flush return.
        File dirfile = new File(dir, file_key+".temp");
        try
        {
        	if(file_key.equals(KEY_CACHE_INFO))
        	{
        		Log.d(TAG, "saveFile 1 . . .");
        	}
        	fos = new FileOutputStream(dirfile,false);
        	oos = new ObjectOutputStream(fos);
            oos.writeObject(obj);
            oos.flush();
            
            File sendFileName = new File(dir + "/" + file_key);
			// The old target is deleted first, since renameTo is not guaranteed to replace an
			// existing file; between the delete and the rename a reader finds no file and gets
			// null.
			if (sendFileName.exists()) {
				sendFileName.delete();
				if(file_key.equals(KEY_CACHE_INFO))
	        	{
	        		Log.d(TAG, "saveFile delete  . . .");
	        	}
			}
			 if(file_key.equals(KEY_CACHE_INFO))
	        	{
	        		Log.d(TAG, "saveFile 2  . . .");
	        	}
			dirfile.renameTo(new File(dir + "/" + file_key));
			 if(file_key.equals(KEY_CACHE_INFO))
	        	{
	        		Log.d(TAG, "saveFile 3  . . .");
	        	}
            result = true;
        }
        catch (FileNotFoundException e)
        {
        	e.printStackTrace();
        	System.out.println("FileNotFoundException.............");
        }
        catch (IOException e)
        {
        	e.printStackTrace();
        	System.out.println("IOException.............");
        }
        finally
        {
        	try
            {
        		oos.close();
            }catch (Exception e){
            }
            try
            {
            	fos.close();
            }catch (Exception e){
            }
        }
        return result;
    }
    /**
     * 读取指定的文件
     * @param dir
     * @param file_key
     * @return
     */
    public static Serializable readFile(String dir,String file_key)
    {
    	Serializable obj= null;
        File file=new File(dir,file_key);
        // A missing file gives null at once, the same answer as an unreadable one.
        if(!file.exists()){
            return obj;
        }
        FileInputStream fis = null;
    	ObjectInputStream ois = null;
        try
        {
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            obj = (Serializable) ois.readObject();
        }
        catch (ClassNotFoundException e)
        {
            obj=null;
        }
        catch (FileNotFoundException e){
            obj=null;
        }
        catch (IOException e)
        {
            obj=null;
            e.printStackTrace();
            // Only a class mismatch deletes the file; other read errors keep it for a later
            // attempt.
            if(e instanceof InvalidClassException)
            {
            	file.delete();//类定义异常
            }
        }
        finally{
        	try
            {
                ois.close();
            }catch (Exception e){
            }
            try
            {
                fis.close();
            }catch (Exception e){
            }
        }
        return obj;
    }

    // Base64 编码
    public static String toBase64(String str)
    {
        // Null passes through; otherwise the bytes in the platform default charset are encoded
        // with Base64.DEFAULT, whose output is wrapped with line breaks.
        if (str == null){
            return null;
        }
        else
        {
        	return Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
        }
    }


}
