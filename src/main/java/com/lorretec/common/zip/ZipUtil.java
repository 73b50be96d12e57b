package com.lorretec.common.zip;

import com.lorretec.common.util.IOUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    /** Zips a file or folder into zipPath; the listener, when given, hears the end. */
    public static void zip(String srcPath, String zipPath, ZipInterface listener) throws IOException {
        File src = new File(srcPath);
        File zipFile = new File(zipPath);
        zipFile.getParentFile().mkdirs();
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
        try {
            if (listener != null) listener.onStartTask();
            add(out, src, src.isDirectory() ? "" : src.getName(), zipFile);
        } finally {
            out.close();
        }
        if (listener != null) listener.onEnd(0);
    }

    private static void add(ZipOutputStream out, File f, String name, File skip) throws IOException {
        if (f.equals(skip)) return;
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            if (children == null) return;
            for (File c : children) {
                add(out, c, name.length() == 0 ? c.getName() : name + "/" + c.getName(), skip);
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        InputStream in = new FileInputStream(f);
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } finally {
            in.close();
        }
        out.closeEntry();
    }

    public static void unzip(String zipPath, String outDir) throws IOException {
        unzip(zipPath, outDir, null);
    }

    /** Unpacks zipPath into outDir; entries that would leave outDir are refused. */
    public static void unzip(String zipPath, String outDir, ZipInterface listener) throws IOException {
        ZipFile zip = new ZipFile(zipPath);
        try {
            if (listener != null) listener.onStartTask();
            File root = new File(outDir).getCanonicalFile();
            int total = zip.size(), done = 0;
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                File target = new File(root, entry.getName()).getCanonicalFile();
                if (!target.getPath().startsWith(root.getPath())) {
                    if (listener != null) listener.onFailed(-2);
                    throw new IOException("bad zip entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    target.getParentFile().mkdirs();
                    InputStream in = zip.getInputStream(entry);
                    OutputStream out = new FileOutputStream(target);
                    try {
                        IOUtil.copy(in, out);
                    } finally {
                        out.close();
                        in.close();
                    }
                }
                if (listener != null) listener.onProgress(++done * 100 / Math.max(1, total));
            }
        } catch (IOException ex) {
            if (listener != null) listener.onFailed(-1);
            throw ex;
        } finally {
            zip.close();
        }
        if (listener != null) listener.onEnd(0);
    }
}
