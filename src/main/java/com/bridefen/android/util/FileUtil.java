/*
 * Copies, moves and deletes files and whole directory trees on the local file system. copy picks
 * its case from whether the source is a file or a directory and whether the target is missing, a
 * file or a directory. It hands byte copying to writeFile and recurses once per child for
 * directories. move is copy followed by deleting the source. delete works bottom-up so directories
 * are empty before they are removed, and getSameNameFile lets copy merge into a same-named entry
 * inside a target directory.
 */
package com.bridefen.android.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 对文件进行复制、移动、删除等操作
 */
public class FileUtil {
	/**
	 * Chunk size in bytes for each read and write in writeFile; a 2500-byte file is copied as
	 * 1024, 1024 and 452 bytes.
	 */
	private static final int BUFFER_SIZE = 1024;
	
	/**
	 * 把源文件复制到目标文件,目标文件的父目录必须已存在
	 * @param source 源文件或是源目录
	 * @param target 目标文件或是目标目录
	 * @param overwrite 是否覆盖
	 * @return boolean
	 * @throws IOException 
	 */
	public static boolean copy(File source, File target, boolean overwrite) throws IOException 
	{  
		// Stays false when nothing was written, such as an existing target file with overwrite
		// off, so callers get false rather than an exception for a skipped copy.
		boolean flag = false;  
		if (source == null)
		{
			throw new IOException("Parameter[source] is null!"); 
		}
		if (target == null)
		{
			throw new IOException("Parameter[target] is null!"); 
		}
		if(!source.exists())
		{
			throw new IOException("Parameter[source] did not exist!");
		}
		if(source.isFile())
		{  
			//如果目标文件不存在，则直接复制，如果存在，则根据overwrite的值决定是否覆盖目标文件
			if(!target.exists()) 
			{
				// getParentFile is null for a bare relative name such as "out.txt", which falls to
				// the exception below even though the working directory exists.
				if(target.getParentFile() != null && target.getParentFile().exists())
				{
					writeFile(source, target);  
					flag = true;  
				}
				else
				{
					throw new IOException("Parent directory of the parameter[target] did not exist!");  
				}
			}
			else 
			{  
				if(target.isFile())
				{ 
					if(overwrite)
					{
						// The old file is removed first; if that delete fails, nothing is written
						// and false is returned.
						if(delete(target))
						{
							writeFile(source, target);  
							flag = true;
						}
					}
				}
				else if(target.isDirectory())
				{ 
					//如果需要的目标文件已经存在，但是是目录而不是文件
					File sameNameFile = getSameNameFile(source, target.listFiles());
					if(sameNameFile != null) //如果在同目录下找到了与源文件同名的文件
					{
						// The name match is case-insensitive on Windows, so copying a.txt into a
						// directory holding A.TXT replaces the contents of A.TXT and keeps its
						// spelling.
						if(sameNameFile.isFile())
						{
							if(overwrite)
							{
								if(delete(sameNameFile))
								{
									writeFile(source, sameNameFile);  
									flag = true;
								}
							}
						}
						else if(sameNameFile.isDirectory())
						{
							throw new IOException("Parameter[target] included a same name directory as parameter[source]!"); 
						}
					}
					else
					{
						// With no same-named child, the copy is created as target/<source name>;
						// copy(a.txt, dir) yields dir/a.txt.
						writeFile(source, new File(target, source.getName()));  
						flag = true;  
					}
				}
			}
		} 
		else if(source.isDirectory())
		{  
			// A directory source needs an existing target directory, and the copy becomes a child
			// of it rather than replacing it.
			if(!target.exists())
			{
				throw new IOException("Parameter[target] did not exist!"); 
			}
			if(target.isFile())
			{
				throw new IOException("Directory can't copy to a file!"); 
			}
			else if(target.isDirectory()) 
			{
				File sameNameFile = getSameNameFile(source, target.listFiles());
				if(sameNameFile != null) //如果在同目录下找到了与源文件同名的文件
				{
					if(sameNameFile.isFile())
					{
						throw new IOException("Parameter[target] included a same name file as parameter[source]!");
					}
					else if(sameNameFile.isDirectory())
					{
						// Merge case: each child is copied into the existing same-named directory,
						// so files already there are kept unless overwrite replaces those with
						// matching names.
						File[] files = source.listFiles(); 
						for(int i = 0;i < files.length;i++)
						{
							if(!copy(files[i], sameNameFile, overwrite)) 
							{
								// Stops at the first child whose copy returns false, such as an
								// existing file with overwrite off; children copied so far stay in
								// place and false is returned.
								return flag;
							}
						}
						flag = true; //如果所有文件复制成功，此标志可返回true
					}
				}
				else
				{
					File targetSonDir = new File(target, source.getName());
					// If mkdir fails, no children are copied and false is returned.
					if(targetSonDir.mkdir()) //在目标目录下创建同名子目录
					{
						File[] files = source.listFiles(); //源目录下所有文件或文件夹
						for(int i = 0;i < files.length;i++) //逐个复制
						{
							if(!copy(files[i], targetSonDir, overwrite)) 
							{
								return flag;
							}
						}
						flag = true; //如果所有文件复制成功，此标志可返回true
					}
				}
			}  
		}
		
		return flag;
	}
	
	/**
	 * 删除文件，或递归删除目录及其中的所有内容
	 * @param file
	 * @return boolean
	 */
	public static boolean delete(File file)
	{
        // For a directory this ends up as the result of deleting the directory itself, which fails
        // if any child was left behind; the children's own results are not checked.
        boolean flag = false;
		if(file != null && file.exists())
		{
	        if(file.isFile())
	        {            
	        	flag = file.delete();
	        }
	        else if(file.isDirectory())
	        {
	            File[] subts = file.listFiles();
	            for(int i = 0;i < subts.length;i++)
	            {
	            	// Children go first because File.delete removes only empty directories.
	            	delete(subts[i]);
	            }
	            
	            flag = file.delete();
	        }
		}
        
        return flag;
	}
	
    /**  
     * 删除指定目录下以指定前缀开头的文件
     * @param directory  指定目录
     * @param filePrefix 文件前缀
     */  
	public static void deleteFileByPrefixName(File directory, String filePrefix) {
    	
		// Only direct children are matched. A matching subdirectory is removed with all its
		// contents, and an empty prefix matches every child.
		if(directory != null && directory.isDirectory())
    	{
    		File[] files = directory.listFiles();
    		for(int i = 0;i < files.length;i++)
    		{
    			File file = files[i];
    			if(file.getName().startsWith(filePrefix))
    			{
    				FileUtil.delete(file);
    			}
    		}
    	}
    	
    }
    
	/**
	 * 检索出目录下与源文件同名的文件
	 * @param source 源文件
	 * @param dirFiles 目录文件
	 * @return File
	 */
	private static File getSameNameFile(File source, File[] dirFiles)
	{
		// listFiles returns null on an I/O error, which is read here as no match.
		if(source == null || dirFiles == null)
		{
			return null;
		}
		
		for(int i = 0;i < dirFiles.length;i++)
		{
			//判断操作系统是否是Windows
			if(System.getProperty("os.name").toLowerCase().indexOf("windows") != -1)
			{
				if(dirFiles[i].getName().equalsIgnoreCase(source.getName()))
				{ 
					return dirFiles[i];
				}
			}
			else
			{
				if(dirFiles[i].getName().equals(source.getName()))
				{ 
					return dirFiles[i];
				}
			}
		}
		
		return null;
	}
	
	/**
	 * 把源文件移动到目标文件(先复制，成功后删除源文件)
	 * @param source 源文件或是源目录
	 * @param target 目标文件或是目标目录
	 * @param overwrite 是否覆盖
	 * @return boolean  
	 * @throws IOException  
	 */
	public static boolean move(File source, File target, boolean overwrite) throws IOException  
	{  
		// The source is deleted only after a fully successful copy; if that delete fails, false is
		// returned while the copy already exists at the target.
		if(copy(source, target, overwrite)) //拷贝成功
		{
			return delete(source);  //删除源文件
		}
		
		return false;  
	}
	
	/**
	 * 使用缓冲流的方式复制文件
	 * @param source 源文件
	 * @param target 目标文件
	 * @throws IOException 
	 */
	private static void writeFile(File source, File target) throws IOException{
		if(source == null)
		{
			throw new IOException("Parameter[from] is null!"); 
		}
		if(target == null)
		{
			throw new IOException("Parameter[to] is null!"); 
		}
		if(!source.exists())
		{
			throw new IOException("Parameter[from] did not exist!");
		}
		if(!source.isFile())
		{
			throw new IOException("Parameter[from] is not a file!");
		}
		
		// Opening the FileOutputStream creates the target or truncates an existing one.
		BufferedInputStream br = new BufferedInputStream(new FileInputStream(source));
		BufferedOutputStream bw = new BufferedOutputStream(new FileOutputStream(target));
		try {
			byte[] tmp = new byte[BUFFER_SIZE];
			int len;
			while ((len = br.read(tmp, 0, BUFFER_SIZE)) != -1)
			{
				bw.write(tmp, 0, len);
			}
		} finally {
			try {
				// The output is closed first so its buffered bytes reach the file; the nested
				// finally still closes the input if that close throws.
				bw.close();
			} finally {
				br.close();
			}
		}
	}

}
