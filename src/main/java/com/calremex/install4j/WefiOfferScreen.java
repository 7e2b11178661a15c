/*
 * Decides once per run whether the wefi offer may be shown, and exposes this screen through the
 * installer context. setInstallerContext stores the instance under SCREEN_ID so other installer
 * code can fetch it and read the download URL, whose installer variables are expanded on each
 * read. isWefiOfferAllowed caches the result of computeWefiOfferAllowed in two static flags, so
 * the first caller's context fixes the answer for every later call. main runs the check uncached
 * with a null context and debug printing.
 */
package com.calremex.install4j;

import com.install4j.api.Util;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.screens.InstallerScreen;
import com.install4j.runtime.beans.screens.FormScreen;

public class 
WefiOfferScreen
	extends FormScreen 
	implements InstallerScreen
{
  public static final String SCREEN_ID = "WEFI_OFFER_SCREEN";

	/**
	 * Holds the URL as configured, which may still contain installer variable references.
	 */
	private String wefi_windows_dl_url;

	public void
	setInstallerContext(
		InstallerContext 	context)
	{
		super.setInstallerContext( context );
		
			// register ourselves with the context variables so scripts, console etc can access
	
		context.setVariable( SCREEN_ID, this );
	}
	

	public String getWindowsWefiDownloadUrl(){
		return replaceVariables(wefi_windows_dl_url);
	}
	    
	public void setWindowsWefiDownloadUrl(String url){
		wefi_windows_dl_url=url;
	}
	


	/**
	 * Valid only after isOfferAllowedComputed becomes true.
	 */
	private static boolean isOfferAllowed = false;
	private static boolean isOfferAllowedComputed = false;
		
	/**
	 * Synchronized so that concurrent first calls compute and store the result only once.
	 */
	public static synchronized boolean
	isWefiOfferAllowed(
		Context 	context )
	{
		if ( isOfferAllowedComputed ){
			
			return( isOfferAllowed );
		}
		
		isOfferAllowed = computeWefiOfferAllowed( context, false );
		
		isOfferAllowedComputed = true;
		
		return( isOfferAllowed );
	}
	
	private static boolean
	computeWefiOfferAllowed(
		Context 	context,
		boolean		debug )
	{
			// debug variable for easier testing
		
		if (InstallUtil.getBooleanCompilerVariable(context, "DEBUG_WEFI")){
			return true;
		}
		
		// Every other platform falls through to false.
		if ( Util.isWindows() ){		
			
			// With a null context, as main passes, the WINEXEC_WEFI_CHECK gate is skipped.
			if ( context != null ){
				
				Integer wefi_check = (Integer)context.getVariable( "WINEXEC_WEFI_CHECK" );
				
				// A missing variable or any value other than 0 blocks the offer; the null test
				// comes first, so unboxing never sees null.
				if (wefi_check == null || wefi_check != 0) {
					return false;
				}
			}
			
			if ( debug ){ System.out.println( "Windows" ); }
			
			String countries = "US";
			
			boolean is_in_wefi_country = InstallUtil.isInCountry(countries);
			
			if ( debug ){ System.out.println( "isInWefiCountry : " + is_in_wefi_country);}
			
			boolean offerAllowed = InstallUtil.isOfferAllowed("wefi");
			
			if ( debug ){ System.out.println( "offerAllowed : " + offerAllowed);}
			
			// Both the country match and the per-offer permission must hold.
			if (is_in_wefi_country && offerAllowed) {
				return true;
			}
		}
		
		return( false );
	}
	
	public static void
	main(
		String[] args )
	{
		System.out.println( "result : " + computeWefiOfferAllowed( null, true ));
	}
}
