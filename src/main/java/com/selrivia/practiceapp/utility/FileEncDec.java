/*
 * Streams a text file line by line through the shared CipherUtils instance, writing each encrypted
 * or decrypted line to a second file. The constructor opens both files at once, so the output file
 * is created or truncated before any method runs. encrypt or decrypt then reads both streams to
 * the end and closes them, so only one of the two can be used per instance.
 */
package com.selrivia.practiceapp.utility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileEncDec 
{
	private String infile;
	private String outfile;
	private BufferedReader in;
	private BufferedWriter out;
		
	public FileEncDec(String infile,String outfile) throws IOException 
	{
		this.infile = infile;
		this.outfile = outfile;
			
		this.in = new BufferedReader( new FileReader(infile));		
		this.out = new BufferedWriter(new FileWriter(outfile));
	}
	
	public void encrypt()throws IOException
	{
		String aLine,eline;
		CipherUtils worker = CipherUtils.getInstance();

		if( in!=null && out!=null )
		{
			while( (aLine = in.readLine()) != null)
			{
				 eline = worker.encrypt(aLine);
				 out.write(eline);
				 // newLine writes the platform line separator, so the output's line endings may
				 // differ from the input's.
				 out.newLine();
			}
			in.close();
			out.close();
		}
	}
	
	public void decrypt()throws IOException
	{
		String aLine,eline;
		CipherUtils worker = CipherUtils.getInstance();

		if( in!=null && out!=null )
		{
			while( (aLine = in.readLine()) != null)
			{
				 eline = worker.decrypt(aLine);
				 out.write(eline);
				 out.newLine();
			}
			in.close();
			out.close();
		}
	}
}
