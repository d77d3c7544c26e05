/*
 * File-system helpers on java.io.File for listing a directory, deleting a tree children-first, and
 * copying single files or whole trees. A tree copy recurses through copyDirectory and copyFile for
 * each entry. The copy methods report success as a boolean and print caught exceptions.
 * copyFile(File, File) is the exception: it throws IOException from creating, opening or closing
 * files.
 */
package com.obretra.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileUtils {

    public static File[] listFiles(String dir) {
        return listFiles(new File(dir));
    }

    /**
     * null means the path is missing or not a directory; File.listFiles can also return null on an
     * I/O error, so callers must check for null either way.
     */
    public static File[] listFiles(File dir) {
        if (!dir.exists() || !dir.isDirectory())
            return null;

        return dir.listFiles();
    }

    /**
     * Children are deleted first because File.delete does not remove a non-empty directory. Delete
     * results are ignored, so a failed deletion leaves part of the tree in place without any
     * signal, and a missing path does nothing.
     */
    public static void deleteRecursively(File file) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
            } else {
                for (File f : files)
                    deleteRecursively(f);
                file.delete();
            }
        }
    }

    public static boolean copyDirectory(String srcDirPath, String destDirPath) {
        return copyDirectory(new File(srcDirPath), new File(destDirPath));
    }

    /**
     * A missing source returns false. Otherwise the destination is created if needed and entries
     * are copied one at a time, stopping at the first entry that fails; a source with no entries
     * returns true. Nested paths are joined with "/".
     */
    public static boolean copyDirectory(File srcDir, File destDir) {
        boolean success = false;
        if(srcDir.exists()){
            File[] files = srcDir.listFiles();
            if(!destDir.exists()) {
                destDir.mkdirs();
            }

            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    success = copyDirectory(files[i].getPath() + "/",
                            destDir.getAbsolutePath() + "/" + files[i].getName() + "/");
                } else {
                    success = copyFile(files[i].getPath(), destDir.getAbsolutePath() + "/"
                            + files[i].getName());
                }

                if (!success)
                    return false;
            }
            return true;
        }

        return success;
    }

    /**
     * Returns false when src is not a regular file or when the copy throws an IOException, which
     * is printed.
     */
    public static boolean copyFile(String src, String dest) {
        boolean success = false;
        try {
            File srcFile = new File(src);
            File destFile = new File(dest);
            if(srcFile.isFile()) {
                success = copyFile(srcFile, destFile);
            }
        }catch (IOException e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * The destination is created if it is missing and truncated by FileOutputStream if it exists.
     * One transferTo call moves the bytes, and both channels are closed in finally even when the
     * transfer fails.
     */
    public static boolean copyFile(File src, File dest) throws IOException {
        if (!src.exists()) {
            return false;
        } else {
            if (!dest.exists()) { // 目标文件不存在时，创建该文件
                dest.createNewFile();
            }
        }


        FileChannel in = new FileInputStream(src).getChannel();
        FileChannel out = new FileOutputStream(dest).getChannel();
        boolean result = false;
        try {
            in.transferTo(0, in.size(), out);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            if(in != null)
                in.close();
            if (out != null)
                out.close();
        }
        return result;
    }

    /**
     * Chooses a directory or file copy based on what src is; a missing src, or any exception,
     * yields false.
     */
    public static boolean copyPath(String src, String dest) {
        boolean success = false;
        try{
            File file = new File(src);
            if (file.exists()) {
                if (file.isDirectory()) {
                    success = copyDirectory(src, dest);
                } else {
                    success = copyFile(src, dest);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return success;
    }

    /**
     * Same dispatch as copyPath(String, String) but for File arguments: a missing src or any
     * caught exception returns false.
     */
    public static boolean copyPath(File src, File dest) {
        boolean success = false;
        try {
            if (src.exists()) {
                if (src.isDirectory()) {
                    success = copyDirectory(src, dest);
                } else {
                    success = copyFile(src, dest);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }
}
