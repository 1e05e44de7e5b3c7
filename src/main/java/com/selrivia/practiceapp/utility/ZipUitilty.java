/*
 * Helpers that move course content between zip archives and folders: extracting an archive into a
 * directory, zipping a list of files flat into one archive, and listing the names in a directory
 * or in a fixed assets folder. Failures are reported by returning false or null and printing to
 * standard error rather than by throwing. Apart from the constant buffer size, no state is kept
 * between calls, so the methods can be called in any order.
 */
package com.selrivia.practiceapp.utility;

import android.content.Context;
import android.content.res.AssetManager;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CourseBean;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.spec.KeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.io.FilenameUtils;

public class ZipUitilty 
{
	/**
	 * Read chunk size used when zipping; extraction uses its own 100 KB buffer.
	 */
	private static final int BUFFER = 2048;
	
	private int getCourseVersion()
	{
		String whereClause	= null;
		//Version is currently fixed at 1
		int courseVersion	= 1;
		
		ArrayList<BaseBean> mCList = AppEngine.mAppEngine.getInfoList(2, whereClause);		
		if( mCList != null && mCList.size() > 0 )
		{
			CourseBean mCBean = (CourseBean)mCList.get(0);
		}
		
		return courseVersion;
		
	}
	
	//Extracts the zip file mZipName into the folder mZipfilepath
	public boolean getZipExtract(String mZipfilepath,String mZipName)
	{
		// mZipName is the archive's path and mZipfilepath the target folder; both are checked
		// before anything is opened.
		if( mZipfilepath == null )
		{
			System.err.print("Inside getZipExtract() : path is null.");
			return false;
		}
		
		if( mZipName == null )
		{
			System.err.print("Inside getZipExtract() : zipName is null.");
			return false;
		}
		
		try
		{
			Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
			 
			 String password = "AIS";
			 byte[] salt = new byte[8];
		 
			    KeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 65536, 128); // AES-128

			    SecretKeyFactory f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");

			  
			    byte[] keys = f.generateSecret(spec).getEncoded();

			    IvParameterSpec ivspec = 
			        new IvParameterSpec(new byte[] {0, 0, 0, 0, 
			                                        0, 0, 0, 0, 
			                                        0, 0, 0, 0, 
			                                        0, 0, 0, 0});

			    SecretKeySpec skeySpec = new SecretKeySpec(keys, "AES");
	
			    cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivspec);
			  
			    System.out.print("Inside getZipExtract() zipName : "+mZipName);
			
			// A missing archive returns false before any file or folder is written.
			File ZipFile = new File(mZipName);
			if( !ZipFile.exists())
			{
				System.err.print("Inside getZipExtract() : mZipFile not exit.");
				return false;
			}
			InputStream  mInStream 	= new FileInputStream(mZipName);
			
			
			ZipInputStream mZipInStream = new ZipInputStream(mInStream);

			ZipEntry mZipEntry;
			String fileName;
			byte[] buffer = new byte[1024*100];	
			// The canonical target path ends with a separator, so a sibling folder that shares the
			// prefix, such as out2 next to out, fails the check below.
			String mDestDir = new File(mZipfilepath).getCanonicalPath()+File.separator;
			
			while((mZipEntry = mZipInStream.getNextEntry()) != null) 
			{
				fileName  = mZipEntry.getName();
				
				System.out.println("fileName "+fileName);

				// skip entries that would land outside the target folder
				if(!new File(mZipfilepath+File.separator+fileName).getCanonicalPath().startsWith(mDestDir))
				{
					// Example: an entry named ../x resolves to the parent of the target folder,
					// fails the prefix test and is skipped without an error.
					continue;
				}

				// Directory entries are only created; folders for files that have no entry of
				// their own are made by createDirectoryForFile.
				if(mZipEntry.isDirectory()) 
				{
				    File mMkDirFile = new File(mZipfilepath+File.separator+fileName);
				     
				    if(!mMkDirFile.exists()) 
				    {
				    	mMkDirFile.mkdirs();
				    }
				    continue;
				}
				
				String mpath =mZipfilepath+File.separator+fileName; 
				createDirectoryForFile(mpath);
				// An existing file at this path is overwritten.
				FileOutputStream mFOutStream = new FileOutputStream(mpath);
				
				String mExtention = FilenameUtils.getExtension(mpath);
				
				// Both branches copy the entry the same way, so the extension does not change the
				// bytes written.
				if ( (mExtention==null)||(mExtention.equals("")) )
				{
					int count;
					// read returns -1 at the end of the current entry, not of the whole archive,
					// so each loop copies exactly one entry.
					while ((count = mZipInStream.read(buffer)) != -1)
					{
						 mFOutStream.write(buffer,0, count);
				    }
		            mFOutStream.close();
				}
				else
				{
				   int count;
				   while ((count = mZipInStream.read(buffer)) != -1)
				   {
					  mFOutStream.write(buffer, 0, count);
				   }
					mFOutStream.close();
				}
				mZipInStream.closeEntry();
			}
			mZipInStream.close();
		}
		catch(Exception e)
		{
			// Any failure returns false; files written before it stay in the target folder.
			System.err.print("Inside getZipExtract() : Exception : "+e);
			return false;
		}
		
		System.out.print("Exit getZipExtract()");
		return true;
	}	

	/**
	 * mkdirs returns false both when the folder already exists and when it cannot be made; the
	 * caller ignores the result, so a real failure only shows when the FileOutputStream is opened.
	 */
	private boolean createDirectoryForFile(String filePath)
	{
		File theFile = new File(filePath);
	    String dirname = theFile.getParent();
	    File theDir = new File(dirname);

	    // if the directory does not exist, create it
	    return theDir.mkdirs();
	}	
	
	/**
	 * Each source is stored under its bare file name, so folder structure is lost; two sources
	 * with the same name give a duplicate entry, which ZipOutputStream rejects with an exception,
	 * and the method returns false.
	 */
	public boolean isZipCreated(String[] sourceFPath, String zipDestination)
	{
		System.out.print("Inside isZipCreated()");
		boolean retVal =false;
		
		if( sourceFPath == null || sourceFPath.length <= 0)
		{
			System.err.print("Inside isZipCreated() : sourceFPath or sourceFPath is null.");
			return retVal;
		}
		
		if( zipDestination == null || zipDestination.length() <= 0)
		{
			System.err.print("Inside isZipCreated() : sourceFPath or sourceFPath is null.");
			return retVal;
		}

		try  
		{
			BufferedInputStream origin 	= null;
			// The destination is created or truncated before any source is opened, so a failure
			// partway through leaves a file behind.
			FileOutputStream dest 		= new FileOutputStream(zipDestination);
			ZipOutputStream zout 		= new ZipOutputStream(new BufferedOutputStream(dest));

			byte data[] = new byte[BUFFER];
			
			for(int i=0,size=sourceFPath.length; i < size; i++) 
			{
				System.out.print("Inside isZipCreated() Ziping fileName : "+sourceFPath[i]);
				
				FileInputStream fi = new FileInputStream(sourceFPath[i]);
				origin = new BufferedInputStream(fi, BUFFER);
				
				String filName  = (new File(sourceFPath[i])).getName();
				ZipEntry entry = new ZipEntry(filName);
				zout.putNextEntry(entry);
				
				int count;

				while((count = origin.read(data, 0, BUFFER)) != -1) 
				{
					zout.write(data, 0, count);
				 }
				
				zout.closeEntry();
				fi.close();
				origin.close();
			 }
			 
			zout.close();
			retVal =true;
		}
		 catch(Exception e) 
		{
			 System.err.print("Inside isZipCreated() : Exception : "+e.getMessage());
			 return retVal;
		 }
		 
		 System.out.print("Exit isZipCreated()");
		 return retVal;
	}
	/**
	 * Lists the entries of one fixed folder under assets; returns null when context is null or the
	 * listing throws, and otherwise a fixed-size list.
	 */
	public List<String> getAssetFile(Context context,String subFolder)
	{
		List<String> mapList=null;
		if( context != null){
			AssetManager assets = context.getAssets();
			try{
				mapList = Arrays.asList(assets.list("PracticeApp/course/vocabulary/words"));
			}catch(Exception e){}
		}	
		return mapList;
	}
	
	/**
	 * Creates mDPath if it is missing, then returns the names of its direct entries, files and
	 * folders alike, in listFiles order; a null path, an empty folder or a path that is not a
	 * readable directory gives null, never an empty list.
	 */
	public ArrayList<String> getFiles( String mDPath)
	{
		System.out.print("Inside getFiles()");
		
		if( mDPath == null)
		{
			System.err.print("Inside getFiles() : mDPath is null.");
			return null;
		}
		
		ArrayList<String> mFileList = null;

		File mFile = new File(mDPath);
		mFile.mkdirs();
		File[] files = mFile.listFiles();
		
		if( files == null || files.length == 0 )
		{
			System.err.print("Inside getFiles() : not found");
			return mFileList;
		}
		
		mFileList = new ArrayList<String>();
		for (int i = 0; i < files.length; i++)
		{
			mFileList.add(files[i].getName());
		}
		
		System.out.print("Exit getFiles()");
		return mFileList;  
	}
}
