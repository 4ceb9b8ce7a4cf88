/*
 * Packs files and directory trees into a zip archive and unpacks an archive into a directory,
 * using the Apache Ant zip classes. The backFileToZip methods open one ZipOutputStream and pass
 * each input to getZipFromFile, which writes one entry named after the file, or to getZipFromDir,
 * which recurses with entries prefixed by the directory name. The instance fields set the archive
 * name and entry-name encoding for those methods, so the setters must be called before backing up.
 * unZip walks every entry and writes it under the target directory after resolveEntryFile checks
 * that the resolved path stays inside it.
 */
package com.bridefen.android.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipInputStream;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.apache.tools.zip.ZipOutputStream;

public class ZipUtil {
    /**
     * Entry-name encoding, applied with setEncoding by the backFileToZip methods only; unZip opens
     * its ZipFile without it.
     */
    private String zipEncoding = "utf8";
    /**
     * Archive file name used by the single-input backFileToZip, and by the list variant when no
     * name is given; successive backups overwrite the same file.
     */
    private String backFileName = "-backup.zip";

    /**
     * 递归调用,把目录下的文件都压缩为zip文件
     *
     * @param directory
     * @param zipOut
     * @param base
     * @throws IOException
     */
    private void getZipFromDir(File directory, ZipOutputStream zipOut, String base) throws IOException {
        // base is the entry path built so far, for example "docs" and then "docs/a.txt" when
        // File.separator is "/".
        if (directory.isFile()) {
            BufferedInputStream bi = null;
            try {
                ZipEntry entry = new ZipEntry(base); //创建另一个ZipEntry
                zipOut.putNextEntry(entry);
                bi = new BufferedInputStream(new FileInputStream(directory));
                int b;
                // A 2 MiB buffer is allocated for each file; closeEntry in the finally runs even
                // if reading fails.
                byte[] buffer = new byte[1024 * 1024 * 2];
                while ((b = bi.read(buffer)) != -1) {
                    zipOut.write(buffer, 0, b);
                }
            } finally {
                if (bi != null) {
                    bi.close();
                }
                zipOut.closeEntry();
            }
        } else {//文件夹：写入目录条目后递归处理其内容
            // The trailing slash marks a directory entry, so empty directories are kept in the
            // archive.
            ZipEntry entry = new ZipEntry(base + "/");
            zipOut.putNextEntry(entry);
            File[] files = directory.listFiles();
            for (File file : files) {
                // Child names are joined with File.separator, so entry separators follow the
                // platform.
                getZipFromDir(file, zipOut, base + File.separator + file.getName());
            }
        }
    }

    private void getZipFromFile(File file, ZipOutputStream zipOut) throws IOException {
        BufferedInputStream bi = null;
        try {
            // Only the bare name is stored, so a lone file sits at the archive root.
            ZipEntry entry = new ZipEntry(file.getName()); //创建另一个ZipEntry
            zipOut.putNextEntry(entry);
            bi = new BufferedInputStream(new FileInputStream(file));
            int b;
            byte[] buffer = new byte[1024 * 1024 * 2];
            while ((b = bi.read(buffer)) != -1) {
                zipOut.write(buffer, 0, b);
            }
        } finally {
            if (bi != null) {
                bi.close();
            }
            zipOut.closeEntry();
        }
    }

    /**
     * 文件备份为ZIP文件
     *
     * @param file       需要备份的文件或文件夹
     * @param backFileds 备份文件的存放目录
     * @throws IOException
     */
    public File backFileToZip(File file, File backFileds) throws IOException {

        // The result of mkdirs is not checked; if it fails, opening the output stream below
        // throws.
        if (!backFileds.exists()) {
            backFileds.mkdirs();
        }

        File backFile = new File(backFileds, backFileName);
        ZipOutputStream zipOut = null;

        try {
            // An existing archive with the same name is truncated and replaced.
            zipOut = new ZipOutputStream(new FileOutputStream(backFile));

            zipOut.setEncoding(this.zipEncoding);

            if (file.isDirectory()) {
                getZipFromDir(file, zipOut, file.getName());

            } else {
                getZipFromFile(file, zipOut);
            }

            zipOut.flush();

        } finally {
            if (zipOut != null) {
                // Closing the stream finishes the archive, so it is complete only after this
                // returns.
                zipOut.close();
            }
        }
        return backFile;
    }

    /**
     * 多文件备份为ZIP文件
     *
     * @param files      需要备份的文件或文件夹
     * @param backFileds 备份文件的存放目录
     * @throws IOException
     */
    public File backFileToZip(List<File> files, String fileName, File backFileds) throws IOException {

        if (!backFileds.exists()) {
            backFileds.mkdirs();
        }

        // Unlike setBackFileName, a name given here is used exactly as passed, with no ".zip"
        // appended.
        File backFile = new File(backFileds, (fileName == null || fileName.equals("")) ? backFileName : fileName);
        ZipOutputStream zipOut = null;

        try {
            zipOut = new ZipOutputStream(new FileOutputStream(backFile));

            zipOut.setEncoding(this.zipEncoding);
            // Each item becomes a top-level entry, or a tree named after the item.
            for (File file : files) {
                if (file.isDirectory()) {
                    getZipFromDir(file, zipOut, file.getName());
                } else {
                    getZipFromFile(file, zipOut);
                }
            }

            zipOut.flush();

            return backFile;

        } finally {
            if (zipOut != null) {
                zipOut.close();
            }
        }
    }

    /**
     * 设置备份文件名
     *
     * @param backFileName 备份文件名
     */
    public void setBackFileName(String backFileName) {
        // Null or empty names are ignored. Otherwise ".zip" is appended unless the name already
        // ends with it in any case, so "backup" becomes "backup.zip".
        if (backFileName == null || backFileName.equals("")) {
            return;
        }
        if (backFileName.toLowerCase().endsWith(".zip")) {
            this.backFileName = backFileName;
        } else {
            this.backFileName = backFileName + ".zip";
        }
    }

    /**
     * 设置备份zip编码
     *
     * @param encoding
     */
    public void setZipEncoding(String encoding) {
        this.zipEncoding = encoding;
    }

    /**
     * 取得条目在解压目录下的文件，条目须位于解压目录之内
     *
     * @param descDir
     * @param entryName
     */
    private static File resolveEntryFile(File descDir, String entryName) throws IOException {
        File entryFile = new File(descDir, entryName);
        // Canonical paths resolve ".." and symbolic links, so "../x" under /data/out becomes
        // /data/x, which fails the prefix test and is rejected.
        String basePath = descDir.getCanonicalPath();
        String entryPath = entryFile.getCanonicalPath();
        // The separator is added so that a sibling such as /data/outside does not pass as being
        // under /data/out.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!entryPath.equals(basePath) && !entryPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target directory: " + entryName);
        }
        return entryFile;
    }

    /**
     * 解压到指定目录
     *
     * @param zipFile
     * @param descDir
     */
    @SuppressWarnings("rawtypes")
    public void unZip(File zipFile, File descDir) throws IOException {

        if (!descDir.exists()) {
            descDir.mkdirs();
        }

        // One 2 MiB buffer is reused for every entry.
        byte[] buffer = new byte[1024 * 1024 * 2];

        ZipFile zip = null;
        ZipInputStream zin = null;
        BufferedOutputStream bo = null;
        try {
            zip = new ZipFile(zipFile);
            Enumeration zList = zip.getEntries();
            ZipEntry entry = null;
            while (zList.hasMoreElements()) {
                entry = (ZipEntry) zList.nextElement();
                String entryName = entry.getName();
                if (!entry.isDirectory()) {

                    File entryFile = resolveEntryFile(descDir, entryName);
                    // Parent directories are created because file entries may appear without
                    // preceding directory entries.
                    entryFile.getParentFile().mkdirs();

                    bo = new BufferedOutputStream(new FileOutputStream(entryFile));
                    InputStream in = null;
                    try {
                        in = zip.getInputStream(entry);
                        int length;
                        while ((length = in.read(buffer)) != -1) {
                            bo.write(buffer, 0, length);
                        }
                    } finally {
                        if (in != null) {
                            in.close();
                        }
                        // The output is flushed and closed for each entry even when reading the
                        // entry fails. That exception then leaves unZip and stops extraction, with
                        // earlier entries already written.
                        bo.flush();
                        bo.close();
                    }

                } else {

                    File entryFile = resolveEntryFile(descDir, entryName);
                    entryFile.mkdirs();
                }
            }

        } finally {
            if (zip != null) {
                zip.close();
            }

            if (zin != null) {
                zin.close();
            }

            if (bo != null) {
                bo.close();
            }
        }
    }
}
