/*
 * Holds the settings of the offer screen and decides, once per process, whether the offer may be
 * shown. The screen registers itself in the context under SCREEN_ID so the install action can read
 * the download URL, which is passed through replaceVariables when read. isTuneupOfferAllowed
 * caches the result of computeTuneupOfferAllowed in two static fields, so later calls ignore their
 * context argument.
 */
package com.calremex.install4j;

import com.install4j.api.Util;
import com.install4j.api.beans.ExternalFile;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.screens.InstallerScreen;
import com.install4j.api.windows.RegistryRoot;
import com.install4j.api.windows.WinRegistry;
import com.install4j.runtime.beans.screens.FormScreen;

import java.io.File;

/**
 * Custom screen that lets the user choose a TuneUp
 */

public class TuneUpOfferScreen extends FormScreen implements InstallerScreen {
    
    /**
     * Required ID to accessing the screen from the context
     */
    public static final String SCREEN_ID = "TUNEUP_OFFER_SCREEN";

	private ExternalFile		tuneup_image_win;
	private String				tuneup_windows_dl_url;	
	private ExternalFile		tuneup_license;
	/**
	 * Static, so the cached decision is shared by every instance and kept for the rest of the
	 * process.
	 */
	private static boolean 		isOfferAllowed = false;
	private static boolean		isOfferAllowedComputed = false;
    	
    
    @Override
    public void 
    setInstallerContext(InstallerContext context )
    {
        super.setInstallerContext(context);
        context.setVariable( SCREEN_ID, this);
    }
   
    public void
    setTuneupImageWindows(
    	ExternalFile	file )
    {
    	tuneup_image_win = file;
    }
    
    public ExternalFile
    getTuneupImageWindows()
    {
    	return( tuneup_image_win );
    }
    
    public void
    setTuneupLicense(
    	ExternalFile	file )
    {
    	tuneup_license = file;
    }
    
    public ExternalFile
    getTuneupLicense()
    {
    	return( tuneup_license );
    }
    
    public String
    getWindowsTuneupDownloadUrl()
    {
    	return( replaceVariables( tuneup_windows_dl_url ));
    }
    
    public void
    setWindowsTuneupDownloadUrl(
        String     url )
    {
    	tuneup_windows_dl_url = url;
    }
    
    /**
     * Synchronized on the class so two callers cannot compute and write the cache at the same
     * time.
     */
    public static synchronized boolean 
    isTuneupOfferAllowed(
    	Context context )
    {
      
	if ( isOfferAllowedComputed ){
		return( isOfferAllowed );
	}
	
	isOfferAllowed = computeTuneupOfferAllowed( context, false );
	
	isOfferAllowedComputed = true;
	
    return( isOfferAllowed );
    }
    
    private static boolean computeTuneupOfferAllowed( Context context, boolean debug ) {    	
    	
    	// A true DEBUG_XOBNI compiler variable allows the offer at once; otherwise it requires
    	// Windows, a country in the fixed list, an absent or empty folder at the fixed Program
    	// Files path, an existing registry key under HKEY_LOCAL_MACHINE, and
    	// InstallUtil.isOfferAllowed for "tuneup", with the first failed check returning false.
    	if ( InstallUtil.getBooleanCompilerVariable( context, "DEBUG_XOBNI" )) {
      	  return( true );
        }
      if (Util.isWindows()) {
    	  
    	  if ( debug ){
    		  
    		  System.out.println( "Windows" );
    	  }
    	  
    	  String countries = "US,CA,GB,AU,DE,NL,FR,IT,ES,PL,SE,AT,BE,IE,CH,DK,FI,NO";
    	  boolean isInTuneupCountry = InstallUtil.isInCountry( countries );
    	  
    	  if ( debug ){
    		  
    		  System.out.println( "isInTuneupCountry : " + isInTuneupCountry );
    	  }
    	  if ( !isInTuneupCountry ) {
    		  return false;
    	  }
    	  
    	  File tuneupFolder = new File("c:\\Program Files\\TuneUpMedia\\");
    	  if ( tuneupFolder.exists() && tuneupFolder.isDirectory() ) {
    		  File[] subFiles = tuneupFolder.listFiles();
    		  // An existing folder with any entry blocks the offer; an existing empty folder does
    		  // not.
    		  if ( subFiles.length > 0 ) {
    			  if ( debug ){
    				  
    				  System.out.println( "c:\\Program Files\\TuneUpMedia\\ is not empty" );
    			  }
	    		  return false;
    		  }
    	  }
    	  boolean iTunesInstalled = WinRegistry.keyExists(RegistryRoot.HKEY_LOCAL_MACHINE, "SOFTWARE\\Apple Computer, Inc.\\iTunes");
    	  if ( debug ){
    		  
    		  System.out.println( "iTunesInstalled : " + iTunesInstalled );
    	  }
    	  if ( !iTunesInstalled ) {
    		  return false;
    	  }
    	  
    	  boolean offerAllowed = InstallUtil.isOfferAllowed( "tuneup" );
    	  if ( debug ){
    		  
    		  System.out.println( "offerAllowed : " + offerAllowed );
    	  }
    	  if ( !offerAllowed ) {
    		  return false;
    	  }
    	  
    	  return true;
      }
      return( false );
    }
      
    
    /**
     * Prints the decision with debug tracing; the null context is what reaches
     * InstallUtil.getBooleanCompilerVariable first.
     */
    public static void main(String[] args) {
    	System.out.println( "result : " + computeTuneupOfferAllowed( null, true ));
	}
}
