/*
 * Decides whether the Xobni offer applies and holds the screen settings that installer code reads
 * from it. The fields are bean properties, and the string getters pass them through
 * replaceVariables so installer variables are expanded when read. setInstallerContext registers
 * the instance in the context under SCREEN_ID. isXobniOfferAllowed computes the answer once and
 * caches it in statics. computeXobniOfferAllowed runs an ordered chain of Windows-only checks:
 * country or English locale, no existing install folder, a registry version string, the mailto
 * handler, then mail data files. Any failing step returns false.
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

public class 
XobniOfferScreen
	extends FormScreen 
	implements InstallerScreen
{
  public static final String SCREEN_ID = "XOBNI_OFFER_SCREEN";

  /**
   * The image is returned as stored, without variable replacement.
   */
  private ExternalFile xobni_image_win;
  private String checkbox_text_win;
  private String xobni_id_win;
  private String xobni_windows_dl_url;

	public void
	setInstallerContext(
		InstallerContext 	context)
	{
		super.setInstallerContext( context );
		
			// register ourselves with the context variables so scripts, console etc can access
	
		context.setVariable( SCREEN_ID, this );
	}
	
	public void setXobniImageWindows(ExternalFile xobni_image_win){
		this.xobni_image_win=xobni_image_win;
	}

	public ExternalFile getXobniImageWindows(){
		return xobni_image_win;
	} 

	public String getWindowsXobniDownloadUrl(){
		return replaceVariables(xobni_windows_dl_url);
	}
	    
	public void setWindowsXobniDownloadUrl(String url){
		xobni_windows_dl_url=url;
	}
	
    public String getCheckboxTextWindows(){
      return replaceVariables(checkbox_text_win);
    }

    public void setCheckboxTextWindows(String checkbox_text_win){
      this.checkbox_text_win=checkbox_text_win;
    }

    public String getXobniIDWindows(){
      return replaceVariables(xobni_id_win);
    }

    public void setXobniIDWindows(String xobni_id_win){
      this.xobni_id_win=xobni_id_win;
    }

	
	private static boolean isOfferAllowed = false;
	private static boolean isOfferAllowedComputed = false;
		
	/**
	 * Synchronized cache; the context of the first call decides the result for the rest of the
	 * run.
	 */
	public static synchronized boolean
	isXobniOfferAllowed(
		Context 	context )
	{
		if ( isOfferAllowedComputed ){
			
			return( isOfferAllowed );
		}
		
		isOfferAllowed = computeXobniOfferAllowed( context, false );
		
		isOfferAllowedComputed = true;
		
		return( isOfferAllowed );
	}
	
	private static boolean
	computeXobniOfferAllowed(
		Context 	context,
		boolean		debug )
	{
		
		// debug variable for easier testing
		if (InstallUtil.getBooleanCompilerVariable(context, "DEBUG_XOBNI")){
			// The DEBUG_XOBNI compiler variable skips every later check, even on non-Windows
			// platforms.
			return true;
		}
		
		if ( Util.isWindows() ){		
			
			if ( debug ){ System.out.println( "Windows" ); }
			
			// Comma-separated lowercase country codes passed to isInCountry.
			String countries = "us,ca,gb,au";
			
			boolean is_in_xobni_country = InstallUtil.isInCountry(countries);
			
			if ( debug ){ System.out.println( "isInXobniCountry : " + is_in_xobni_country);}
			// Outside those countries, an "en" user.language still lets the chain continue, for
			// example country de with language en; a missing or other language ends with false.
			if ( !is_in_xobni_country){			
				String lang = System.getProperty("user.language");
						
	    		if (lang != null && lang.equals("en")) {   		
	    			if ( debug ){ System.out.println( "isInEnglishLocale : true");}
	    		}else{
	    			return false;
	    		}			    
			}
    		
    		// if Xobni is installed don't show the offer
    		File xobni_folder = new File("c:\\Program Files\\Xobni\\");
    		// Only a non-empty folder counts as an existing install; an empty one is ignored.
    		if( xobni_folder.exists() && xobni_folder.isDirectory()){
    			File[] children = xobni_folder.listFiles();
    			if( children.length > 0) {
    				if ( debug ){ System.out.println( "c:\\Program Files\\Xobni\\ is not empty" );}
    				return false;
    			}
    		}
    		
    		// Reads the key's default value; a missing or non-string value ends with false.
    		Object curVerObj = WinRegistry.getValue(RegistryRoot.HKEY_CLASSES_ROOT,"Outlook.Application\\CurVer\\","");
    		if ( curVerObj == null || !(curVerObj instanceof String)) {
    			return false;
    		}
   			String curVer = (String)curVerObj;
    		if ( debug ){ System.out.println( "curVer : " + curVer);}

   			// Only these two exact strings pass; any other CurVer value ends with false.
   			if (!curVer.equals("Outlook.Application.11") && !curVer.equals("Outlook.Application.12")) {
    			return false;
   			}

   			Object mailToPathObj = WinRegistry.getValue(RegistryRoot.HKEY_CLASSES_ROOT,"mailto\\shell\\open\\command\\","");
    		if ( mailToPathObj == null || !(mailToPathObj instanceof String)) {
    			return false;
    		}
   			String mailToPath = (String)mailToPathObj;
    		if ( debug ){ System.out.println( "mailToPath : " + mailToPath);}

   			// Lowercasing first means a command containing "OUTLOOK.EXE" also matches.
   			if (!mailToPath.toLowerCase().contains("outlook.exe")) {
    			return false;
   			}

    		// The parent of APPDATA is used as the base, so C:\Users\x\AppData\Roaming yields
    		// C:\Users\x\AppData\Local\Microsoft\Outlook.
    		File appDataFolder = new File(System.getenv("APPDATA"));
    		if ( debug ){ System.out.println( "appData : " + appDataFolder); }
    		
    		File outlookFolder = new File(appDataFolder.getParentFile().getAbsolutePath()+"\\Local\\Microsoft\\Outlook");
    		if ( debug ){ System.out.println( "outlookFolder : " + outlookFolder); }
    		
    		if ( outlookFolder.exists() && outlookFolder.isDirectory()) {
	    		// The first entry ending in .pst or .ost, in any case, allows the offer.
	    		for (File f : outlookFolder.listFiles()) {
	    			if ( f.getName().toLowerCase().endsWith(".pst")) {
	    				return true;
	    			}
	    			if ( f.getName().toLowerCase().endsWith(".ost")) {
	    				return true;
	    			}
    			}
    		}
    		
    		// A second layout is tried with the same base, for example C:\Documents and
    		// Settings\x\Application Data gives C:\Documents and Settings\x\Local
    		// Settings\Application Data\Microsoft\Outlook.
    		outlookFolder = new File(appDataFolder.getParentFile().getAbsolutePath()+"\\Local Settings\\Application Data\\Microsoft\\Outlook");
    		if ( debug ){ System.out.println( "outlookFolder : " + outlookFolder); }
 
    		if ( outlookFolder.exists() && outlookFolder.isDirectory()) {
	    		for (File f : outlookFolder.listFiles()) {
	    			if ( f.getName().toLowerCase().endsWith(".pst")) {
	    				return true;
	    			}
	    			if ( f.getName().toLowerCase().endsWith(".ost")) {
	    				return true;
	    			}
    			}
    		}
		}
		
		// Reached on other platforms, or when neither folder holds a matching file.
		return( false );
	}
	
	public static void
	main(
		String[] args )
	{
		System.out.println( "result : " + computeXobniOfferAllowed( null, true ));
	}
}
