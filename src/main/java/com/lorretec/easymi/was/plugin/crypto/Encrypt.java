/*
 * Static helpers that XOR the first bytes of a file with a key. getEncryptDates streams an input
 * file into an output file and changes only the first keyByte.length bytes, while confuseFileHead
 * does the same to a single file in place. XOR with the same key undoes itself, so running either
 * method a second time with the same key restores the original head.
 */
package com.lorretec.easymi.was.plugin.crypto;

import android.util.Log;

import com.lorretec.easymi.was.plugin.FilePathParser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class Encrypt {
	
	private static String TAG = "Encrypt";
	/**
	 * Example: with a 4-byte key and a 10-byte file, bytes 0 to 3 are XORed with key[0..3] and
	 * bytes 4 to 9 are copied unchanged. keyByteIndex carries across reads, so a head split over
	 * two reads still lines up with the key. An empty key copies the file as it is.
	 */
	public static void getEncryptDates(String inFileName, String outFileName, byte[] keyByte)
			throws IOException {
		
		BufferedInputStream fileIn = null;
		BufferedOutputStream fileOut = null;
		try {
			
			File outFile = new File(outFileName);
			// The parent directories and an empty file are created first, so the output stream
			// opened below has a path to write to.
			if(!outFile.exists()) {
				Log.i(TAG,"The outputFile does not exite,so we make a new File!");
				FilePathParser.createDirs(outFile.getParentFile()
						.toString());
				outFile.createNewFile();
			}
			fileIn = new BufferedInputStream(new FileInputStream(inFileName));
			fileOut = new BufferedOutputStream(new FileOutputStream(outFileName));
			
			byte[] buf = new byte[2048];
			int bytesRead = 0;
			int keyByteIndex = 0;
			
			while ((bytesRead=fileIn.read(buf)) != -1) {

				// only the first keyByte.length bytes of the file are XORed with the key
				if(keyByteIndex<keyByte.length)
				{
					for(int i=0;i<bytesRead;i++)
					{
						buf[i] =(byte)(buf[i]^keyByte[keyByteIndex]);
						keyByteIndex++;
						if(keyByteIndex>=keyByte.length)
						{
							break;
						}
					}
				}
				
				fileOut.write(buf,0,bytesRead);
			}
			fileOut.flush();
		} finally {
			if (null != fileIn) {
				try {
					fileIn.close();
				} catch (Exception e) {
				}
			}
			if (null != fileOut) {
				try {
					fileOut.close();
				} catch (Exception e) {
				}
			}
		}
	}

	
	/**
	 * Returns without doing anything if the file does not exist.
	 */
	public static void confuseFileHead(String fileName, byte[] keyByte) throws Exception
	{
		File file = new File(fileName);
		if(!file.exists())
		{
			return ;
		}
		
		RandomAccessFile random = null;
		try
		{
			random = new RandomAccessFile(file, "rw");
			 
			random.seek(0);
			
			byte[] buf;
			// The head is clamped to the file length. For example, a 3-byte file with an 8-byte
			// key XORs only those 3 bytes with key[0..2], so the file never grows.
			if(random.length() < keyByte.length)
			{
				buf = new byte[(int) random.length()];
			}
			else
			{
				buf = new byte[keyByte.length];
			}
			
			random.read(buf);
			
			byte[] buf_mix = new byte[buf.length];
			for(int i =0;i<buf.length;i++)
			{
				buf_mix[i] = (byte) (buf[i]^keyByte[i]);
			}
			
			// The read moved the file pointer past the head, so it seeks back to 0 and the mixed
			// bytes overwrite the head in place.
			random.seek(0);
			random.write(buf_mix);
		}
		finally
		{
			if (null != random) 
			{
				try { random.close(); } catch (Exception e){}
			}
		}
	}
}
