/*
 * Downloads an HTTP URL into a file, with optional percent progress through a listener.
 * downloadFromURL streams the response in 16 KiB blocks and reports success as a boolean;
 * downloadToTempFile wraps it with a temp file that is deleted when the JVM exits.
 */
package com.calremex.install4j;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class 
Downloader 
{
	public static boolean
	downloadFromURL(
		String			src_url,
		File			dst_file )
	{	
		return( downloadFromURL( src_url,  dst_file, null ));
	}
	
	public static boolean
	downloadFromURL(
		String			src_url,
		File			dst_file,
		DownloaderListener	listener )
	{	
		OutputStream	os = null;
		InputStream		is = null;
		
		try{
			int			prev_wr		= 0;
			int	written = 0;
			
			// The destination is opened before connecting, so it is created or truncated even if
			// the connection fails.
			os = new BufferedOutputStream(new FileOutputStream(dst_file));
			
			URL				url = new URL(src_url);
		
			HttpURLConnection con = (HttpURLConnection)url.openConnection();
					
			// Connecting and each read may each wait up to 30 seconds before an exception ends the
			// download with false.
			con.setConnectTimeout( 30*1000 );	
			con.setReadTimeout( 30*1000 );
			
			con.connect();
				
			// Asking for the response code forces the request, so the length headers below are
			// available.
			con.getResponseCode();
			
			long	size = con.getContentLength();
			
			// -1 means the length is unknown or doesn't fit an int; the raw header is read as a
			// long in that case.
			if ( size == -1 ){
				
				String hdr = con.getHeaderField("content-length");
				
				if ( hdr != null ){
					
					size = Long.parseLong( hdr );
				}
			}
			
			is = con.getInputStream();
			
			long	start = System.currentTimeMillis();
			
			byte[]	buffer = new byte[16*1024];
			
			while( true ){
				
				int	len = is.read( buffer );
				
				// End of stream (-1) ends the loop; a zero count is treated the same way.
				if ( len <= 0 ){
					
					break;
				}
				
				os.write(buffer, 0, len);
	
				written	+= len;
				
				if ( listener != null && size > 0 ){
					
					// The 100l makes the product a long, so it can't overflow an int; e.g. 524288
					// of 2097152 bytes gives 25.
					listener.reportProgress( (int)(written * 100l/ size) );
				}
				
				if ( written - prev_wr >= 256*1024 ){
					
					prev_wr	= written;	
				}
			}
			
			// A failed write of the buffered rest fails the download.
			os.flush();
				
			long	now	= System.currentTimeMillis() + 1;
			
			long	time	= now - start;
			
			long	  kb_per_sec = (int)( written / time * 0.9765625 );
		
			return( true );
			
		}catch( Throwable e ){
			
			// Any failure, including a bad URL or a failed write, gives false and may leave a
			// partial file behind.
			e.printStackTrace();
			
			return( false );
			
		}finally{
			
			try{
				if ( is != null ){
					
					is.close();
				}
			}catch( Throwable e ){		
			}
			
			try{
				if ( os != null ){
					
					os.close();
				}
			}catch( Throwable e ){		
			}
		}
	}
	
	public static File
	downloadToTempFile(
		String		dl_url,
		String		name )
	{
		return( downloadToTempFile( dl_url, name, null ));
	}
	
	public static File
	downloadToTempFile(
		String				dl_url,
		String				name,
		DownloaderListener	listener )
	{
		try{
			// The name is the temp file prefix with the default suffix; a prefix shorter than
			// three characters makes createTempFile throw, which returns null.
			File tmp = File.createTempFile( name, null );
	
			tmp.deleteOnExit();
			
			boolean dl_ok = downloadFromURL( dl_url, tmp, listener );
					
			if ( dl_ok ){
	
				return( tmp );
			}
			
			// A failed download returns null; the partial temp file is still removed when the JVM
			// exits.
			return( null );
			
		}catch( Throwable e ){
			
			e.printStackTrace();
			
			return( null );
		}
	}
	
	public interface
	DownloaderListener
	{
		public void
		reportProgress(
			int percent_complete );
	}
}
