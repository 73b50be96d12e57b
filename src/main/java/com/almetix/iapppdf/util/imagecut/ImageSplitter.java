/*
 * Cuts a bitmap into equal grid tiles using integer division, and writes each tile as a PNG file
 * as soon as it is cut. The tiles are returned in index order. A failed write stops the loop and
 * leaves the tiles already written on disk.
 */
package com.almetix.iapppdf.util.imagecut;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Cuts an image into a grid of columns x rows pieces, left to right then top to bottom, and saves
 * each as PNG under filePrefix followed by its index.
 */
public class ImageSplitter {

    public static List<ImagePiece> split(Bitmap bitmap, int columns, int rows, String filePrefix) {
        List<ImagePiece> pieces = new ArrayList<>(columns * rows);
        // Integer division drops the remainder: a 1000 px wide bitmap in 3 columns gives 333 px
        // tiles, and the last 1 px column is never used. Zero columns or rows throws
        // ArithmeticException.
        int pieceWidth = bitmap.getWidth() / columns;
        int pieceHeight = bitmap.getHeight() / rows;
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                ImagePiece piece = new ImagePiece();
                // Row-major index: with 3 columns, row 1 col 2 is 5.
                piece.setIndex(row * columns + col);
                piece.setBitmap(Bitmap.createBitmap(bitmap, col * pieceWidth, row * pieceHeight, pieceWidth, pieceHeight));
                File file = new File(filePrefix + piece.getIndex() + ".png");
                piece.setFileName(file.getName());
                piece.setFilePath(file.getAbsolutePath());
                save(piece.getBitmap(), file);
                pieces.add(piece);
            }
        }
        return pieces;
    }

    private static void save(Bitmap bitmap, File file) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException("can not save image piece " + file, e);
        }
    }
}
